/*
 * Concrete binding for the pad chat item that turns the message and adapter variables into view
 * content. Each setter stores its value, sets a dirty bit and requests a rebind; executeBindings
 * later takes and clears the bits under the object's lock and updates only the views whose inputs
 * changed. The avatar URL and user number refresh when the message bit or the full-refresh bit is
 * set. The name, role, time and client icon refresh on any bit, because the adapter computes them
 * from the message. The constructor maps the ten views once, then marks everything dirty so the
 * first pass fills them all.
 */
package com.baijiayun.liveuibase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;

public class ItemPadChatBindingImpl extends ItemPadChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry no bound expression are found by id and put in slots 7 to 9 of the
        // bindings array. Slots 0 to 6 hold the root and the six views that bound expressions
        // reach through their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_user_name_container, 7);
        sViewsWithIds.put(R.id.chat_group_name, 8);
        sViewsWithIds.put(R.id.chat_container, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ItemPadChatBindingImpl(@Nullable DataBindingComponent bindingComponent,
             @NonNull View root) {
        // 10 is the size of the bindings array that mapBindings fills, indices 0 through 9, and it
        // must cover every slot used by the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10,
                sIncludes, sViewsWithIds));
    }
    private ItemPadChatBindingImpl(DataBindingComponent bindingComponent, View root,
                Object[] bindings) {
        // Zero local fields means nothing observable is tracked. Each cast picks the slot for its
        // parameter position, for example slot 6 for the client icon and slot 1 for the avatar.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.baijiayun.livebase.widgets.view.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        // Once mapping has found these views, their tags are reset to null, and the binding
        // reaches them only through its fields.
        this.chatClientIv.setTag(null);
        this.chatRoleType.setTag(null);
        this.chatRoleTypeCopy.setTag(null);
        this.chatTimeTv.setTag(null);
        this.chatUserAvatar.setTag(null);
        this.chatUserName.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found again from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, so the bits left over from the all-ones initial
                // value are dropped. Bit 0x4 alone is enough for a full pass, because 0x4 & 0x5
                // and 0x4 & 0x7 are both non-zero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The layout includes no nested bindings, so only this object's own dirty bits can
            // make a binding pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the two declared variables are accepted. Any other id leaves the state untouched
        // and returns false, which tells the caller this layout does not declare that variable.
        if (BR.message == variableId) {
            setMessage((com.baijiayun.livecore.models.imodels.IMessageModel) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.baijiayun.liveuibase.chat.ChatMessageAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.baijiayun.livecore.models.imodels.IMessageModel Message) {
        this.mMessage = Message;
        synchronized(this) {
            // OR-ing keeps bits from earlier setters that have not been bound yet.
            // notifyPropertyChanged informs property listeners, and requestRebind schedules
            // executeBindings instead of running it here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.baijiayun.liveuibase.chat.ChatMessageAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change can ever need a rebind, so false
        // is always returned.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset inside the lock, so a setter that runs during this
            // pass sets bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String chatMessageAdapterGetRoleFromMessageChatRoleTypeAndroidStringAndroidTextGetString = null;
        java.lang.String chatMessageAdapterGetMessageTimeChatTimeTvAndroidStringAndroidTextGetString = null;
        IUserModel messageFrom = null;
        android.graphics.drawable.Drawable chatMessageAdapterGetClientTypeRes = null;
        java.lang.String chatMessageAdapterGetNameFromMessageChatUserNameGetString = null;
        java.lang.String messageFromAvatar = null;
        java.lang.String messageFromNumber = null;
        com.baijiayun.livecore.models.imodels.IMessageModel message = mMessage;
        com.baijiayun.liveuibase.chat.ChatMessageAdapter adapter = mAdapter;

        // Example: setMessage alone leaves 0x1; 0x1 & 0x5 is non-zero, so the avatar data is read,
        // and 0x1 & 0x7 also lets the adapter values refresh. setAdapter alone leaves 0x2; 0x2 &
        // 0x5 is 0, so the avatar is left alone.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null message leaves messageFrom null, and a null sender leaves both avatar and
                // number null. Those nulls are still passed on to the avatar setters below.
                if (message != null) {
                    // read message.from
                    messageFrom = message.getFrom();
                }

                if (messageFrom != null) {
                    // read message.from.avatar
                    messageFromAvatar = messageFrom.getAvatar();
                    // read message.from.number
                    messageFromNumber = messageFrom.getNumber();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // The message is passed to the adapter even when it is null. A null adapter leaves
                // all four values null, so the next block sets null text and a null drawable,
                // which empties those views.
                if (adapter != null) {
                    // read adapter.getNameFromMessage(message)
                    chatMessageAdapterGetNameFromMessageChatUserNameGetString = adapter.getNameFromMessage(message);
                    // read adapter.getClientTypeRes(message)
                    chatMessageAdapterGetClientTypeRes = adapter.getClientTypeRes(message);
                    // read adapter.getRoleFromMessage(message)
                    chatMessageAdapterGetRoleFromMessageChatRoleTypeAndroidStringAndroidTextGetString = adapter.getRoleFromMessage(message);
                    // read adapter.getMessageTime(message)
                    chatMessageAdapterGetMessageTimeChatTimeTvAndroidStringAndroidTextGetString = adapter.getMessageTime(message);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.chatClientIv, chatMessageAdapterGetClientTypeRes);
            TextViewBindingAdapter.setText(this.chatRoleType, chatMessageAdapterGetRoleFromMessageChatRoleTypeAndroidStringAndroidTextGetString);
            // Both role views receive the same role string from the adapter.
            TextViewBindingAdapter.setText(this.chatRoleTypeCopy, chatMessageAdapterGetRoleFromMessageChatRoleTypeAndroidStringAndroidTextGetString);
            TextViewBindingAdapter.setText(this.chatTimeTv, chatMessageAdapterGetMessageTimeChatTimeTvAndroidStringAndroidTextGetString);
            TextViewBindingAdapter.setText(this.chatUserName, chatMessageAdapterGetNameFromMessageChatUserNameGetString);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The avatar image is loaded before the circle background is set from the user number.
            // Both run together whenever the message or full-refresh bit is set.
            com.baijiayun.liveuibase.utils.DatabindingUtils.loadImg(this.chatUserAvatar, messageFromAvatar);
            com.baijiayun.liveuibase.utils.DatabindingUtils.setCircleBackgroundByUserNumber(this.chatUserAvatar, messageFromNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): adapter
        flag 2 (0x4L): null
    flag mapping end*/
}
