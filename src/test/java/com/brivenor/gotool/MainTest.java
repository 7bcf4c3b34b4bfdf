package com.brivenor.gotool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.brivenor.Brivenor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void startsAndInfoShowsVersions() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertNotNull(main.findViewById(R.id.btn1_SearchLANPrinter));
        assertNotNull(main.findViewById(R.id.btn1_SearchBTPrinter));
        assertNotNull(main.findViewById(R.id.btn1_USBPrinter));

        main.findViewById(R.id.img1_Info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.tb_InfoVersion)).getText().toString();
        assertTrue(text, text.contains("V1.3.3"));
        assertTrue(text, text.contains("V" + Brivenor.getVersion()));
        assertEquals("1.3.3", Main.appVersion);
    }
}
