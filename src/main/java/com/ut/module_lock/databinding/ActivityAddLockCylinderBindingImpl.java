/*
 * Binds one IndustryLockMsg to the add-lock-cylinder screen. setLockMsg stores the message and
 * sets a dirty bit. executeBindings later reads its bind status and bind type to set the title,
 * the industry name, which scan views show and how the two buttons look. The public constructor
 * fills a thirteen-slot array through mapBindings, and the private constructor hands those views
 * to the base class. mDirtyFlags is the state shared between the setters and executeBindings, and
 * it is only read or written under the object's lock.
 */
package com.ut.module_lock.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.ut.database.entity.IndustryLockMsg;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;
import com.ut.module_lock.binding.CylinderBindingAdapters;

public class ActivityAddLockCylinderBindingImpl extends ActivityAddLockCylinderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives view ids their slots in the bindings array. Ids listed here land at indexes 8 to 12,
     * while slots 0 to 7 hold the root and the views that receive bound values.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_no_scan, 8);
        sViewsWithIds.put(R.id.iv_no_scan, 9);
        sViewsWithIds.put(R.id.tv_key_scan, 10);
        sViewsWithIds.put(R.id.cl_lock, 11);
        sViewsWithIds.put(R.id.iv_lock, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityAddLockCylinderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 must cover the highest slot cast below, which is 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityAddLockCylinderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (Button) bindings[7]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[8]
            , (EditText) bindings[4]
            , (ImageView) bindings[12]
            , (ImageView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (View) bindings[5]
            );
        // Clears the tags mapBindings used to find these views, now that fields hold them.
        this.btnOne.setTag(null);
        this.btnTwo.setTag(null);
        this.editTextView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIndustryName.setTag(null);
        this.tvQrcode.setTag(null);
        this.tvTitle.setTag(null);
        this.viewLine.setTag(null);
        // invalidateAll runs last so the first binding pass sees every field assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs, because bit 1 alone makes every block below run through the
        // mask 0x3.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.lockMsg, and any other id changes nothing. A value of another
        // type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.lockMsg == variableId) {
            setLockMsg((IndustryLockMsg) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLockMsg(@Nullable IndustryLockMsg LockMsg) {
        // The reference is stored before bit 0 is set, so a pass that sees the bit reads the new
        // message. A null message is accepted.
        this.mLockMsg = LockMsg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lockMsg);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so a setter racing with this pass
        // sets fresh bits and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IndustryLockMsg lockMsg = mLockMsg;
        int bindStatus = 0;
        int bindType = 0;
        boolean lockMsgBindStatusEqual0 = false;
        boolean lockMsgBindStatusNotEqual0 = false;
        boolean lockMsgBindTypeEqual0 = false;
        boolean highlightBtnTwo = false;
        boolean showScanViews = false;
        boolean showBtnOne = false;
        Drawable btnTwoBackground = null;
        int btnTwoTextColor = 0;
        int scanViewsVisibility = 0;
        int btnOneVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null lockMsg, bindStatus and bindType stay 0, so the screen binds as
                // status 0, type 0.
                if (lockMsg != null) {
                    // read lockMsg.bindStatus
                    bindStatus = lockMsg.getBindStatus();
                    // read lockMsg.bindType
                    bindType = lockMsg.getBindType();
                }

                // read lockMsg.bindStatus == 0
                lockMsgBindStatusEqual0 = (bindStatus) == (0);
            // Bits above 0x3 live only in this local copy. They record which branch each condition
            // took, so bindType == 0 and bindStatus == 2 are evaluated only when a later
            // expression uses them.
            if((dirtyFlags & 0x3L) != 0) {
                if(lockMsgBindStatusEqual0) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                }
            }

                // read !(lockMsg.bindStatus == 0)
                lockMsgBindStatusNotEqual0 = !lockMsgBindStatusEqual0;
        }
        // This bit is set only for status 0, where showScanViews needs the type.
        if((dirtyFlags & 0x20000L) != 0) {

                // read lockMsg.bindType == 0
                lockMsgBindTypeEqual0 = (bindType) == (0);
        }
        // This is needed only when status is not 0, because status 0 forces highlightBtnTwo true
        // below.
        if((dirtyFlags & 0x1000L) != 0) {

                // read lockMsg.bindStatus == 2
                highlightBtnTwo = (bindStatus) == (2);
        }
        // Worked cases: status 2 with type 0 gives highlight true and no scan views. Status 0 with
        // type 0 makes both true. Status 1 makes both false, so btnTwo gets shape_blue_3dp with
        // white text.
        if((dirtyFlags & 0x3L) != 0) {

                // read lockMsg.bindStatus == 0 ? true : lockMsg.bindStatus == 2
                highlightBtnTwo = lockMsgBindStatusEqual0 ? true : highlightBtnTwo;
                // read lockMsg.bindStatus == 0 ? lockMsg.bindType == 0 : false
                showScanViews = lockMsgBindStatusEqual0 ? lockMsgBindTypeEqual0 : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(highlightBtnTwo) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(showScanViews) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read highlight ? @drawable/selector_stroke_blue : @drawable/shape_blue_3dp
                btnTwoBackground = highlightBtnTwo ? AppCompatResources.getDrawable(btnTwo.getContext(), R.drawable.selector_stroke_blue) : AppCompatResources.getDrawable(btnTwo.getContext(), R.drawable.shape_blue_3dp);
                // read highlight ? @color/color_btn_bule : @android:color/white
                btnTwoTextColor = ViewDataBinding.getColorFromResource(btnTwo, highlightBtnTwo ? R.color.color_btn_bule : android.R.color.white);
                // read showScanViews ? View.VISIBLE : View.GONE
                scanViewsVisibility = showScanViews ? View.VISIBLE : View.GONE;
        }
        // Status 2 never set 0x20000, so the type is read here when highlighting, for showBtnOne.
        if((dirtyFlags & 0x8000L) != 0) {

                // read lockMsg.bindType == 0
                lockMsgBindTypeEqual0 = (bindType) == (0);
        }
        // btnOne shows only for type 0 with status 0 or 2. With status 2 it is visible and
        // enabled, but with status 0 it is visible yet disabled, since enabling requires a nonzero
        // status.
        if((dirtyFlags & 0x3L) != 0) {

                // read highlight ? lockMsg.bindType == 0 : false
                showBtnOne = highlightBtnTwo ? lockMsgBindTypeEqual0 : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(showBtnOne) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read showBtnOne ? View.VISIBLE : View.GONE
                btnOneVisibility = showBtnOne ? View.VISIBLE : View.GONE;
        }
        // Every view is written in one block under the same mask, so a single setLockMsg refreshes
        // all of them. editTextView, tvQrcode and viewLine share one visibility value.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnOne.setEnabled(lockMsgBindStatusNotEqual0);
            this.btnOne.setVisibility(btnOneVisibility);
            ViewBindingAdapter.setBackground(this.btnTwo, btnTwoBackground);
            this.btnTwo.setTextColor(btnTwoTextColor);
            this.editTextView.setVisibility(scanViewsVisibility);
            CylinderBindingAdapters.setIndustryName(this.tvIndustryName, lockMsg);
            this.tvQrcode.setVisibility(scanViewsVisibility);
            CylinderBindingAdapters.setBindState(this.tvTitle, bindStatus, bindType);
            this.viewLine.setVisibility(scanViewsVisibility);
        }
    }
    // dirty flag: bit 0 is set by setLockMsg, bit 1 by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
