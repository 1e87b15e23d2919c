/*
 * Binds an ApplyMessage to one row of the key applications list, putting the applicant's name, the
 * lock's name and the application time into three text views. A row adapter hands the message in
 * through setVariable with the id MsgTypes.applyType, and setApplyMessage marks it dirty and asks
 * for a rebind. executeBindings then copies the three strings into the views. Dirty flags, read
 * and cleared under the object's lock, decide whether a rebind has work to do.
 */
package com.ut.module_msg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/**
 * One row of the key applications: the applicant, the lock and the time of the application.
 */
public class ItemApplyBindingImpl extends ItemApplyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 3 are the bound texts; the avatar and the bottom frame have ids only.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_avatar, 4);
    sViewsWithIds.put(R.id.layout_bottom, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView3;

  private long mDirtyFlags = -1L;

  public ItemApplyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: 0 is the root, 1 the applicant's name, 2 the time and 3 the lock name, matching
    // the casts in the constructor below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemApplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed fields, so onFieldChange has none to handle and returns
    // false.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (ImageView) bindings[4]
        , (FrameLayout) bindings[5]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing the tags removes the markers mapBindings used to find the views, leaving the views'
    // tags free.
    this.mboundView0.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.tvApplyName.setTag(null);
    this.tvApplyTime.setTag(null);
    setRootTag(root);
    // Starts with the bindings dirty, so the first frame shows the current message; a null message
    // shows as empty texts.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 stands for a full rebind; it replaces any pending bits, and executeBindings treats
      // it like a changed message.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Both the initial -1 and any single set bit count as pending.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the applyMessage variable is known here; any other id returns false, so the caller can
    // tell it was not taken.
    if (MsgTypes.applyType == variableId) {
      setApplyMessage((ApplyMessage) variable);
      return true;
    }
    return false;
  }

  public void setApplyMessage(@Nullable ApplyMessage applyMessage) {
    this.applyMessage = applyMessage;
    synchronized(this) {
      // Bit 0x1 records a new message; the lock keeps executeBindings from reading the flags
      // halfway through a change from another thread.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(MsgTypes.applyType);
    super.requestRebind();
  }

  public ApplyMessage getApplyMessage() {
    return applyMessage;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are taken and zeroed in one step, so a change arriving during the rebind sets them
      // again and is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ApplyMessage applyMessage = this.applyMessage;
    String applyMessageUserName = null;
    String applyMessageLockName = null;
    String applyMessageApplyTimeStr = null;

    // Runs when either bit is set, e.g. 0x2 after invalidateAll or 0x1 after setApplyMessage.
    if ((dirtyFlags & 0x3L) != 0) {
      if (applyMessage != null) {
        // read applyMessage.userName
        applyMessageUserName = applyMessage.getUserName();
        // read applyMessage.lockName
        applyMessageLockName = applyMessage.getLockName();
        // read applyMessage.applyTimeStr
        applyMessageApplyTimeStr = applyMessage.getApplyTimeStr();
      }
      // With a null message all three strings stay null, and setting them empties the row's texts.
      TextViewBindingAdapter.setText(this.tvApplyName, applyMessageUserName);
      TextViewBindingAdapter.setText(this.mboundView3, applyMessageLockName);
      TextViewBindingAdapter.setText(this.tvApplyTime, applyMessageApplyTimeStr);
    }
  }
}
