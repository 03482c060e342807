/*
 * Shows SDK log lines as a vertical scrolling list, each row coloured by severity. Entries live in
 * the outer view's logItems list. The inner adapter appends to or clears that list and then
 * refreshes the whole list, while the view holder copies one entry's level and text into its
 * background and label. MarginDecoration pads every row above and below by verticalSpacing, which
 * is read from a dimension resource during setup.
 */
package org.jaltavia.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jaltavia.R;

public class SdkLogRecyclerView extends RecyclerView {
    private LayoutInflater mInflater;
    /**
     * Created with the view so init can attach it; it reads and writes the logItems of this outer
     * instance.
     */
    private SdkLogRecyclerViewAdapter logRecyclerViewAdapter = new SdkLogRecyclerViewAdapter();
    private MarginDecoration marginDecoration = new MarginDecoration();

    private int verticalSpacing = 0;
    /**
     * Backing list for the adapter, kept in insertion order with the oldest entry at position 0;
     * entries stay until clearAll.
     */
    private final List<LogItem> logItems = new ArrayList<>();

    public SdkLogRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Shared by all three constructors, so every creation path gets the same inflater, adapter,
     * layout manager and decoration.
     */
    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        setAdapter(logRecyclerViewAdapter);
        setLayout(context);
    }

    private void setLayout(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        // The decoration reads verticalSpacing each time rows are laid out, so setting the value
        // after adding the decoration still takes effect.
        addItemDecoration(marginDecoration);
        verticalSpacing = getOffset(context);
    }

    // Keep the parent from intercepting touch events so the log list can scroll.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    public SdkLogRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SdkLogRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int getOffset(Context context) {
        // getDimension returns pixels as a float and the cast truncates, so 12.75 px becomes 12.
        return (int) context.getResources().getDimension(R.dimen.debug_panel_card_item_offset);
    }

    public void addLog(SdkLogLevel level, String text) {
        logRecyclerViewAdapter.addLogItem(level, text);
    }

    public void clearAll() {
        logRecyclerViewAdapter.clearAll();
    }

    /**
     * Inner rather than static so it can read the outer verticalSpacing.
     */
    public class MarginDecoration extends RecyclerView.ItemDecoration {

        private MarginDecoration() {}

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Top and bottom both get the spacing, so two neighbouring rows sit twice
            // verticalSpacing apart; with 8 px that is 16 px.
            outRect.top = verticalSpacing;
            outRect.bottom = verticalSpacing;
        }
    }

    public enum SdkLogLevel {
        ERROR, WARN, INFO
    }

    public static class LogItem {
        SdkLogLevel level;
        String text;

        public LogItem(SdkLogLevel level, String text) {
            this.level = level;
            this.text = text;
        }
    }

    public class SdkLogRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @SuppressLint("NotifyDataSetChanged")
        public void addLogItem(SdkLogLevel level, String text) {
            LogItem item = new LogItem(level, text);
            logItems.add(item);
            // Scrolling to size() - 1 keeps the newest line in view; after the third add it
            // scrolls to position 2.
            SdkLogRecyclerView.this.scrollToPosition(logItems.size() - 1);
            // A full refresh rebinds every visible row, not only the row just appended.
            notifyDataSetChanged();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void clearAll() {
            logItems.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LogItemViewHolder) {
                ((LogItemViewHolder) holder).bind(logItems.get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself, while passing
            // parent still lets the row's layout params be built from it.
            View itemView = mInflater.inflate(R.layout.log_item, parent, false);
            return new LogItemViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return logItems.size();
        }
    }

    public static class LogItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;

        TextView text;

        public LogItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            layout = itemView.findViewById(R.id.log_bk);
            text = itemView.findViewById(R.id.log_text);
        }

        public void bind(LogItem logItem) {
            // The INFO background is the starting value, and the default branch also ends on it,
            // so levels the switch does not match get the INFO background.
            int bkResId = R.drawable.log_bk_info;
            switch (logItem.level) {
                case WARN:
                    bkResId = R.drawable.log_bk_warn;
                    break;
                case ERROR:
                    bkResId = R.drawable.log_bk_error;
                    break;
                case INFO:
                default:
                    bkResId = R.drawable.log_bk_info;
                    break;
            }
            // The null checks let a row layout that lacks one of the two views still show the
            // other.
            if (null != layout) {
                layout.setBackgroundResource(bkResId);
            }
            if (null != text) {
                text.setText(logItem.text);
            }
        }
    }
}
