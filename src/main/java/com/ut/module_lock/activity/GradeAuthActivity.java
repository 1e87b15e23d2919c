/*
 * Shows a lock's keys grouped into Bluetooth, fingerprint, password and IC card sections, lets the
 * user tick keys and pick a duration, then sends the choice through GradeAuthVM.authorizeGrade.
 * Keys arrive through gradeAuthVM.gradeKeys, bindKeys sorts them into four KeyTypeGroup header
 * items, and refreshList flattens the headers and their expanded, search-matching keys into one
 * adapter list. SearchTextWatcher feeds searchKeyword, and on API 23 and up a scroll listener pins
 * a copy of the top group's header in sectionBox. DeviceKeyVM2 runs syncs with the lock, and its
 * recordLoading event triggers a fresh grade fetch. A Bluetooth state receiver asks to re-enable
 * Bluetooth after the timeout dialog has switched it off.
 */
package com.ut.module_lock.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.config.NetworkUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.ut.base.BaseActivity;
import com.ut.base.common.DataBindingAdapter;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.GradeKeyData;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;
import com.ut.module_lock.adapter.MultiTypeAdapter;
import com.ut.module_lock.databinding.ActivityLockGradeauthBinding;
import com.ut.module_lock.databinding.DialogGradeTimeSelectBinding;
import com.ut.module_lock.databinding.DialogItemGradeTimeBinding;
import com.ut.module_lock.databinding.ItemGradeLockTypeBinding;
import com.ut.module_lock.utils.LockSyncHelper;
import com.ut.module_lock.viewmodel.DeviceKeyVM2;
import com.ut.module_lock.viewmodel.GradeAuthVM;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.model.ValueArray;
import com.ut.unilink.util.Logger;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/lock/gradeAuth")
public class GradeAuthActivity extends BaseActivity {

  /**
   * Read from the "lock_key" intent extra in onCreate; its MAC, user type and encryption fields
   * feed every fetch, dialog and the save call.
   */
  private LockKey lockKey;
  private GradeAuthVM gradeAuthVM;
  private DeviceKeyVM2 deviceKeyVM;

  /**
   * Holds the flat list built by refreshList; the click handlers and the scroll listener index
   * into it by adapter position.
   */
  private MultiTypeAdapter adapter;

  /**
   * Written by SearchTextWatcher on every edit; null or empty means no filtering, otherwise a key
   * matches when its name contains the keyword, case-sensitively, as String.contains compares.
   */
  String searchKeyword;

  /**
   * Data for one section header: the keys of one type wrapped as view-type-2 adapter items, the
   * expanded and sticky flags the header layout binds to, and the header's index in the current
   * flat list.
   */
  public class KeyTypeGroup {
    public boolean expanded = false;
    public boolean sticky = false;
    public int type;
    String title;
    int iconRes;
    List<MultiTypeAdapter.MultiTypeItem> keys;
    /**
     * Set by addGroupItems on each refresh; the pinned header's click handler scrolls back to this
     * index when it collapses the group.
     */
    int position;

    /**
     * type is a DeviceKeyType ordinal; any other value leaves title null and iconRes 0.
     */
    public KeyTypeGroup(int type) {
      this.type = type;
      if (type == EnumCollection.DeviceKeyType.BLUETOOTH.ordinal()) {
        title = getString(R.string.func_key_ble);
        iconRes = R.mipmap.icon_grade_type_bluetooth;
      } else if (type == EnumCollection.DeviceKeyType.FINGERPRINT.ordinal()) {
        title = getString(R.string.tab_text_finger);
        iconRes = R.mipmap.icon_grade_type_fingerprint;
      } else if (type == EnumCollection.DeviceKeyType.PASSWORD.ordinal()) {
        title = getString(R.string.tab_text_pwd);
        iconRes = R.mipmap.icon_grade_type_pwd;
      } else if (type == EnumCollection.DeviceKeyType.ICCARD.ordinal()) {
        title = getString(R.string.tab_text_ic);
        iconRes = R.mipmap.icon_grade_type_iccard;
      }
    }

    /**
     * The list is created lazily, so keys stays null for a type with no keys, and addGroupItems
     * then leaves that whole section out.
     */
    public void addKey(GradeKeyData key) {
      if (keys == null) {
        keys = new ArrayList<>();
      }
      keys.add(new MultiTypeAdapter.MultiTypeItem(2, key));
    }

    public int getPosition() {
      return position;
    }

    public int getIconRes() {
      return iconRes;
    }

    /**
     * Counts selected keys over the total, so 2 selected out of 5 gives "2/5"; a group with no
     * keys gives an empty string.
     */
    public String getSummary() {
      if (keys == null) return "";
      int checked = 0;
      for (MultiTypeAdapter.MultiTypeItem key : keys) {
        if (((GradeKeyData) key.data).getSelected() == 1) {
          checked++;
        }
      }
      return checked + "/" + keys.size();
    }

    public String getTitle() {
      return title;
    }

    public boolean isExpanded() {
      return expanded;
    }

    public boolean isSticky() {
      return sticky;
    }

    public void setExpanded(boolean expanded) {
      this.expanded = expanded;
    }

    public void setSticky(boolean sticky) {
      this.sticky = sticky;
    }

    public void setPosition(int position) {
      this.position = position;
    }
  }

  /**
   * Replaced on every bindKeys call and null until the first key list arrives, which is what
   * refreshList and onSave check before using them.
   */
  private MultiTypeAdapter.MultiTypeItem bluetoothGroup;
  private MultiTypeAdapter.MultiTypeItem fingerprintGroup;
  private MultiTypeAdapter.MultiTypeItem passwordGroup;
  private MultiTypeAdapter.MultiTypeItem iccardGroup;
  /**
   * Ticked keys across all four groups, first counted from the loaded data and then moved up or
   * down by taps; taps cannot push it past nine.
   */
  private int selectedCount = 0;
  /**
   * Built once by initTimeOptions and shared with every duration dialog.
   */
  private List<TimeOption> timeOptions;
  /**
   * The applied duration: shown in timeText and its value string sent by onSave.
   */
  private TimeOption selectedTime;
  /**
   * The choice inside an open duration dialog, copied into selectedTime only when the dialog's
   * confirm button is pressed.
   */
  private TimeOption pendingTime;

  /**
   * Acts only on STATE_OFF while waitingBluetoothEnable is set, which the timeout dialog's restart
   * button does before it disables the adapter.
   */
  BroadcastReceiver bluetoothStateReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
          String action = intent.getAction();

          if (action.equals(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)) {
            int blueState =
                intent.getIntExtra(
                    android.bluetooth.BluetoothAdapter.EXTRA_STATE, -1);
            if (blueState == android.bluetooth.BluetoothAdapter.STATE_OFF) {
              if (waitingBluetoothEnable) {
                // Cleared first so later off events are ignored until the restart button is
                // pressed again.
                waitingBluetoothEnable = false;
                // After one second, posted on a view so it runs on the main thread, loading is
                // hidden and Bluetooth enabling is requested with code 102, whose result comes
                // back through onActivityResult.
                binding.titleText.postDelayed(
                    () -> {
                      hideLoading();
                      CloudLockManager.getInstance(context.getApplicationContext())
                          .enableBluetooth(GradeAuthActivity.this, 102);
                    }, 1000);
              }
            }
          }
        }
      };
  /**
   * True between the restart button's disable call and the next STATE_OFF broadcast.
   */
  private boolean waitingBluetoothEnable;

  /**
   * Registered in onCreate and removed in onDestroy, one registration per removal.
   */
  private void registerBluetoothReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    registerReceiver(bluetoothStateReceiver, filter);
  }

  private void unregisterBluetoothReceiver() {
    unregisterReceiver(bluetoothStateReceiver);
  }

  /**
   * Rebinds the pinned header copy to the group stored in sectionBox's tag, so its "checked/total"
   * summary follows a tap; does nothing when nothing is pinned or the pinned binding has been
   * cleared.
   */
  private void refreshTypeHeader() {
    if (binding.sectionBox.getChildCount() > 0) {
      KeyTypeGroup group = (KeyTypeGroup) binding.sectionBox.getTag();
      if (group == null) return;
      if (typeBinding != null) {
        typeBinding.setGradeLockType(group);
        typeBinding.executePendingBindings();
      }
    }
  }

  /**
   * Appends one group's header and its visible keys to items; a group whose keys list is null adds
   * nothing. While searching, the header is added only if some key name matches, and autoExpand
   * opens that group. Example: keyword "A", a collapsed Bluetooth group with "A1" and "B2",
   * autoExpand true: the header lands at index 0, the group opens, and "A1" follows it.
   */
  private void addGroupItems(
      boolean autoExpand, List<MultiTypeAdapter.MultiTypeItem> items, MultiTypeAdapter.MultiTypeItem item) {
    KeyTypeGroup group = (KeyTypeGroup) item.data;
    if (group.keys != null) {
      if (isSearching()) {
        boolean hasHeader = false;
        for (MultiTypeAdapter.MultiTypeItem key : group.keys) {
          if (matchesSearch(key)) {
            hasHeader = true;
            if (autoExpand) {
              group.setExpanded(true);
            }
            break;
          }
        }
        if (hasHeader) {
          // The position is taken before the add, so it equals the header's own index.
          group.setPosition(items.size());
          items.add(item);
        }
      } else {
        group.setPosition(items.size());
        items.add(item);
      }

      // sticky ends up true only when at least one key row follows the header, and the group's
      // final key row gets setLast.
      if (group.expanded) {
        boolean keyItemAdded = false;
        for (MultiTypeAdapter.MultiTypeItem key : group.keys) {
          if (matchesSearch(key)) {
            items.add(key);
            keyItemAdded = true;
          }
        }
        if (keyItemAdded) {
          group.setSticky(true);
          // Since a key was just added, the last item in the list is a key of this group.
          MultiTypeAdapter.MultiTypeItem lastItem =
              items.get(items.size() - 1);
          markLast(lastItem);
        } else {
          group.setSticky(false);
        }
      } else {
        group.setSticky(false);
      }
    }
  }

  private void markLast(MultiTypeAdapter.MultiTypeItem lastItem) {
    ((GradeKeyData) lastItem.data).setLast(true);
  }

  /**
   * Rebuilds the whole list in a fixed order: Bluetooth, fingerprint, password, IC card. The empty
   * view shows when no group adds anything, for example when a search matches no key name.
   */
  final void refreshList(boolean autoExpand) {
    if (bluetoothGroup == null) {
      return;
    }
    List<MultiTypeAdapter.MultiTypeItem> newItems = new ArrayList<>();
    addGroupItems(autoExpand, newItems, bluetoothGroup);
    addGroupItems(autoExpand, newItems, fingerprintGroup);
    addGroupItems(autoExpand, newItems, passwordGroup);
    addGroupItems(autoExpand, newItems, iccardGroup);

    if (newItems.isEmpty()) {
      binding.emptyLayout.setVisibility(View.VISIBLE);
    } else {
      binding.emptyLayout.setVisibility(View.GONE);
    }

    adapter.setItems(newItems);
  }

  boolean isSearching() {
    return searchKeyword != null && !searchKeyword.isEmpty();
  }

  /**
   * With no keyword every key matches, so the same checks serve both the search and the plain
   * list.
   */
  private boolean matchesSearch(MultiTypeAdapter.MultiTypeItem key) {
    return !isSearching()
        || (((GradeKeyData) key.data).getKeyName().contains(searchKeyword));
  }

  /**
   * Each delivery gives new groups, so the expanded states from the last load are lost, and
   * selectedCount is recounted from the data. Keys of any type outside the four are dropped. An
   * empty list clears the adapter directly instead of going through refreshList.
   */
  private void bindKeys(List<GradeKeyData> gradeKeys) {
    selectedCount = 0;
    // The groups are rebuilt on every load, so with no keys they are left empty.
    bluetoothGroup =
        new MultiTypeAdapter.MultiTypeItem(1, new KeyTypeGroup(EnumCollection.DeviceKeyType.BLUETOOTH.ordinal()));
    fingerprintGroup =
        new MultiTypeAdapter.MultiTypeItem(1, new KeyTypeGroup(EnumCollection.DeviceKeyType.FINGERPRINT.ordinal()));
    passwordGroup =
        new MultiTypeAdapter.MultiTypeItem(1, new KeyTypeGroup(EnumCollection.DeviceKeyType.PASSWORD.ordinal()));
    iccardGroup =
        new MultiTypeAdapter.MultiTypeItem(1, new KeyTypeGroup(EnumCollection.DeviceKeyType.ICCARD.ordinal()));
    if (gradeKeys.isEmpty()) {
      ArrayList<MultiTypeAdapter.MultiTypeItem> emptyItems = new ArrayList<>();
      binding.emptyLayout.setVisibility(View.VISIBLE);
      adapter.setItems(emptyItems);
    } else {
      for (GradeKeyData gradeKey : gradeKeys) {
        if (gradeKey.getSelected() == 1) {
          selectedCount++;
        }
        if (gradeKey.getKeyType() == EnumCollection.DeviceKeyType.BLUETOOTH.ordinal()) {
          ((KeyTypeGroup) bluetoothGroup.data).addKey(gradeKey);
        } else if (gradeKey.getKeyType() == EnumCollection.DeviceKeyType.FINGERPRINT.ordinal()) {
          ((KeyTypeGroup) fingerprintGroup.data).addKey(gradeKey);
        } else if (gradeKey.getKeyType() == EnumCollection.DeviceKeyType.PASSWORD.ordinal()) {
          ((KeyTypeGroup) passwordGroup.data).addKey(gradeKey);
        } else if (gradeKey.getKeyType() == EnumCollection.DeviceKeyType.ICCARD.ordinal()) {
          ((KeyTypeGroup) iccardGroup.data).addKey(gradeKey);
        }
      }

      refreshList(false);
    }
  }

  /**
   * The time options must exist before the first key list arrives, because updateTimeText loops
   * over them.
   */
  private void loadLock() {
    initTimeOptions();
    gradeAuthVM.fetchGrades(lockKey.getMac());
  }

  /**
   * Messages become toasts and the loading flag drives the loading indicator. A new key list first
   * sets the duration text and then rebuilds the groups. A successful save only shows a toast.
   */
  private void observeGradeVM() {
    gradeAuthVM
        .getMessageLiveData()
        .observe(this, s -> ToastUtils.show(this, s));
    gradeAuthVM
        .getLoadingLiveData()
        .observe(
            this,
            aBoolean -> {
              if (aBoolean) {
                showLoading();
              } else {
                hideLoading();
              }
            });
    gradeAuthVM.gradeKeys.observe(
        this,
        gradeKeys -> {
          if (gradeKeys != null) {
            updateTimeText();
            bindKeys(gradeKeys);
          }
        });

    gradeAuthVM.authResult.observe(
            this,
            result -> {
              if (result) {
                ToastUtils.show(this, getString(R.string.save_success));
              }
            });
  }

    /**
     * A true bleUnavailable value shows a dialog whose only action closes the screen, and reports
     * the lock event. A false value shows a connection-timeout dialog whose restart button turns
     * Bluetooth off, and bluetoothStateReceiver then asks to turn it back on.
     */
    private void observeDeviceVM() {
    deviceKeyVM.getBleUnavailableLiveData().observe(this, result -> {
      if (result) {
        CustomerAlertDialog alertDialog = new CustomerAlertDialog(this, false);
        alertDialog.setMessageText(getString(R.string.lock_detail_dialog_msg_reset));
        alertDialog.hideButtons();
        alertDialog.setNegativeListener(v -> finish());
        alertDialog.show();

        LockSyncHelper.reportLockEvent(lockKey.getMac());
      } else {
        CustomerAlertDialog alertDialog = new CustomerAlertDialog(this, false);
        alertDialog.setMessageText(getString(R.string.lock_connect_timeout_error_tip));
        alertDialog.setNegativeButtonText(getString(R.string.restart_ble));
        alertDialog.setNegativeListener(
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    waitingBluetoothEnable = true;
                    BluetoothAdapter.getDefaultAdapter().disable();
                  }
                });
        alertDialog.hideButtons();
        alertDialog.show();
      }
    });
    // Ordinary users see different tip and button text, and their button does not open the update
    // screen; other user types are sent to "/lock/update" with this lock key.
    deviceKeyVM.needReauth.observe(this, aBoolean -> {
      if (!aBoolean) return;
      int tip2 = R.string.lock_update_dialog_tip2;
      int comfirm = R.string.mine_version_update_comfirm;
      if (lockKey.getUserType()
              == EnumCollection.UserType.NORMAL.ordinal()) {
        tip2 = R.string.lock_update_dialog_tip3;
        comfirm = R.string.confirm;
      }
      CustomerAlertDialog alertDialog = new CustomerAlertDialog(this, false);
      alertDialog.showTopView();
      alertDialog.setMessageText(getString(R.string.lock_update));
      alertDialog.setTitleText(getString(tip2));
      alertDialog.setNegativeButtonText(getString(comfirm));
      alertDialog.setNegativeListener(view1 -> {
        if (lockKey.getUserType()
                != EnumCollection.UserType.NORMAL.ordinal()) {
          com.alibaba.android.arouter.launcher.ARouter.getInstance()
                  .build("/lock/update")
                  .withParcelable("extra_lock_key", lockKey)
                  .navigation();
        }
      });
      alertDialog.show();
    });

    deviceKeyVM
        .getMessageLiveData()
        .observe(this, s -> ToastUtils.show(this, s));
    deviceKeyVM
        .getLoadingLiveData()
        .observe(
            this,
            aBoolean -> {
              if (aBoolean) {
                showLoading();
              } else {
                hideLoading();
              }
            });

    // Any value, true or false, triggers a fresh grade fetch for this lock's MAC.
    deviceKeyVM.recordLoading.observe(
        GradeAuthActivity.this,
        b -> {
          gradeAuthVM.fetchGrades(lockKey.getMac());
        });
  }

  /**
   * View type 1 is a group header bound to BR.gradeLockType and type 2 is a key row bound to
   * BR.item; refreshList builds its items with these same two numbers.
   */
  private void setupList() {
    adapter = new MultiTypeAdapter(this);
    adapter.registerLayout(
        1,
        new MultiTypeAdapter.ItemLayoutInfo(R.layout.item_grade_lock_type, 1,BR.gradeLockType));
    adapter.registerLayout(
        2,
        new MultiTypeAdapter.ItemLayoutInfo(R.layout.item_grade_lock_key, 1,BR.item));

    adapter.setItemBindListener(
        (binding, data, type, position) -> {
          if (type == 1) {
            binding.getRoot().setOnClickListener(
                v -> {
                  // The item is read from the adapter's current list when the click happens, so it
                  // follows the latest rebuild.
                  MultiTypeAdapter.MultiTypeItem itemData = adapter.getItems().get(position);
                  KeyTypeGroup group = (KeyTypeGroup) itemData.data;
                  group.setExpanded(!group.expanded);
                  refreshList(false);
                });
          }else if (type == 2){
            binding.getRoot().setOnClickListener(
                v -> {
                  MultiTypeAdapter.MultiTypeItem itemData = adapter.getItems().get(position);
                  GradeKeyData gradeKey = (GradeKeyData) itemData.data;
                  // Deselecting is always allowed. Selecting is refused with a toast once
                  // selectedCount has reached 9, so with nine ticked a tap on a tenth key changes
                  // nothing.
                  if (gradeKey.getSelected() == 1) {
                    gradeKey.setSelected(0);
                    selectedCount--;
                  } else if (selectedCount >= 9) {
                    ToastUtils.show(this, getString(R.string.choose_grade_key_more));
                    return;
                  } else {
                    gradeKey.setSelected(1);
                    selectedCount++;
                  }
                  // The list rebuild updates the in-list summaries, and refreshTypeHeader updates
                  // the pinned copy, which the list does not own.
                  refreshList(false);
                  refreshTypeHeader();
                });
          }
        });

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    binding.gradeRecyclerView.setLayoutManager(layoutManager);
    binding.gradeRecyclerView.setAdapter(adapter);
  }

  /**
   * A last duration of 0 falls back to a new 0.5-hour option that is not one of the timeOptions
   * objects. Otherwise the option whose value parses to the same float is taken, so 2.0 picks "2".
   * The chosen option is flagged selected and its label shown.
   */
  private void updateTimeText() {
    if (gradeAuthVM.getLastTime2() == 0.0F) {
      selectedTime = new TimeOption("0.5");
    }

    for (TimeOption option : timeOptions) {
      if (gradeAuthVM.getLastTime2() == Float.parseFloat(option.getValue())) {
        selectedTime = option;
      }
    }

    selectedTime.setSelected(true);
    binding.timeText.setText(selectedTime.getLabel());
  }

  /**
   * A duration in hours kept as a string; that string is what onSave sends, and the label appends
   * the localized hour unit.
   */
  public class TimeOption {
    String value;
    boolean selected = false;

    TimeOption(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    public boolean isSelected() {
      return selected;
    }

    public void setSelected(boolean selected) {
      this.selected = selected;
    }

    public String getLabel() {
      return value + getString(R.string.time_hour);
    }
  }

  /**
   * Nine fixed durations from 0.5 to 48 hours, created only on the first call.
   */
  private void initTimeOptions() {
    if (timeOptions == null) {
      timeOptions = new ArrayList<>();
      timeOptions.add(new TimeOption("0.5"));
      timeOptions.add(new TimeOption("1"));
      timeOptions.add(new TimeOption("2"));
      timeOptions.add(new TimeOption("4"));
      timeOptions.add(new TimeOption("8"));
      timeOptions.add(new TimeOption("12"));
      timeOptions.add(new TimeOption("24"));
      timeOptions.add(new TimeOption("36"));
      timeOptions.add(new TimeOption("48"));
    }
  }

  /**
   * All results are passed to bleOperate once deviceKeyVM exists, including the result of the
   * code-102 Bluetooth enable request.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Logger.debug("requestCode:" + requestCode + " resultCode" + resultCode + "  ");
    if (deviceKeyVM != null) {
      deviceKeyVM.bleOperate.onActivityResult(this, requestCode, resultCode, data);
    }
  }

  /**
   * Permission results go to bleOperate in the same way.
   */
  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (deviceKeyVM != null) {
      deviceKeyVM.bleOperate.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
  }

    ActivityLockGradeauthBinding binding;

  /**
   * The binding must exist before the observers and views that use it, and the observers are
   * attached before loadLock starts the first fetch so its result is not missed.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
      setStatusBarColor(R.color.white);
      binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_gradeauth);

    lockKey = getIntent().getParcelableExtra("lock_key");

    gradeAuthVM = new ViewModelProvider(this).get(GradeAuthVM.class);
    deviceKeyVM = new ViewModelProvider(this).get(DeviceKeyVM2.class);

    observeGradeVM();
      observeDeviceVM();

    setupViews();
    loadLock();
    registerBluetoothReceiver();
  }

  /**
   * The pinned header works only on API 23 and up, because View.setOnScrollChangeListener was
   * added in that level; below it sectionBox keeps its layout visibility and is not wired.
   */
  private void setupViews() {
    setupList();
    binding.returnImage.setOnClickListener(v -> finish());
    binding.clearButton.setOnClickListener(v -> binding.searchEdit.setText(""));
      binding.searchEdit.addTextChangedListener(new SearchTextWatcher(this));

    if (Build.VERSION.SDK_INT >= 23) {
        binding.sectionBox.setVisibility(View.VISIBLE);
        // Taps on the pinned copy toggle the group stored in the tag. When the group collapses,
        // its key rows vanish, so the list scrolls back to that group's header.
        binding.sectionBox.setOnClickListener(
          v -> {
            KeyTypeGroup group = (KeyTypeGroup) v.getTag();
            if (group != null) {
              group.setExpanded(!group.expanded);
              refreshList(false);
              if (!group.expanded) {
                int groupPosition = group.getPosition();
                  binding.gradeRecyclerView.scrollToPosition(groupPosition);
              }
            }
          });

        // Keeps a copy of the top group's header pinned above the list while scrolling
        binding.gradeRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
        // Type of the header now pinned, or -1 for none, so a new header view is inflated only
        // when the top section changes.
        private int lastHeaderType = -1;
        // Measured once from the first expanded header seen at the top, then used to push the
        // pinned copy aside as the next header comes up.
        int headerHeight = 0;

        @Override
        public void onScrollChange(
            View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

          if (adapter.getItems().size() <= 0) return;

          LinearLayoutManager layout =
              (LinearLayoutManager) binding.gradeRecyclerView.getLayoutManager();
          int firstVisibleItemPosition = layout.findFirstVisibleItemPosition();

          MultiTypeAdapter.MultiTypeItem topItem = (adapter.getItems().get(firstVisibleItemPosition));
          Object topData = topItem.data;
          // An expanded header at the top gets pinned; a collapsed one removes the pinned copy,
          // because its section has no rows under it.
          if (topData instanceof KeyTypeGroup) {
            KeyTypeGroup group = (KeyTypeGroup) topData;
            if (group.isExpanded()) {
              if (headerHeight == 0) {
                headerHeight = layout.findViewByPosition(firstVisibleItemPosition).getHeight();
              }

              if (group.type != lastHeaderType) {
                if (binding.sectionBox.getChildCount() > 0) {
                    binding.sectionBox.removeAllViews();
                    typeBinding = null;
                }
                View headerView = createGroupHeaderView(group);
                    binding.sectionBox.addView(headerView);
                lastHeaderType = group.type;
              }
            } else {
              lastHeaderType = -1;
              if (binding.sectionBox.getChildCount() > 0) {
                    binding.sectionBox.removeAllViews();
                    typeBinding = null;
              }
            }
          } else if (topData instanceof GradeKeyData) {
            GradeKeyData gradeKey = (GradeKeyData) topData;
            if (gradeKey.getKeyType() != lastHeaderType) {
              if (binding.sectionBox.getChildCount() > 0) {
                    binding.sectionBox.removeAllViews();
                    typeBinding = null;
              }
              View headerView = createKeyHeaderView(gradeKey);
                    binding.sectionBox.addView(headerView);
              lastHeaderType = gradeKey.getKeyType();
            }
          }

          // When the item below the top one is the next section's header, the pinned view's
          // content scrolls by headerHeight minus that header's top. With a height of 120 and the
          // next header at 80, this gives scrollTo(0, 40), so the old header looks pushed up. In
          // other cases any leftover offset is reset to 0.
          if (binding.sectionBox.getChildCount() > 0) {
            int nextTopPosition = firstVisibleItemPosition + 1;
            boolean nextIsGroup =
                adapter.getItems().get(nextTopPosition).data instanceof KeyTypeGroup;

            if (nextIsGroup) {
              View nextTopView = layout.findViewByPosition(nextTopPosition);
              int offset = headerHeight - nextTopView.getTop();
                  binding.sectionBox
                  .getChildAt(0)
                  .scrollTo(0, offset);
            } else {
              if (oldScrollY > 0) {
                View headerView = binding.sectionBox.getChildAt(0);
                if (headerView.getScrollY() != 0) {
                  headerView.scrollTo(0, 0);
                }
              }
            }
          }
        }
      });
    }
  }

  /**
   * Binding of the pinned header copy, set to null whenever sectionBox is emptied so
   * refreshTypeHeader skips it.
   */
  ItemGradeLockTypeBinding typeBinding;

  /**
   * Inflates a fresh header bound to the group and stores the group as sectionBox's tag, which the
   * click handler and refreshTypeHeader read.
   */
  private View createGroupHeaderView(KeyTypeGroup group) {
    typeBinding = ItemGradeLockTypeBinding.inflate(getLayoutInflater());
    typeBinding.setGradeLockType(group);
      binding.sectionBox.setTag(group);
    return typeBinding.getRoot();
  }

  /**
   * Looks up the key's group among the four current groups by key type, then builds the same
   * pinned header as createGroupHeaderView.
   */
  private View createKeyHeaderView(GradeKeyData key) {
    KeyTypeGroup group = null;
    if (key.getKeyType() == EnumCollection.DeviceKeyType.BLUETOOTH.ordinal()) {
      group = (KeyTypeGroup) bluetoothGroup.data;
    } else if (key.getKeyType() == EnumCollection.DeviceKeyType.FINGERPRINT.ordinal()) {
      group = (KeyTypeGroup) fingerprintGroup.data;
    } else if (key.getKeyType() == EnumCollection.DeviceKeyType.PASSWORD.ordinal()) {
      group = (KeyTypeGroup) passwordGroup.data;
    } else if (key.getKeyType() == EnumCollection.DeviceKeyType.ICCARD.ordinal()) {
      group = (KeyTypeGroup) iccardGroup.data;
    }
    typeBinding = ItemGradeLockTypeBinding.inflate(getLayoutInflater());
    typeBinding.setGradeLockType(group);
      binding.sectionBox.setTag(group);
    return typeBinding.getRoot();
  }

  /**
   * Returns true only for an EditText when the touch lies outside its window rectangle or on its
   * edge. Non-EditText views, and a null focus, give false.
   */
  public boolean isOutsideEditText(View v, MotionEvent event) {
    if (v instanceof EditText) {
      int[] leftTop = {0, 0};
      // 获取输入框当前的location位置
      int left;
      int top;
      int bottom;
      int right;
      v.getLocationInWindow(leftTop);
      left = leftTop[0];
      top = leftTop[1];
      bottom = top + v.getHeight();
      right = left + v.getWidth();
      // 判断触摸点位置坐标是否在输入框的区域内
      return !(event.getX() > left) || !(event.getX() < right)
              || !(event.getY() > top) || !(event.getY() < bottom);
    } else {
      return false;
    }
  }

  /**
   * On ACTION_DOWN outside the focused EditText, the keyboard is hidden and focus cleared; the
   * event is still passed on through super either way.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      // 得到当前界面的焦点控件，即输入框
      View v = getCurrentFocus();
      if (isOutsideEditText(v, ev)) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
          //隐藏键盘命令
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
          //撤消焦点
          v.clearFocus();
        }
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterBluetoothReceiver();
  }

  /**
   * initLock is called before the checks, so the VM has the lock even when the network check or a
   * blocked scan stops the sync.
   */
  public void onRight(View view) {
    deviceKeyVM.initLock(lockKey);
    if (!NetworkUtils.isNetworkAvailable(getApplication())) {
      ToastUtils.show(this, getString(R.string.network_no_connect));
      return;
    }
    if (deviceKeyVM.bleOperate.isScanBlocked()) {
      return;
    }
    deviceKeyVM.startSync();
  }

  /**
   * Collects the selection from all four groups into a comma-joined id string and per-type id
   * lists, then sends them with the lock's credentials and the chosen duration; the outcome
   * arrives through authResult.
   */
  public void onSave(View view) {
    if (bluetoothGroup == null) {
      return;
    }
    if (!NetworkUtils.isNetworkAvailable(getApplication())) {
      ToastUtils.show(this, getString(R.string.network_no_connect));
      return;
    }
    ArrayList<ValueArray> tempKeys = new ArrayList<>();
    StringBuffer gradeKeyIds = new StringBuffer();
    appendSelected(gradeKeyIds, tempKeys, (KeyTypeGroup) bluetoothGroup.data);
    appendSelected(gradeKeyIds, tempKeys, (KeyTypeGroup) fingerprintGroup.data);
    appendSelected(gradeKeyIds, tempKeys, (KeyTypeGroup) passwordGroup.data);
    appendSelected(gradeKeyIds, tempKeys, (KeyTypeGroup) iccardGroup.data);
    if (deviceKeyVM.bleOperate.isScanBlocked()) {
      return;
    }

    gradeAuthVM.authorizeGrade(gradeKeyIds.toString(), lockKey.getUserType(), lockKey.getMac(),
            lockKey.getEncryptType(), lockKey.getEncryptKey(), selectedTime.getValue(), tempKeys);
  }

  /**
   * The StringBuffer is shared across groups, so commas separate ids from every group. Example:
   * Bluetooth keys with relativeId 11 and 12 and userId 5 and 6, plus a password key with
   * relativeId 30 and localKey 2, give "11,12,30" plus ValueArrays (BLUETOOTH ordinal, [5, 6]) and
   * (PASSWORD ordinal, [2]).
   */
  private void appendSelected(
          StringBuffer gradeKeyIds, List<ValueArray> tempKeys, KeyTypeGroup group) {
    List<Long> ids = new ArrayList<>();
    if (group.keys != null) {
      for (MultiTypeAdapter.MultiTypeItem key : group.keys) {
        if (((GradeKeyData) key.data).getSelected() == 1) {
          long lockId = ((GradeKeyData) key.data).getLocalKey();
          if (((GradeKeyData) key.data).getKeyType()
              == EnumCollection.DeviceKeyType.BLUETOOTH.ordinal()) {
            lockId = ((GradeKeyData) key.data).getUserId();
          }
          ids.add(lockId);
          if (gradeKeyIds.length() != 0) {
            gradeKeyIds.append(",");
          }
          gradeKeyIds.append(((GradeKeyData) key.data).getRelativeId());
        }
      }
    }

    // A group with nothing selected adds no ValueArray at all.
    if (!ids.isEmpty()) {
      ValueArray tempKey = new ValueArray(group.type, ids);
      tempKeys.add(tempKey);
    }
  }

  /**
   * Does nothing until a duration has been set by the first load.
   */
  public void onSelectGradeTime(View view) {
    if (selectedTime == null) {
      return;
    }
    // If an earlier dialog closed without confirm, its pick still carries the selected flag; that
    // flag is cleared and the applied duration flagged again, so the list opens on the applied
    // value.
    if (pendingTime != null && pendingTime != selectedTime) {
      pendingTime.setSelected(false);
      selectedTime.setSelected(true);
    }
    pendingTime = selectedTime;

    DialogGradeTimeSelectBinding binding =
        DialogGradeTimeSelectBinding.inflate(getLayoutInflater());
    DataBindingAdapter<TimeOption, DialogItemGradeTimeBinding> timeAdapter =
        new DataBindingAdapter<>(this, R.layout.dialog_item_grade_time, BR.gradeTime);
    timeAdapter.setBindListener((binding1, position) -> binding1.executePendingBindings());
    // A tap moves the selected flag to the tapped option and redraws the list; nothing is applied
    // until confirm.
    timeAdapter.setClickListener((binding12, position, data) -> {
          pendingTime.setSelected(false);
          pendingTime = binding12.getGradeTime();
          pendingTime.setSelected(true);
          timeAdapter.notifyDataSetChanged();
        });

    timeAdapter.setItems(timeOptions);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    binding.timeList.setLayoutManager(layoutManager);
    binding.timeList.setAdapter(timeAdapter);

    DialogPlusBuilder b = DialogPlus.newDialog(this);
    b.setContentHolder(new ViewHolder(binding.getRoot()));
    b.setContentBackgroundResource(R.drawable.shape_white_top_13dp);
    DialogPlus dialog = b.create();
    // This local binding hides the activity field, which is why the duration text is reached
    // through GradeAuthActivity.this.binding.
    binding.confirmButton.setOnClickListener(v -> {
          selectedTime = pendingTime;
          GradeAuthActivity.this.binding.timeText.setText(selectedTime.getLabel());
          dialog.dismiss();
        });

    dialog.show();
  }
}
