package com.brivenor.gotool;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

/**
 * Dialog helper showing a busy indicator for a host activity; closeDialog may be called from a
 * worker thread, so it hands the dismiss to the host's UI thread.
 */
public class Loading extends Activity {
    private Activity activity;
    private AlertDialog dialog;
    Button btn_Cancel;

    public Loading() {}

    public Loading(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.sub_loading, null);
        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.create();

        btn_Cancel = view.findViewById(R.id.btn_Loading_Cancel);
        btn_Cancel.setOnClickListener(btn -> closeDialog());

        dialog.show();
    }

    public void closeDialog() {
        activity.runOnUiThread(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }
}
