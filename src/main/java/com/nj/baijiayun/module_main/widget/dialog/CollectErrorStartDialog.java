/*
 * A bottom dialog lets the user pick between two sort modes before starting: 1, the default,
 * marked random in the code, and 2, marked order. Tapping a mode tile stores its number in
 * sortMode and swaps the highlight between the two tiles. Submit hands sortMode to the start
 * listener, and close cancels the dialog.
 */
package com.nj.baijiayun.module_main.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nj.baijiayun.basic.widget.dialog.BaseBottomDialog;
import com.nj.baijiayun.module_main.R;

public class CollectErrorStartDialog extends BaseBottomDialog implements View.OnClickListener {
    private Context context;
    private LinearLayout llClose;
    private LinearLayout llRandom;
    private LinearLayout llOrder;
    private TextView tvSubmit;


    public CollectErrorStartDialog(Context context) {
        super(context);
        setContentView(R.layout.main_dialog_collect_error_start);
        this.context = context;
        initViews();
    }

    private void initViews() {
        llClose = findViewById(R.id.ll_close);
        llClose.setOnClickListener(this);
        llRandom = findViewById(R.id.ll_random);
        llRandom.setOnClickListener(this);
        llOrder = findViewById(R.id.ll_order);
        llOrder.setOnClickListener(this);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);

        // Paints the highlight for the default mode 1 as soon as the views exist.
        updateModeBackground();
    }

    /**
     * 1随机，2顺序
     */
    private int sortMode = 1;

    /**
     * The chosen tile gets the 7dc0ff shape and the other tile gets the 666666 shape. A sortMode
     * other than 1 or 2 leaves both unchanged.
     */
    private void updateModeBackground() {
        if (sortMode == 1) {//随机
            llRandom.setBackground(context.getResources().getDrawable(R.drawable.main_shape_7dc0ff_radius5_2dp));
            llOrder.setBackground(context.getResources().getDrawable(R.drawable.main_shape_666666_radius5_2dp));
        } else if (sortMode == 2) {//顺序
            llRandom.setBackground(context.getResources().getDrawable(R.drawable.main_shape_666666_radius5_2dp));
            llOrder.setBackground(context.getResources().getDrawable(R.drawable.main_shape_7dc0ff_radius5_2dp));
        }
    }

    /**
     * If left null, submit does nothing.
     */
    private OnStartListener startListener;

    public CollectErrorStartDialog setStartListener(OnStartListener startListener) {
        this.startListener = startListener;
        return this;
    }

    public interface OnStartListener {
        void onStart(int sortMode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_close) {
            cancel();
        } else if (id == R.id.ll_random) {
            sortMode = 1;
            updateModeBackground();
        } else if (id == R.id.ll_order) {
            sortMode = 2;
            updateModeBackground();
        } else if (id == R.id.tv_submit) {
            if (startListener != null) {
                startListener.onStart(sortMode);
            }
        }
    }
}
