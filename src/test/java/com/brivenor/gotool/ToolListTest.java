package com.brivenor.gotool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ToolListTest extends AppTestBase {
    @Test
    public void showsPrinterAndOpensEachTool() throws Exception {
        ToolList tools = connectedToolList();
        assertConnected(tools, "WiFi");
        int[] buttons = {R.id.btn3_GoDoctor, R.id.btn3_GoConfig, R.id.btn3_WifiTool, R.id.btn3_Terminal};
        Class<?>[] screens = {GoDoctor.class, GoConfig.class, WifiTool.class, Terminal.class};
        for (int i = 0; i < buttons.length; i++) {
            tools.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(tools).getComponent().getClassName());
        }
        tools.findViewById(R.id.img3_Back).performClick();
        assertTrue(tools.isFinishing());
    }

    @Test
    public void sendFileCopiesAndSendsItsBytesAndLeavingEmptiesTheFolder() throws Exception {
        connectLan();
        ActivityController<ToolList> controller = Robolectric.buildActivity(ToolList.class).setup();
        ToolList tools = controller.get();
        tools.findViewById(R.id.btn3_SendFile).performClick();
        Intent chooser = nextStarted(tools);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        byte[] label = "^Q30,3\r\n^W50\r\nAA,10,10,1,1,0,0,HELLO\r\nE\r\n\u0001\u00ff".getBytes("ISO-8859-1");
        File source = File.createTempFile("label", ".prn");
        Files.write(source.toPath(), label);
        shadowOf(tools).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        File copy = new File(tools.getFilesDir(), source.getName());
        assertArrayEquals(label, Files.readAllBytes(copy.toPath()));
        waitFor(() -> printer.receivedBytes().length == label.length, 5000);
        assertArrayEquals(label, printer.receivedBytes());

        controller.pause().stop().destroy();
        assertEquals(0, tools.getFilesDir().list().length);
    }
}
