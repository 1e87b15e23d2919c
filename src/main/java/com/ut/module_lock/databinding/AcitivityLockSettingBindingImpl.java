/*
 * Binds a lock-settings screen to two variables, a LockSettingActivity.LockSettingListener handler
 * and a LockKey, and pushes their values into 48 mapped views. The setters and invalidateAll
 * record which variable changed as bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the same lock, then derives text, visibility, checked and
 * clickable state from the LockKey. It also wraps the handler in small cached OnClickListener
 * adapters and applies to the views only the groups of values whose bits are set. Each adapter
 * forwards a click to one handler method.
 */
package com.ut.module_lock.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ut.base.databinding.BindingAdapters;
import com.ut.database.entity.LockKey;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;
import com.ut.module_lock.activity.LockSettingActivity;
import com.ut.module_lock.binding.LockBindingAdapters;

public class AcitivityLockSettingBindingImpl extends AcitivityLockSettingBinding {

    /**
     * Null because the layout merges no included layouts, so mapBindings finds views only through
     * their binding tags and the id table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Indices 24 to 47 come after the 24 tagged, expression-bound slots 0 to 23, giving the 48
        // slots that the public constructor passes to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        // 只有 id、没有绑定表达式的视图：id 对应其在绑定数组中的下标
        sViewsWithIds.put(R.id.title, 24);
        sViewsWithIds.put(R.id.tv_device_lock, 25);
        sViewsWithIds.put(R.id.tv_name, 26);
        sViewsWithIds.put(R.id.tv_choose, 27);
        sViewsWithIds.put(R.id.tv_lock_group, 28);
        sViewsWithIds.put(R.id.switch_canOpen, 29);
        sViewsWithIds.put(R.id.switch_normally_open_line, 30);
        sViewsWithIds.put(R.id.fl_lock_voice_line, 31);
        sViewsWithIds.put(R.id.tv_lock_voice, 32);
        sViewsWithIds.put(R.id.volume_setting_line, 33);
        sViewsWithIds.put(R.id.tv_volume, 34);
        sViewsWithIds.put(R.id.tv_lock_card_blacklist, 35);
        sViewsWithIds.put(R.id.adjust_time_line, 36);
        sViewsWithIds.put(R.id.update_firmware_line, 37);
        sViewsWithIds.put(R.id.tv_update_firmware_left, 38);
        sViewsWithIds.put(R.id.tv_lock_update_firmware, 39);
        sViewsWithIds.put(R.id.lock_calibration_line, 40);
        sViewsWithIds.put(R.id.tv_lock_calibration_left, 41);
        sViewsWithIds.put(R.id.tv_lock_calibration_right, 42);
        sViewsWithIds.put(R.id.fl_security_settings_line, 43);
        sViewsWithIds.put(R.id.tv_security_settings, 44);
        sViewsWithIds.put(R.id.tv_security_settings_left, 45);
        sViewsWithIds.put(R.id.fl_replace_lock, 46);
        sViewsWithIds.put(R.id.btn_delete_key, 47);
    }

    /**
     * Bits 0x1 (handler), 0x2 (lockKey) and 0x4 (invalidate everything) mark pending work. The
     * start value -1 sets every bit, so hasPendingBindings reports true even before invalidateAll
     * runs in the constructor. Guarded by synchronized(this) because setters may run on a
     * different thread from executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView firstImage;
    @NonNull
    private final ImageView secondImage;
    @NonNull
    private final TextView nameText;
    /**
     * Adapter instances are created lazily on the first rebind with a handler and reused
     * afterwards, so later rebinds only swap the handler inside them instead of allocating new
     * listeners.
     */
    private LockGroupClickListener lockGroupClickListener;
    private VolumeSettingClickListener volumeSettingClickListener;
    private CardBlacklistClickListener cardBlacklistClickListener;
    private SecuritySettingsClickListener securitySettingsClickListener;
    private NormallyOpenClickListener normallyOpenClickListener;
    private ElectricClickListener electricClickListener;
    private SettingItemClickListener settingItemClickListener;
    private KeyTypeClickListener keyTypeClickListener;
    private AdjustTimeClickListener adjustTimeClickListener;
    private PressTransferClickListener pressTransferClickListener;
    private UpdateFirmwareClickListener updateFirmwareClickListener;
    private LockCalibrationClickListener lockCalibrationClickListener;
    private LockVoiceClickListener lockVoiceClickListener;
    private LockNameClickListener lockNameClickListener;

    public AcitivityLockSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy and fills a 48-slot array, matching tagged views
        // to slots 0 to 23 and id-only views to the slots in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private AcitivityLockSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the base class constructor's parameter order exactly; a
        // swapped index would put a view in the wrong public field or throw ClassCastException.
        // The 0 is the count of observable local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[16]
                , (android.view.View) bindings[36]
                , (android.widget.Button) bindings[47]
                , (android.widget.FrameLayout) bindings[15]
                , (android.widget.FrameLayout) bindings[10]
                , (android.widget.FrameLayout) bindings[6]
                , (android.widget.FrameLayout) bindings[21]
                , (android.widget.FrameLayout) bindings[14]
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[19]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[12]
                , (android.view.View) bindings[31]
                , (android.widget.FrameLayout) bindings[46]
                , (android.widget.FrameLayout) bindings[20]
                , (android.view.View) bindings[43]
                , (android.widget.FrameLayout) bindings[13]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.view.View) bindings[40]
                , (android.widget.Switch) bindings[29]
                , (com.ut.module_lock.view.CustomSwitch) bindings[11]
                , (android.view.View) bindings[30]
                , (android.view.View) bindings[24]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[44]
                , (android.widget.TextView) bindings[45]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[34]
                , (android.widget.FrameLayout) bindings[18]
                , (android.view.View) bindings[37]
                , (android.view.View) bindings[33]
        );
        // Once mapBindings has located the views, their binding tags are cleared so the tag slot
        // is left free on every bound view.
        this.flAdjustTime.setTag(null);
        this.flSettingItem.setTag(null);
        this.flLockGroup.setTag(null);
        this.flRuleTypeItem.setTag(null);
        this.flPressTransfer.setTag(null);
        this.flCardBlacklist.setTag(null);
        this.flKeyType.setTag(null);
        this.flLockCalibration.setTag(null);
        this.flElectric.setTag(null);
        this.flLockVoice.setTag(null);
        this.flSecuritySettings.setTag(null);
        this.flVolumeSetting.setTag(null);
        this.ivNameArrow.setTag(null);
        this.rlLockName.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstImage = (android.widget.ImageView) bindings[23];
        this.firstImage.setTag(null);
        this.secondImage = (android.widget.ImageView) bindings[5];
        this.secondImage.setTag(null);
        this.nameText = (android.widget.TextView) bindings[8];
        this.nameText.setTag(null);
        this.switchNormallyOpen.setTag(null);
        this.tvPressTransfer.setTag(null);
        this.tvElectric.setTag(null);
        this.tvKeyType.setTag(null);
        this.tvLockTime.setTag(null);
        this.flUpdateFirmware.setTag(null);
        // Attaches this binding to the root so it can later be looked up from that view.
        setRootTag(root);
        // Forces the first executeBindings to fill every view, even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x4 falls inside every mask tested later (0x5,
                // 0x6, 0x7), so it already triggers all work that the 0x1 and 0x2 bits would.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() { synchronized(this) { if (mDirtyFlags != 0) { return true; } }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id this layout does not declare, so a generic caller can
        // tell the value was not taken. A value of the wrong type for a known id fails at the
        // cast.
        if (BR.handler == variableId) {
            setHandler((LockSettingActivity.LockSettingListener) variable);
        }
        else if (BR.lockKey == variableId) {
            setLockKey((LockKey) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable LockSettingActivity.LockSettingListener handler) { this.mHandler = handler;
        // Handler changes touch only click wiring, which executeBindings applies under masks 0x5
        // and 0x7.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.handler);
        super.requestRebind(); }
    @Override
    public void setLockKey(@Nullable LockKey lockKey) { this.mLockKey = lockKey;
        // LockKey changes drive all text, visibility and checked state, applied under masks 0x6
        // and 0x7.
        synchronized(this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(BR.lockKey);
        super.requestRebind(); }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind here.
        return false; }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Bits are read and cleared atomically, so a setter that runs during this method sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LockSettingActivity.LockSettingListener handler = mHandler;
        LockKey lockKey = mLockKey;
        String pressTransfer = null;
        boolean isKey;
        boolean isRuleFlag;
        SecuritySettingsClickListener securitySettingsListener;
        LockNameClickListener lockNameListener;
        KeyTypeClickListener keyTypeListener;
        int ruleItemVisibility;
        int nameArrowVisibility;
        int userTypeVisibility;
        int countElectric;
        String keyTypeStr;
        String keyName;
        boolean showE;
        AdjustTimeClickListener adjustTimeListener;
        VolumeSettingClickListener volumeSettingListener;
        SettingItemClickListener settingItemListener;
        boolean isShowGuestPwd;
        String timeName;
        int keyRuleType;
        LockCalibrationClickListener lockCalibrationListener;
        LockGroupClickListener lockGroupListener;
        CardBlacklistClickListener cardBlacklistListener;
        ElectricClickListener electricListener;
        LockVoiceClickListener lockVoiceListener;
        UpdateFirmwareClickListener updateFirmwareListener;
        PressTransferClickListener pressTransferListener;
        NormallyOpenClickListener normallyOpenListener;
        // Every computed value is either derived here or defaulted in the else branch, so later
        // blocks can read them without null checks on dirtyFlags.
        if ((dirtyFlags & 0x7L) != 0L) {
            if ((dirtyFlags & 0x5L) != 0L && handler != null) {
                if (lockGroupClickListener == null) {
                    lockGroupClickListener = new LockGroupClickListener();
                }
                lockGroupListener = lockGroupClickListener.setValue(handler);
                if (volumeSettingClickListener == null) {
                    volumeSettingClickListener = new VolumeSettingClickListener();
                }
                volumeSettingListener = volumeSettingClickListener.setValue(handler);
                if (cardBlacklistClickListener == null) {
                    cardBlacklistClickListener = new CardBlacklistClickListener();
                }
                cardBlacklistListener = cardBlacklistClickListener.setValue(handler);
                if (securitySettingsClickListener == null) {
                    securitySettingsClickListener = new SecuritySettingsClickListener();
                }
                securitySettingsListener = securitySettingsClickListener.setValue(handler);
                if (normallyOpenClickListener == null) {
                    normallyOpenClickListener = new NormallyOpenClickListener();
                }
                normallyOpenListener = normallyOpenClickListener.setValue(handler);
                if (electricClickListener == null) {
                    electricClickListener = new ElectricClickListener();
                }
                electricListener = electricClickListener.setValue(handler);
                if (settingItemClickListener == null) {
                    settingItemClickListener = new SettingItemClickListener();
                }
                settingItemListener = settingItemClickListener.setValue(handler);
                if (adjustTimeClickListener == null) {
                    adjustTimeClickListener = new AdjustTimeClickListener();
                }
                adjustTimeListener = adjustTimeClickListener.setValue(handler);
                if (pressTransferClickListener == null) {
                    pressTransferClickListener = new PressTransferClickListener();
                }
                pressTransferListener = pressTransferClickListener.setValue(handler);
                if (updateFirmwareClickListener == null) {
                    updateFirmwareClickListener = new UpdateFirmwareClickListener();
                }
                updateFirmwareListener = updateFirmwareClickListener.setValue(handler);
                if (lockCalibrationClickListener == null) {
                    lockCalibrationClickListener = new LockCalibrationClickListener();
                }
                lockCalibrationListener = lockCalibrationClickListener.setValue(handler);
                if (lockVoiceClickListener == null) {
                    lockVoiceClickListener = new LockVoiceClickListener();
                }
                lockVoiceListener = lockVoiceClickListener.setValue(handler);
            } else {
                updateFirmwareListener = null;
                lockVoiceListener = null;
                lockCalibrationListener = null;
                adjustTimeListener = null;
                pressTransferListener = null;
                lockGroupListener = null;
                volumeSettingListener = null;
                cardBlacklistListener = null;
                electricListener = null;
                securitySettingsListener = null;
                normallyOpenListener = null;
                settingItemListener = null;
            }
            if (handler != null) {
                if (keyTypeClickListener == null) {
                    keyTypeClickListener = new KeyTypeClickListener();
                }
                keyTypeListener = keyTypeClickListener.setValue(handler);
                if (lockNameClickListener == null) {
                    lockNameClickListener = new LockNameClickListener();
                }
                lockNameListener = lockNameClickListener.setValue(handler);
            } else {
                lockNameListener = null;
                keyTypeListener = null;
            }
            int userType;
            // A null LockKey is treated as rule type 0 and user type 0.
            if (lockKey != null) {
                keyRuleType = lockKey.getRuleType();
                userType = lockKey.getUserType();
            } else {
                keyRuleType = 0;
                userType = 0;
            }
            // Worked cases: ruleType 2 gives isRuleFlag true. userType 3 gives isShowGuestPwd
            // false; a null key (userType 0) gives true.
            isRuleFlag = keyRuleType == 2;
            isShowGuestPwd = userType != 3;
            // Bits from 0x8 upward record which branch was taken. Of these, only 0x2000 and
            // 0x20000 are read again later in this method.
            if ((dirtyFlags & 0x6L) != 0L) {
                dirtyFlags |= isRuleFlag ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x7L) != 0L) {
                if (isRuleFlag) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0L) {
                dirtyFlags |= isShowGuestPwd ? 0x40L : 0x20L;
            }
            // Starts as GONE and becomes VISIBLE only when userType is 1, for example userType 3
            // leaves firstImage GONE.
            userTypeVisibility = View.GONE;
            if ((dirtyFlags & 0x6L) != 0L) {
                ruleItemVisibility = isRuleFlag ? View.VISIBLE : View.GONE;
                // INVISIBLE rather than GONE keeps the arrow's space in the row when it is hidden.
                nameArrowVisibility = isShowGuestPwd ? View.VISIBLE : View.INVISIBLE;
            } else {
                ruleItemVisibility = View.VISIBLE;
                nameArrowVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x6L) != 0L) {
                boolean isUser = userType == 1;
                dirtyFlags |= isUser ? 0x100L : 0x80L;
                if (isUser) {
                    userTypeVisibility = View.VISIBLE;
                }
            } else {
                userTypeVisibility = View.VISIBLE;
            }
            // Remaining LockKey values are read only when the key or everything is dirty; with a
            // null key the name and type string become null and the numbers 0.
            if ((dirtyFlags & 0x6L) != 0L) {
                int keyType;
                int openVal;
                if (lockKey != null) {
                    keyTypeStr = lockKey.getKeyTypeStr();
                    countElectric = lockKey.getElectric();
                    keyType = lockKey.getType();
                    openVal = lockKey.getOpenVal();
                    keyName = lockKey.getName();
                } else {
                    keyTypeStr = null;
                    keyName = null;
                    openVal = 0;
                    countElectric = 0;
                    keyType = 0;
                }
                isKey = LockTypeUtils.isTypeCLock(keyType);
                boolean isPanelLock = LockTypeUtils.isPanelLock(keyType);
                // Only openVal 1 checks the switch; any other value, including a missing key,
                // leaves it unchecked.
                showE = openVal == 1;
                if (isKey) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
                dirtyFlags |= isPanelLock ? 0x400L : 0x200L;
                // The label comes from tvLockTime's own Resources, choosing the panel string when
                // isPanelLock is true.
                timeName = tvLockTime.getResources().getString(isPanelLock ? R.string.string_panel_time : R.string.lockTime);
            } else {
                keyName = null;
                showE = false;
                isKey = false;
                countElectric = 0;
                keyTypeStr = null;
                timeName = null;
            }
        } else {
            // Defaults for when none of the three low bits is set; with these, no apply block
            // below runs.
            lockGroupListener = null;
            electricListener = null;
            volumeSettingListener = null;
            securitySettingsListener = null;
            normallyOpenListener = null;
            cardBlacklistListener = null;
            settingItemListener = null;
            lockVoiceListener = null;
            lockCalibrationListener = null;
            adjustTimeListener = null;
            pressTransferListener = null;
            lockNameListener = null;
            keyTypeListener = null;
            timeName = null;
            keyTypeStr = null;
            updateFirmwareListener = null;
            keyName = null;
            keyRuleType = 0;
            isShowGuestPwd = false;
            showE = false;
            isKey = false;
            isRuleFlag = false;
            ruleItemVisibility = View.VISIBLE;
            nameArrowVisibility = View.VISIBLE;
            userTypeVisibility = View.VISIBLE;
            countElectric = 0;
        }
        // INVISIBLE by default so the key-type arrow keeps its space when the row is not
        // clickable.
        int keyTypeArrowVisibility = View.INVISIBLE;
        boolean keyTypeClickable;
        // 0x2000 is set only when isRuleFlag is false, so this covers ruleType 4. For example
        // ruleType 4 gives true here, and ruleType 1 gives false.
        if ((dirtyFlags & 0x2000L) != 0L && keyRuleType == 4) {
            keyTypeClickable = true;
        } else {
            keyTypeClickable = false;
        }
        boolean isTypeC;
        // The second type check runs only after isTypeCLock rejected the key; a null key is
        // checked as type 0.
        if ((dirtyFlags & 0x20000L) != 0L) {
            isTypeC = LockTypeUtils.isTypeC1Lock(lockKey != null ? lockKey.getType() : 0);
        } else {
            isTypeC = false;
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            if (isRuleFlag) {
                keyTypeClickable = true;
            }
            if ((dirtyFlags & 0x6L) != 0L) {
                dirtyFlags |= keyTypeClickable ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x6L) == 0L || keyTypeClickable) {
                keyTypeArrowVisibility = View.VISIBLE;
            }
        } else {
            keyTypeClickable = false;
            keyTypeArrowVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            // isTypeC ends up true when either LockTypeUtils check matches the key's type, and it
            // selects the key or lock label for the press-transfer row.
            if (isKey) {
                isTypeC = true;
            }
            dirtyFlags |= isTypeC ? 0x10000L : 0x8000L;
            Resources resources = tvPressTransfer.getResources();
            pressTransfer = resources.getString(isTypeC ? R.string.key_press_transfer : R.string.lock_press_transfer);
        }
        // Runs for handler or full invalidation; a null handler passes null listeners to the
        // debounced click adapter.
        if ((dirtyFlags & 0x5L) != 0L) {
            BindingAdapters.setDebouncedOnClick(this.flAdjustTime, adjustTimeListener);
            BindingAdapters.setDebouncedOnClick(this.flSettingItem, settingItemListener);
            BindingAdapters.setDebouncedOnClick(this.flLockGroup, lockGroupListener);
            BindingAdapters.setDebouncedOnClick(this.flPressTransfer, pressTransferListener);
            BindingAdapters.setDebouncedOnClick(this.flCardBlacklist, cardBlacklistListener);
            BindingAdapters.setDebouncedOnClick(this.flLockCalibration, lockCalibrationListener);
            BindingAdapters.setDebouncedOnClick(this.flElectric, electricListener);
            BindingAdapters.setDebouncedOnClick(this.flLockVoice, lockVoiceListener);
            BindingAdapters.setDebouncedOnClick(this.flSecuritySettings, securitySettingsListener);
            BindingAdapters.setDebouncedOnClick(this.flVolumeSetting, volumeSettingListener);
            BindingAdapters.setDebouncedOnClick(this.switchNormallyOpen, normallyOpenListener);
            BindingAdapters.setDebouncedOnClick(this.flUpdateFirmware, updateFirmwareListener);
        }
        // All state derived from LockKey is written together, so the views never mix values from
        // two different keys.
        if ((dirtyFlags & 0x6L) != 0L) {
            this.flRuleTypeItem.setVisibility(ruleItemVisibility);
            this.ivNameArrow.setVisibility(nameArrowVisibility);
            this.firstImage.setVisibility(userTypeVisibility);
            this.secondImage.setVisibility(keyTypeArrowVisibility);
            TextViewBindingAdapter.setText(this.nameText, keyName);
            CompoundButtonBindingAdapter.setChecked(this.switchNormallyOpen, showE);
            TextViewBindingAdapter.setText(this.tvPressTransfer, pressTransfer);
            // The false argument is passed unchanged to LockBindingAdapters along with the
            // electric count.
            LockBindingAdapters.setElectricityDrawable(this.tvElectric, countElectric, false);
            TextViewBindingAdapter.setText(this.tvKeyType, keyTypeStr);
            TextViewBindingAdapter.setText(this.tvLockTime, timeName);
        }
        // Listener and clickable flag are applied as a pair. The name row is clickable only when
        // userType is not 3, matching the visibility of its arrow.
        if ((dirtyFlags & 0x7L) != 0L) {
            BindingAdapters.setOnClickAndClickable(this.flKeyType, keyTypeListener, keyTypeClickable);
            BindingAdapters.setOnClickAndClickable(this.rlLockName, lockNameListener, isShowGuestPwd);
        }
    }
    
    /**
     * Each adapter class has the same shape: it holds one handler and forwards onClick to a single
     * method of it, here onLockGroupClick.
     */
    public static class LockGroupClickListener implements android.view.View.OnClickListener{ 
        private LockSettingActivity.LockSettingListener activity;
        /**
         * Returns null for a null handler so the caller can use the result directly as "no
         * listener"; executeBindings only calls it with a non-null handler, so onClick has a
         * target.
         */
        public LockGroupClickListener setValue(LockSettingActivity.LockSettingListener value) { this.activity = value; return value == null ? null : this; } @Override
        public void onClick(android.view.View arg0) { this.activity.onLockGroupClick(arg0);
         } } 
    /**
     * Forwards clicks to onVolumeSettingClick of the stored handler.
     */
    public static class VolumeSettingClickListener implements android.view.View.OnClickListener{ 
        private LockSettingActivity.LockSettingListener activity;
        public VolumeSettingClickListener setValue(LockSettingActivity.LockSettingListener value) { this.activity = value; return value == null ? null : this; } @Override
        public void onClick(android.view.View arg0) { this.activity.onVolumeSettingClick(arg0);
         } } 
    /**
     * Forwards clicks to onCardBlacklistClick.
     */
    public static class CardBlacklistClickListener implements android.view.View.OnClickListener{ 
        private LockSettingActivity.LockSettingListener activity;
        public CardBlacklistClickListener setValue(LockSettingActivity.LockSettingListener value) { this.activity = value; return value == null ? null : this; } @Override
        public void onClick(android.view.View arg0) { this.activity.onCardBlacklistClick(arg0);
         } } 
    /**
     * Forwards clicks to onSecuritySettingsClick.
     */
    public static class SecuritySettingsClickListener implements android.view.View.OnClickListener{ 
        private LockSettingActivity.LockSettingListener activity;
        public SecuritySettingsClickListener setValue(LockSettingActivity.LockSettingListener value) { this.activity = value; return value == null ? null : this; } @Override
        public void onClick(android.view.View arg0) { this.activity.onSecuritySettingsClick(arg0);
         } } 
    /**
     * Attached to the normally-open switch; forwards clicks to onNormallyOpenClick.
     */
    public static class NormallyOpenClickListener implements android.view.View.OnClickListener{ 
        private LockSettingActivity.LockSettingListener activity;
        public NormallyOpenClickListener setValue(LockSettingActivity.LockSettingListener value) { this.activity = value; return value == null ? null : this; } @Override
        public void onClick(android.view.View arg0) { this.activity.onNormallyOpenClick(arg0);
         } } 
    public static class ElectricClickListener implements android.view.View.OnClickListener{ 
        private LockSettingActivity.LockSettingListener activity;
        public ElectricClickListener setValue(LockSettingActivity.LockSettingListener value) { this.activity = value; return value == null ? null : this; } @Override
        public void onClick(android.view.View arg0) { this.activity.onElectricClick(arg0);
         } } 
    public static class SettingItemClickListener implements android.view.View.OnClickListener{ 
        private LockSettingActivity.LockSettingListener activity;
        public SettingItemClickListener setValue(LockSettingActivity.LockSettingListener value) { this.activity = value; return value == null ? null : this; } @Override
        public void onClick(android.view.View arg0) { this.activity.onSettingItemClick(arg0);
         } } 
    public static class KeyTypeClickListener implements android.view.View.OnClickListener{ 
        private LockSettingActivity.LockSettingListener activity;
        public KeyTypeClickListener setValue(LockSettingActivity.LockSettingListener value) { this.activity = value; return value == null ? null : this; } @Override
        public void onClick(android.view.View arg0) { this.activity.onKeyTypeClick(arg0);
         } } 
    public static class AdjustTimeClickListener implements android.view.View.OnClickListener{ 
        private LockSettingActivity.LockSettingListener activity;
        public AdjustTimeClickListener setValue(LockSettingActivity.LockSettingListener value) { this.activity = value; return value == null ? null : this; } @Override
        public void onClick(android.view.View arg0) { this.activity.onAdjustTimeClick(arg0);
         } } 
    public static class PressTransferClickListener implements android.view.View.OnClickListener{ 
        private LockSettingActivity.LockSettingListener activity;
        public PressTransferClickListener setValue(LockSettingActivity.LockSettingListener value) { this.activity = value; return value == null ? null : this; } @Override
        public void onClick(android.view.View arg0) { this.activity.onPressTransferClick(arg0);
         } } 
    public static class UpdateFirmwareClickListener implements android.view.View.OnClickListener{ 
        private LockSettingActivity.LockSettingListener activity;
        public UpdateFirmwareClickListener setValue(LockSettingActivity.LockSettingListener value) { this.activity = value; return value == null ? null : this; } @Override
        public void onClick(android.view.View arg0) { this.activity.onUpdateFirmwareClick(arg0);
         } } 
    public static class LockCalibrationClickListener implements android.view.View.OnClickListener{ 
        private LockSettingActivity.LockSettingListener activity;
        public LockCalibrationClickListener setValue(LockSettingActivity.LockSettingListener value) { this.activity = value; return value == null ? null : this; } @Override
        public void onClick(android.view.View arg0) { this.activity.onLockCalibrationClick(arg0);
         } } 
    public static class LockVoiceClickListener implements android.view.View.OnClickListener{ 
        private LockSettingActivity.LockSettingListener activity;
        public LockVoiceClickListener setValue(LockSettingActivity.LockSettingListener value) { this.activity = value; return value == null ? null : this; } @Override
        public void onClick(android.view.View arg0) { this.activity.onLockVoiceClick(arg0);
         } } 
    public static class LockNameClickListener implements android.view.View.OnClickListener{ 
        private LockSettingActivity.LockSettingListener activity;
        public LockNameClickListener setValue(LockSettingActivity.LockSettingListener value) { this.activity = value; return value == null ? null : this; } @Override
        public void onClick(android.view.View arg0) { this.activity.onLockNameClick(arg0);
         } } 

}
