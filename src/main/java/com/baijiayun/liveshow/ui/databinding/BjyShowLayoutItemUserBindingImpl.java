/*
 * Binds an IUserModel to the user list item, sending the avatar URL to the round image view and
 * the encoded name to the name text view. setUser stores the user, sets a dirty bit and requests a
 * rebind. executeBindings then takes and clears the bits under the object lock and pushes values
 * only when a bit in 0x3 is set. Bit 0x1 marks a user change and 0x2 a full invalidation, which
 * the constructor sets.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.widgets.view.RoundImageView;
import com.baijiayun.liveshow.ui.BR;
import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.utils.DatabindingUtils;

public class BjyShowLayoutItemUserBindingImpl extends BjyShowLayoutItemUserBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Maps three ids to slots 3, 4 and 5 of the six-slot array from mapBindings; slots 0, 1 and 2
    // hold the root, avatar and name views that the constructor reads.
    sViewsWithIds.put(R.id.end_type_iv, 3);
    sViewsWithIds.put(R.id.speak_state_tv, 4);
    sViewsWithIds.put(R.id.user_role_tv, 5);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  public BjyShowLayoutItemUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private BjyShowLayoutItemUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, which matches onFieldChange
    // always returning false.
    super(bindingComponent, root, 0
      , (AppCompatImageView) bindings[3]
      , (TextView) bindings[4]
      , (RoundImageView) bindings[1]
      , (TextView) bindings[2]
      , (TextView) bindings[5]
      );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.userAvatarIv.setTag(null);
    this.userNameTv.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Only BR.user is accepted; any other id returns false and changes nothing, while a
    // non-IUserModel value for BR.user throws ClassCastException.
    if (BR.user == variableId) {
      setUser((IUserModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUser(@Nullable IUserModel User) {
    this.mUser = User;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.user);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setUser that arrives during a pass sets a
      // fresh bit for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String userUserName = null;
    java.lang.String userAvatar = null;
    boolean userAvatarStartsWithDoubleSlash = false;
    java.lang.String userNameEncodePhoneNumber = null;
    IUserModel user = mUser;
    java.lang.String javaLangStringHttpsColonUserAvatar = null;

    if ((dirtyFlags & 0x3L) != 0) {

                if (user != null) {
                    userUserName = user.getName();
                    userAvatar = user.getAvatar();
                }

                // When the avatar is null, the name is still encoded, so the name view is set
                // either way; with a null user, both name and avatar stay null.
                if (userAvatar != null) {
                    userNameEncodePhoneNumber = UtilsKt.getEncodePhoneNumber(userUserName);
                    // protocol-relative avatar URLs get an https scheme
                    userAvatarStartsWithDoubleSlash = userAvatar.startsWith("//");
                }
                else {
                    userNameEncodePhoneNumber = UtilsKt.getEncodePhoneNumber(userUserName);
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(userAvatarStartsWithDoubleSlash) {
                        // 0x8 and 0x4 only mark the two branches in the local copy and never reach
                        // mDirtyFlags.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x8L) != 0) {

                        // "https:" is prepended, so a 20-character avatar starting with // becomes
                        // 26 characters with an explicit scheme.
                        javaLangStringHttpsColonUserAvatar = ("https:" + userAvatar);
            }

                if (userAvatarStartsWithDoubleSlash) {
                    userAvatar = javaLangStringHttpsColonUserAvatar;
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // Runs for both the user bit and the invalidate bit, so the constructor's initial 0x2
        // binds the views even before any user is set.
        DatabindingUtils.loadImg(this.userAvatarIv, userAvatar);
        TextViewBindingAdapter.setText(this.userNameTv, userNameEncodePhoneNumber);
    }
  }
  /**
   * Starts with all bits set, but the constructor's invalidateAll overwrites it with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
