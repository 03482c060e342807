/*
 * Shows a bottom-anchored list of students for picking whose study report to view. The caller
 * pushes the current report and the full list through chained setters before show, which refreshes
 * the adapter; the adapter highlights the row whose userNumber matches the current report. Tapping
 * a different student updates the adapter's current item and calls ReportItemClickListener.onLoad,
 * and every tap dismisses the dialog. The context must be a StudyReportActivity, because onCreate
 * casts it to inflate the layout.
 */
package com.baijiayun.groupclassui.studyreport;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.livecore.models.LPStudyReportModel;
import com.baijiayun.livecore.utils.LPRecyclerItemClickSupport;

import java.util.List;

public class StudyReportListDialog extends Dialog {

    private View view;

    private ImageView closeDialogIv;
    private RecyclerView reportStudentListRv;
    private ReportStudnetListAdapter adapter;
    private ReportItemClickListener listener;

    private Context context;
    /**
     * Defaults of full width and content height, overwritten by setLayout and applied again in
     * onCreate after the content view is set.
     */
    private int mWidth = WindowManager.LayoutParams.MATCH_PARENT;
    private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;


    public StudyReportListDialog(@NonNull Context context, ReportItemClickListener reportItemClickListener) {
        super(context);
        this.context = context;
        this.adapter = new ReportStudnetListAdapter();
        this.listener = reportItemClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        getWindow().setGravity(Gravity.BOTTOM);// 显示在底部
        getWindow().setWindowAnimations(R.style.BJYGroupShareAnimation);

        // Casting the context means constructing this dialog from any other context type fails
        // here.
        this.view = ((StudyReportActivity) context).getLayoutInflater().inflate(R.layout.dialog_share_user_list_group_class, null);
        setContentView(this.view);
        // Size is applied again after setContentView so a size set earlier through setLayout still
        // holds.
        getWindow().setLayout(mWidth, mHeight);
        initView();
    }

    private void initView() {
        closeDialogIv = findViewById(R.id.iv_gc_user_list_cancle);
        reportStudentListRv = findViewById(R.id.rl_gc_user_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        reportStudentListRv.setLayoutManager(manager);
        reportStudentListRv.setAdapter(adapter);
        LPRecyclerItemClickSupport.addTo(reportStudentListRv).setOnItemClickListener((RecyclerView recyclerView, int position, View v) -> {
            // With no items or no listener a tap just closes the dialog.
            if (adapter == null || adapter.getItemCount() <= 0 || listener == null) {
                dismiss();
                return;
            }
            LPStudyReportModel item = adapter.list.get(position);
            // Selecting the student already shown does not fire onLoad; the dialog still closes.
            if (!item.userNumber.equals(adapter.currentStudyReport.userNumber)) {
                adapter.currentStudyReport = item;
                listener.onLoad(item);
            }
            dismiss();
        });
        closeDialogIv.setOnClickListener(v -> dismiss());
    }

    public StudyReportListDialog setAllReport(List<LPStudyReportModel> reportModelList) {
        // An empty input list is stored as null, which getItemCount reports as zero rows.
        if (reportModelList.isEmpty()) {
            adapter.list = null;
        } else {
            adapter.list = reportModelList;
        }
        return this;
    }

    /**
     * Stores the size for onCreate and also applies it right away, so it can be called before the
     * first show.
     */
    public void setLayout(int width, int height) {
        mWidth = width;
        mHeight = height;
        getWindow().setLayout(mWidth, mHeight);
    }

    @Override
    public void show() {
        super.show();
        // Refreshes rows after showing so data set through the setters while hidden is displayed.
        adapter.notifyDataSetChanged();
    }

    public StudyReportListDialog setCurrReportItem(LPStudyReportModel model) {
        this.adapter.currentStudyReport = model;
        return this;
    }


    /**
     * List and current item are public fields written directly by the dialog's setters and click
     * handler.
     */
    public class ReportStudnetListAdapter extends RecyclerView.Adapter<ReportStudentViewHolder> {
        public List<LPStudyReportModel> list;
        public LPStudyReportModel currentStudyReport;

        @Override
        public int getItemCount() {
            // setAllReport stores null for an empty list
            if (list == null || list.isEmpty()) {
                return 0;
            }
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ReportStudentViewHolder holder, int position) {
            LPStudyReportModel studentInfo = list.get(position);
            // The current student's row gets a tinted background and a visible state icon;
            // currentStudyReport must be set before binding.
            if (studentInfo.userNumber.equals(currentStudyReport.userNumber)) {
                holder.reportStudentRl.setBackgroundColor(Color.parseColor("#FFF6FBFF"));
                holder.reportStateIv.setVisibility(View.VISIBLE);
            } else {
                holder.reportStudentRl.setBackgroundColor(Color.WHITE);
                // INVISIBLE rather than GONE keeps the icon's space so names stay aligned across
                // rows.
                holder.reportStateIv.setVisibility(View.INVISIBLE);
            }
            holder.reportStudentNameTv.setText(studentInfo.userName);
        }

        @NonNull
        @Override
        public ReportStudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gc_share_user_list, parent, false);
            return new ReportStudentViewHolder(v);
        }
    }

    /**
     * Called with the tapped report only when its userNumber differs from the current one.
     */
    public interface ReportItemClickListener {
        void onLoad(LPStudyReportModel studyReportModel);
    }

    public static class ReportStudentViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout reportStudentRl;
        private ImageView reportStateIv;
        private TextView reportStudentNameTv;

        public ReportStudentViewHolder(@NonNull View itemView) {
            super(itemView);
            reportStudentRl = itemView.findViewById(R.id.rl_gc_item_user_list);
            reportStateIv = itemView.findViewById(R.id.iv_gc_item_user_list_state);
            reportStudentNameTv = itemView.findViewById(R.id.tv_gc_item_user_list_title);
        }
    }
}
