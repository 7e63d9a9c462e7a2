// Stand-in for the wheel library jsc.kit.wheel (jsc.kit.wheel.dialog.DateTimeWheelDialog), which
// Maven Central does not serve. Written from this project's callers: only the members they use.
package jsc.kit.wheel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog with year, month, day, hour and minute wheels limited to the date area. The setters work
 * before and after {@link #show()}. The buttons hand the selected date to their callback; the
 * dialog closes unless the callback returns true.
 */
public class DateTimeWheelDialog extends WheelDialog {

    private final NumberPicker[] pickers = new NumberPicker[5];
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();

    public DateTimeWheelDialog(Context context) {
        super(context);
        start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
            }
        };
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = addColumn();
            pickers[i].setOnValueChangedListener(listener);
        }
        refresh();
    }

    /** Shows the wheels from the year down to the given one: 0 year, 1 month, 2 day, 3 hour, 4 minute. */
    public void configShowUI(int lastShown) {
        for (int i = 0; i < pickers.length; i++) {
            pickers[i].setVisibility(i <= lastShown ? View.VISIBLE : View.GONE);
        }
    }

    public void setCancelButton(CharSequence text, OnClickCallBack callBack) {
        bind(cancelButton, text, callBack);
    }

    public void setOKButton(CharSequence text, OnClickCallBack callBack) {
        bind(okButton, text, callBack);
    }

    /** Limits the wheels to [startDate, endDate]; with moveToStart the selection goes to startDate. */
    public void setDateArea(Date startDate, Date endDate, boolean moveToStart) {
        start.setTime(startDate);
        end.setTime(endDate);
        if (moveToStart) {
            selected.setTime(startDate);
        }
        refresh();
    }

    /** Selects the date, moved into the date area. */
    public void updateSelectedDate(Date date) {
        if (date != null) {
            selected.setTime(date);
            refresh();
        }
    }

    private void readWheels() {
        int day = pickers[2].getValue();
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.YEAR, pickers[0].getValue());
        selected.set(Calendar.MONTH, pickers[1].getValue() - 1);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selected.set(Calendar.HOUR_OF_DAY, pickers[3].getValue());
        selected.set(Calendar.MINUTE, pickers[4].getValue());
        refresh();
    }

    /** Clamps the selection into the area, then gives each wheel the range the wheels above it allow. */
    private void refresh() {
        if (selected.before(start)) {
            selected.setTime(start.getTime());
        } else if (selected.after(end)) {
            selected.setTime(end.getTime());
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min = atStart ? start.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : selected.getActualMaximum(field);
            int value = selected.get(field);
            NumberPicker picker = pickers[i];
            picker.setMinValue(0);
            picker.setMaxValue(max + offset);
            picker.setMinValue(min + offset);
            picker.setValue(value + offset);
            atStart = atStart && value == min;
            atEnd = atEnd && value == max;
        }
    }

    private void bind(TextView button, CharSequence text, final OnClickCallBack callBack) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack == null || !callBack.callBack(v, selected.getTime())) {
                    dismiss();
                }
            }
        });
    }

    public interface OnClickCallBack {
        /** @return true to keep the dialog open */
        boolean callBack(View v, Date selectedDate);
    }
}
