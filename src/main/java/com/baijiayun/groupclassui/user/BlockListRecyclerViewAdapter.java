/*
 * Lists blacklisted users for the fragment's blacklist tab. It reads both the count and each user
 * by position from the shared OnlineUserPresenter. Tapping a row's remove icon asks the presenter
 * to lift the block for that user's number.
 */
package com.baijiayun.groupclassui.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.livebase.models.LPUserModel;

/**
 * {@link RecyclerView.Adapter} that can display 黑名单.
 */
public class BlockListRecyclerViewAdapter extends RecyclerView.Adapter<BlockListRecyclerViewAdapter.ViewHolder> {

    private OnlineUserPresenter presenter;
    private IUserContract listener;

    public BlockListRecyclerViewAdapter(OnlineUserPresenter presenter, IUserContract contract) {
        this.presenter = presenter;
        listener = contract;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Items are cast to LPUserModel. The click listener captures the user bound at this moment
        // and is replaced on every rebind.
        final LPUserModel userItem = (LPUserModel) presenter.getBlockList(position);
        holder.userNameTv.setText(userItem.getName());
        holder.ivRemoveBlocklist.setOnClickListener(v -> presenter.removeBlockList(userItem.number));
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bjysc_item_kickout_user, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The count comes live from the presenter, so the fragment's notifyDataSetChanged is
        // enough to show changes.
        return presenter.getBlockedUserListCount();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView userNameTv;
        ImageView ivRemoveBlocklist;

        public ViewHolder(View itemView) {
            super(itemView);
            userNameTv = itemView.findViewById(R.id.tv_user_name);
            ivRemoveBlocklist = itemView.findViewById(R.id.iv_remove_blocklist);
            // The remove icon is always forced visible for every row.
            ivRemoveBlocklist.setVisibility(View.VISIBLE);
        }
    }
}
