/*
 * Shows a feedback dialog where the user toggles error-category tags in a three-column grid and
 * types a description, then passes both to a submit listener. initViews wires the close area, the
 * text box and the submit text. It then builds one bean per category from the parallel titles and
 * ids arrays and hands them to the adapter. The adapter keeps its own list but holds the same bean
 * objects, so a tag click flips a bean's selected flag and rebinds that cell, and submit later
 * reads those flags through the adapter. Submitting leaves the dialog open; the close area
 * dismisses it.
 */
package com.nj.baijiayun.module_main.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.widget.dialog.BaseBottomDialog;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.FeedBackErrorItemBean;
import com.nj.baijiayun.module_main.widget.TextLengthFilter;

import java.util.ArrayList;
import java.util.List;

public class FeedBackErrorDialog extends BaseBottomDialog {
    private LinearLayout closeLayout;
    EditText errorEdit;
    private TextView submitView;
    private RecyclerView recyclerView;
    FeedBackErrorAdapter adapter;
    /**
     * Parallel to ids: the loop in initViews reads ids[i] for each index of titles, so ids needs
     * at least as many entries or the loop throws ArrayIndexOutOfBoundsException.
     */
    private String[] titles = {"错别字", "答案解析不匹配", "解析错误", "其他"};
    private Integer[] ids = {1, 2, 3, 4};
    /**
     * After setItems the adapter holds these same bean objects, so selection changes made through
     * the adapter also show up here.
     */
    private List<FeedBackErrorItemBean> items = new ArrayList<>();

    /**
     * Package-private so SubmitClickListener can read it; while it is null, submit does nothing.
     */
    FeedBackSubmitListener listener;
    private Context context;

    static class FeedBackErrorViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;

        public FeedBackErrorViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }

    static class FeedBackErrorAdapter extends RecyclerView.Adapter<FeedBackErrorViewHolder> {
        private Context context;
        /**
         * Filled only by setItems, which copies the references into this list instead of keeping
         * the caller's list.
         */
        List<FeedBackErrorItemBean> items;

        public FeedBackErrorAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull FeedBackErrorViewHolder holder, int position) {
            FeedBackErrorItemBean item = items.get(position);
            holder.contentView.setText(item.getmTitle());
            // The selected state picks the selected stroke drawable and its text color, otherwise
            // the plain ones. Both branches set background and color, so a recycled cell never
            // keeps the other state's look.
            if (item.isSelect()) {
                holder.contentView.setBackground(context.getResources().getDrawable(R.drawable.main_btn_shape_stoken_selected));
                holder.contentView.setTextColor(context.getResources().getColor(R.color.main_7DC0FF));
            } else {
                holder.contentView.setBackground(context.getResources().getDrawable(R.drawable.main_btn_shape_stoken));
                holder.contentView.setTextColor(context.getResources().getColor(R.color.main_999999));
            }
            // A new listener is attached on every bind and captures this pass's position and bean.
            holder.itemView.setOnClickListener(new TagClickListener(this, position, item));
        }

        @NonNull
        @Override
        public FeedBackErrorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FeedBackErrorViewHolder(View.inflate(context, R.layout.main_item_feedback_error_tab, null));
        }

        public void setItems(List<FeedBackErrorItemBean> items) {
            this.items.clear();
            this.items.addAll(items);
            // Redraws every cell, since the whole list may have changed.
            notifyDataSetChanged();
        }

        public List<FeedBackErrorItemBean> getItems() {
            return items;
        }

        static class TagClickListener implements View.OnClickListener {
            int position;
            FeedBackErrorItemBean item;
            FeedBackErrorAdapter adapter;

            public TagClickListener(FeedBackErrorAdapter adapter, int position, FeedBackErrorItemBean item) {
                this.position = position;
                this.item = item;
                this.adapter = adapter;
            }

            @Override
            public void onClick(View v) {
                // Flipping the shared bean's flag and then notifying this position makes
                // onBindViewHolder redraw the cell in its new state. Tags toggle independently, so
                // any number of them can be selected.
                item.setSelect(!item.isSelect());
                adapter.notifyItemChanged(position);
            }
        }
    }


    static class SubmitClickListener implements View.OnClickListener {
        FeedBackErrorDialog dialog;

        public SubmitClickListener(FeedBackErrorDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Passes the adapter's full list, selected and unselected beans alike, so the listener
            // filters by isSelect. The description is whatever the box holds, possibly empty, and
            // the dialog is not dismissed here.
            if (dialog.listener != null)
                dialog.listener.onSubmit(dialog.adapter.getItems(), dialog.errorEdit.getText().toString(), dialog);
        }
    }

    static class CloseClickListener implements View.OnClickListener {
        Dialog dialog;

        public CloseClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    public interface FeedBackSubmitListener {
        void onSubmit(List<FeedBackErrorItemBean> items, String content, Dialog dialog);
    }

    public FeedBackErrorDialog(Context context) {
        super(context);
        setContentView(R.layout.main_dialog_feedback_error);
        // Full width, with the height wrapping the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Stored before initViews, which uses it for the input filter, the grid layout manager and
        // the adapter.
        this.context = context;
        initViews();

    }

    private void initViews() {
        closeLayout = findViewById(R.id.ll_close);
        closeLayout.setOnClickListener(new CloseClickListener(this));
        errorEdit = findViewById(R.id.et_error);
        // The box's only input filter is a TextLengthFilter built with 200 and the context.
        errorEdit.setFilters(new InputFilter[]{new TextLengthFilter(200, context)});
        submitView = findViewById(R.id.tv_submit);
        submitView.setOnClickListener(new SubmitClickListener(this));
        recyclerView = findViewById(R.id.rv);
        // Three columns, so the four categories fill one row of three and a second row of one.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new FeedBackErrorAdapter(context);
        recyclerView.setAdapter(adapter);

        for (int i = 0; i < titles.length; i++) {
            FeedBackErrorItemBean item = new FeedBackErrorItemBean();
            item.setmTitle(titles[i]);
            item.setId(ids[i]);
            items.add(item);
        }
        adapter.setItems(items);
    }

    public FeedBackErrorDialog setListener(FeedBackSubmitListener listener) {
        this.listener = listener;
        return this;
    }
}
