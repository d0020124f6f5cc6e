/*
 * Picks a time of day on a 12-hour clock in half-hour steps, using three NumberPickers: half of
 * day, hour and minute. The constructor stores the initial values, and onCreate builds the pickers
 * and sets them to those values. The positive button passes the picked values to the
 * TimeSetListener and then dismisses the dialog; the negative button only dismisses it.
 */
package org.alvalix.mooc.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.alvalix.mooc.mobile.R;

public class SetTimeDialog extends Dialog implements
        android.view.View.OnClickListener {
    private Context context;
    private NumberPicker halfDayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private TimeSetListener timeSetListener;
    /**
     * Initial values; minute only counts as zero or non-zero.
     */
    private boolean isMorning;
    private int hour;
    private int minute;
    public SetTimeDialog(Context context, boolean isMorning, int hour, int minute) {
        super(context);
        this.context = context;

        this.isMorning = isMorning;
        this.hour = hour;
        this.minute = minute;
    }

    public void setOnTimeSetListener(TimeSetListener timeSetListener) {
        this.timeSetListener = timeSetListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's attributes, setting dim-behind with a dim
        // amount of 0.8.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.8f;
        getWindow().setAttributes(lp);
        setContentView(R.layout.set_time_dialog);

        LinearLayout positiveButton = (LinearLayout) findViewById(R.id.pbutton);
        LinearLayout negativeButton = (LinearLayout) findViewById(R.id.nbutton);

        halfDayPicker = (NumberPicker) findViewById(R.id.half_day);
        hourPicker = (NumberPicker) findViewById(R.id.hour);
        minutePicker = (NumberPicker) findViewById(R.id.minute);

        halfDayPicker.setMinValue(0);
        halfDayPicker.setMaxValue(1);

        halfDayPicker.setDisplayedValues(new String[]{context.getString(R.string.morning), context.getString(R.string.afternoon)});

        hourPicker.setMinValue(1);
        hourPicker.setMaxValue(12);


        // The minute picker holds an index, 0 or 1, shown as 00 and 30; getMinute turns it back
        // into minutes.
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(1);
        minutePicker.setDisplayedValues(new String[]{"00", "30"});


        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);



        // The initial hour should lie in 1..12 to match the hour picker's range.
        halfDayPicker.setValue(isMorning ? 0 : 1);
        hourPicker.setValue(hour);
        // Any non-zero minute selects 30, so 15 is shown as 30.
        minutePicker.setValue(minute == 0 ? 0 : 1);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {
            case R.id.pbutton:
                // The listener is called without a null check, so setOnTimeSetListener must run
                // before the positive button is tapped.
                timeSetListener.onTimeSet(isMorningSelected(), getHour(), getMinute());
                SetTimeDialog.this.dismiss();
                break;
            case R.id.nbutton:
                SetTimeDialog.this.dismiss();
                break;
        }
    }

    /**
     * Index 0 is the morning label and index 1 is afternoon.
     */
    private boolean isMorningSelected() {
        return halfDayPicker.getValue() == 0;
    }
    private int getHour() {
        // The pickers are null until onCreate runs, and this then returns 0.
        return hourPicker == null ? 0 : hourPicker.getValue();
    }
    private int getMinute() {
        return minutePicker == null || minutePicker.getValue() == 0 ? 0 : 30;
    }
}
