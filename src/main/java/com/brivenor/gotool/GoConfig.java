/*
 * Lets the user read and change a printer's settings from one activity screen built on the Main
 * base class. onCreate resolves the connected model's name and DPI on a worker thread and posts
 * them to a main-thread Handler. That Handler fills the model and DPI fields, hides the LCD
 * language and keyboard controls for models in noLCDModel, then clicks Get. Get sends a batch of
 * query commands and passes the reply to setUIFromPrinter, which splits it on semicolons and
 * writes each recognised segment back onto a widget. Set reads every widget, builds one
 * CRLF-terminated command per setting and sends the whole batch in a single call without reading a
 * reply, so the widgets are the only state the read and write paths share.
 */
package com.brivenor.gotool;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

/**
 * Screen for reading and writing the printer configuration.
 */
public class GoConfig extends Main {
    // Widget GUI
    Spinner sp_Stripper;
    Spinner sp_KeyboardSetup;
    Spinner sp_SmartBackfeed;
    Spinner sp_PrintingMode;
    TextView tb_PrinterModel;
    Button btn_Dark;
    Button btn_Speed;
    Button btn_TearOffPos;
    Button btn_Get;
    Button btn_Set;
    Spinner sp_AutoSensorMode;
    TextView tb_LabelPerCut;
    Button btn_TopOfForm;
    Spinner sp_CodepageSetup;
    /**
     * Model names for which the startup handler hides the LCD language and keyboard spinners and
     * disables their labels; the match ignores case.
     */
    private String[] noLCDModel = {"BP500L", "BP520L", "BP530L", "BP500L(DT)", "BP520L(DT)", "DT2", "DT2L", "DT2x",
            "DT200", "DT200L", "DT230", "DT230L", "DT4", "DT4L", "DT4L (300 dpi)", "DT4x", "DT4xW", "DT4C", "DTband",
            "EZ120", "EZ130", "EZ320", "EZ330", "EZ520", "EZ530", "EZ-1100", "EZ-1100+", "EZ-1105", "EZ-1200",
            "EZ-1200+", "EZ-1300", "EZ-1300+", "EZ-1305", "EZ2050", "EZ-2100 (Chines Model)", "EZ-2100+", "EZ2150",
            "EZ-DT-2", "EZ-DT-4", "G300", "G330", "G500", "G525", "G530", "G535", "GE300", "GE330", "GE300(L)",
            "GE330(L)", "GM620", "GM630", "MX20", "MX30", "RT200", "RT230", "RT700", "RT700x", "RT730", "RT730x",
            "ZX420", "ZX430", "ZA12X", "ZA13X", "HD90", "GTL-100"};
    /**
     * DPI lookup tables searched in order 203, then 300, then 600 by the startup thread; the first
     * list holding the exact model name, compared case-sensitively, decides the DPI shown, and a
     * name in none of them shows -1.
     */
    public String[] dpi203 = {"BP500L", "BP520L", "BP500L(DT)", "BP520L(DT)", "DT2", "DT2L", "DT2x", "DT200", "DT200L",
            "DT200i", "DT200iL", "DT4", "DT4L", "DT4x", "DT4xW", "DT4C", "DTband", "EZ120", "EZ320", "EZ520", "EZ-1100",
            "EZ-1100+", "EZ-1105", "EZ-1200", "EZ-1200+", "EZ2050", "EZ-2100 (Chines Model)", "EZ-2100+", "EZ-2200",
            "EZ-2200+", "EZ2250i", "EZ-6200+", "EZ-DT-2", "EZ-DT-4", "EZPi-1200", "EZ6250i", "G300", "G500", "G525",
            "GE300", "GE300(L)", "GM620", "GX4200i", "HD820i", "MX20", "MX30", "MX30i", "RT200", "RT200i", "RT700",
            "RT700i", "RT700i+", "RT700iW", "RT700x", "RT823i", "ZX420", "ZX420i", "ZX1200i", "ZX1200Xi", "ZA12X",
            "ZA42Xi", "ZA426i", "HD90", "STE5", "EX620P", "ZX1200i R", "GTL-100"};
    public String[] dpi300 = {"BP530L", "DT230", "DT230L", "DT230i", "DT230iL", "DT4L (300 dpi)", "EZ130", "EZ330",
            "EZ530", "EZ-1300", "EZ-1300+", "EZ-1305", "EZ2150", "EZ-2300", "EZ-2300+", "EZ2350i", "EZ-6300+",
            "EZPi-1300", "EZ6350i", "G330", "G530", "G535", "GE330", "GE330(L)", "GM630", "GX4300i", "HD830i", "RT230",
            "RT230i", "RT730", "RT730i", "RT730i+", "RT730iW", "RT730x", "RT833i", "ZX430", "ZX430i", "ZX1300i",
            "ZX1300Xi", "ZA13X", "ZA43Xi", "ZA436i", "EX630P", "ZX1300i R"};
    public String[] dpi600 = {"GX4600i", "RT860i", "RT863i", "ZX1600i", "ZX1600i R"};
    Spinner sp_LCDLanguage;
    TextView tb_HorizontalOffset, tb_VerticalOffset;
    Spinner sp_Buzzer;
    Spinner sp_PLSimulation;
    TextView tb_PrinterDPI;
    Button btn_RTCTime;
    Switch sw_RTCTime;
    private ImageView img_Back;
    // Value Picker Dialog
    ValuePicker valuePickerdialog;
    // Date Time Picker Dialog
    DateTimePicker dateTimePickerdialog;

    /*************************** for Activity
     * @param savedInstanceState the saved instance state
     ***************************/
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before any findViewById call below can return the widgets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goconfig_4);

        // One picker and one date-time picker are shared by every button that opens them; each
        // click rebinds the picker's response callback to the button that opened it.
        valuePickerdialog = new ValuePicker(this);
        dateTimePickerdialog = new DateTimePicker(this);

        // The loading dialog stays up until the worker thread below has resolved the model and
        // DPI.
        final Loading loading = new Loading(this);
        loading.showDialog();
        // Created on the main thread, so this callback runs there after onCreate returns; by then
        // every widget field assigned later in onCreate is set. msg.obj holds the model name and
        // msg.what holds the DPI, or -1.
        @SuppressLint("HandlerLeak") Handler handler = new Handler(msg -> {
            tb_PrinterModel.setText((String) msg.obj);
            tb_PrinterDPI.setText(String.valueOf(msg.what));
            // Stops at the first case-insensitive match; a model not in noLCDModel keeps both
            // spinners visible.
            for (String item : noLCDModel) {
                if (String.valueOf(msg.obj).equalsIgnoreCase(item)) {
                    findViewById(R.id.lb_GoConfigLCDLanguage).setEnabled(false);
                    sp_LCDLanguage.setVisibility(View.INVISIBLE);
                    findViewById(R.id.lb_GoConfigKeyboardSetup).setEnabled(false);
                    sp_KeyboardSetup.setVisibility(View.INVISIBLE);
                    break;
                }
            }
            // Triggers the Get handler, so the screen loads the printer's current settings as soon
            // as the model is known.
            btn_Get.performClick();
            return false;
        });

        // Runs the model lookup off the main thread and hands the result back only through the
        // Handler message.
        new Thread(() -> {
            Message msg = Message.obtain();
            try {
                // printerName is inherited from Main; if reading it throws, the model shows as
                // "None", which matches no DPI list and gives -1.
                msg.obj = printerName;
            } catch (Exception ignored) {
                msg.obj = "None";
            }
            try {
                msg.what = -1;
                // Example: a model found only in dpi300 leaves msg.what at -1 after this loop, the
                // second loop sets 300, and the 600 loop is skipped because msg.what is no longer
                // -1.
                for (String s : dpi203) {
                    if (msg.obj.equals(s)) {
                        msg.what = 203;
                        break;
                    }
                }
                if (msg.what == -1) {
                    for (String s : dpi300) {
                        if (msg.obj.equals(s)) {
                            msg.what = 300;
                            break;
                        }
                    }
                }
                if (msg.what == -1) {
                    for (String s : dpi600) {
                        if (msg.obj.equals(s)) {
                            msg.what = 600;
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // The dialog is closed before the message is posted, so it is gone by the time Get
            // opens its own loading dialog.
            loading.closeDialog();
            handler.sendMessage(msg);
        }).start();

        tb_PrinterModel = findViewById(R.id.tb_GoConfigPrinterModel);

        img_Back = findViewById(R.id.img4_GoConfigBack);
        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tb_PrinterDPI = findViewById(R.id.tb_GoConfigPrinterDPI);

        // Darkness
        btn_Dark = findViewById(R.id.btn_GoConfigDark);
        // Opens the shared picker seeded with the button's current number and the pair 0 and 19,
        // then points its response at this button so the chosen value replaces the button text.
        // The text must parse as an int or this click throws; Set later sends the text unchanged
        // as the ^H value.
        btn_Dark.setOnClickListener(view -> {
            // show value picker dialog
            valuePickerdialog.showDialog(Integer.parseInt(btn_Dark.getText().toString()), 0, 19, false);

            // get dialog respond
            valuePickerdialog.onDialogRespond = response -> btn_Dark.setText(response);
        });

        // Speed
        btn_Speed = findViewById(R.id.btn_GoConfigSpeed);
        // Same pattern as darkness, with the pair 2 and 10; the chosen text becomes the ^S value
        // sent by Set.
        btn_Speed.setOnClickListener(view -> {
            // show value picker dialog
            valuePickerdialog.showDialog(Integer.parseInt(btn_Speed.getText().toString()), 2, 10, false);

            // get dialog respond
            valuePickerdialog.onDialogRespond = response -> btn_Speed.setText(response);
        });

        // Stripper and LabelPerCut
        sp_Stripper = findViewById(R.id.sp_GoConfigStripper);
        // The spinner position, not the item text, is what Set sends after ^O and what
        // setUIFromPrinter selects from the reply.
        @SuppressLint("DefaultLocale") ArrayAdapter<CharSequence> spAdapter_Stripper = ArrayAdapter.createFromResource(this, R.array.stripper, android.R.layout.simple_spinner_item);
        spAdapter_Stripper.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_Stripper.setAdapter(spAdapter_Stripper);
        // Choosing any stripper entry other than the first forces the label-per-cut field to "0".
        sp_Stripper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    tb_LabelPerCut.setText("0");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        tb_LabelPerCut = findViewById(R.id.tb_GoConfigLabelPerCut);
        // On an editor action, a value above 32767 becomes 32767, and so does text that does not
        // parse as an int (empty, non-numeric or beyond int range). Negative values are left as
        // typed. Returning false lets the default editor action run as well.
        tb_LabelPerCut.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                try {
                    if (Integer.parseInt(tb_LabelPerCut.getText().toString()) > Short.MAX_VALUE) {
                        tb_LabelPerCut.setText(String.valueOf(Short.MAX_VALUE));
                    }
                } catch (Exception ignored) {
                    tb_LabelPerCut.setText(String.valueOf(Short.MAX_VALUE));
                }
                return false;
            }
        });

        // Printing Mode
        sp_PrintingMode = findViewById(R.id.sp_GoConfigPrintingMode);
        // Built in code rather than from a resource array; Set maps position 0 to "T" and any
        // other position to "D", and the reply maps "D" to position 1 and anything else to 0.
        ArrayAdapter<CharSequence> spAdapter_PrintingMode = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
        spAdapter_PrintingMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAdapter_PrintingMode.add(getResources().getString(R.string.spItem_ThermalTransfer));
        spAdapter_PrintingMode.add(getResources().getString(R.string.spItem_DirectThermal));
        sp_PrintingMode.setAdapter(spAdapter_PrintingMode);
        // Defaults to the second entry, direct thermal, until the printer's reply says otherwise.
        sp_PrintingMode.setSelection(1);

        // TearOffPos
        btn_TearOffPos = findViewById(R.id.btn_GoConfigTearOffPos);
        btn_TearOffPos.setOnClickListener(view -> {
            // show value picker dialog
            valuePickerdialog.showDialog(Integer.parseInt(btn_TearOffPos.getText().toString()), 0, 40, false);

            // get dialog respond
            valuePickerdialog.onDialogRespond = response -> btn_TearOffPos.setText(response);
        });

        // AutoSensorMode
        sp_AutoSensorMode = findViewById(R.id.sp_GoConfigAutoSensorMode);
        @SuppressLint("DefaultLocale") ArrayAdapter<CharSequence> spAdapter_AutoSensorMode = ArrayAdapter.createFromResource(this, R.array.AutoSensorMode, android.R.layout.simple_spinner_item);
        spAdapter_AutoSensorMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_AutoSensorMode.setAdapter(spAdapter_AutoSensorMode);
        // Starts at the third entry; its position is sent as the ^G value and restored from the ^G
        // reply segment.
        sp_AutoSensorMode.setSelection(2);

        // Codepage Setup
        sp_CodepageSetup = findViewById(R.id.sp_GoConfigCodepageSetup);
        @SuppressLint("DefaultLocale") ArrayAdapter<CharSequence> spAdapter_CodepageSetup = ArrayAdapter.createFromResource(this, R.array.CodepageSetup, android.R.layout.simple_spinner_item);
        spAdapter_CodepageSetup.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_CodepageSetup.setAdapter(spAdapter_CodepageSetup);
        sp_CodepageSetup.setSelection(0);

        // HorizontalOffset
        tb_HorizontalOffset = findViewById(R.id.tb_GoConfigHorizontalOffset);
        // Clamps the offset to the range -400 to 400. Example: "500" becomes "400" and "-900"
        // becomes "-400". Unparseable text first becomes "400" in the first catch, then parses
        // cleanly in the second check and stays "400".
        tb_HorizontalOffset.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                try {
                    if (Integer.parseInt(tb_HorizontalOffset.getText().toString()) > 400) {
                        tb_HorizontalOffset.setText(String.valueOf(400));
                    }
                } catch (Exception ignored) {
                    tb_HorizontalOffset.setText(String.valueOf(400));
                }

                try {
                    if (Integer.parseInt(tb_HorizontalOffset.getText().toString()) < -400) {
                        tb_HorizontalOffset.setText(String.valueOf(-400));
                    }
                } catch (Exception ignored) {
                    tb_HorizontalOffset.setText(String.valueOf(-400));
                }
                return false;
            }
        });
        // VerticalOffset
        tb_VerticalOffset = findViewById(R.id.tb_GoConfigVerticalOffset);
        // Same clamp to -400 through 400 as the horizontal offset, with unparseable text ending up
        // as "400".
        tb_VerticalOffset.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                try {
                    if (Integer.parseInt(tb_VerticalOffset.getText().toString()) > 400) {
                        tb_VerticalOffset.setText(String.valueOf(400));
                    }
                } catch (Exception ignored) {
                    tb_VerticalOffset.setText(String.valueOf(400));
                }

                try {
                    if (Integer.parseInt(tb_VerticalOffset.getText().toString()) < -400) {
                        tb_VerticalOffset.setText(String.valueOf(-400));
                    }
                } catch (Exception ignored) {
                    tb_VerticalOffset.setText(String.valueOf(-400));
                }
                return false;
            }
        });

        // LCDLanguage
        sp_LCDLanguage = findViewById(R.id.sp_GoConfigLCDLanguage);
        // Its position is sent as the LANGUAGE value; when read back from the ^Y segment the
        // position is capped at 10.
        ArrayAdapter<CharSequence> spAdapter_LCDLanguage = ArrayAdapter.createFromResource(this, R.array.LCDLanguage, android.R.layout.simple_spinner_item);
        spAdapter_LCDLanguage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_LCDLanguage.setAdapter(spAdapter_LCDLanguage);
        sp_LCDLanguage.setSelection(0);

        // KeyboardSetup
        sp_KeyboardSetup = findViewById(R.id.sp_GoConfigKeyboardSetup);
        // Its position is sent as the KEYBOARD value; when read back from the ^Y segment the
        // position is capped at 15.
        @SuppressLint("DefaultLocale") ArrayAdapter<CharSequence> spAdapter_KeyboardSetup = ArrayAdapter.createFromResource(this, R.array.KeyboardSetup, android.R.layout.simple_spinner_item);
        spAdapter_KeyboardSetup.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_KeyboardSetup.setAdapter(spAdapter_KeyboardSetup);
        sp_KeyboardSetup.setSelection(0);

        // Buzzer Setup
        sp_Buzzer = findViewById(R.id.sp_GoConfigBuzzer);
        // Buzzer and smart backfeed share the OnOff array, and each position goes out as the value
        // of its ^XSET command.
        @SuppressLint("DefaultLocale") ArrayAdapter<CharSequence> spAdapter_Buzzer = ArrayAdapter.createFromResource(this, R.array.OnOff, android.R.layout.simple_spinner_item);
        spAdapter_Buzzer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_Buzzer.setAdapter(spAdapter_Buzzer);
        sp_Buzzer.setSelection(0);

        // SmartBackfeed Setup
        sp_SmartBackfeed = findViewById(R.id.sp_GoConfigSmartBackfeed);
        @SuppressLint("DefaultLocale") ArrayAdapter<CharSequence> spAdapter_SmartBackfeed = ArrayAdapter.createFromResource(this, R.array.OnOff, android.R.layout.simple_spinner_item);
        spAdapter_SmartBackfeed.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_SmartBackfeed.setAdapter(spAdapter_SmartBackfeed);
        sp_SmartBackfeed.setSelection(0);

        // TopOfForm
        btn_TopOfForm = findViewById(R.id.btn_GoConfigTopOfForm);
        // Same picker pattern with the pair 0 and 3; the chosen text is sent as the TOPOFFORM
        // value.
        btn_TopOfForm.setOnClickListener(view -> {
            // show value picker dialog
            valuePickerdialog.showDialog(Integer.parseInt(btn_TopOfForm.getText().toString()), 0, 3, false);

            // get dialog respond
            valuePickerdialog.onDialogRespond = response -> btn_TopOfForm.setText(response);
        });

        // PLSimulation Setup
        sp_PLSimulation = findViewById(R.id.sp_GoConfigPLSimulation);
        // Its position picks the letter Set appends to "~S,ES", and the first reply line beginning
        // with B picks the position on Get.
        @SuppressLint("DefaultLocale") ArrayAdapter<CharSequence> spAdapter_PLSimulation = ArrayAdapter.createFromResource(this, R.array.PLSimulation, android.R.layout.simple_spinner_item);
        spAdapter_PLSimulation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_PLSimulation.setAdapter(spAdapter_PLSimulation);
        sp_PLSimulation.setSelection(0);

        // RTCTime
        btn_RTCTime = findViewById(R.id.btn_GoConfigRTCTime);
        // Hidden until the switch is turned on, so the date-time picker can only be opened while a
        // clock value is going to be sent.
        btn_RTCTime.setVisibility(View.INVISIBLE);
        btn_RTCTime.setOnClickListener(view -> {
            // show date time picker dialog
            dateTimePickerdialog.showDialog();

            // get dialog respond
            dateTimePickerdialog.onDialogRespond = response -> btn_RTCTime.setText(response);
        });
        sw_RTCTime = findViewById(R.id.sw_GoConfigRTCTime);
        // Turning the switch on fills the button with the current local time and shows it; turning
        // it off only hides the button, and Set then skips the clock command.
        sw_RTCTime.setOnClickListener(view -> {
            if (sw_RTCTime.isChecked()) {
                Date nowTime = new Date();
                // Builds the layout "YYYY/MM/DD hh:mm:ss" that Set slices by character position;
                // Date counts years from 1900 and months from 0, hence the +1900 and +1.
                String date = String.format("%04d/%02d/%02d ", nowTime.getYear() + 1900, nowTime.getMonth() + 1, nowTime.getDate());
                String time = String.format("%02d:%02d:%02d", nowTime.getHours(), nowTime.getMinutes(), nowTime.getSeconds());
                btn_RTCTime.setText(date + time);
                btn_RTCTime.setVisibility(View.VISIBLE);
            } else {
                btn_RTCTime.setVisibility(View.INVISIBLE);
            }
        });

        // Button Get
        btn_Get = findViewById(R.id.btn_GoConfigGet);
        btn_Get.setOnClickListener(view -> {
            // The query batch, one CRLF-terminated command per line; setUIFromPrinter expects the
            // answer as semicolon-separated segments.
            String cmdString = "~B\r\n^XSET,NETCONFIG\r\n~S,OFFSETX\r\n~S,OFFSETY\r\n" +
                    "^XGET,LANGUAGE\r\n^XGET,KEYBOARD\r\n";
            final Loading loading1 = new Loading(this);
            loading1.showDialog();
            // Created on the main thread inside the click, so the parse and all widget updates run
            // there.
            @SuppressLint("HandlerLeak") Handler handler1 = new Handler(msg -> {
                setUIFromPrinter((String) msg.obj);
                return false;
            });

            // The exchange runs on a worker thread; only the Handler touches the widgets.
            new Thread(() -> {
                Message msg = Message.obtain();
                try {
                    // sendCmdAndGetResult is inherited from Main; its reply string is posted
                    // unchanged to the Handler.
                    msg.obj = sendCmdAndGetResult(cmdString);
                    // A null or empty reply closes the dialog without posting, so the UI keeps its
                    // current values.
                    if (msg.obj == null || msg.obj.equals("")) {
                        loading1.closeDialog();
                        return;
                    }
                } catch (Exception ignored) {
                    // If the exchange throws, "None" is posted; it starts with neither '^' nor
                    // 'B', so setUIFromPrinter changes nothing.
                    msg.obj = "None";
                }
                loading1.closeDialog();
                handler1.sendMessage(msg);
            }).start();
        });

        // Button Set
        btn_Set = findViewById(R.id.btn_GoConfigSet);
        btn_Set.setOnClickListener(view -> {
            // Every setting becomes one CRLF-terminated line in a single batch, taken from the
            // widget texts and positions as they stand, so unclamped text in a field goes out as
            // typed.
            StringBuilder cmdString = new StringBuilder();

            cmdString.append("^H").append(btn_Dark.getText()).append("\r\n");
            cmdString.append("^S").append(btn_Speed.getText()).append("\r\n");
            cmdString.append("^O").append(sp_Stripper.getSelectedItemPosition()).append("\r\n");
            cmdString.append("^D").append(tb_LabelPerCut.getText()).append("\r\n");
            // Position 0 (thermal transfer) sends "T"; every other position sends "D".
            cmdString.append("^A").append((sp_PrintingMode.getSelectedItemPosition() == 0) ? "T" : "D").append("\r\n");
            cmdString.append("^E").append(btn_TearOffPos.getText()).append("\r\n");
            cmdString.append("^G").append(sp_AutoSensorMode.getSelectedItemPosition()).append("\r\n");
            cmdString.append("^XSET,CODEPAGE,").append(sp_CodepageSetup.getSelectedItemPosition()).append("\r\n");
            cmdString.append("~S,OFFSETX,").append(tb_HorizontalOffset.getText()).append("\r\n");
            cmdString.append("~S,OFFSETY,").append(tb_VerticalOffset.getText()).append("\r\n");
            cmdString.append("^XSET,LANGUAGE,").append(sp_LCDLanguage.getSelectedItemPosition()).append("\r\n");
            cmdString.append("^XSET,KEYBOARD,").append(sp_KeyboardSetup.getSelectedItemPosition()).append("\r\n");
            cmdString.append("^XSET,BUZZER,").append(sp_Buzzer.getSelectedItemPosition()).append("\r\n");
            cmdString.append("^XSET,SMARTBACK,").append(sp_SmartBackfeed.getSelectedItemPosition()).append("\r\n");
            cmdString.append("^XSET,TOPOFFORM,").append(btn_TopOfForm.getText()).append("\r\n");

            //procedure for PL-simulation
            cmdString.append("~S,ES");
            // Positions 0 to 4 append A, G, E, Z and D; any other position appends nothing, not
            // even the line ending.
            switch (sp_PLSimulation.getSelectedItemPosition()) {
                case 0:
                    cmdString.append("A").append("\r\n");
                    break;
                case 1:
                    cmdString.append("G").append("\r\n");
                    break;
                case 2:
                    cmdString.append("E").append("\r\n");
                    break;
                case 3:
                    cmdString.append("Z").append("\r\n");
                    break;
                case 4:
                    cmdString.append("D").append("\r\n");
                    break;
                default:
                    break;
            }

            // Relies on the button text having the 19-character layout "YYYY/MM/DD hh:mm:ss". The
            // substrings take the last two year digits, then month, day, hour, minute and second,
            // and the line goes out as ~D followed by month, day, two-digit year, hour, minute and
            // second, separated by commas.
            if (sw_RTCTime.isChecked()) {
                String date = btn_RTCTime.getText().toString();
                String Y = date.substring(2, 4);
                String M = date.substring(5, 7);
                String D = date.substring(8, 10);
                String h = date.substring(11, 13);
                String m = date.substring(14, 16);
                String s = date.substring(17, 19);

                cmdString.append("~D").append(M).append(",").append(D).append(",").append(Y).append(",");
                cmdString.append(h).append(",").append(m).append(",").append(s).append("\r\n");
            }

            // Send cmd
            sendCmdWithoutResult(cmdString.toString());
            // Shown as soon as sendCmdWithoutResult returns; no reply is read, so it reports only
            // that the batch was handed off.
            Toast.makeText(getApplicationContext(), "Success!", Toast.LENGTH_SHORT).show();
        });
    }

    /*************************** for Activity
     ***************************/
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*************************** unused dialog click handler
     * @param dialog  the dialog
     * @param which   the which
     ***************************/
    private static void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                break;
        }
    }

    /*************************** for cmd Result
     * @param strResult the str result
     ***************************/
    private void setUIFromPrinter(String strResult) {
        try {
            // Each semicolon-separated segment is matched by its first one or two characters.
            // Because the whole loop sits in one try, the first segment that throws ends the
            // parse, and the segments after it are not applied.
            String[] str = strResult.split(";");

            for (String value : str) {

                // Two-character prefixes ^H, ^S, ^O, ^D, ^E, ^G and ^A carry their value from
                // index 2. ^O and ^G values must parse as ints to become spinner positions; the
                // others are copied as text.
                if (value.toCharArray()[0] == '^' && value.toCharArray()[1] == 'H')
                    btn_Dark.setText(value.substring(2));
                else if (value.toCharArray()[0] == '^' && value.toCharArray()[1] == 'S')
                    btn_Speed.setText(value.substring(2));
                else if (value.toCharArray()[0] == '^' && value.toCharArray()[1] == 'O')
                    sp_Stripper.setSelection(Integer.parseInt(value.substring(2)));
                else if (value.toCharArray()[0] == '^' && value.toCharArray()[1] == 'D')
                    tb_LabelPerCut.setText(value.substring(2));
                else if (value.toCharArray()[0] == '^' && value.toCharArray()[1] == 'E')
                    btn_TearOffPos.setText(value.substring(2));
                else if (value.toCharArray()[0] == '^' && value.toCharArray()[1] == 'G')
                    sp_AutoSensorMode.setSelection(Integer.parseInt(value.substring(2)));
                else if (value.toCharArray()[0] == '^' && value.toCharArray()[1] == 'A')
                    sp_PrintingMode.setSelection(value.substring(2).equals("D") ? 1 : 0);
                else if (value.toCharArray()[0] == '^' && value.toCharArray()[1] == 'Y') {
                    String[] lines = value.split("\r\n");
                    if (lines.length > 4) {
                        tb_HorizontalOffset.setText(lines[1]);
                        tb_VerticalOffset.setText(lines[2]);
                        sp_LCDLanguage.setSelection(Math.min(Integer.parseInt(lines[3]), 10));
                        sp_KeyboardSetup.setSelection(Math.min(Integer.parseInt(lines[4]), 15));
                    }
                } else if (value.toCharArray()[0] == '^' && value.toCharArray()[1] == 'X') {
                    // For ^X segments the third comma field is the value; for example
                    // "^XSET,BUZZER,1" selects buzzer position 1. The name checks run in order
                    // CODEPAGE, BUZZER, SMARTBACK, TOPOFFORM, and only the first name found is
                    // applied.
                    String[] tokens = value.split(",");
                    if (value.contains("CODEPAGE"))
                        sp_CodepageSetup.setSelection(Integer.parseInt(tokens[2]));
                    else if (value.contains("BUZZER"))
                        sp_Buzzer.setSelection(Integer.parseInt(tokens[2]));
                    else if (value.contains("SMARTBACK"))
                        sp_SmartBackfeed.setSelection(Integer.parseInt(tokens[2]));
                    else if (value.contains("TOPOFFORM"))
                        btn_TopOfForm.setText(tokens[2]);
                } else if (value.toCharArray()[0] == 'B') {
                    // A segment starting with B is read as CRLF-separated lines. The simulation
                    // letter is the first character after the first space found at or after index
                    // 6 of the second line.
                    String[] lines = value.split("\r\n");
                    String text = lines[1].substring((lines[1].indexOf(" ", 6) + 1));
                    char simulation = text.charAt(0);
                    // V, G, E, Z and D select positions 0 to 4; any other letter leaves the
                    // spinner unchanged.
                    switch (simulation) {
                        case 'V':
                            sp_PLSimulation.setSelection(0);
                            break;
                        case 'G':
                            sp_PLSimulation.setSelection(1);
                            break;
                        case 'E':
                            sp_PLSimulation.setSelection(2);
                            break;
                        case 'Z':
                            sp_PLSimulation.setSelection(3);
                            break;
                        case 'D':
                            sp_PLSimulation.setSelection(4);
                            break;
                        default:
                            break;
                    }
                    // If the fourth line starts with "^S", the rest of that line from index 2
                    // becomes the speed text.
                    if (lines[3].toCharArray()[0] == '^') {
                        text = lines[3].substring(2);
                        if (lines[3].toCharArray()[1] == 'S') {
                            btn_Speed.setText(text);
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }
}
