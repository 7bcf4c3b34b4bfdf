/*
 * Shows an informational AlertDialog over the Activity passed to the constructor. The dialog
 * displays the app and SDK versions read from Main's static fields, and its OK button dismisses
 * it.
 */
package com.brivenor.gotool;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class Info extends Activity {
    private Activity activity;
    OnDialogRespond onDialogRespond;
    TextView tb_infoVersion;

    public Info(){

    }
    public Info(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.sub_info, null);
        alertDialog.setView(view);
        alertDialog.setPositiveButton(R.string.common_OK, null);
        AlertDialog dialog = alertDialog.create();

        tb_infoVersion = view.findViewById(R.id.tb_InfoVersion);
        tb_infoVersion.setText("GoTool Version：V" + Main.appVersion + "\nSDK Version：V" + Main.sdkVersion);

        dialog.show();

        // getButton only returns the button after show(), which is why the listener is attached
        // here.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view1 -> dialog.dismiss());

    }

    interface OnDialogRespond {
        void onRespond(String data);
    }
}
