/*
 * Maps the splash layout to its binding class, and lists the binders of the base, lock, login,
 * mall, mine and msg modules plus the base adapters as dependencies, so a lookup not matched here
 * can be answered by one of them. A layout is identified three ways: by its resource id, by a
 * per-layout internal id used in the switch, and by the view tag string that is checked before a
 * binding is built. BR ids are turned back into property names through a fixed table.
 */
package com.ut.cloudlock;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ut.cloudlock.databinding.ActivitySplashBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for unknown keys, and the lookup
   * treats 0 as a layout this mapper does not own.
   */
  private static final int LAYOUT_ACTIVITYSPLASH = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ut.base.DataBinderMapperImpl());
    result.add(new com.ut.module_lock.DataBinderMapperImpl());
    result.add(new com.ut.module_login.DataBinderMapperImpl());
    result.add(new com.ut.module_mall.DataBinderMapperImpl());
    result.add(new com.ut.module_mine.DataBinderMapperImpl());
    result.add(new com.ut.module_msg.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout yields 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSPLASH: {
          // The tag must be exactly the one recorded for the splash layout; a view with another
          // tag is rejected with an exception instead of being bound.
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts inflated as several root views are not built here: after the tag check, every path
    // returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 40 map to names; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * The index is the BR id; entry 0 is the catch-all _all name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(41);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "apply");
      sKeys.put(2, "applyMessage");
      sKeys.put(3, "black");
      sKeys.put(4, "card");
      sKeys.put(5, "changeLockOrKey");
      sKeys.put(6, "changeLockPermissionData");
      sKeys.put(7, "data");
      sKeys.put(8, "dialogInfo");
      sKeys.put(9, "help");
      sKeys.put(10, "industry");
      sKeys.put(11, "industryLock");
      sKeys.put(12, "industryLockMsg");
      sKeys.put(13, "innerKeyPage");
      sKeys.put(14, "isSelectedLock");
      sKeys.put(15, "keyItem");
      sKeys.put(16, "lock");
      sKeys.put(17, "lockGroup");
      sKeys.put(18, "lockGroupData");
      sKeys.put(19, "lockKey");
      sKeys.put(20, "lockMessage");
      sKeys.put(21, "lockMessageInfo");
      sKeys.put(22, "lockSetting");
      sKeys.put(23, "lockType");
      sKeys.put(24, "lockUser");
      sKeys.put(25, "lockkey");
      sKeys.put(26, "locktype");
      sKeys.put(27, "msg");
      sKeys.put(28, "opType");
      sKeys.put(29, "operationRecord");
      sKeys.put(30, "present");
      sKeys.put(31, "presenter");
      sKeys.put(32, "pwdRecord");
      sKeys.put(33, "title");
      sKeys.put(34, "type");
      sKeys.put(35, "typeData");
      sKeys.put(36, "user");
      sKeys.put(37, "userLock");
      sKeys.put(38, "viewModel");
      sKeys.put(39, "viewmodel");
      sKeys.put(40, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
    }
  }
}
