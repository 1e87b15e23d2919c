/*
 * Turns a layout resource id into this module's binding for an inflated view after checking the
 * view's layout tag. It also answers the reverse lookups, from tag to layout id and from variable
 * id to name. Layouts it does not know give null, so the lookup moves on to the mappers returned
 * by collectDependencies.
 */
package com.ut.module_msg;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ut.module_msg.databinding.ActivityApplyMessageInfoBindingImpl;
import com.ut.module_msg.databinding.ActivityMsgBindingImpl;
import com.ut.module_msg.databinding.ActivityNotifiInfoBindingImpl;
import com.ut.module_msg.databinding.FragmentApplyBindingImpl;
import com.ut.module_msg.databinding.FragmentMsgBindingImpl;
import com.ut.module_msg.databinding.FragmentNotificationBindingImpl;
import com.ut.module_msg.databinding.ItemApplyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to their binding classes; other layouts resolve through the mappers
 * returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYAPPLYMESSAGEINFO = 1;

  private static final int LAYOUT_ACTIVITYMSG = 2;

  private static final int LAYOUT_ACTIVITYNOTIFIINFO = 3;

  private static final int LAYOUT_FRAGMENTAPPLY = 4;

  private static final int LAYOUT_FRAGMENTMSG = 5;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 6;

  private static final int LAYOUT_ITEMAPPLY = 7;

  /**
   * Sized for the seven layouts put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apply_message_info, LAYOUT_ACTIVITYAPPLYMESSAGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg, LAYOUT_ACTIVITYMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notifi_info, LAYOUT_ACTIVITYNOTIFIINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_apply, LAYOUT_FRAGMENTAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_msg, LAYOUT_FRAGMENTMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_apply, LAYOUT_ITEMAPPLY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, a base-module layout id gets 0 here and falls through to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view from one of these layouts that has no tag was not inflated through data binding, so
      // it fails at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPLYMESSAGEINFO: {
          // The tag must name this layout with the suffix _0; any other tag throws rather than
          // binding the wrong class.
          if ("layout/activity_apply_message_info_0".equals(tag)) {
            return new ActivityApplyMessageInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apply_message_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMSG: {
          if ("layout/activity_msg_0".equals(tag)) {
            return new ActivityMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFIINFO: {
          if ("layout/activity_notifi_info_0".equals(tag)) {
            return new ActivityNotifiInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notifi_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPLY: {
          if ("layout/fragment_apply_0".equals(tag)) {
            return new FragmentApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_apply is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMSG: {
          if ("layout/fragment_msg_0".equals(tag)) {
            return new FragmentMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATION: {
          if ("layout/fragment_notification_0".equals(tag)) {
            return new FragmentNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPLY: {
          if ("layout/item_apply_0".equals(tag)) {
            return new ItemApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_apply is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller to try another mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup.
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
    // Even a known, tagged layout gets null here, since none of the seven is bound through this
    // multi-view form.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // 0 is the unknown-layout answer, the same as for a tag not in the map.
      return 0;
    }
    // The keys are the same layout/..._0 tags that getDataBinder checks.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null for any id other than the two registered below.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The library's base adapters come first, then the base module's mapper; these let layouts and
    // ids from those modules resolve.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ut.base.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the one data binding uses for a change to all properties.
      sKeys.put(0, "_all");
      // The name applyMessage is registered under the id held in MsgTypes.applyType.
      sKeys.put(MsgTypes.applyType, "applyMessage");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Capacity 7, one entry for each tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_apply_message_info_0", R.layout.activity_apply_message_info);
      sKeys.put("layout/activity_msg_0", R.layout.activity_msg);
      sKeys.put("layout/activity_notifi_info_0", R.layout.activity_notifi_info);
      sKeys.put("layout/fragment_apply_0", R.layout.fragment_apply);
      sKeys.put("layout/fragment_msg_0", R.layout.fragment_msg);
      sKeys.put("layout/fragment_notification_0", R.layout.fragment_notification);
      sKeys.put("layout/item_apply_0", R.layout.item_apply);
    }
  }
}
