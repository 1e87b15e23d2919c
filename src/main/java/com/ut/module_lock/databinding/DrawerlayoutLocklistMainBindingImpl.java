/*
 * Binds the lock-list drawer to a MenuClickHandler and a User. Each setter records its own dirty
 * bit (presenter 0x1, user 0x2, full invalidate 0x4) and queues a rebind. executeBindings then
 * snapshots and clears the bits under the lock and updates only the groups those bits select: the
 * eight click listeners when the presenter changed, the name and account texts when the user
 * changed. Eight small listener classes each adapt OnClickListener to one handler method; each is
 * created once and repointed at the current handler on later passes.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ut.base.databinding.BindingAdapters;
import com.ut.database.entity.User;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;

public class DrawerlayoutLocklistMainBindingImpl extends DrawerlayoutLocklistMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids 11 to 22 cover views with no bind expression; slots 0 to 10 belong to views found
        // through their binding tags, and those are the ones the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_head, 11);
        sViewsWithIds.put(R.id.switchWebLogin, 12);
        sViewsWithIds.put(R.id.divider1, 13);
        sViewsWithIds.put(R.id.switchOpenLockVolume, 14);
        sViewsWithIds.put(R.id.divider2, 15);
        sViewsWithIds.put(R.id.iv_card, 16);
        sViewsWithIds.put(R.id.divider11, 17);
        sViewsWithIds.put(R.id.divider3, 18);
        sViewsWithIds.put(R.id.divider4, 19);
        sViewsWithIds.put(R.id.divider5, 20);
        sViewsWithIds.put(R.id.divider7, 21);
        sViewsWithIds.put(R.id.divider8, 22);
    }
    // listener instances, created on first bind and reused
    private SystemClickListener  systemClickListener;
    private EditUserClickListener  editUserClickListener;
    private ServiceCenterClickListener  serviceCenterClickListener;
    private ManageClickListener  manageClickListener;
    private AppShareClickListener  appShareClickListener;
    private LockGroupClickListener  lockGroupClickListener;
    private PermissionClickListener  permissionClickListener;
    private IoTCardClickListener  ioTCardClickListener;

    public DrawerlayoutLocklistMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the root at 0, tagged views at 1 to 10, id-only views at 11 to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private DrawerlayoutLocklistMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order: slot 4 goes to
        // aboutApp2, 7 to account, 1 to account2Normal, down to 3 for versionNumber; a mismatch
        // here would attach a listener or text to the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ut.module_lock.view.CustomSwitch) bindings[14]
            , (com.ut.module_lock.view.CustomSwitch) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags on slots 0 to 10; containerSecond is the root itself, and
        // setRootTag then stores this binding as its tag.
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.containerFirst.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        this.containerSecond.setTag(null);
        this.valueFive.setTag(null);
        this.valueFour.setTag(null);
        this.valueOne.setTag(null);
        this.valueThree.setTag(null);
        this.valueTwo.setTag(null);
        setRootTag(root);
        // Queues the first pass, so both groups run even before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks, 0x5 and 0x6, so the first pass sets the listeners
                // and the texts.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit, including the invalidate bit, is still set.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false; a value of the wrong type throws ClassCastException at the
        // cast.
        if (BR.presenter == variableId) {
            setPresenter((com.ut.module_lock.activity.LockListActivity.MenuClickHandler) variable);
        }
        else if (BR.user == variableId) {
            setUser((User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.ut.module_lock.activity.LockListActivity.MenuClickHandler Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 selects the listener group in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable User User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0x2 selects the text group in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Every listener and string starts as null, so a group whose variable is null passes null
        // to its views.
        SystemClickListener presenterSystemClick = null;
        EditUserClickListener presenterEditUserClick = null;
        ServiceCenterClickListener presenterServiceCenterClick = null;
        ManageClickListener presenterManageClick = null;
        AppShareClickListener presenterAppShareClick = null;
        LockGroupClickListener presenterLockGroupClick = null;
        java.lang.String userName = null;
        PermissionClickListener presenterPermissionClick = null;
        IoTCardClickListener presenterIoTCardClick = null;
        java.lang.String userAccount = null;

        // The bits are copied and cleared under the lock; a setter that runs after this point
        // raises its bit again and queues another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read into locals once, so a setter running during this pass cannot
        // change them midway.
        com.ut.module_lock.activity.LockListActivity.MenuClickHandler presenter = mPresenter;
        User user = mUser;
        // Example: after setUser alone the flags are 0x2; 0x2 & 0x5 is 0, so the listeners are
        // left as they are, while 0x2 & 0x6 is 0x2, so both texts are rewritten.
        if ((dirtyFlags & 0x5L) != 0) {



                // Each bind call reuses the listener held in its field, creating it on first use,
                // and repoints it at the current presenter.
                if (presenter != null) {
                    // read presenter::onSystemClick
                    presenterSystemClick = (((systemClickListener == null) ? (systemClickListener = new SystemClickListener()) : systemClickListener).bind(presenter));
                    // read presenter::onEditUserClick
                    presenterEditUserClick = (((editUserClickListener == null) ? (editUserClickListener = new EditUserClickListener()) : editUserClickListener).bind(presenter));
                    // read presenter::onServiceCenterClick
                    presenterServiceCenterClick = (((serviceCenterClickListener == null) ? (serviceCenterClickListener = new ServiceCenterClickListener()) : serviceCenterClickListener).bind(presenter));
                    // read presenter::onManageClick
                    presenterManageClick = (((manageClickListener == null) ? (manageClickListener = new ManageClickListener()) : manageClickListener).bind(presenter));
                    // read presenter::onAppShareClick
                    presenterAppShareClick = (((appShareClickListener == null) ? (appShareClickListener = new AppShareClickListener()) : appShareClickListener).bind(presenter));
                    // read presenter::onLockGroupClick
                    presenterLockGroupClick = (((lockGroupClickListener == null) ? (lockGroupClickListener = new LockGroupClickListener()) : lockGroupClickListener).bind(presenter));
                    // read presenter::onPermissionClick
                    presenterPermissionClick = (((permissionClickListener == null) ? (permissionClickListener = new PermissionClickListener()) : permissionClickListener).bind(presenter));
                    // read presenter::onIoTCardClick
                    presenterIoTCardClick = (((ioTCardClickListener == null) ? (ioTCardClickListener = new IoTCardClickListener()) : ioTCardClickListener).bind(presenter));
                }
        }
        // 0x6 matches a user change or a full invalidate.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null user leaves both strings null, which clears the two text views.
                if (user != null) {
                    // read user.name
                    userName = user.getName();
                    // read user.account
                    userAccount = user.getAccount();
                }
        }
        // Listeners are written only when the presenter or invalidate bit is set, so a user-only
        // change leaves click handling untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            // Each view is passed to BindingAdapters.setDebouncedOnClick with the listener for one
            // handler method: labelOne for the IoT card, labelTwo for permissions, containerFirst
            // for editing the user, and so on.
            BindingAdapters.setDebouncedOnClick(this.labelOne, presenterIoTCardClick);
            BindingAdapters.setDebouncedOnClick(this.labelTwo, presenterPermissionClick);
            BindingAdapters.setDebouncedOnClick(this.containerFirst, presenterEditUserClick);
            BindingAdapters.setDebouncedOnClick(this.valueTwo, presenterLockGroupClick);
            BindingAdapters.setDebouncedOnClick(this.valueThree, presenterManageClick);
            BindingAdapters.setDebouncedOnClick(this.valueFour, presenterSystemClick);
            BindingAdapters.setDebouncedOnClick(this.labelThree, presenterServiceCenterClick);
            BindingAdapters.setDebouncedOnClick(this.valueFive, presenterAppShareClick);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // labelFour shows the user's name and valueOne the account.
            TextViewBindingAdapter.setText(this.labelFour, userName);
            TextViewBindingAdapter.setText(this.valueOne, userAccount);
        }
    }
    /**
     * Adapts View.OnClickListener to MenuClickHandler.onSystemClick; the other seven listener
     * classes follow the same shape for their own handler method.
     */
    public static class SystemClickListener implements android.view.View.OnClickListener{
        private com.ut.module_lock.activity.LockListActivity.MenuClickHandler value;
        @Override
        public void onClick(android.view.View arg0) {
            // Calls through to whichever handler the last bind stored.
            this.value.onSystemClick(arg0); 
        }
        /**
         * Stores the handler and returns this listener, or null when the handler is null, so a
         * missing handler yields no listener to pass on.
         */
        public SystemClickListener bind(com.ut.module_lock.activity.LockListActivity.MenuClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same shape as SystemClickListener, forwarding to onEditUserClick.
     */
    public static class EditUserClickListener implements android.view.View.OnClickListener{
        private com.ut.module_lock.activity.LockListActivity.MenuClickHandler value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEditUserClick(arg0); 
        }
        public EditUserClickListener bind(com.ut.module_lock.activity.LockListActivity.MenuClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same shape, forwarding to onServiceCenterClick.
     */
    public static class ServiceCenterClickListener implements android.view.View.OnClickListener{
        private com.ut.module_lock.activity.LockListActivity.MenuClickHandler value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onServiceCenterClick(arg0); 
        }
        public ServiceCenterClickListener bind(com.ut.module_lock.activity.LockListActivity.MenuClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same shape, forwarding to onManageClick.
     */
    public static class ManageClickListener implements android.view.View.OnClickListener{
        private com.ut.module_lock.activity.LockListActivity.MenuClickHandler value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onManageClick(arg0); 
        }
        public ManageClickListener bind(com.ut.module_lock.activity.LockListActivity.MenuClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same shape, forwarding to onAppShareClick.
     */
    public static class AppShareClickListener implements android.view.View.OnClickListener{
        private com.ut.module_lock.activity.LockListActivity.MenuClickHandler value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAppShareClick(arg0); 
        }
        public AppShareClickListener bind(com.ut.module_lock.activity.LockListActivity.MenuClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same shape, forwarding to onLockGroupClick.
     */
    public static class LockGroupClickListener implements android.view.View.OnClickListener{
        private com.ut.module_lock.activity.LockListActivity.MenuClickHandler value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLockGroupClick(arg0); 
        }
        public LockGroupClickListener bind(com.ut.module_lock.activity.LockListActivity.MenuClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same shape, forwarding to onPermissionClick.
     */
    public static class PermissionClickListener implements android.view.View.OnClickListener{
        private com.ut.module_lock.activity.LockListActivity.MenuClickHandler value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPermissionClick(arg0); 
        }
        public PermissionClickListener bind(com.ut.module_lock.activity.LockListActivity.MenuClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same shape, forwarding to onIoTCardClick.
     */
    public static class IoTCardClickListener implements android.view.View.OnClickListener{
        private com.ut.module_lock.activity.LockListActivity.MenuClickHandler value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onIoTCardClick(arg0); 
        }
        public IoTCardClickListener bind(com.ut.module_lock.activity.LockListActivity.MenuClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * All ones until the constructor's invalidateAll narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
