package com.brivenor.gotool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GoConfigTest extends AppTestBase {
    private GoConfig config;

    private String text(int id) {
        return ((TextView) config.findViewById(id)).getText().toString();
    }

    private int position(int id) {
        return ((Spinner) config.findViewById(id)).getSelectedItemPosition();
    }

    private void openAndWaitForGet() throws Exception {
        config = openTool(R.id.btn3_GoConfig, GoConfig.class);
        waitFor(() -> printer.receivedText().contains("^XGET,KEYBOARD"), 10000);
        Thread.sleep(1500);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000);
    }

    private void pick(int button, int value) {
        config.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_ValuePickerValue)).setValue(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void type(int id, String value) {
        TextView field = config.findViewById(id);
        field.setText(value);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void openingShowsModelDpiAndGetFillsEverySetting() throws Exception {
        printer.model = "DT2x";
        printer.dark = "12"; printer.speed = "6"; printer.labelsPerCut = "5"; printer.mode = "T";
        printer.tearOff = "7"; printer.sensor = "1"; printer.codepage = "3"; printer.offsetX = "-20";
        printer.offsetY = "15"; printer.language = "4"; printer.keyboard = "6"; printer.buzzer = "0";
        printer.smartBack = "1"; printer.topOfForm = "2"; printer.simulation = "Z";
        openAndWaitForGet();
        assertEquals("DT2x", text(R.id.tb_GoConfigPrinterModel));
        assertEquals("203", text(R.id.tb_GoConfigPrinterDPI));
        assertEquals(View.INVISIBLE, config.findViewById(R.id.sp_GoConfigLCDLanguage).getVisibility());
        assertEquals(View.INVISIBLE, config.findViewById(R.id.sp_GoConfigKeyboardSetup).getVisibility());

        assertEquals("12", text(R.id.btn_GoConfigDark));
        assertEquals("6", text(R.id.btn_GoConfigSpeed));
        assertEquals("5", text(R.id.tb_GoConfigLabelPerCut));
        assertEquals(0, position(R.id.sp_GoConfigPrintingMode));
        assertEquals("7", text(R.id.btn_GoConfigTearOffPos));
        assertEquals(1, position(R.id.sp_GoConfigAutoSensorMode));
        assertEquals(3, position(R.id.sp_GoConfigCodepageSetup));
        assertEquals("-20", text(R.id.tb_GoConfigHorizontalOffset));
        assertEquals("15", text(R.id.tb_GoConfigVerticalOffset));
        assertEquals(4, position(R.id.sp_GoConfigLCDLanguage));
        assertEquals(6, position(R.id.sp_GoConfigKeyboardSetup));
        assertEquals(0, position(R.id.sp_GoConfigBuzzer));
        assertEquals(1, position(R.id.sp_GoConfigSmartBackfeed));
        assertEquals("2", text(R.id.btn_GoConfigTopOfForm));
        assertEquals(3, position(R.id.sp_GoConfigPLSimulation));
    }

    @Test
    public void getWithThePrinterGoneClosesTheLoadingDialog() throws Exception {
        openAndWaitForGet();
        printer.close();
        config.findViewById(R.id.btn_GoConfigGet).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000);
    }

    @Test
    public void setSendsEveryChosenValueAndGetShowsThem() throws Exception {
        printer.model = "RT200i";
        openAndWaitForGet();
        assertEquals("RT200i", text(R.id.tb_GoConfigPrinterModel));
        assertEquals(View.VISIBLE, config.findViewById(R.id.sp_GoConfigLCDLanguage).getVisibility());
        pick(R.id.btn_GoConfigDark, 15);
        pick(R.id.btn_GoConfigSpeed, 7);
        pick(R.id.btn_GoConfigTearOffPos, 30);
        pick(R.id.btn_GoConfigTopOfForm, 3);
        ((Spinner) config.findViewById(R.id.sp_GoConfigStripper)).setSelection(1);
        waitFor(() -> text(R.id.tb_GoConfigLabelPerCut).equals("0"), 1000);
        type(R.id.tb_GoConfigLabelPerCut, "99999");
        type(R.id.tb_GoConfigHorizontalOffset, "999");
        type(R.id.tb_GoConfigVerticalOffset, "-999");
        int[] spinners = {R.id.sp_GoConfigPrintingMode, R.id.sp_GoConfigAutoSensorMode, R.id.sp_GoConfigCodepageSetup,
                R.id.sp_GoConfigLCDLanguage, R.id.sp_GoConfigKeyboardSetup, R.id.sp_GoConfigBuzzer,
                R.id.sp_GoConfigSmartBackfeed, R.id.sp_GoConfigPLSimulation};
        int[] chosen = {0, 0, 5, 10, 15, 0, 1, 2};
        for (int i = 0; i < spinners.length; i++) ((Spinner) config.findViewById(spinners[i])).setSelection(chosen[i]);

        ((Switch) config.findViewById(R.id.sw_GoConfigRTCTime)).performClick();
        Button clock = config.findViewById(R.id.btn_GoConfigRTCTime);
        assertEquals(View.VISIBLE, clock.getVisibility());
        clock.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.findViewById(R.id.rb_DTPSetbyUser).performClick();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2026, 2, 5);
        ((NumberPicker) picker.findViewById(R.id.numberPicker_H)).setValue(9);
        ((NumberPicker) picker.findViewById(R.id.numberPicker_M)).setValue(7);
        ((NumberPicker) picker.findViewById(R.id.numberPicker_S)).setValue(2);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("2026/03/05 09:07:02", clock.getText().toString());

        printer.clearReceived();
        config.findViewById(R.id.btn_GoConfigSet).performClick();
        received("~D03,05,26,09,07,02\r\n\r\n");
        assertEquals("^H15\r\n^S7\r\n^O1\r\n^D32767\r\n^AT\r\n^E30\r\n^G0\r\n^XSET,CODEPAGE,5\r\n~S,OFFSETX,400\r\n"
                + "~S,OFFSETY,-400\r\n^XSET,LANGUAGE,10\r\n^XSET,KEYBOARD,15\r\n^XSET,BUZZER,0\r\n^XSET,SMARTBACK,1\r\n"
                + "^XSET,TOPOFFORM,3\r\n~S,ESE\r\n~D03,05,26,09,07,02\r\n\r\n", printer.receivedText());

        for (int i = 0; i < spinners.length; i++) ((Spinner) config.findViewById(spinners[i])).setSelection(1 - Math.min(chosen[i], 1));
        config.findViewById(R.id.btn_GoConfigGet).performClick();
        waitFor(() -> position(R.id.sp_GoConfigPLSimulation) == 2, 10000);
        assertEquals("15", text(R.id.btn_GoConfigDark));
        assertEquals("400", text(R.id.tb_GoConfigHorizontalOffset));
        for (int i = 0; i < spinners.length; i++) assertEquals(chosen[i], position(spinners[i]));
    }
}
