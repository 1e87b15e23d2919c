/*
 * Backs a dialog list of text rows with check boxes, in single or multi choice mode. The adapter
 * holds the caller's ChoiceItem list and writes each click's check state straight into those
 * items. getCheckedItems and the caller's own list therefore reflect the user's choices.
 */
package com.ut.module_lock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ut.module_lock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择提示框
 *
 * */
public class ChoiceAdapter extends BaseAdapter {

    /**
     * One row's text and check state; the adapter changes checked in place.
     */
    public static class ChoiceItem {
        public String text = "";
        public boolean checked = false;

        public ChoiceItem(String text, boolean checked) {
            this.text = text;
            this.checked = checked;
        }
    }

    private Context context;
    private List<ChoiceItem> items;
    private boolean singleChoice;

    public ChoiceAdapter(Context context, List<ChoiceItem> list, boolean singleChoice) {
        this.context = context;
        this.items = list;
        this.singleChoice = singleChoice;
    }

    /**
     * Returns the checked items in list order, or an empty list if none is checked.
     */
    public List<ChoiceItem> getCheckedItems() {
        List<ChoiceItem> list = new ArrayList<>();
        for (ChoiceItem item : items) {
            if (item.checked) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ChoiceViewHolder holder;

        if (convertView == null) {
            holder = new ChoiceViewHolder();
            view = View.inflate(context, R.layout.item_dialog_list_choice, null);
            holder.textView = (TextView) view.findViewById(R.id.tv_text);
            holder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
            // The check box is disabled so taps reach the row's click listener, and the state
            // changes only there.
            holder.checkBox.setEnabled(false);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChoiceViewHolder) convertView.getTag();
        }

        String text = items.get(position).text;
        holder.textView.setText(text);
        boolean checked = items.get(position).checked;
        holder.checkBox.setChecked(checked);

        ChoiceViewHolder finalHolder = holder;
        view.setOnClickListener(v -> {
            // In multi-choice mode a click toggles the item; in single choice it always checks.
            boolean newChecked = singleChoice || !items.get(position).checked;
            items.get(position).checked = newChecked;
            finalHolder.checkBox.setChecked(newChecked);

            // 单选情况，将其他的全改成未选中状态
            if (singleChoice) {
                // Single choice clears every other item and redraws the list, since the other
                // rows' boxes are not touched directly. Multi choice updates only the clicked
                // row's box.
                for (int i = 0; i < getCount(); i++) {
                    if (position != i) {
                        items.get(i).checked = false;
                    }
                }
                notifyDataSetChanged();
            }
        });

        return view;
    }

    static class ChoiceViewHolder {
        TextView textView;
        CheckBox checkBox;
    }
}
