/*
 * Declares the binding for the lock-list drawer menu. It exposes the image, two CustomSwitch
 * controls, two ConstraintLayouts and several text views under neutral field names. It also holds
 * two bindable variables: a click handler for menu actions and a User whose name and account are
 * shown.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.User;
import com.ut.module_lock.activity.LockListActivity;
import com.ut.module_lock.view.CustomSwitch;

public abstract class DrawerlayoutLocklistMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout containerFirst;

  @NonNull
  public final ConstraintLayout containerSecond;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final CustomSwitch switchFirst;

  @NonNull
  public final CustomSwitch switchSecond;

  @NonNull
  public final TextView valueFive;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueTwo;

  /**
   * Receives the menu click handler; each clickable view forwards to one of its methods once
   * bound.
   */
  @Bindable
  protected LockListActivity.MenuClickHandler mPresenter;

  /**
   * Supplies the name and account strings shown in two of the text views.
   */
  @Bindable
  protected User mUser;

  /**
   * Stored fields take differently named parameters, for example ivHead into avatarImage,
   * versionNumber into valueOne and name into valueTwo; the divider views and the card image
   * arrive but are not stored.
   */
  protected DrawerlayoutLocklistMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView aboutApp2, TextView account, ConstraintLayout account2Normal,
      View divider1, View divider11, View divider2, View divider3, View divider4, View divider5,
      View divider7, View divider8, ImageView ivCard, ImageView ivHead, TextView name,
      TextView nameNormal, ConstraintLayout personalCenter, CustomSwitch switchOpenLockVolume,
      CustomSwitch switchWebLogin, TextView textView10, TextView textView7, TextView textView8,
      TextView textView9, TextView versionNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = ivHead;
    this.containerFirst = account2Normal;
    this.containerSecond = personalCenter;
    this.labelFour = textView8;
    this.labelOne = aboutApp2;
    this.labelThree = textView7;
    this.labelTwo = account;
    this.switchFirst = switchOpenLockVolume;
    this.switchSecond = switchWebLogin;
    this.valueFive = textView9;
    this.valueFour = textView10;
    this.valueOne = versionNumber;
    this.valueThree = nameNormal;
    this.valueTwo = name;
  }

  /**
   * In DrawerlayoutLocklistMainBindingImpl this stores the handler, raises dirty bit 0x1 and
   * queues a rebind.
   */
  public abstract void setPresenter(@Nullable LockListActivity.MenuClickHandler presenter);

  /**
   * The same, with dirty bit 0x2 for the user.
   */
  public abstract void setUser(@Nullable User user);
}
