/*
 * Shows a sign-in popup that cannot be cancelled and whose logo, title, body and button are filled
 * from a PopupModel held in a TripartiteViewModel shared with the hosting activity. Once the view
 * exists it looks up the child views and then observes the model's LiveData, so each non-null
 * update rebinds the image and texts. Pressing the button hands the current model to the view
 * model and to an optional callback from the service locator, then closes the dialog. The window
 * overrides give a white rounded background, a dimmed backdrop and a fixed 320dp width.
 */
package app.dialog2;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.syvonia.videoplayer.ui.service.AppServiceLocator;

import com.baijiayun.bjyutils.StringUtils;
import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.bumptech.glide.Glide;
import com.baijiayun.livebase.base.BaseDialogFragment;
import com.syvonia.videoplayer.ui.R;

import app.live.model.PopupModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import playback.tripartite.TripartiteViewModel;

public class SignInDialog extends BaseDialogFragment {
    public ImageView logoView;
    public TextView titleView;
    public TextView contentView;
    public TextView buttonView;
    public TripartiteViewModel viewModel;

    @Override
    public void onStart() {
        super.onStart();
        // The background is set in onStart because the dialog's window exists by then. The 8dp
        // rounded white drawable replaces the window's default background.
        getDialog().getWindow().setBackgroundDrawable(new DrawableBuilder().solidColor(Color.WHITE).cornerRadius(UtilsKt.getDp(8)).build());
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kqzj_pb_layout_sign_in;
    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams params) {
        params.dimAmount = 0.5f;// 设置阴影浓度
        // FLAG_DIM_BEHIND is what makes dimAmount take effect; without it the 0.5 value would
        // change nothing.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.width = UtilsKt.getDp(320);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState, @Nullable Bundle arguments) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideTitleBar();
        // Scoping the provider to the activity returns the same view model instance the activity
        // and its other fragments use, so the sign model posted elsewhere is the one seen here.
        viewModel = new ViewModelProvider(getActivity()).get(TripartiteViewModel.class);
        logoView = view.findViewById(R.id.logo_iv);
        titleView = view.findViewById(R.id.title_tv);
        contentView = view.findViewById(R.id.content_tv);
        buttonView = view.findViewById(R.id.btn_tv);
        buttonView.setBackground(new DrawableBuilder().solidColor(0xFF1E5EFF).cornerRadius(UtilsKt.getDp(4)).build());

        buttonView.setOnClickListener(v -> {
            // When no model has been posted, nothing is reported and the click only dismisses the
            // dialog.
            if (viewModel.getSignModelLive().getValue() != null) {
                viewModel.resumeAfterSignModel(viewModel.getSignModelLive().getValue());
                if (AppServiceLocator.getInstance().getSignInCallback() != null) {
                    AppServiceLocator.getInstance().getSignInCallback().accept(viewModel.getSignModelLive().getValue());
                }
            }
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws if the click
            // arrives after the host's state was saved.
            dismissAllowingStateLoss();
        });

        // Observing comes last so the view fields that bindData writes are already assigned. A
        // LiveData that already holds a value delivers it once the dialog is started.
        viewModel.getSignModelLive().observe(this, this::onInfoUpdated);
    }

    public final void bindData(@Nullable PopupModel model) {
        if (model == null) {
            return;
        }
        // Only strings beginning with "http" are loaded through Glide. Anything else, including
        // empty or relative paths, shows the bundled sign-in icon.
        if (!TextUtils.isEmpty(model.logo) && model.logo.startsWith("http")) {
            Glide.with(getContext()).load(model.logo).into(logoView);
        } else {
            logoView.setImageResource(R.drawable.kqzj_ic_sign_in);
        }
        if (!TextUtils.isEmpty(model.title)) {
            // Each field is passed to StringUtils with its own limit: 16 for the title, 48 for the
            // content and 4 for the button. Null or empty fields fall back to resource strings.
            titleView.setText(StringUtils.getLimitedLengthString(model.title, 16));
        } else {
            titleView.setText(getContext().getResources().getString(R.string.bjy_pb_sign_in_title));
        }
        if (!TextUtils.isEmpty(model.content)) {
            contentView.setText(StringUtils.getLimitedLengthString(model.content, 48));
        } else {
            contentView.setText(getContext().getResources().getString(R.string.bjy_pb_sign_in_content));
        }
        if (!TextUtils.isEmpty(model.btnText)) {
            buttonView.setText(StringUtils.getLimitedLengthString(model.btnText, 4));
        } else {
            buttonView.setText(getContext().getResources().getString(R.string.bjy_pb_sign_in));
        }
    }

    /**
     * Null updates are skipped, so the last bound contents stay on screen.
     */
    private void onInfoUpdated(PopupModel model) {
        if (model == null) {
            return;
        }
        bindData(model);
    }
}
