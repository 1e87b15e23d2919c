/*
 * Shows lock keys as cards in a RecyclerView. The adapter keeps its own copy of the key list.
 * onBindViewHolder fills display strings on each key, binds it to the row, starts or stops a
 * shadow color animation depending on whether the key is being scanned, and tags the row with its
 * position. Static BindingAdapter methods, referenced from the layout, turn key fields into icons,
 * badges and visibility. Every row click goes to the adapter, which debounces taps and passes the
 * whole list and the tagged position to the listener.
 */
package com.ut.module_lock.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ut.commoncomponent.cardview.CardView;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ItemLockNewlistBinding;
import com.ut.module_lock.icons.LockIcons;
import com.ut.unilink.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 锁列表适配器
 * */
public class LockListAdapter extends RecyclerView.Adapter<LockListAdapter.LockKeyViewHolder> implements View.OnClickListener {
    public static class LockKeyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so shared by all holders.
         */
        public static int defaultStyle = 1, lastStyle = 0;
        public View rootView = null;
        /**
         * The running scan animation, kept so a recycled holder can stop it before binding another
         * key.
         */
        public ValueAnimator animator = null;
        private ItemLockNewlistBinding binding;

        public LockKeyViewHolder(View itemView, int type, int lastType) {
            super(itemView);
            this.rootView = itemView;
            binding = DataBindingUtil.bind(itemView);
        }

        public void bindKey(LockKey key) {
            binding.setLockKey(key);
        }

        public void setAnimator(ValueAnimator animator) {
            this.animator = animator;
        }
    }

    /**
     * Handed to each holder's constructor as lastType.
     */
    private int viewHolderType;

    public Context context;
    private LayoutInflater inflater = null;

    private List<LockKey> lockKeys = new ArrayList<>();

    private OnItemClickListener itemClickListener = null;
    private long lastClickTime = 0;  //记录点击item的时间，间隔超过800ms才能点击item，避免快速点击

    public LockListAdapter(Context context, List<LockKey> lockKeys, int type) {
        this.context = context;
        viewHolderType = type;
        inflater = LayoutInflater.from(context);
        // The given list is copied, so later changes to it appear only after updateData; a null
        // list starts empty.
        if (lockKeys != null) {
            this.lockKeys.addAll(lockKeys);
        }
    }

    /**
     * Compares counts only, not contents.
     */
    private boolean sizeChanged(List<LockKey> oldKeys, List<LockKey> newKeys) {
        return oldKeys.size() != newKeys.size();
    }

    //锁图标
    @BindingAdapter({"imgSrcType", "valid"})
    public static void bindLockIcon(ImageView imageView, int imgSrcType, boolean valid) {
        // Unknown lock types fall back to the padlock icon. Invalid keys are dimmed to 40% alpha.
        if (LockIcons.listIcons.containsKey(imgSrcType)) {
            imageView.setImageResource(LockIcons.listIcons.get(imgSrcType));
        } else {
            imageView.setImageResource(LockIcons.listIcons.get(EnumCollection.LockType.PADLOCK.getType()));
        }
        if (!valid) {
            imageView.setAlpha(0.4f);
        } else {
            imageView.setAlpha(1f);
        }
    }

    @BindingAdapter({"bg", "keyvalid"})
    public static void bindKeyBackground(TextView textView, int userType, boolean keyvalid) {
        // Sets the badge color and role text per user type; any other type leaves the view as it
        // was. An invalid key gets the invalid background but keeps its role text.
        if (userType == EnumCollection.UserType.ADMIN.ordinal()) {
            textView.setBackground(textView.getResources().getDrawable(R.drawable.bg_locklist_admin));
            textView.setText(textView.getResources().getString(R.string.administrator));
        } else if (userType == EnumCollection.UserType.AUTH.ordinal()) {
            textView.setBackground(textView.getResources().getDrawable(R.drawable.bg_locklist_auth));
            textView.setText(textView.getResources().getString(R.string.authorized_user));
        } else if (userType == EnumCollection.UserType.NORMAL.ordinal()) {
            textView.setBackground(textView.getResources().getDrawable(R.drawable.bg_locklist_normal));
            textView.setText(textView.getResources().getString(R.string.general_user));
        }
        if (!keyvalid) {
            textView.setBackground(textView.getResources().getDrawable(R.drawable.bg_locklist_valid));
        }

    }

    @BindingAdapter({"lockkeyIsValid", "textStatusStr"})
    public static void bindStatusText(TextView textView, boolean lockKeyIsValid, String textStatusStr) {
        // The status line shows only for an invalid key, in the abnormal color; valid keys hide
        // it.
        if (!lockKeyIsValid) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textStatusStr);
            textView.setTextColor(textView.getResources().getColor(R.color.lock_list_abnormal_status));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @BindingAdapter({"touchSrc", "touch", "touchValid"})
    public static void bindTouchVisibility(TextView textView, int touchSrc, int touch, boolean touchValid) {
        // Visible only when touchSrc is 1, the user is an admin or authorized user, and the key is
        // valid. A normal user with touchSrc 1 stays hidden.
        if (touchSrc == 1 && (touch == EnumCollection.UserType.ADMIN.ordinal() || touch == EnumCollection.UserType.AUTH.ordinal()) && touchValid) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @BindingAdapter("imgElectric")
    public static void bindElectricIcon(ImageView iconBattery, int electric) {
        // The low-battery icon shows at 20 or less; 21 and above hides it.
        if (electric <= 20) {
            iconBattery.setImageResource(R.mipmap.icon_min_battary);
            iconBattery.setVisibility(View.VISIBLE);
        } else {
            iconBattery.setVisibility(View.GONE);
        }
    }

    /**
     * 开启扫描动画
     */
    public void startScanAnimation(LockKeyViewHolder holder, boolean isAnimator) {
        final CardView cardView = (CardView) holder.rootView.findViewById(R.id.cv_search);

        // Holders are recycled, so an animation left from an earlier key is cancelled first.
        if (holder.animator != null) {
            holder.animator.cancel();
            holder.setAnimator(null);
        }
        cardView.setShadowColor(android.R.color.transparent);
        if (isAnimator) {
            // Five keyframes, bg1, bg2, bg3, bg2, bg1, over 3000 ms and repeated forever. Ending
            // on the starting color avoids a jump at each repeat.
            final ValueAnimator animator1 = ValueAnimator.ofObject(new ArgbEvaluator(), cardView.getResources().getColor(R.color.lock_list_bg1), cardView.getResources().getColor(R.color.lock_list_bg2)
                    , cardView.getResources().getColor(R.color.lock_list_bg3), cardView.getResources().getColor(R.color.lock_list_bg2)
                    , cardView.getResources().getColor(R.color.lock_list_bg1));
            animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int color = (int) animator.getAnimatedValue();
                    cardView.setShadowColor(color);
                }
            });
            animator1.setRepeatCount(ValueAnimator.INFINITE);
            animator1.setDuration(3000);
            animator1.start();
            // Stored so the next bind of this holder can cancel it.
            holder.setAnimator(animator1);
        }
    }

    @Override
    public int getItemCount() {
        return lockKeys.size();
    }

    //更新数据
    public void updateData(List<LockKey> newData) {
        if (newData != null) {
            // Computed before the list is cleared, because the sizes must be compared against the
            // old list.
            boolean shouldRefreshAll = sizeChanged(lockKeys, newData);

            lockKeys.clear();
            lockKeys.addAll(newData);

            //刷新所有数据
            if (shouldRefreshAll) {
                notifyDataSetChanged();
            } else {
                // With an equal count every row is rebound in place; three keys replaced by three
                // rebinds rows 0 to 2, while three to four triggers a full refresh. A null list is
                // ignored.
                notifyItemRangeChanged(0, lockKeys.size());
            }
        }
    }

    @Override
    public void onBindViewHolder(LockKeyViewHolder holder, int position) {

        Logger.debug("======LockKeyViewHolder");
        LockKey key = lockKeys.get(position);
        // The display strings are set on the key object itself on every bind.
        key.setStatusStr(context.getResources().getStringArray(R.array.key_status));
        key.setLockTypeStr(context.getResources().getStringArray(R.array.lock_type));
        key.setKeyTypeStr(context.getResources().getStringArray(R.array.key_type));
        key.setElectricityStr();

        holder.bindKey(key);
        startScanAnimation(holder, key.isScan());
        // onClick reads this position tag back to find the clicked key.
        holder.rootView.setTag(position);
    }

    @Override
    public LockKeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemRoot = inflater.inflate(R.layout.item_lock_newlist, parent, false);
        // The adapter itself is the click listener for every row.
        itemRoot.setOnClickListener(this);
        return new LockKeyViewHolder(itemRoot, viewType, viewHolderType);
    }

    //设置Item点击监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // A click fires if at least 800 ms have passed or the clock went backwards. With the last
        // click at 1000 ms, a tap at 1500 is dropped and one at 1800 fires. itemClickListener must
        // be set before any row is clicked.
        if (time - lastClickTime >= 800 || time - lastClickTime < 0) {
            itemClickListener.onItemClick(v, lockKeys, (Integer) v.getTag());
            lastClickTime = time;
        }
    }
}
