/*
 * Keeps one content slot, binding.llUserContainer, and swaps a start, going or result layout into
 * it; showRollCallState clears the slot and picks which one. duration and rollCallResultModel are
 * set from outside before init or the next state change. The roll-call status held in BaseUtilsKt
 * is read by init and written both when a roll call starts and when the final tick arrives.
 * setRollCallCountDown only updates the countdown while the going layout is in the slot.
 */
package com.baijiayun.liveuibase.toolbox.rollcall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.databinding.UibaseDialogRollCallAdminBinding;
import com.baijiayun.liveuibase.databinding.UibaseLayoutRollCallGoingBinding;
import com.baijiayun.liveuibase.databinding.UibaseLayoutRollCallResultBinding;
import com.baijiayun.liveuibase.databinding.UibaseLayoutRollCallStartBinding;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;

/**
 * The teacher's roll call window: pick a duration and start, watch the countdown while it runs,
 * then see who answered and who did not (and start again from there).
 */
public class AdminRollCallWindow extends BaseWindow {

    private UibaseDialogRollCallAdminBinding binding;
    /**
     * Non-null only while the going layout is shown. showRollCallState resets it, so ticks that
     * arrive after a state change are ignored.
     */
    private UibaseLayoutRollCallGoingBinding goingBinding;
    /**
     * Seconds; showStart replaces a value of 0 or less with 10.
     */
    private int duration;
    /**
     * Set to null when a roll call starts and when "roll call again" is pressed, so the next state
     * falls through to the picker.
     */
    private LPRoomRollCallResultModel rollCallResultModel;

    public AdminRollCallWindow(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        setNeedShowShadow(true);
        binding = UibaseDialogRollCallAdminBinding.inflate(LayoutInflater.from(context));
        binding.ivClose.setOnClickListener(v -> {
            // Closing is handled by the router; without one the button does nothing.
            if (routerListener != null) {
                routerListener.onDismissRollCall(true);
            }
        });
        return binding.getRoot();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRollCallResultModel(LPRoomRollCallResultModel rollCallResultModel) {
        this.rollCallResultModel = rollCallResultModel;
    }

    public void init() {
        // Takes the state from the shared status, so a window opened in the middle of a roll call
        // shows its countdown.
        showRollCallState(BaseUtilsKt.getRollCallStatus(), duration);
    }

    /**
     * A running roll call shows its countdown; otherwise the last result shows when there is one,
     * else the duration picker.
     */
    public void showRollCallState(RollCallStatus status, int duration) {
        this.duration = duration;
        // Each state change starts from an empty slot, so the layouts never stack.
        binding.llUserContainer.removeAllViews();
        goingBinding = null;
        if (status == RollCallStatus.Going) {
            goingBinding = UibaseLayoutRollCallGoingBinding.inflate(LayoutInflater.from(context), binding.llUserContainer, true);
            goingBinding.tvCountdownTip.setText(getString(R.string.base_live_roll_call_count_down, String.valueOf(duration)));
        } else if (rollCallResultModel != null && (rollCallResultModel.ackList != null || rollCallResultModel.nackList != null)) {
            showResult();
        } else {
            showStart();
        }
    }

    private void showStart() {
        UibaseLayoutRollCallStartBinding start = UibaseLayoutRollCallStartBinding.inflate(LayoutInflater.from(context), binding.llUserContainer, true);
        TextView[] choices = {start.tv10s, start.tv20s, start.tv30s, start.tv60s};
        int[] seconds = {10, 20, 30, 60};
        // Defaults to 10 seconds. A value not among the choices, such as 45, is kept but leaves no
        // choice selected.
        if (duration <= 0) {
            duration = seconds[0];
        }
        for (int i = 0; i < choices.length; i++) {
            final int value = seconds[i];
            choices[i].setSelected(value == duration);
            // A click stores its seconds and selects only the clicked choice.
            choices[i].setOnClickListener(v -> {
                duration = value;
                for (TextView choice : choices) {
                    choice.setSelected(choice == v);
                }
            });
        }
        start.tvConfirm.setOnClickListener(v -> {
            if (routerListener == null) {
                return;
            }
            // Starts with the chosen seconds, marks the shared status as going, drops the old
            // result and redraws, so the going layout replaces the picker.
            routerListener.getLiveRoom().getToolBoxVM().startRollCall(duration);
            BaseUtilsKt.setRollCallStatus(RollCallStatus.Going);
            rollCallResultModel = null;
            showRollCallState(RollCallStatus.Going, duration);
        });
    }

    private void showResult() {
        UibaseLayoutRollCallResultBinding result = UibaseLayoutRollCallResultBinding.inflate(LayoutInflater.from(context), binding.llUserContainer, true);
        // A null list counts as 0; only the names of those who did not answer are listed.
        int ack = rollCallResultModel.ackList == null ? 0 : rollCallResultModel.ackList.size();
        int nack = rollCallResultModel.nackList == null ? 0 : rollCallResultModel.nackList.size();
        result.tvRollCallAckCount.setText(String.valueOf(ack));
        result.tvRollCallNackCount.setText(String.valueOf(nack));
        if (rollCallResultModel.nackList != null) {
            for (LPRoomRollCallResultModel.User user : rollCallResultModel.nackList) {
                TextView name = new TextView(context);
                name.setText(user.name);
                result.llUserContainer.addView(name);
            }
        }
        result.tvRollCall.setOnClickListener(v -> {
            // Dropping the result sends the window back to the picker, which keeps the last
            // duration.
            rollCallResultModel = null;
            showRollCallState(RollCallStatus.None, duration);
        });
    }

    /**
     * A tick of the running roll call; the last tick (end) leaves the countdown for the result,
     * which arrives on its own.
     */
    public void setRollCallCountDown(int seconds, boolean end) {
        // The final tick only resets the shared status; the countdown stays until the result
        // triggers the next state change.
        if (end) {
            BaseUtilsKt.setRollCallStatus(RollCallStatus.None);
            return;
        }
        // Ticks are ignored while no roll call is shown as running.
        if (goingBinding != null) {
            goingBinding.tvCountdownTip.setText(getString(R.string.base_live_roll_call_count_down, String.valueOf(seconds)));
        }
    }
}
