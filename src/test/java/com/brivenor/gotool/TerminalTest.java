/*
 * Opens the Terminal screen from the tool list and checks it against the connected printer: an
 * empty command sends nothing, a typed command goes out with CR LF added and its reply is shown,
 * and Clear empties the reply box.
 */
package com.brivenor.gotool;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TerminalTest extends AppTestBase {
    @Test
    public void sendShowsTheReplyEmptySendsNothingClearEmpties() throws Exception {
        Terminal terminal = openTool(R.id.btn3_Terminal, Terminal.class);
        EditText command = terminal.findViewById(R.id.tb_TerminalSend);
        TextView reply = terminal.findViewById(R.id.tb_TerminalReceive);

        terminal.findViewById(R.id.btn_TerminalSendCmd).performClick();
        assertEquals("", printer.receivedText());

        command.setText("~S,CHECK");
        terminal.findViewById(R.id.btn_TerminalSendCmd).performClick();
        // The received text keeps piling up, so this exact match also shows that the empty click
        // before it sent no bytes at all.
        assertEquals("~S,CHECK\r\n", printer.receivedText());
        assertEquals("00\r\n", reply.getText().toString());

        terminal.findViewById(R.id.btn_TerminalClearData).performClick();
        assertEquals("", reply.getText().toString());
    }
}
