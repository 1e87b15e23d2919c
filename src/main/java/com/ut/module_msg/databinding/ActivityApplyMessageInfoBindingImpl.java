/*
 * Binds one ApplyMessage to the apply-message detail layout. setApplyMessage stores the message,
 * raises bit 0x1 of dirtyFlags and asks for a rebind; executeBindings later reads the message's
 * getters and writes texts and visibilities onto the views. Views are located once through
 * mapBindings: slots 0 to 10 hold the bound views and 11 to 14 the views found by id. dirtyFlags
 * is shared state guarded by synchronized(this). Setters and invalidateAll raise bits,
 * executeBindings takes and clears them in one step, and hasPendingBindings reports whether any
 * remain.
 */
package com.ut.module_msg.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ut.database.entity.ApplyMessage;
import com.ut.module_msg.MsgTypes;
import com.ut.module_msg.R;

public class ActivityApplyMessageInfoBindingImpl extends ActivityApplyMessageInfoBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
        sIncludes = null;
        // Maps each view id to its slot in the array filled by mapBindings. Only slots 11 to 14
        // are listed here; the lower slots are views that carry binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_msg, 11);
        sViewsWithIds.put(R.id.btn_layout, 12);
        sViewsWithIds.put(R.id.btn_ignore_apply, 13);
        sViewsWithIds.put(R.id.btn_send_key, 14);
    }

	@NonNull
	private final LinearLayout rootLayout;

	@NonNull
	private final TextView tvReason;

	@NonNull
	private final TextView tvApplyUser;

	@NonNull
	private final TextView tvApplyTime;

	@NonNull
	private final TextView tvLockName;

	@NonNull
	private final LinearLayout layoutCylinder;

	@NonNull
	private final TextView tvCylinderCount;

	@NonNull
	private final TextView tvShowData;

	@NonNull
	private final View viewDivider;

	@NonNull
	private final TextView tvRuleType;
	/**
	 * Bit 0x1 means applyMessage changed and 0x2 means everything must be redone. Starting at -1
	 * sets every bit, so a pass counts as pending until the constructor's invalidateAll replaces
	 * the value with 0x2.
	 */
	private long dirtyFlags = -1L;

	public ActivityApplyMessageInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                               @NonNull View root) {
        // Fifteen slots cover indices 0 to 14, the highest index the constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

	@Override
	public void setApplyMessage(@Nullable ApplyMessage applyMessage) {
		this.applyMessage = applyMessage;
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners under the id MsgTypes.applyType, the same id that
        // setVariable uses to select this variable.
        notifyPropertyChanged(MsgTypes.applyType);
        // This only schedules executeBindings, so several setter calls made before the pass are
        // handled by one pass.
        super.requestRebind();
	}

	@Override
	protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter called during this pass then
        // raises fresh bits and triggers another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The field is read once into a local, so every getter below works on the same message.
        ApplyMessage applyMessage = this.applyMessage;
        String applyMessageReason = null;
        Resources tvCylinderCountAndroidResourcesResources = null;
        String applyMessageShowData = null;
        boolean stringIntGt1CastApplyMessageCylinderCountPostfix01 = false;
        String applyMessageRuleTypeStr = null;
        int applyMessageCylinderCount = 0;
        String stringCylinderAndroidResourcesTvCylinderCountResourcesCastApplyMessageCylinderCount = null;
        boolean intGt0CastApplyMessageCylinderCount = false;
        String applyMessageUserName = null;
        String applyMessageApplyUserName = null;
        String applyMessageApplyTimeStr = null;
        String applyMessageLockName = null;
        int stringCylinderAndroidResourcesTvCylinderCountResources = 0;
        int layoutCylinderAndroidVisibilityVISIBLEViewGONE = 0;

        // Views are written only when bit 0x1 or 0x2 is set, that is after setApplyMessage or
        // invalidateAll; otherwise they keep their current contents.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null message leaves every string null and the count at 0. The texts are then
                // set to null and both cylinder views become GONE.
                if (applyMessage != null) {
                    // read applyMessage.reason
                    applyMessageReason = applyMessage.getReason();
                    // read applyMessage.ruleTypeStr
                    applyMessageRuleTypeStr = applyMessage.getRuleTypeStr();
                    // read applyMessage.lockName
                    applyMessageLockName = applyMessage.getLockName();
                    // read applyMessage.showData
                    applyMessageShowData = applyMessage.getShowData();
                    // read applyMessage.cylinderCount
                    applyMessageCylinderCount = applyMessage.getCylinderCount();
                    // read applyMessage.userName
                    applyMessageUserName = applyMessage.getUserName();
                    // read applyMessage.applyUserName
                    applyMessageApplyUserName = applyMessage.getApplyUserName();
                    // read applyMessage.applyTimeStr
                    applyMessageApplyTimeStr = applyMessage.getApplyTimeStr();
                }


                // read applyMessage.cylinderCount > 1
                stringIntGt1CastApplyMessageCylinderCountPostfix01 = (applyMessageCylinderCount) > (1);
                // read applyMessage.cylinderCount > 0
                intGt0CastApplyMessageCylinderCount = (applyMessageCylinderCount) > (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(stringIntGt1CastApplyMessageCylinderCountPostfix01) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(intGt0CastApplyMessageCylinderCount) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read tvCylinderCount.getResources()
                tvCylinderCountAndroidResourcesResources = tvCylinderCount.getResources();
                // read applyMessage.cylinderCount > 1 ? R.string.string_cylinder_can_opened_count : R.string.open_cylinder
                stringCylinderAndroidResourcesTvCylinderCountResources = ((stringIntGt1CastApplyMessageCylinderCountPostfix01) ? (R.string.string_cylinder_can_opened_count) : (R.string.open_cylinder));
                // Picks the label by count. With cylinderCount 3 the test against 1 holds, so
                // string_cylinder_can_opened_count is used; with 1 or 0 the test fails and
                // open_cylinder is used.
                stringCylinderAndroidResourcesTvCylinderCountResourcesCastApplyMessageCylinderCount = tvCylinderCountAndroidResourcesResources.getString(stringCylinderAndroidResourcesTvCylinderCountResources);


                // read applyMessage.cylinderCount > 0 ? View.VISIBLE : View.GONE
                layoutCylinderAndroidVisibilityVISIBLEViewGONE = ((intGt0CastApplyMessageCylinderCount) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves a TextView untouched when the new text equals
            // the current one.
            TextViewBindingAdapter.setText(this.tvReason, applyMessageUserName);
            TextViewBindingAdapter.setText(this.tvApplyUser, applyMessageApplyUserName);
            TextViewBindingAdapter.setText(this.tvApplyTime, applyMessageApplyTimeStr);
            TextViewBindingAdapter.setText(this.tvLockName, applyMessageLockName);
            // layoutCylinder and viewDivider share one visibility value. It is VISIBLE when
            // cylinderCount is above 0, for example 1 or 3, and GONE at 0 or below, which includes
            // a null message.
            this.layoutCylinder.setVisibility(layoutCylinderAndroidVisibilityVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tvCylinderCount, stringCylinderAndroidResourcesTvCylinderCountResourcesCastApplyMessageCylinderCount);
            TextViewBindingAdapter.setText(this.tvShowData, applyMessageShowData);
            this.viewDivider.setVisibility(layoutCylinderAndroidVisibilityVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tvRuleType, applyMessageRuleTypeStr);
            TextViewBindingAdapter.setText(this.tvApplyTitle, applyMessageReason);
        }
	}

	@Override
	public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1. The check takes the
            // same lock as the writers.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

	@Override
	public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags with 0x2 instead of adding to them. No bit is lost,
                // because executeBindings tests 0x1 and 0x2 together.
                dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The constructor passes a local field count of 0, so no observable fields are tracked and
		// field changes never cause a rebind.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only MsgTypes.applyType is accepted; any other id returns false and changes nothing. A
        // value that is neither null nor an ApplyMessage fails the cast with ClassCastException.
        if (MsgTypes.applyType == variableId) {
            setApplyMessage((ApplyMessage) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
	}

	private ActivityApplyMessageInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                View root, Object[] bindings) {
        // Slot 10 becomes tvApplyTitle, and slot 11 is passed as mboundView11, which the
        // superclass does not keep. Slots 12 to 14 are the button row and its two buttons.
        super(bindingComponent, root, 0
            , (Button) bindings[13]
            , (LinearLayout) bindings[12]
            , (Button) bindings[14]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Each bound view's tag is cleared once the view has been picked up from the array.
        this.rootLayout.setTag(null);
        this.tvReason = (TextView) bindings[1];
        this.tvReason.setTag(null);
        this.tvApplyUser = (TextView) bindings[2];
        this.tvApplyUser.setTag(null);
        this.tvApplyTime = (TextView) bindings[3];
        this.tvApplyTime.setTag(null);
        this.tvLockName = (TextView) bindings[4];
        this.tvLockName.setTag(null);
        this.layoutCylinder = (LinearLayout) bindings[5];
        this.layoutCylinder.setTag(null);
        this.tvCylinderCount = (TextView) bindings[6];
        this.tvCylinderCount.setTag(null);
        this.tvShowData = (TextView) bindings[7];
        this.tvShowData.setTag(null);
        this.viewDivider = (View) bindings[8];
        this.viewDivider.setTag(null);
        this.tvRuleType = (TextView) bindings[9];
        this.tvRuleType.setTag(null);
        this.tvApplyTitle.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Raises 0x2 and requests the first pass, so the views are filled even if setApplyMessage
        // is never called. With no message, that pass writes null texts and hides the cylinder
        // views.
        invalidateAll();
    }
}
