/*
 * Adapter for a RecyclerView that shows one row per SbbStatusModel. Each row holds a name plus
 * check and red-dot icons chosen by the status, or a spinner row shown while loading. The
 * isLoading flag sets the view type of every position at once, so while it is true all rows are
 * spinners. The list starts null, so setData must run before the RecyclerView asks for the item
 * count.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.model.SbbStatusModel;

import androidx.annotation.NonNull;

import java.util.List;

public class SbbCommitStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SbbStatusModel> sbbStatusModelList;
    private static final int VIEW_TYPE_SBB = 0;
    private static final int VIEW_TYPE_LOADING = 1;

    /**
     * Read by getItemViewType for every position; a change shows only on rows bound after it.
     */
    public boolean isLoading;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Skips any position past the end of the current list.
        if (position >= sbbStatusModelList.size()) return;

        if (viewHolder instanceof SbbCommitStatusViewHolder) {
            SbbCommitStatusViewHolder holder = (SbbCommitStatusViewHolder) viewHolder;
            SbbStatusModel sbbStatusModel = sbbStatusModelList.get(position);
            // NORMAL hides both icons, COMMIT shows both, and READ shows only the check.
            switch (sbbStatusModel.sbbStatus) {
                case NORMAL:
                    holder.checkIv.setVisibility(View.GONE);
                    holder.redDotIv.setVisibility(View.GONE);
                    break;
                case COMMIT:
                    holder.checkIv.setVisibility(View.VISIBLE);
                    holder.redDotIv.setVisibility(View.VISIBLE);
                    break;
                case READ:
                    holder.checkIv.setVisibility(View.VISIBLE);
                    holder.redDotIv.setVisibility(View.GONE);
                    break;
            }
            holder.commitStudentTv.setText(sbbStatusModelList.get(position).user.getName());
        } else {
            // Any holder that is not a status row is taken to be the loading row.
            SbbLoadingViewHolder loadingViewHolder = (SbbLoadingViewHolder) viewHolder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SBB) {
            // Inflated with a null parent, so the layout's root params are not applied, unlike the
            // loading row below.
            return new SbbCommitStatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sbb_commit_status, null));
        } else if (viewType == VIEW_TYPE_LOADING) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_snippet_loadmore, parent, false);
            return new SbbLoadingViewHolder(itemView);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return sbbStatusModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Gives the same type for every position, so normal rows and the spinner never mix.
        return isLoading ? VIEW_TYPE_LOADING : VIEW_TYPE_SBB;
    }


    public static class SbbCommitStatusViewHolder extends RecyclerView.ViewHolder {
        ImageView checkIv;
        TextView commitStudentTv;
        ImageView redDotIv;

        public SbbCommitStatusViewHolder(View itemView) {
            super(itemView);
            checkIv = itemView.findViewById(R.id.sbb_commit_item_check_iv);
            commitStudentTv = itemView.findViewById(R.id.sbb_commit_student_name);
            redDotIv = itemView.findViewById(R.id.sbb_red_dot);
        }
    }

    public static class SbbLoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public SbbLoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.item_online_user_progress);
        }
    }

    /**
     * Keeps the caller's list itself and calls no notify method, so the caller must refresh the
     * view.
     */
    public void setData(List<SbbStatusModel> sbbStatusModelList) {
        this.sbbStatusModelList = sbbStatusModelList;
    }
}
