/*
 * Maps this module's layout resources to their binding classes. getDataBinder turns a layout id
 * into a small local index through layoutIndexes, checks the root view's tag against the tag
 * expected for that layout, and builds the matching binding. getLayoutId does the reverse lookup,
 * from tag to layout id, through LayoutTagMap. collectDependencies lists mappers from other
 * packages, and convertBrIdToString names variable ids from BrNameMap. Every table is static and
 * filled once, when its class is initialized.
 */
package com.ut.module_login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ut.module_login.databinding.ActivityForgetBindingImpl;
import com.ut.module_login.databinding.ActivityLoginBindingImpl;
import com.ut.module_login.databinding.ActivityPasswordLoginBindingImpl;
import com.ut.module_login.databinding.ActivityRegisterBindingImpl;
import com.ut.module_login.databinding.ActivitySetPwdBindingImpl;
import com.ut.module_login.databinding.FragmentRegisterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to a local index from 1 to 6. SparseIntArray.get returns 0 for an
   * unknown id, so 0 is never used as an index and callers test for a value above zero.
   */
  private static final SparseIntArray layoutIndexes = new SparseIntArray(6);
  static {
    layoutIndexes.put(R.layout.activity_forget, 1);
    layoutIndexes.put(R.layout.activity_login, 2);
    layoutIndexes.put(R.layout.activity_password_login, 3);
    layoutIndexes.put(R.layout.activity_register, 4);
    layoutIndexes.put(R.layout.activity_set_pwd, 5);
    layoutIndexes.put(R.layout.fragment_register, 6);
  }

  /**
   * Returns a new list on each call, holding the data binding base-adapters mapper and the
   * com.ut.base mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ut.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Unknown layouts return null. For a known layout, the root view must carry a tag that matches
   * exactly. For example, R.layout.activity_login gives index 2, the tag must equal the
   * activity_login tag string, and an ActivityLoginBindingImpl is built. A missing tag throws
   * RuntimeException, and a different tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_forget_0".equals(tag)) {
            return new ActivityForgetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_password_login_0".equals(tag)) {
            return new ActivityPasswordLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_password_login is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_set_pwd_0".equals(tag)) {
            return new ActivitySetPwdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_pwd is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns 0 for a null or unknown tag, the same value layoutIndexes gives for absent entries.
   * The null check on tmpVal avoids unboxing a missing map entry.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null on every path. A null or empty array returns before views[0] is read, and for a
   * known layout the method still throws when the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    if (layoutIndexes.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the variable name for ids 0 to 6, and null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrNameMap.brNames.get(localId);
    return tmpVal == null ? null : tmpVal;
  }

  private static class BrNameMap {
    static final SparseArray<String> brNames = new SparseArray<String>(7);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "data");
      brNames.put(2, "dialogInfo");
      brNames.put(3, "msg");
      brNames.put(4, "present");
      brNames.put(5, "presenter");
      brNames.put(6, "title");
    }
  }

  /**
   * Maps each tag to its layout id, the inverse of the tag checks in getDataBinder. Each tag here
   * must equal the string compared there.
   */
  private static class LayoutTagMap {
    static final HashMap<String, Integer> layoutByTag = new HashMap<String, Integer>(6);
    static {
      layoutByTag.put("layout/activity_forget_0", R.layout.activity_forget);
      layoutByTag.put("layout/activity_login_0", R.layout.activity_login);
      layoutByTag.put("layout/activity_password_login_0", R.layout.activity_password_login);
      layoutByTag.put("layout/activity_register_0", R.layout.activity_register);
      layoutByTag.put("layout/activity_set_pwd_0", R.layout.activity_set_pwd);
      layoutByTag.put("layout/fragment_register_0", R.layout.fragment_register);
    }
  }
}
