/*
 * Shows a window where the user picks how many groups to create from a spinner listing 0 up to the
 * size of the live room's speak queue. The choice is held in selectedGroupCount and passed to
 * OnNextStepListener when next step is tapped. Cancel posts false on the router's
 * GroupManageLayout subject. Backgrounds for the next button and the root container are built from
 * theme colours.
 */
package com.baijiayun.groupclassui.window.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.models.imodels.IMediaModel;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class SetGroupCountWindow extends InteractiveBaseWindow {
    /**
     * Holds the spinner's current value and stays 0 until the spinner reports a selection.
     */
    private int selectedGroupCount;
    private OnNextStepListener onNextStepListener;

    public SetGroupCountWindow(Context context) {
        super(context);
        view.setOnTouchListener(null);
        $.id(R.id.window_set_group_tv_cancel).clicked(v -> {
            iRouter.getSubjectByKey(EventKey.GroupManageLayout).onNext(false);
        });

        $.id(R.id.window_set_group_tv_next_step).clicked(v -> {
            if (onNextStepListener != null) {
                onNextStepListener.onNextStep(selectedGroupCount);
            }
        }).view().setBackground(
                new DrawableBuilder()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                        .cornerRadius(UtilsKt.getDp(4))
                        .build());

        $.id(R.id.window_set_group_root_container).view().setBackground(new DrawableBuilder()
                .strokeWidth(UtilsKt.getDp(1))
                .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color))
                .cornerRadius(UtilsKt.getDp(4))
                .solidColor(ContextCompat.getColor(context, R.color.bjysc_half_black))
                .build());

        // The queue is read once here, so later changes to it do not update the spinner.
        setSpinner(context, iRouter.getLiveRoom().getSpeakQueueVM().getSpeakQueueList());
    }

    private void setSpinner(Context context, List<IMediaModel> speakQueueList) {
        final List<Integer> counts = new ArrayList<>();
        // Index i holds i, so the spinner position equals the count. Example: a queue of 3 gives
        // [0, 1, 2, 3].
        counts.add(0);
        for (int i = 1; i <= speakQueueList.size(); i++) {
            counts.add(i);
        }
        final AppCompatSpinner appCompatSpinner = $.id(R.id.window_set_group_spinner).view();
        ArrayAdapter<Integer> adapter = new ArrayAdapter<>(context, R.layout.set_group_spinner_item, R.id.window_set_group_spinner_tv, counts);
        adapter.setDropDownViewResource(R.layout.set_group_spinner_dropdown_item);
        appCompatSpinner.setAdapter(adapter);

        appCompatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the selected position from the parent, which matches the position
                // argument, and maps it through counts.
                selectedGroupCount = counts.get(parent.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both placeholders get the queue size, counts.size() - 1; with a queue of 3 both show 3.
        $.id(R.id.window_set_group_tv_curr_count).text(context.getString(R.string.bjysc_group_set_count_tips, counts.size() - 1, counts.size() - 1));
    }

    @Override
    public View onCreateView(Context context) {
        // Inflated without a parent, so layout params from the layout's root are not applied here.
        return LayoutInflater.from(context).inflate(R.layout.window_set_group_count, null);
    }

    public void setOnNextStepListener(OnNextStepListener onNextStepListener) {
        this.onNextStepListener = onNextStepListener;
    }

    public interface OnNextStepListener {
        void onNextStep(int count);
    }
}
