package com.syvonia.videoplayer.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.syvonia.videoplayer.ui.R;

import app.ui.binding.ErrorComponentBinding;

/**
 * The error layer over the video: a player error (a wrong token, an address that fails) shows its
 * code and message over the controller; retry plays again and the layer goes when the video starts.
 */
public class ErrorComponent extends BaseComponent {
    private ErrorComponentBinding binding;

    public ErrorComponent(Context context) {
        super(context);
    }

    @Override
    public void setComponentTag() {
        componentTag = "error_component";
    }

    @Override
    public View createView(Context context) {
        binding = ErrorComponentBinding.inflate(android.view.LayoutInflater.from(context));
        binding.getRoot().setVisibility(View.GONE);
        binding.retryBtn.setOnClickListener(v -> {
            binding.getRoot().setVisibility(View.GONE);
            IBJYVideoPlayer player = getStateGetter();
            if (player != null) {
                player.rePlay();
            }
        });
        return binding.getRoot();
    }

    /**
     * int_data: the error's code, string_data: its message.
     */
    @Override
    public void onErrorEvent(int code, Bundle bundle) {
        binding.errorCodeTv.setText(getContext().getString(R.string.bjy_player_error_code, code));
        binding.errorMsgTv.setText(bundle.getString("string_data"));
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == -99031 && bundle.getSerializable("serializable_data") == PlayerStatus.STATE_STARTED) {
            binding.getRoot().setVisibility(View.GONE);
        }
    }
}
