/*
 * Terminal screen: typed text goes out unchanged through the inherited sendCmdAndGetResult on the
 * current link, and the reply replaces the receive box's contents. The call runs on the main
 * thread, so the screen waits while the reply is read.
 */
package com.brivenor.gotool;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class Terminal extends Main {
    private ImageView img_Back;
    private EditText tb_Send;
    private TextView tb_Receive;
    private Button btnClear;
    private Button btnSend;

    public void onCreate(Bundle savedInstanceState)
    {
        // Runs Main's full setup first, including the library calls; the setContentView that
        // follows replaces the main_1 layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terminal_4);

        img_Back = findViewById(R.id.img4_TerminalBack);
        img_Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        tb_Send = findViewById(R.id.tb_TerminalSend);
        tb_Receive = findViewById(R.id.tb_TerminalReceive);

        // Lets the receive box scroll when a reply is longer than the view.
        tb_Receive.setMovementMethod(ScrollingMovementMethod.getInstance());

        btnClear = findViewById(R.id.btn_TerminalClearData);
        btnClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tb_Receive.setText("");
            }
        });

        btnSend = findViewById(R.id.btn_TerminalSendCmd);
        btnSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String cmd = tb_Send.getText().toString();
                // An empty field sends nothing and leaves the receive box as it is.
                if (cmd.equals("")) {
                    return;
                }

                String result = sendCmdAndGetResult(cmd);
                tb_Receive.setText(result);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
