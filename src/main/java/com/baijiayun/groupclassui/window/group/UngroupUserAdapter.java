/*
 * Lists users not yet in a group and lets the user pick several by tapping. A tap flips the row's
 * selected state, which switches its state-list background. It also adds or removes the bound user
 * in mSelectedUser and reports that list through OnUserEventListener. A long press reports the row
 * view, its bind position and screen coordinates instead. The selection list outlives view
 * recycling, so convert restores each row's highlight from it, and clearSelectState empties it.
 */
package com.baijiayun.groupclassui.window.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.BaseRecyclerAdapter;
import com.baijiayun.groupclassui.base.BaseViewHolder;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.ThemeDataUtil;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;



import androidx.core.content.ContextCompat;

public class UngroupUserAdapter extends BaseRecyclerAdapter<IUserModel> {
    private static final String TAG = BaseRecyclerAdapter.class.getCanonicalName();

    private SparseBooleanArray selectedStateArray;

    /**
     * Selected users in tap order. The same list object goes to every onUserSelected call, so a
     * receiver that keeps it sees later taps.
     */
    private List<IUserModel> mSelectedUser;

    private OnUserEventListener mOnUserEventListener;

    public UngroupUserAdapter(Context context) {
        super(context, R.layout.item_group_window_user);
        mSelectedUser = new ArrayList<>();
        selectedStateArray = new SparseBooleanArray();
    }

    public void clearSelectState() {
        // Rows already on screen keep their highlight until rebound, when convert reads the
        // emptied list.
        mSelectedUser.clear();
        selectedStateArray.clear();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void convert(BaseViewHolder holder, IUserModel item) {
        View itemView = holder.getRootView();
        // Restores the highlight on rebind. Users not selected read as false.
        itemView.setSelected(mSelectedUser.contains(item));
        // Position is fixed at bind time; tap handling uses the bound user.
        UserListGestureListener gestureListener = new UserListGestureListener(itemView, holder.getAdapterPosition());
        gestureListener.user = item;
        GestureDetector touchDetecter = new GestureDetector(mContext.getApplicationContext(), gestureListener);
        // A new detector is built on each bind. Returning true consumes every touch, so the
        // detector is the only source of taps and long presses on the row.
        itemView.setOnTouchListener((v, event) -> {
            touchDetecter.onTouchEvent(event);
            return true;
        });
        holder.setText(R.id.item_group_window_tv_name, UtilsKt.getEncodePhoneNumber(item.getName()));
        // Avatars are circle-cropped. The application context ties the request to the app rather
        // than to a screen.
        Glide.with(mContext.getApplicationContext())
                .load(item.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .into((ImageView) holder.getView(R.id.item_group_window_iv_head));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflateView = LayoutInflater.from(mContext).inflate(R.layout.item_group_window_user, parent, false);
        // The selected state shows a rounded fill in the theme's window colour and the normal
        // state is transparent, so setSelected alone toggles the highlight.
        Drawable selectedDrawable = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(mContext, R.attr.base_theme_window_bg_color))
                .cornerRadius(mContext.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build();
        Drawable normalDrawable = new DrawableBuilder()
                .solidColor(ContextCompat.getColor(mContext, R.color.bjysc_transparent))
                .build();
        inflateView.findViewById(R.id.item_group_user_root_container)
                .setBackground(new StateListDrawableBuilder().normal(normalDrawable).selected(selectedDrawable).build());
        return new BaseViewHolder(mContext, inflateView);
    }

    @Override
    public boolean isEnableListener() {
        return false;
    }

    public void setOnUserEventListener(OnUserEventListener onUserEventListener) {
        mOnUserEventListener = onUserEventListener;
    }

    public interface OnUserEventListener {
        void onUserSelected(List<IUserModel> data);

        void onUserLongClick(View view, int position, float viewX, float viewY, float touchX, float touchY);
    }

    public class UserListGestureListener extends GestureDetector.SimpleOnGestureListener {
        private View view;
        private int position;
        private IUserModel user;

        public UserListGestureListener(View v, int pos) {
            super();
            position = pos;
            view = v;
            Log.d(TAG, "UserListGestureListener: " + position);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (mOnUserEventListener != null) {
                // rawX - x is the row's left edge on screen. Example: a press at raw x 500 and
                // view x 120 gives a row left of 380.
                mOnUserEventListener.onUserLongClick(view, position, e.getRawX() - e.getX(), e.getRawY() - e.getY(),
                        e.getRawX(), e.getRawY());
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The new selected state decides whether the user joins or leaves the list; a second
            // tap removes the user again.
            view.setSelected(!view.isSelected());
            if (view.isSelected()) {
                mSelectedUser.add(user);
                selectedStateArray.put(position, true);
            } else {
                mSelectedUser.remove(user);
                selectedStateArray.put(position, false);
            }
            // The listener is told after the list changes and receives the whole current
            // selection.
            if (mOnUserEventListener != null) {
                mOnUserEventListener.onUserSelected(mSelectedUser);
            }
            return super.onSingleTapUp(e);
        }
    }

}
