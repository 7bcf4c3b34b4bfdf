/*
 * Shows an AlertDialog holding a NumberPicker and an optional sign button, and reports the picked
 * number as a string through the OnDialogRespond callback. The caller builds it with the host
 * Activity, assigns onDialogRespond, then calls showDialog. The OK handler reads the callback
 * field only when pressed, so the field must be set by then.
 */
package com.brivenor.gotool;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

public class ValuePicker extends Activity {
    private Activity activity;
    OnDialogRespond onDialogRespond;
    Button btn_Minus;

    public ValuePicker() {}

    public ValuePicker( Activity activity ) {
        this.activity = activity;
    }

    interface OnDialogRespond {
        void onRespond(String value);
    }

    public void showDialog(int value, int min, int max, boolean enableMinus) {

        // Init. AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.sub_valuepicker, null);
        builder.setView(dialogView);

        builder.setPositiveButton(R.string.common_OK, null);
        builder.setNegativeButton(R.string.common_cancel, null);

        AlertDialog dialog = builder.create();

        btn_Minus = dialogView.findViewById(R.id.btn_ValuePickerMinus);

        // Hide Minus Button
        if(!enableMinus) {
            btn_Minus.setVisibility(View.INVISIBLE);
        }

        // Toggle Button Text between "+" and "-"
        btn_Minus.setOnClickListener(btn -> {
            if (btn_Minus.getText().toString().equals("+")) {
                btn_Minus.setText("-");
            } else {
                btn_Minus.setText("+");
            }
        });

        // Set Number Picker
        NumberPicker np = dialogView.findViewById(R.id.np_ValuePickerValue);
        np.setMinValue(min);
        np.setMaxValue(max);

        // A negative start value is split: the picker gets its magnitude and the button label is
        // flipped once through its own listener. For example, -5 shows 5 in the picker with the
        // toggled label.
        if(value < 0) {
            value *= -1;
            btn_Minus.performClick();
        }
        np.setValue(value);

        // The button listeners are attached after show() because AlertDialog creates its buttons
        // only when shown. Setting a listener directly replaces the default auto-dismiss, so each
        // handler dismisses the dialog itself.
        dialog.show();

        // OK Button
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(btn -> {
            // Response current Value
            String pickedValue = String.valueOf(np.getValue());
            // With the sign button hidden, the bare number is returned. Otherwise the label text
            // is prefixed, giving for example "-5" or "+5".
            if (!enableMinus) {
                onDialogRespond.onRespond(pickedValue);
            } else {
                onDialogRespond.onRespond(btn_Minus.getText().toString() + pickedValue);
            }
            dialog.dismiss();
        });

        // Cancel Button
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(btn -> {
            dialog.dismiss();
        });

    }
}
