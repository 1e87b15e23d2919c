/*
 * Lets the data binding library turn inflated views of this module's layouts into their generated
 * binding classes. layoutCodes converts a layout resource id into a local code from 1 to 11, and
 * getDataBinder uses that code to check the root view's tag and build the matching binding.
 * getLayoutId runs the mapping the other way, from a tag string to a layout id, and
 * convertBrIdToString names binding variable ids. collectDependencies hands the library the base
 * adapters mapper as a second mapper to consult.
 */
package com.ut.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ut.base.databinding.ActivityGrantPermissionBindingImpl;
import com.ut.base.databinding.ActivitySafeVerifyBindingImpl;
import com.ut.base.databinding.ActivityWebBindingImpl;
import com.ut.base.databinding.DialogCustomerAlertBindingImpl;
import com.ut.base.databinding.DialogUpdateVersionBindingImpl;
import com.ut.base.databinding.FragmentForeverBindingImpl;
import com.ut.base.databinding.FragmentLimitTimeBindingImpl;
import com.ut.base.databinding.FragmentLoopBindingImpl;
import com.ut.base.databinding.FragmentOnceBindingImpl;
import com.ut.base.databinding.LayoutCustomIosDialogBindingImpl;
import com.ut.base.databinding.PopupItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

 public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * SparseIntArray.get returns 0 for an absent key, so 0 means the layout does not belong to this
   * module; every real code is at least 1.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(11);
  
  static {
    // Codes follow the alphabetical order of layout names and must match the case labels in
    // getDataBinder.
    layoutCodes.put(R.layout.activity_grant_permission, 1);
    layoutCodes.put(R.layout.activity_safe_verify, 2);
    layoutCodes.put(R.layout.activity_web, 3);
    layoutCodes.put(R.layout.dialog_customer_alert, 4);
    layoutCodes.put(R.layout.dialog_update_version, 5);
    layoutCodes.put(R.layout.fragment_forever, 6);
    layoutCodes.put(R.layout.fragment_limit_time, 7);
    layoutCodes.put(R.layout.fragment_loop, 8);
    layoutCodes.put(R.layout.fragment_once, 9);
    layoutCodes.put(R.layout.layout_custom_ios_dialog, 10);
    layoutCodes.put(R.layout.popup_item, 11);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 because exactly one dependent mapper is returned.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids outside 0 to 6.
    String tmpVal = BrIdMap.brIds.get(localId);
    return tmpVal;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.activity_web gives code 3, which selects the case that accepts only the
    // tag layout/activity_web_0.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A layout of this module whose root view has no tag cannot be checked, so this fails
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly; any other value throws IllegalArgumentException naming the
          // layout and the tag received.
          if ("layout/activity_grant_permission_0".equals(tag)) {
            return new ActivityGrantPermissionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_grant_permission is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_safe_verify_0".equals(tag)) {
            return new ActivitySafeVerifyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_safe_verify is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/dialog_customer_alert_0".equals(tag)) {
            return new DialogCustomerAlertBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_customer_alert is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/dialog_update_version_0".equals(tag)) {
            return new DialogUpdateVersionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_version is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_forever_0".equals(tag)) {
            return new FragmentForeverBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forever is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_limit_time_0".equals(tag)) {
            return new FragmentLimitTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_limit_time is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_loop_0".equals(tag)) {
            return new FragmentLoopBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_loop is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_once_0".equals(tag)) {
            return new FragmentOnceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_once is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/layout_custom_ios_dialog_0".equals(tag)) {
            return new LayoutCustomIosDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_ios_dialog is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/popup_item_0".equals(tag)) {
            return new PopupItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from layoutCodes, since each code from 1 to 11 either
    // returns or throws above.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: layout/popup_item_0 yields R.layout.popup_item; an unknown tag, like a null one,
    // yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after the tag check this overload returns null for every
      // layout; it throws only when a known layout's first view has no tag.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
  
  /**
   * A nested holder, so Java builds the map through class initialisation the first time
   * getLayoutId reads it.
   */
  private static  class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);
    
    static {
      // Keys use the layout/<name>_0 tag form that getDataBinder checks, one per layout in
      // layoutCodes.
      sKeys.put("layout/activity_grant_permission_0", R.layout.activity_grant_permission);
      sKeys.put("layout/activity_safe_verify_0", R.layout.activity_safe_verify);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/dialog_customer_alert_0", R.layout.dialog_customer_alert);
      sKeys.put("layout/dialog_update_version_0", R.layout.dialog_update_version);
      sKeys.put("layout/fragment_forever_0", R.layout.fragment_forever);
      sKeys.put("layout/fragment_limit_time_0", R.layout.fragment_limit_time);
      sKeys.put("layout/fragment_loop_0", R.layout.fragment_loop);
      sKeys.put("layout/fragment_once_0", R.layout.fragment_once);
      sKeys.put("layout/layout_custom_ios_dialog_0", R.layout.layout_custom_ios_dialog);
      sKeys.put("layout/popup_item_0", R.layout.popup_item);
    }
  }
  /**
   * Binding variable names indexed by id 0 to 6, with _all at 0 and the rest in alphabetical
   * order.
   */
  private static  class BrIdMap {
    static final SparseArray<String> brIds = new SparseArray<String>(7);
    
    static {
      brIds.put(0, "_all");
      brIds.put(1, "data");
      brIds.put(2, "dialogInfo");
      brIds.put(3, "msg");
      brIds.put(4, "present");
      brIds.put(5, "presenter");
      brIds.put(6, "title");
    }
  }
}
