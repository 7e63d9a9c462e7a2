// Stand-in for the wheel library jsc.kit.wheel (jsc.kit.wheel.dialog.ColumnWheelDialog), which Maven
// Central does not serve. Written from this project's callers: only the members they use.
package jsc.kit.wheel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import jsc.kit.wheel.base.WheelItem;

/**
 * Dialog with up to five wheel columns; a column given null items is hidden. The setters work
 * before and after {@link #show()}. The buttons hand the selected item of each column (null for a
 * hidden one) to their callback; the dialog closes unless the callback returns true.
 */
public class ColumnWheelDialog<T0 extends WheelItem, T1 extends WheelItem, T2 extends WheelItem,
        T3 extends WheelItem, T4 extends WheelItem> extends WheelDialog {

    private final NumberPicker[] pickers = new NumberPicker[5];
    private final WheelItem[][] items = new WheelItem[5][];

    public ColumnWheelDialog(Context context) {
        super(context);
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = addColumn();
            pickers[i].setVisibility(View.GONE);
        }
    }

    public void setCancelButton(CharSequence text, OnClickCallBack<T0, T1, T2, T3, T4> callBack) {
        bind(cancelButton, text, callBack);
    }

    public void setOKButton(CharSequence text, OnClickCallBack<T0, T1, T2, T3, T4> callBack) {
        bind(okButton, text, callBack);
    }

    public void setItems(T0[] items0, T1[] items1, T2[] items2, T3[] items3, T4[] items4) {
        WheelItem[][] all = {items0, items1, items2, items3, items4};
        for (int i = 0; i < pickers.length; i++) {
            WheelItem[] column = all[i] == null || all[i].length == 0 ? null : all[i];
            items[i] = column;
            NumberPicker picker = pickers[i];
            picker.setDisplayedValues(null);
            if (column == null) {
                picker.setVisibility(View.GONE);
                continue;
            }
            String[] texts = new String[column.length];
            for (int j = 0; j < column.length; j++) {
                texts[j] = column[j].getShowText();
            }
            picker.setMinValue(0);
            picker.setMaxValue(column.length - 1);
            picker.setDisplayedValues(texts);
            picker.setVisibility(View.VISIBLE);
        }
    }

    /** Index of the selected item in each column; out-of-range values are clamped. */
    public void setSelected(int index0, int index1, int index2, int index3, int index4) {
        int[] all = {index0, index1, index2, index3, index4};
        for (int i = 0; i < pickers.length; i++) {
            if (items[i] != null) {
                pickers[i].setValue(Math.max(0, Math.min(all[i], items[i].length - 1)));
            }
        }
    }

    private WheelItem selected(int column) {
        return items[column] == null ? null : items[column][pickers[column].getValue()];
    }

    @SuppressWarnings("unchecked")
    private void bind(View button, CharSequence text, final OnClickCallBack<T0, T1, T2, T3, T4> callBack) {
        ((android.widget.TextView) button).setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack == null || !callBack.callBack(v, (T0) selected(0), (T1) selected(1),
                        (T2) selected(2), (T3) selected(3), (T4) selected(4))) {
                    dismiss();
                }
            }
        });
    }

    public interface OnClickCallBack<D0, D1, D2, D3, D4> {
        /** @return true to keep the dialog open */
        boolean callBack(View v, D0 item0, D1 item1, D2 item2, D3 item3, D4 item4);
    }
}
