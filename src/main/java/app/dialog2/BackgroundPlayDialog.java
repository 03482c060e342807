/*
 * Customizes a shared user dialog for background play. It hides the navigate button, fills in the
 * positive button and the body text from string resources when the model gives none, centers the
 * body and fixes the window height.
 */
package app.dialog2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.widgets.dialog.CustomUserDialog;
import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BackgroundPlayDialog extends CustomUserDialog {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.navigateTv.setVisibility(View.GONE);
        // The fallback applies both when no model was set and when its positive text is null or
        // empty, so any text the caller supplied is kept.
        if (customUserModel == null || TextUtils.isEmpty(customUserModel.positiveText)) {
            binding.positiveTv.setText(getString(R.string.bjy_player_background_play_dialog_negative_text));
        }
        if (customUserModel == null || TextUtils.isEmpty(customUserModel.content)) {
            binding.contentTv.setText(getString(R.string.bjy_pb_drag_controller_content));
        }
        binding.contentTv.setGravity(Gravity.CENTER);
    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams params) {
        super.setWindowParams(params);
        // The height is assigned after the parent has filled the params, so it overrides the
        // parent's height while every other field stays as the parent set it.
        params.height = UtilsKt.getDp(220);
    }
}
