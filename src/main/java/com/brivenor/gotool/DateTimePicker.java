/*
 * Shows a dialog where the user either sets a date and time on pickers or takes the phone's
 * current clock. On OK, it passes the choice to onDialogRespond as "yyyy/MM/dd HH:mm:ss". Build
 * with the Activity constructor, set onDialogRespond, then call showDialog. The dialog opens in
 * phone mode with the pickers disabled.
 */
package com.brivenor.gotool;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import java.util.Date;

public class DateTimePicker extends Activity {
    private Activity activity;
    DatePicker datePicker;
    NumberPicker npHour, npMin, npSec;
    RadioButton rb_SetbyUser, rb_SetbyPhone;

    OnDialogRespond onDialogRespond;

    public DateTimePicker(){
    }

    public DateTimePicker(Activity con){
        activity = con;
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.sub_datetimepicker, null);
        builder.setView(view);
        // The listeners are null here because the real ones are attached after show(). getButton
        // returns a button only once the dialog is shown, and a listener set that way stops the
        // dialog from dismissing itself.
        builder.setPositiveButton(R.string.common_OK, null);
        builder.setNegativeButton(R.string.common_cancel, null);
        AlertDialog dialog = builder.create();

        datePicker = view.findViewById(R.id.datePicker);
        npHour = view.findViewById(R.id.numberPicker_H);
        npMin = view.findViewById(R.id.numberPicker_M);
        npSec = view.findViewById(R.id.numberPicker_S);

        rb_SetbyPhone = view.findViewById(R.id.rb_DTPSetbyPhone);
        rb_SetbyPhone.setOnClickListener(new RadioButton.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker.setEnabled(false);
                npHour.setEnabled(false);
                npMin.setEnabled(false);
                npSec.setEnabled(false);
            }
        });

        rb_SetbyUser = view.findViewById(R.id.rb_DTPSetbyUser);
        rb_SetbyUser.setOnClickListener(clicked -> {
            datePicker.setEnabled(true);
            npHour.setEnabled(true);
            npMin.setEnabled(true);
            npSec.setEnabled(true);
        });

        // The ranges are 0 to 23 for hours and 0 to 59 for minutes and seconds, with every picker
        // starting at 0.
        npHour.setMaxValue(23);
        npHour.setMinValue(0);
        npHour.setValue(0);

        npMin.setMaxValue(59);
        npMin.setMinValue(0);
        npMin.setValue(0);

        npSec.setMaxValue(59);
        npSec.setMinValue(0);
        npSec.setValue(0);

        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(clicked -> {
            if (rb_SetbyUser.isChecked()){
                // DatePicker months are zero-based, hence the +1. Month index 2 prints as "03",
                // and hour 9, minute 7, second 0 print as "09:07:00".
                String inputDateTime = String.format("%04d/%02d/%02d ", datePicker.getYear(), (datePicker.getMonth()+1), datePicker.getDayOfMonth())
                        + String.format("%02d:%02d:%02d", npHour.getValue(), npMin.getValue(), npSec.getValue());
                onDialogRespond.onRespond(inputDateTime);
            } else {
                Date today = new Date();
                // Date.getYear counts from 1900 and getMonth is zero-based, so both are corrected.
                // The fields follow the phone's default time zone.
                String phoneDateTime = String.format("%04d/%02d/%02d ", today.getYear()+1900, (today.getMonth()+1), today.getDate())
                        + String.format("%02d:%02d:%02d", today.getHours(), today.getMinutes(), today.getSeconds());
                onDialogRespond.onRespond(phoneDateTime);
            }
            dialog.dismiss();
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(clicked -> dialog.dismiss());
        // Checks the phone option and runs its listener, so the pickers start disabled.
        rb_SetbyPhone.performClick();
    }

    interface OnDialogRespond {
        void onRespond(String s);
    }
}
