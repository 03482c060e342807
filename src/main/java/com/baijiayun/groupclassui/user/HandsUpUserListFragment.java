/*
 * Shows the list of students with raised hands and lets the teacher accept or reject each request
 * or forbid hand raising for the room. The fragment takes the router from its host activity in
 * onAttach, then builds an OnlineUserPresenter in onCreateView and passes itself as the listener
 * that receives the presenter's callbacks. The inner adapter holds no list of its own: it reads
 * each row and the row count from the presenter. A seat-full callback is forwarded to the router
 * as a NotifyCurrentSeatFull event, which OnlineUserWindow subscribes to.
 */
package com.baijiayun.groupclassui.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.common.cropperv2.uikit.CircleColorView;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.livebase.models.GroupItem;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.models.LPGroupItem;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Only the hands-up callbacks do work here: list changes, the forbid state and seat-full. The
 * other listener callbacks are left empty.
 */
public class HandsUpUserListFragment extends Fragment implements IUserInteractionListener {

    private HandsUpUserListRecyclerViewAdapter handsUpAdapter;
    private OnlineUserPresenter userPresenter;
    private RecyclerView recyclerView;
    private LinearLayout showForbidHandsUp;
    private TextView btnForbidHandsUp;
    /**
     * Last forbid state applied on the UI thread. The button click requests the opposite of this
     * value.
     */
    private boolean isForbidHandUp = false;
    /**
     * Set in onAttach only when the host context is a RouterListener; otherwise it stays null.
     */
    private IRouter iRouter;

    /**
     * The router must be set before subscribe is called, so the presenter is wired to the router
     * that onAttach obtained, which may be null.
     */
    private void setPresenter(OnlineUserPresenter userPresenter) {
        this.userPresenter = userPresenter;
        this.userPresenter.setRouter(iRouter);
        this.userPresenter.subscribe();
    }

    /**
     * Forwards the event through the router, where OnlineUserWindow's subscription turns it into
     * the replacement window. Without a router the event is dropped.
     */
    @Override
    public void notifyCurrentSeatFull() {
        if (iRouter != null) {
            iRouter.getPublishSubjectByKey(EventCode.NotifyCurrentSeatFull).onNext(true);
        }
    }

    @Override
    public void showBlockedUserFreeAllUI() {

    }

    /**
     * Returns early when the fragment is detached, because both the activity and the context are
     * needed below.
     */
    @Override
    public void notifyForbidHandUp(boolean forbid) {
        if (getActivity() == null || getContext() == null) {
            return;
        }
        // The icon is resolved on the calling thread. Only the view changes are posted to the UI
        // thread.
        Drawable handsUpDrawable = forbid ? ContextCompat.getDrawable(getContext(), R.drawable.ic_not_forbid_hand_up)
                : ContextCompat.getDrawable(getContext(), R.drawable.ic_forbid_hand_up);
        // The state field is written inside the same posted block as the views, so a click always
        // toggles against the state that is currently shown.
        getActivity().runOnUiThread(() -> {
            isForbidHandUp = forbid;
            if (forbid) {
                recyclerView.setVisibility(View.GONE);
                showForbidHandsUp.setVisibility(View.GONE);
                btnForbidHandsUp.setText(getString(R.string.bjysc_un_forbid_hands_up));
                btnForbidHandsUp.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color));
            } else {
                showForbidHandsUp.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                btnForbidHandsUp.setText(getString(R.string.bjysc_forbid_hands_up));
                btnForbidHandsUp.setTextColor(getResources().getColor(R.color.bjysc_red));
            }
            if (handsUpDrawable != null) {
                handsUpDrawable.setBounds(0, 0, handsUpDrawable.getMinimumWidth(), handsUpDrawable.getMinimumHeight());
                btnForbidHandsUp.setCompoundDrawables(handsUpDrawable, null, null, null);
            }
        });

    }

    public HandsUpUserListFragment() {

    }

    public static HandsUpUserListFragment newInstance() {
        return new HandsUpUserListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs before onCreateView, so iRouter is already set when setPresenter uses it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RouterListener) {
            iRouter = ((RouterListener) context).getRouter();
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bjysc_fragment_handup, container, false);
        Context context = view.getContext();
        recyclerView = view.findViewById(R.id.bjysc_hands_up_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each created view gets a new presenter, which onDestroyView destroys.
        OnlineUserPresenter userPresenter = new OnlineUserPresenter(this);
        setPresenter(userPresenter);
        handsUpAdapter = new HandsUpUserListRecyclerViewAdapter();
        recyclerView.setAdapter(handsUpAdapter);

        showForbidHandsUp = view.findViewById(R.id.bjysc_show_forbid_handsUp);
        btnForbidHandsUp = view.findViewById(R.id.bjysc_btn_handUp);
        // Toggles the forbid state relative to the last state reported by the presenter
        btnForbidHandsUp.setOnClickListener(v -> userPresenter.requestForbidRaiseHand(!isForbidHandUp));
        // Asks for the current forbid state so that the button label is correct before the user
        // presses it.
        if (this.userPresenter != null) {
            this.userPresenter.getForbidRaiseHandUp();
        }
        return view;
    }

    /**
     * Stops the presenter along with the view, because its callbacks touch views that no longer
     * exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (userPresenter != null) {
            userPresenter.destroy();
        }
    }

    /**
     * Called by the adapter's accept icon. It needs userPresenter, which exists only between
     * onCreateView and onDestroyView.
     */
    public void agreeSpeakApply(IUserModel userModel) {
        userPresenter.agreeSpeakApply(userModel);
    }

    public void disagreeSpeakApply(String userId) {
        userPresenter.disagreeSpeakApply(userId);
    }

    @Override
    public void notifyHandsUpUserDataSetChange() {
        notifyDataChange();
    }

    @Override
    public void notifyUserDataChange() {

    }

    /**
     * Rebinds every row, because the presenter's hands-up list may have changed in any position.
     */
    public void notifyDataChange() {
        handsUpAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyOnlineUserCountChange() {

    }

    @Override
    public void notifyOnlineUserDataSetChange() {

    }

    @Override
    public void notifyStudyRoomSwitch() {

    }

    @Override
    public void notifyActiveUserDataChange() {

    }

    @Override
    public void notifyForbidStatus() {

    }

    @Override
    public void notifySpeakApplyResult() {

    }

    /**
     * The row count and each row come straight from the presenter, so calling notifyDataSetChanged
     * is how list changes reach the screen.
     */
    public class HandsUpUserListRecyclerViewAdapter extends RecyclerView.Adapter<HandsUpUserListRecyclerViewAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView userNameTv;
            ImageView userAvatarIv;
            ImageView handsUpIv;
            ImageView disagreeHandsUpIv;
            TextView groupNameTv;
            CircleColorView groupColorView;
            View groupContainer;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                userAvatarIv = itemView.findViewById(R.id.user_avatar_iv);
                userNameTv = itemView.findViewById(R.id.tv_user_name);
                handsUpIv = itemView.findViewById(R.id.agree_hand_up_iv);
                disagreeHandsUpIv = itemView.findViewById(R.id.disagree_hand_up_iv);
                groupContainer = itemView.findViewById(R.id.ll_group_container);
                groupNameTv = itemView.findViewById(R.id.tv_group_name);
                groupColorView = itemView.findViewById(R.id.view_group_color);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A null user leaves the recycled row exactly as it was bound before.
            IUserModel iUserModel = userPresenter.getHandsUpUser(position);
            if (iUserModel == null) {
                return;
            }
            holder.userNameTv.setText(UtilsKt.getEncodePhoneNumber(iUserModel.getName()));
            // The avatar is loaded only when the URL is non-empty and the fragment still has a
            // context. CircleCrop makes the image round.
            if (!TextUtils.isEmpty(iUserModel.getAvatar()) && getContext() != null) {
                Glide.with(getContext())
                        .load(iUserModel.getAvatar())
                        .apply(new RequestOptions().transform(new CircleCrop()))
                        .into(holder.userAvatarIv);
            }
            // The listeners capture this row's model, so a tap acts on the user bound here even
            // after the list changes.
            holder.handsUpIv.setOnClickListener(view -> agreeSpeakApply(iUserModel));
            holder.disagreeHandsUpIv.setOnClickListener(view -> disagreeSpeakApply(iUserModel.getUserId()));
            // A group of 0 means no group, so the group badge is hidden. Any other id is looked up
            // through the presenter.
            if (iUserModel.getGroup() == 0) {
                holder.groupContainer.setVisibility(View.GONE);
            } else {
                holder.groupContainer.setVisibility(View.VISIBLE);
                LPGroupItem group = userPresenter.getGroupItem(iUserModel.getGroup());
                if (group != null && group.groupItemModel != null) {
                    GroupItem groupItemModel = group.groupItemModel;
                    holder.groupNameTv.setText(groupItemModel.name);
                    holder.groupColorView.setColor(Color.parseColor(group.groupItemModel.color));
                }
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hands_up_user, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Counts the presenter's hands-up users, so the count and onBindViewHolder always read
            // the same source.
            return userPresenter.getHandsUpUserCount();
        }
    }
}
