/*
 * Builds the recharge-amount grid as absolutely placed children and tracks which cell is
 * highlighted. addMoneyItems reads the view's current width when it runs, so cell sizes depend on
 * the layout already being measured. Tapping a fixed cell and typing or focusing in the custom
 * cell both go through select. select repaints the old and new cell and then reports the price.
 * The cells list and selectedIndex are the shared state, and addMoneyItems resets both.
 */
package com.baijiayun.liveshow.ui.toolbox.reward;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of recharge amounts: one cell per MoneyModel, columns cells a row. A fixed cell selects its
 * price when tapped; the custom cell is an input (MoneyValueFilter rules) whose typed amount is the
 * selection while it has focus. Each change of selection goes to the ItemSelectedListener with the
 * price (0 for an empty custom input) and the cell's index.
 */
public class MoneyRelativeLayout extends RelativeLayout {
    private static final int SELECTED_COLOR = 0xFFFF5C8A;
    private static final int NORMAL_COLOR = 0xFF5C5F66;

    public interface ItemSelectedListener {
        void itemSelected(float price, int index);
    }

    public static class MoneyModel {
        public final String label;
        public final float price;
        public final boolean isCustom;

        public MoneyModel(String label, float price, boolean isCustom) {
            this.label = label;
            this.price = price;
            this.isCustom = isCustom;
        }
    }

    private final List<TextView> cells = new ArrayList<>();
    private ItemSelectedListener itemSelectedListener;
    /**
     * Index into cells of the highlighted cell; -1 means none, so select skips repainting an old
     * cell.
     */
    private int selectedIndex = -1;

    public MoneyRelativeLayout(Context context) {
        super(context);
    }

    public MoneyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void addMoneyItems(List<MoneyModel> items, int columns) {
        removeAllViews();
        cells.clear();
        selectedIndex = -1;
        // A column count below 1 becomes 1, so the width division and the i % columns / i /
        // columns placement never divide by zero.
        columns = Math.max(columns, 1);
        float density = getResources().getDisplayMetrics().density;
        int gap = Math.round(10 * density);
        int cellHeight = Math.round(48 * density);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The gaps sit only between columns. For example, a 340 px content width at density 2
        // gives gap 20, and with 3 columns each cell is (340 - 2 * 20) / 3 = 100 px.
        int cellWidth = (width - gap * (columns - 1)) / columns;
        for (int i = 0; i < items.size(); i++) {
            MoneyModel model = items.get(i);
            TextView cell = model.isCustom ? createCustomCell(model, i) : createCell(model, i);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LayoutParams params = new LayoutParams(cellWidth, cellHeight);
            // Position comes from margins alone: row-major index i gives column i % columns and
            // row i / columns. With 3 columns, 100 px cells, 96 px height and a 20 px gap, i = 4
            // lands at left 120 and top 116.
            params.leftMargin = i % columns * (cellWidth + gap);
            params.topMargin = i / columns * (cellHeight + gap);
            addView(cell, params);
            cells.add(cell);
            // Every cell starts unselected, since selectedIndex was just reset to -1.
            paint(cell, false);
        }
    }

    private TextView createCell(MoneyModel model, int index) {
        TextView cell = new TextView(getContext());
        cell.setText("¥" + model.label);
        cell.setOnClickListener(v -> {
            // Clearing focus takes it off the custom input, whose text watcher only reports while
            // focused, so the tapped price stays the selection.
            clearFocus();
            select(index, model.price);
        });
        return cell;
    }

    private TextView createCustomCell(MoneyModel model, int index) {
        EditText cell = new EditText(getContext());
        cell.setHint("¥" + model.label);
        cell.setSingleLine();
        cell.setKeyListener(new MoneyValueFilter());
        cell.setFilters(new InputFilter[]{new MoneyValueFilter()});
        cell.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus makes the custom cell the selection with whatever amount is already
            // typed in it.
            if (hasFocus) {
                select(index, parse(cell.getText()));
            }
        });
        cell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while focused change the selection, so text changing in an
                // unfocused input does not take over a fixed cell's selection.
                if (cell.hasFocus()) {
                    select(index, parse(s));
                }
            }
        });
        return cell;
    }

    /**
     * Empty text and text that is not a number both read as 0. For example, "." alone makes
     * Float.parseFloat throw, so parse returns 0.
     */
    private static float parse(CharSequence text) {
        try {
            return text.length() == 0 ? 0f : Float.parseFloat(text.toString());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * The repaint happens only when the index changes, but the listener is called on every call.
     * Each keystroke in the custom cell therefore reports a new price with the same index.
     */
    private void select(int index, float price) {
        if (selectedIndex != index) {
            if (selectedIndex >= 0) {
                paint(cells.get(selectedIndex), false);
            }
            selectedIndex = index;
            paint(cells.get(index), true);
        }
        if (itemSelectedListener != null) {
            itemSelectedListener.itemSelected(price, index);
        }
    }

    /**
     * Builds a fresh rounded background each time, with a 1 dp border in the state's colour. Text
     * is white when unselected, and the hint stays grey in both states.
     */
    private void paint(TextView cell, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        background.setStroke(Math.round(getResources().getDisplayMetrics().density), selected ? SELECTED_COLOR : NORMAL_COLOR);
        cell.setBackground(background);
        cell.setTextColor(selected ? SELECTED_COLOR : 0xFFFFFFFF);
        cell.setHintTextColor(NORMAL_COLOR);
    }
}
