// Stand-in for WheelPicker (com.aigestudio.wheelpicker, not served): a wheel of items to scroll
// through, on the platform's NumberPicker, with the members the app calls.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

/**
 * NumberPicker calls this for each item passed while scrolling; WheelPicker calls it only once the
 * wheel stops.
 */
public class WheelPicker extends NumberPicker {
    private List<?> data = Collections.emptyList();

    /** Called when the user scrolls the wheel to another item (not by setSelectedItemPosition). */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the items are picked by scrolling only, not typed in
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List<?> data) {
        this.data = data;
        String[] labels = new String[data.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(data.get(i));
        }
        // the old labels must go first: NumberPicker checks them against the new range
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        setOnValueChangedListener((picker, oldPosition, position) -> listener.onItemSelected(this, data.get(position), position));
    }
}
