/*
 * A printer diagnostics screen. It sends commands through send methods inherited from Main and
 * shows the replies in one scrolling text view. Eight test buttons run their command on a worker
 * thread. That thread posts Messages to a Handler created on the UI thread, and dataToHandler
 * turns each Message into a text update and enables or disables the buttons. A null reply or a
 * failed send leads to the connection-lost path. That path disables every button and, once the
 * user acknowledges it, ends the activity with result 2. isDumpMode tracks a toggled printer mode
 * that disables most buttons, and onDestroy undoes it.
 */
package com.brivenor.gotool;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivenor.Brivenor;

public class GoDoctor extends Main {
    /**
     * This is the only output area. Each action either clears it or replaces its whole text; it is
     * never appended to directly.
     */
    private TextView tb_Receive;
    private ImageView img_Back;
    /**
     * setAllButtonEnable switches all sixteen of these buttons. setButtonEnable skips
     * btn_PrinterStatus, btn_DumpMode and btn_ClearData.
     */
    private Button btn_CommuniTest, btn_GetConfig, btn_Autocalibra, btn_TPHMileage, btn_ReflectiveSensing, btn_TPHDotTest,
            btn_SeeThroughSensing, btn_BuzzerTest, btn_CutterTest, btn_FactoryDefault,btn_PrinterStatus, btn_DumpMode,
            btn_PrinterDPI, btn_ResetPrinter, btn_StartTerminal, btn_ClearData;
    /**
     * Set by the dump toggle after sending ~S,DUMP, and cleared after ~S,FEED. In Debug
     * connections it flips even when the send fails. onDestroy also clears it.
     */
    private boolean isDumpMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.godoctor_4);
        Brivenor.debug(0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Starting false means the first dump-mode click sends ~S,DUMP rather than ~S,FEED.
        isDumpMode = false;
        tb_Receive = findViewById(R.id.tb_GoDoctorReceive);
        tb_Receive.setMovementMethod(ScrollingMovementMethod.getInstance());
        img_Back = findViewById(R.id.img4_GoDoctorBack);
        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow returns RESULT_OK. The reset, factory-default and connection-lost
                // paths return 2 instead, so the caller can tell them apart.
                setResult(RESULT_OK);
                finish();
            }
        });
        btn_GetConfig = findViewById(R.id.btn_GoDoctorGetconfig);
        btn_GetConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every action clears the view first through btn_ClearData. That button is only
                // assigned near the end of onCreate, which works because clicks can only arrive
                // after onCreate has returned.
                btn_ClearData.performClick();
                // The Handler is built inside onClick on the UI thread, so it uses the main
                // looper. dataToHandler therefore runs where views may be changed, while the
                // worker thread only posts messages.
                Handler handler = new Handler(msg -> {
                    dataToHandler(msg);
                    return false;
                });

                // Each Message carries the same StringBuilder, so each update replaces the view
                // with the whole log so far. Here the first what 1 message has empty text and
                // disables all buttons. It is followed by what 2 with the reply, which re-enables
                // them, or by what 0 if the reply is null.
                Thread thread = new Thread(()->{
                    StringBuilder sb = new StringBuilder();
                    String reStr;
                    Message msg = Message.obtain();
                    sb.append("");
                    msg.what = 1;
                    msg.obj = sb;
                    handler.sendMessage(msg);
                    // Only a null reply aborts. An empty string is appended as is and still ends
                    // with what 2.
                    reStr = sendCmdAndGetResult("^XGET,CONFIG");
                    if(reStr == null){
                        msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = "";
                        handler.sendMessage(msg);
                        return;
                    }
                    sb.append(reStr);
                    msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = sb;
                    handler.sendMessage(msg);
                });
                // The toast is the only visible progress here, because the first message sets the
                // view to empty text.
                Toast.makeText(getApplicationContext(), "Getting Configuration... ", Toast.LENGTH_LONG).show();
                thread.start();
            }
        });
        btn_Autocalibra = findViewById(R.id.btn_GoDoctorAutocalibra);
        btn_Autocalibra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_ClearData.performClick();
                Handler handler = new Handler(msg -> {
                    dataToHandler(msg);
                    return false;
                });
                Thread thread = new Thread(()->{
                    StringBuilder sb = new StringBuilder();
                    Message msg = Message.obtain();
                    sb.append("Auto Calibration...\r\n");
                    msg.what = 1;
                    msg.obj = sb;
                    handler.sendMessage(msg);
                    // A failed send aborts to the connection-lost path. A successful send is
                    // followed by a fixed 8000 ms wait, after which "Finished" is reported without
                    // reading any printer reply.
                    if(!sendCmdWithoutResult("^G2\r\n~S,SENSOR")){
                        msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = "";
                        handler.sendMessage(msg);
                        return;
                    }
                    try {
                        Thread.sleep(8000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sb.append("Finished");
                    msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = sb;
                    handler.sendMessage(msg);

                });
                thread.start();
            }
        });
        btn_TPHMileage = findViewById(R.id.btn_GoDoctorTPHMileage);
        btn_TPHMileage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_ClearData.performClick();
                // This anonymous Callback behaves the same as the lambdas used by the other
                // buttons.
                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        dataToHandler(msg);
                        return false;
                    }
                });
                Thread thread = new Thread(()->{
                    StringBuilder sb = new StringBuilder();
                    Message msg = Message.obtain();
                    sb.append("Getting TPH Mileage...\r\n");
                    msg.what = 1;
                    msg.obj = sb;
                    handler.sendMessage(msg);
                    // The reply is shown verbatim after the heading line. A null reply switches to
                    // the connection-lost path instead.
                    String reStr = sendCmdAndGetResult("~X6");
                    if(reStr == null){
                        msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = "";
                        handler.sendMessage(msg);
                        return;
                    }
                    sb.append(reStr);
                    msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = sb;
                    handler.sendMessage(msg);
                });
                thread.start();
            }
        });
        btn_ReflectiveSensing = findViewById(R.id.btn_GoDoctorReflectiveSensing);
        btn_ReflectiveSensing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_ClearData.performClick();
                Handler handler = new Handler(msg -> {
                    dataToHandler(msg);
                    return false;
                });

                Thread thread = new Thread(()->{
                    StringBuilder sb = new StringBuilder();
                    Message msg = Message.obtain();
                    sb.append("Reflective Sensing...\r\n");
                    msg.what = 1;
                    msg.obj = sb;
                    handler.sendMessage(msg);
                    // This follows the same timed flow as auto calibration; only the first line of
                    // the command differs.
                    if(!sendCmdWithoutResult("^G0\r\n~S,SENSOR")){
                        msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = "";
                        handler.sendMessage(msg);
                        return;
                    }
                    try {
                        Thread.sleep(8000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sb.append("Finished");
                    msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = sb;
                    handler.sendMessage(msg);

                });
                thread.start();
            }
        });
        btn_TPHDotTest = findViewById(R.id.btn_GoDoctorTPHDotTest);
        btn_TPHDotTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn_ClearData.performClick();
                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        dataToHandler(msg);
                        return false;
                    }
                });
                Thread thread = new Thread(()->{
                    StringBuilder sb = new StringBuilder();
                    Message msg = Message.obtain();
                    sb.append("Test Printer head resistance,Please wait...\r\n");
                    msg.what = 1;
                    msg.obj = sb;
                    handler.sendMessage(msg);
                    // This test calls sendCmdAndWaitResult with an extra argument of 5 instead of
                    // sendCmdAndGetResult. A null reply is still treated as a lost connection.
                    String reStr = sendCmdAndWaitResult("^XGET,TPHRESISTANCE", 5);
                    if(reStr == null) {
                        msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = "";
                        handler.sendMessage(msg);
                        return;
                    }
                    sb.append(reStr);
                    msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = sb;
                    handler.sendMessage(msg);

                });
                thread.start();
            }
        });
        btn_SeeThroughSensing = findViewById(R.id.btn_GoDoctorSeeThroughSensing);
        btn_SeeThroughSensing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_ClearData.performClick();
                Handler handler = new Handler(msg -> {
                    dataToHandler(msg);
                    return false;
                });
                Thread thread = new Thread(()->{
                    StringBuilder sb = new StringBuilder();
                    Message msg = Message.obtain();
                    sb.append("See-Through Sensing...\r\n");
                    msg.what = 1;
                    msg.obj = sb;
                    handler.sendMessage(msg);
                    // This uses the same timed flow as the other two sensing buttons, differing
                    // only in the first line of the command.
                    if(!sendCmdWithoutResult("^G1\r\n~S,SENSOR")){
                        msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = "";
                        handler.sendMessage(msg);
                        return;
                    }
                    try {
                        Thread.sleep(8000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sb.append("Finished");
                    msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = sb;
                    handler.sendMessage(msg);

                });
                thread.start();
            }
        });
        btn_BuzzerTest = findViewById(R.id.btn_GoDoctorBuzzerTest);
        btn_BuzzerTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buzzer runs on the UI thread with no progress text and does not clear the
                // view. A successful send changes nothing on screen; only a failed send opens the
                // connection-lost flow.
                if(!sendCmdWithoutResult("^XSET,BEEP,1"))
                    dataToHandler();
            }
        });
        btn_CommuniTest = findViewById(R.id.btn_GoDoctorCommuniTest);
        btn_CommuniTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other tests, this builder is created on the UI thread and captured by
                // the worker lambda.
                StringBuilder sb = new StringBuilder();
                btn_ClearData.performClick();
                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        dataToHandler(msg);
                        return false;
                    }
                });
                Thread thread = new Thread(()->{
                    int testTime = 5;
                    Message msg = Message.obtain();
                    sb.append("Communication Test Start...\r\n");
                    msg.what = 1;
                    msg.obj = sb;
                    handler.sendMessage(msg);

                    // The loop runs for i = 1 through 5. For example, a non-empty reply taking 42
                    // ms appends "Test-(1/5)：OK\t42(ms)". An empty reply is logged as Fail and the
                    // loop continues, but a null reply stops the whole test.
                    for(int i = 1; i < (1 + testTime) ; i++){
                        long StartTime = SystemClock.uptimeMillis();
                        String reStr = sendCmdAndGetResult("~S,CHECK");
                        if(reStr == null){
                            msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = "";
                            handler.sendMessage(msg);
                            return;
                        }
                        else if(reStr.length() != 0){
                            sb.append(String.format("Test-(%d/%d)：OK\t",i ,testTime));
                        }else {
                            sb.append(String.format("Test-(%d/%d)：Fail\t",i ,testTime));
                        }
                        // The elapsed time spans only the single send-and-read call, measured with
                        // uptimeMillis on either side.
                        sb.append(SystemClock.uptimeMillis() - StartTime) ;
                        sb.append("(ms)\r\n");
                        // Each round posts what 1 so the log grows line by line while every button
                        // stays disabled.
                        msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = sb;
                        handler.sendMessage(msg);
                    }
                    sb.append("Test Finish");
                    msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = sb;
                    handler.sendMessage(msg);
                });
                thread.start();
            }
        });
        btn_CutterTest = findViewById(R.id.btn_GoDoctorCutterTest);
        btn_CutterTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_ClearData.performClick();
                Handler handler = new Handler(msg -> {
                    dataToHandler(msg);
                    return false;
                });

                Thread thread = new Thread(()->{
                    StringBuilder sb = new StringBuilder();
                    Message msg = Message.obtain();
                    sb.append("Cutter Test Start...");
                    msg.what = 1;
                    msg.obj = sb;
                    handler.sendMessage(msg);
                    // Only the null check matters for this first command; the content of its reply
                    // is discarded.
                    if(sendCmdAndGetResult("^XSETCUT,DOCUTTING,1") == null){
                        msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = "";
                        handler.sendMessage(msg);
                        return;
                    }
                    sb.append("cmd Sent\r\n");
                    msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = sb;
                    handler.sendMessage(msg);

                    // The 3000 ms pause separates the cut command from the status query below.
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sb.append("Check Status...");
                    msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = sb;
                    handler.sendMessage(msg);
                    String reStr = sendCmdAndGetResult("~S,CHECK");
                    // A null or empty status here does not go to the connection-lost path. The
                    // test just appends Test Finish with no verdict.
                    if(reStr != null && reStr.length() != 0) {
                        reStr = reStr.trim();
                        sb.append(reStr);

                        msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = sb;
                        handler.sendMessage(msg);
                        // Any reply containing "00" counts as success. For example, "00" gives
                        // Cutter Test OK, while "10" gives No Cutter and sends ~S,CANCEL, whose
                        // result is ignored.
                        if(!reStr.contains("00")) {
                            sb.append("\r\nNo Cutter");
                            sendCmdWithoutResult("~S,CANCEL");
                        }else
                            sb.append("\r\nCutter Test OK");
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sb.append("\r\nTest Finish");
                    msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = sb;
                    handler.sendMessage(msg);
                });
                thread.start();
            }
        });
        btn_PrinterStatus = findViewById(R.id.btn_GoDoctorPrinterStatus);
        btn_PrinterStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_ClearData.performClick();
                // The status query runs directly on the UI thread, with no worker. A null reply
                // goes to the connection-lost flow.
                String reStr = sendCmdAndGetResult("~S,CHECK");
                if(reStr == null) {
                    dataToHandler();
                    return;
                }
                // An empty reply skips decoding and leaves the view empty.
                if(reStr.length() != 0){
                    String code = reStr.trim();
                    // The trimmed code is matched exactly, and the raw code is kept in brackets.
                    // For example, "04\r\n" becomes "Printer Head Open (04)". Codes 01 and 02
                    // share one label, and an unlisted code such as 99 shows "Error Code (99)".
                    switch(code){
                        case "00":
                            reStr = "Ready";
                            break;
                        case "01":
                        case "02":
                            reStr = "Paper Fault";
                            break;
                        case "03":
                            reStr = "Out of Ribbon";
                            break;
                        case "04":
                            reStr = "Printer Head Open";
                            break;
                        case "06":
                            reStr = "File System Full";
                            break;
                        case "10":
                            reStr = "Cutter Fault";
                            break;
                        case "20":
                            reStr = "Paused";
                            break;
                        case "21":
                            reStr = "Setting Mode";
                            break;
                        case "22":
                            reStr = "Keyboard Mode";
                            break;
                        case "50":
                            reStr = "In Print";
                            break;
                        case "60":
                            reStr = "Data Processing";
                            break;
                        case "62":
                            reStr = "Print Head Overheat";
                            break;
                        default:
                            reStr = "Error Code";
                    }
                    reStr += String.format(" (%s)",code);
                }
                tb_Receive.setText(reStr);
            }
        });
        btn_DumpMode = findViewById(R.id.btn_GoDoctorDumpMode);
        btn_DumpMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_ClearData.performClick();
                // Each click flips the mode. In dump mode it sends ~S,FEED and re-enables the
                // buttons; otherwise it sends ~S,DUMP and disables them.
                if(isDumpMode){
                    if(!sendCmdWithoutResult("~S,FEED")) {
                        // A failed send normally leaves the mode and buttons unchanged. Only a
                        // Debug connection carries on as if the send had worked.
                        if(type != connectionType.Debug)
                            return;
                    }
                    // setButtonEnable leaves Printer Status, Dump Mode and Clear Data enabled, so
                    // the user can still leave dump mode while the other actions are locked.
                    setButtonEnable(true);
                    isDumpMode = false;
                }else{
                    if(!sendCmdWithoutResult("~S,DUMP")) {
                        if(type != connectionType.Debug)
                            return;
                    }
                    setButtonEnable(false);
                    isDumpMode = true;
                }
            }
        });
        btn_FactoryDefault = findViewById(R.id.btn_GoDoctorFactoryDefault);
        btn_FactoryDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog cannot be dismissed by back or outside touch
                // (setCancelable(false) below), and its negative button does nothing.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(GoDoctor.this);
                alertDialog.setTitle("Attention");
                alertDialog.setMessage(R.string.notification_factorydefault);
                alertDialog.setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A failed send goes to the connection-lost flow and never shows the
                        // loading dialog.
                        if(!sendCmdWithoutResult("^Z")) {
                            dataToHandler();
                            return;
                        }
                        // After a successful send, a loading dialog shows for about 1500 ms. Then
                        // the Handler, which runs on the UI thread, finishes the activity with
                        // result 2.
                        Loading loading1 = new Loading(GoDoctor.this);
                        loading1.showDialog();
                        Handler handler = new Handler(msg -> {
                            setResult(2);
                            finish();
                            return false;
                        });
                        Thread thread = new Thread(() -> {
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            loading1.closeDialog();
                            Message msg = Message.obtain();
                            handler.sendMessage(msg);
                        });
                        thread.start();
                    }
                });
                alertDialog.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        });
        btn_PrinterDPI = findViewById(R.id.btn_GoDoctorPrinterDPI);
        btn_PrinterDPI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_ClearData.performClick();
                // Connection types other than BT, BLE, LAN and USB fall to the default branch and
                // display 0.
                int DPI = 0;

                switch(type) {
                    case BT:
                    case BLE:
                        // For BT and BLE the DPI is read without opening a port in this method.
                        DPI = Brivenor.getPrinterDPI();
                        break;
                    case LAN:
                    case USB:
                        // LAN and USB open a port for this one call, using printerAddress and the
                        // ordinal of type. A failed open shows the connection-lost flow.
                        if (!Brivenor.openport(printerAddress, type.ordinal())) {
                            dataToHandler();
                            return;
                        }
                        DPI = Brivenor.getPrinterDPI();
                        // An exception on close is swallowed. The DPI already read is still
                        // displayed.
                        try {
                            Brivenor.close();
                        } catch (Exception e) {
                            break;
                        }
                        break;
                    default:
                        DPI = 0;
                        break;
                }

                // For example, a reading of 300 shows "Printer DPI:" with 300 on the next line.
                tb_Receive.setText(String.format("Printer DPI: \r\n%d", DPI ));
            }
        });
        btn_ResetPrinter = findViewById(R.id.btn_GoDoctorResetPrinter);
        btn_ResetPrinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed send goes to the connection-lost flow. On success, the 2500 ms sleep
                // runs inside this click handler before the activity finishes with result 2.
                if(!sendCmdWithoutResult("~Z")) {
                    dataToHandler();
                    return;
                }
                Toast.makeText(getApplicationContext(),"Restart in progress... " , Toast.LENGTH_LONG).show();
                try {
                    Thread.sleep(2500);
                } catch (InterruptedException ignored) {

                }

                setResult(2);
                finish();
            }
        });
        btn_ClearData = findViewById(R.id.btn_GoDoctorClearData);
        btn_ClearData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // scrollTo resets the offset left by the scrolling movement method, so the next
                // output starts at the top.
                tb_Receive.setText("");
                tb_Receive.scrollTo(0, 0);
            }
        });
        btn_StartTerminal = findViewById(R.id.btn_GoDoctorStartTerminal);
        btn_StartTerminal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terminal opens as a new activity on top of this one; this screen is not
                // finished.
                openTerminal();
            }
        });
    }
    /**
     * Only the dump-mode toggle uses this method. The three buttons it skips stay usable, so dump
     * mode can be left and status checked.
     */
    private void setButtonEnable(boolean check) {
        btn_GetConfig.setEnabled(check);
        btn_Autocalibra.setEnabled(check);
        btn_TPHMileage.setEnabled(check);
        btn_ReflectiveSensing.setEnabled(check);
        btn_TPHDotTest.setEnabled(check);
        btn_SeeThroughSensing.setEnabled(check);
        btn_BuzzerTest.setEnabled(check);
        btn_CommuniTest.setEnabled(check);
        btn_CutterTest.setEnabled(check);
        btn_FactoryDefault.setEnabled(check);
        btn_PrinterDPI.setEnabled(check);
        btn_ResetPrinter.setEnabled(check);
        btn_StartTerminal.setEnabled(check);
    }
    /**
     * dataToHandler uses this method to lock every button during a test, and to unlock them all
     * again when the test finishes or to keep them locked after a lost connection.
     */
    private void setAllButtonEnable(boolean check) {
        btn_GetConfig.setEnabled(check);
        btn_Autocalibra.setEnabled(check);
        btn_TPHMileage.setEnabled(check);
        btn_ReflectiveSensing.setEnabled(check);
        btn_TPHDotTest.setEnabled(check);
        btn_SeeThroughSensing.setEnabled(check);
        btn_BuzzerTest.setEnabled(check);
        btn_CommuniTest.setEnabled(check);
        btn_CutterTest.setEnabled(check);
        btn_PrinterStatus.setEnabled(check);
        btn_DumpMode.setEnabled(check);
        btn_FactoryDefault.setEnabled(check);
        btn_PrinterDPI.setEnabled(check);
        btn_ResetPrinter.setEnabled(check);
        btn_ClearData.setEnabled(check);
        btn_StartTerminal.setEnabled(check);
    }
    /**
     * This is a shortcut for UI-thread code paths whose send failed: it builds a what 0 message
     * and runs the connection-lost branch directly.
     */
    private void dataToHandler(){
        Message msg = new Message();
        msg.what = 0;
        dataToHandler(msg);
    }

    // what: 0 = connection lost, 1 = progress, 2 = finished
    private void dataToHandler(Message msg){
        // All buttons are disabled. The back arrow is an ImageView not covered by
        // setAllButtonEnable, so it can still exit with RESULT_OK before the dialog is confirmed.
        if(msg.what == 0){
            Toast.makeText(getApplicationContext(), R.string.notification_cannotConnetPrinter, Toast.LENGTH_SHORT).show();
            tb_Receive.setText(R.string.notification_cannotConnetPrinter);
            setAllButtonEnable(false);
            AlertDialog.Builder alertDialog =new AlertDialog.Builder(GoDoctor.this);
            alertDialog.setTitle("Please Reconnect");
            alertDialog.setMessage("Connection is not satble,\r\nplease reconnect");
            alertDialog.setPositiveButton(R.string.common_OK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // After OK, a loading dialog shows for about 100 ms, then the activity
                    // finishes with result 2.
                    Loading loading1 = new Loading(GoDoctor.this);
                    loading1.showDialog();
                    Handler handler = new Handler(msg1 -> {
                        setResult(2);
                        finish();
                        return false;
                    });
                    Thread thread = new Thread(() -> {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        loading1.closeDialog();
                        Message msg1 = Message.obtain();
                        handler.sendMessage(msg1);
                    });
                    thread.start();
                }
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
        }else
        if(msg.what == 1){
            // Progress replaces the text and keeps every button disabled, so no second action can
            // start during a test.
            tb_Receive.setText(msg.obj.toString());
            setAllButtonEnable(false);
        }
        else if(msg.what == 2){
            // Completion re-enables all sixteen buttons, including any that dump mode disabled;
            // what values other than 0, 1 and 2 are ignored.
            tb_Receive.setText(msg.obj.toString());
            setAllButtonEnable(true);
        }
    }

    private void openTerminal() {
        Intent intent = new Intent(GoDoctor.this, Terminal.class);
        GoDoctor.this.startActivity(intent);
    }
    @Override
    public void onDestroy(){
        // If the screen closes while still in dump mode, ~S,FEED is sent to leave it. The send
        // result is not checked.
        if(isDumpMode) {
            sendCmdWithoutResult("~S,FEED");
            isDumpMode = false;
        }
        super.onDestroy();
    }
}
