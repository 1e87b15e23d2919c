/*
 * Binds grouped operation records to a list: each row shows one OperationRecord's time heading
 * and, under it, one inflated entry per contained Record with a circular open-method icon, the key
 * name and a time-plus-description line. Rows are recycled through a ViewHolder kept in the view's
 * tag, but the entries inside a row are thrown away and rebuilt on every bind. Binding can fill a
 * Record's empty key name from its description, which changes the Record itself.
 */
package com.ut.module_lock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ut.base.helper.DeviceUtils;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.Record;
import com.ut.module_lock.R;
import com.ut.module_lock.entity.OperationRecord;

import java.util.ArrayList;
import java.util.List;

public class OperationRecordAdapter extends BaseAdapter {
    private Context context;
    private List<OperationRecord> records = new ArrayList<>();

    public OperationRecordAdapter(Context context, List<OperationRecord> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Matches on ordinal(), so reordering the OpenLockType constants changes which icon a stored
     * value gets. Each branch returns a resource id; any value that matches none, such as -1,
     * falls back to the same icon as BLEMANUAL.
     */
    private int getOpenTypeIconRes(int openType) {
        if (EnumCollection.OpenLockType.BLEMANUAL.ordinal() == openType) {
            return R.mipmap.open_bluetooth;
        } else if (EnumCollection.OpenLockType.BLEAUTO.ordinal() == openType) {
            return R.mipmap.open_touch;
        } else if (EnumCollection.OpenLockType.FINGERPRINT.ordinal() == openType) {
            return R.mipmap.open_fingerprint;
        } else if (EnumCollection.OpenLockType.PASSWORD.ordinal() == openType) {
            return R.mipmap.open_password;
        } else if (EnumCollection.OpenLockType.ELECTRONICKEY.ordinal() == openType) {
            return R.mipmap.open_key;
        } else if (EnumCollection.OpenLockType.ICCARD.ordinal() == openType) {
            return R.mipmap.open_door_card;
        } else if (EnumCollection.OpenLockType.IoTCARD.ordinal() == openType) {
            return R.mipmap.open_iocard;
        } else return R.mipmap.open_bluetooth;
    }

    /**
     * Turns the icon id into a Drawable for Glide, leaving null only when the id is not positive.
     */
    private Drawable getOpenTypeDrawable(int openType) {
        Drawable drawable = null;
        int iconRes = getOpenTypeIconRes(openType);
        if (iconRes > 0) {
            drawable = context.getResources().getDrawable(iconRes);
        }
        return drawable;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder {
        private ViewGroup container;
        private TextView timeView;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        View convertView = view;
        // A null view means nothing can be recycled, so a row is inflated and its holder stored as
        // the tag; otherwise that tag is read back.
        if (view == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_operation_record, null);
            viewHolder.timeView = convertView.findViewById(R.id.time);
            viewHolder.container = convertView.findViewById(R.id.container);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OperationRecord record = records.get(position);

        viewHolder.timeView.setText(record.getTime());

        // A recycled row still holds the previous record's entries, so they are cleared first or
        // entries would pile up across binds.
        viewHolder.container.removeAllViews();
        List<Record> items = record.getRecords();
        for (Record item : items) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 70.0F));

            ViewGroup itemLayout = (ViewGroup) View.inflate(context, R.layout.item_record_body, null);
            TextView textOperator = itemLayout.findViewById(R.id.operator);
            String des = item.getDescription();
            // With an empty key name, the text before the first comma becomes the operator name,
            // e.g. "K1,opened" gives "K1", and it is written into the Record. split drops trailing
            // empty parts, so "K1," yields one part and is skipped. Text without a comma leaves
            // the name as it is.
            if (des.contains(",")) {
                String[] d1 = des.split(",");
                if (d1.length >= 2) {
                    if(TextUtils.isEmpty(item.getKeyName())) {
                        item.setKeyName(d1[0]);
                    }
                }
            }
            textOperator.setText(item.getKeyName());
            TextView textDes = itemLayout.findViewById(R.id.desc);
            StringBuffer stringBuffer = new StringBuffer(item.getTime() + "   " + item.getDescription());
            textDes.setText(stringBuffer);

            ImageView imageView = itemLayout.findViewById(R.id.icon);
            Glide.with(context).load(this.getOpenTypeDrawable(item.getOpenLockType())).apply(RequestOptions.circleCropTransform()).into(imageView);
            viewHolder.container.addView(itemLayout, layoutParams);
            // indexOf returns the first equal element, so if the same Record appears twice, only a
            // later copy gets the last-entry branch.
            int index = items.indexOf(item);
            // The final entry gets a 20px light band that closes the group; every other entry gets
            // a 1px grey rule. Both heights are raw pixels, not dp.
            if (index == items.size() - 1) {
                View divider = new View(context);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20);
                divider.setBackgroundColor(Color.parseColor("#FAFAFC"));
                viewHolder.container.addView(divider, dividerParams);
            } else {
                View divider = new View(context);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                divider.setBackgroundColor(Color.parseColor("#DFDFDF"));
                viewHolder.container.addView(divider, dividerParams);
            }
        }

        return convertView;
    }
}
