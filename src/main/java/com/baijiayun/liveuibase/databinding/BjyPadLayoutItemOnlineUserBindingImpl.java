/*
 * Implements the online-user item binding by keeping pending changes in a bit set and applying
 * them in executeBindings. Construction maps the inflated tree into seven slots, hands the views
 * to the base fields and marks everything dirty; setUser sets the user bit and asks for a rebind.
 * When the rebind runs, the user's name goes through UtilsKt.getEncodePhoneNumber into the name
 * text. The avatar, with "https:" put in front when it starts with "//", goes to
 * DatabindingUtils.loadImg. The role and award views are held but never written here.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DatabindingUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class BjyPadLayoutItemOnlineUserBindingImpl extends BjyPadLayoutItemOnlineUserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 6 are views found by id; slots 0 to 2 (root, avatar and name) are found by
        // their binding tags, and those tags are cleared with setTag(null) in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_award_container, 3);
        sViewsWithIds.put(R.id.item_award_icon, 4);
        sViewsWithIds.put(R.id.item_award_count, 5);
        sViewsWithIds.put(R.id.item_online_user_role, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public BjyPadLayoutItemOnlineUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root plus the six child views the base class exposes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BjyPadLayoutItemOnlineUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.baijiayun.livebase.widgets.view.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.itemOnlineUserAvatar.setTag(null);
        this.itemOnlineUserName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings write the views even if setUser is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so the all-ones start value is replaced by 0x2, which
                // still falls inside the 0x3 mask that executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the user variable id is accepted; any other id returns false and changes nothing.
        if (BR.user == variableId) {
            setUser((com.baijiayun.livebase.models.imodels.IUserModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.baijiayun.livebase.models.imodels.IUserModel User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 marks the user as changed; the rebind runs later, so several setUser calls
            // before it fold into one pass that reads the latest mUser.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change can be reported
        // here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setUser arriving during this pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IUserModel user = mUser;
        java.lang.String userGetName = null;
        java.lang.String userAvatar = null;
        java.lang.String userAvatarUrl = null;
        java.lang.String httpsUserAvatar = null;
        boolean userAvatarStartsWithSlashes = false;

        // With a null user, name and avatar stay null; the null name still passes through
        // getEncodePhoneNumber, and loadImg receives a null URL.
        if ((dirtyFlags & 0x3L) != 0) {

                if (user != null) {
                    // read user.getName()
                    userGetName = user.getName();
                    // read user.getAvatar()
                    userAvatar = user.getAvatar();
                }

                // read UtilsKt.getEncodePhoneNumber(user.getName())
                userGetName = UtilsKt.getEncodePhoneNumber(userGetName);
                if (userAvatar != null) {
                    // read user.getAvatar().startsWith("//")
                    userAvatarStartsWithSlashes = userAvatar.startsWith("//");
                }
            // Bit 0x8 is chosen when the avatar starts with "//" and 0x4 otherwise; a null avatar
            // counts as not starting with it and is passed on unchanged.
            if((dirtyFlags & 0x3L) != 0) {
                if(userAvatarStartsWithSlashes) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // protocol-relative avatar addresses get an "https:" scheme
        if ((dirtyFlags & 0x8L) != 0) {
            httpsUserAvatar = "https:" + userAvatar;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            userAvatarUrl = (userAvatarStartsWithSlashes) ? httpsUserAvatar : userAvatar;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Only the avatar and name views are written. On the first pass without a user, both
            // calls still run, with null values.
            DatabindingUtils.loadImg(this.itemOnlineUserAvatar, userAvatarUrl);
            TextViewBindingAdapter.setText(this.itemOnlineUserName, userGetName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
        flag 2 (0x4L): user.getAvatar().startsWith("//") ? "https:" + user.getAvatar() : user.getAvatar() == false
        flag 3 (0x8L): user.getAvatar().startsWith("//") ? "https:" + user.getAvatar() : user.getAvatar() == true
    flag mapping end*/
}
