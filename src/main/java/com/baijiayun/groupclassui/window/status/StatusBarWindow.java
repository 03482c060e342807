/*
 * Renders the status bar: it inflates the layout and forwards setting, close, help and report
 * clicks to a presenter it creates itself. The signal icon or the status label opens a network
 * popup. The presenter pushes back the class name, the class-time text and the worst uplink and
 * downlink quality. Only the combined quality is shown, as a colored label and icon tint; the
 * per-metric readings are ignored. Room status changes subscribe or unsubscribe the presenter.
 */
package com.baijiayun.groupclassui.window.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;

import androidx.core.content.ContextCompat;

public class StatusBarWindow extends InteractiveBaseWindow implements StatusBarContract.View {

    private StatusBarContract.Presenter presenter;
    private NetworkPopuwindow networkPopuwindow;

    /**
     * The router is handed to the presenter here, before any subscribe call can reach it, and
     * placeholders are shown from the start. Audition rooms hide the setting, report and help
     * entries.
     */
    public StatusBarWindow(Context context) {
        super(context);
        presenter = new StatusBarPresenter(this, context);
        $.id(R.id.container_status_bar_setting).clicked(view -> presenter.setting());
        $.id(R.id.container_status_bar_close).clicked(view -> presenter.exit());
        $.id(R.id.container_status_bar_help).clicked(view -> presenter.help());
        $.id(R.id.container_status_bar_class_signal).clicked(view -> showNetworkStatePanel());
        $.id(R.id.container_status_bar_network_status).clicked(view -> showNetworkStatePanel());
        $.id(R.id.container_status_bar_report).clicked(view -> presenter.report());
        showResetStatusBarText();
        presenter.setRouter(iRouter);
        if (iRouter.getLiveRoom().isAudition()) {
            $.id(R.id.container_status_bar_setting).gone();
            $.id(R.id.container_status_bar_report).gone();
            $.id(R.id.container_status_bar_help).gone();
        }
    }

    /**
     * The popup is built on first use, reused after that, and anchored to the signal icon.
     */
    private void showNetworkStatePanel() {
        if (networkPopuwindow == null) {
            networkPopuwindow = new NetworkPopuwindow(context, iRouter);
        }
        networkPopuwindow.show($.id(R.id.container_status_bar_class_signal).view());
    }

    /**
     * Maps each of the four quality levels to matching text and color and tints the signal icon
     * the same color; any other value leaves both unchanged. Callers must not pass null, since
     * switching on a null enum throws.
     */
    private void updateNetworkStatusLabel(LPConstants.MediaNetworkQuality worstNetworkQuality) {
        switch (worstNetworkQuality) {
            case EXCELLENT:
                $.id(R.id.container_status_bar_network_status).textColor(R.color.bjysc_net_good).text(R.string.bjysc_net_good);
                ((ImageView)$.id(R.id.container_status_bar_class_signal).view()).setColorFilter(
                        ContextCompat.getColor(context, R.color.bjysc_net_good)
                );
                break;
            case GOOD:
                $.id(R.id.container_status_bar_network_status).textColor(R.color.bjysc_net_normal).text(R.string.bjysc_net_normal);
                ((ImageView)$.id(R.id.container_status_bar_class_signal).view()).setColorFilter(
                        ContextCompat.getColor(context, R.color.bjysc_net_normal)
                );
                break;
            case BAD:
                $.id(R.id.container_status_bar_network_status).textColor(R.color.bjysc_net_bad).text(R.string.bjysc_net_bad);
                ((ImageView)$.id(R.id.container_status_bar_class_signal).view()).setColorFilter(
                        ContextCompat.getColor(context, R.color.bjysc_net_bad)
                );
                break;
            case TERRIBLE:
                $.id(R.id.container_status_bar_network_status).textColor(R.color.bjysc_net_terrible).text(R.string.bjysc_net_terrible);
                ((ImageView)$.id(R.id.container_status_bar_class_signal).view()).setColorFilter(
                        ContextCompat.getColor(context, R.color.bjysc_net_terrible)
                );
                break;
        }
    }

    /**
     * Destroying the presenter disposes its subscriptions and drops its reference to this view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * When the base class accepts the change, a false flag unsubscribes and resets the bar and a
     * true flag subscribes; true is returned in every case.
     */
    @Override
    public boolean onRoomStatusChange(boolean isPlayback) {
        if (super.onRoomStatusChange(isPlayback)) {
            if (!isPlayback) {
                if (presenter != null) {
                    presenter.unSubscribe();
                    showResetStatusBarText();
                }
            } else {
                if (presenter != null) {
                    presenter.subscribe();
                }
            }
        }

        return true;
    }

    /**
     * The presenter is created in the constructor, so one passed in here is ignored.
     */
    @Override
    public void setPresenter(StatusBarContract.Presenter presenter) {
    }

    @Override
    public void showClassName(String className) {
        $.id(R.id.container_status_bar_class_name).text(className);
    }

    /**
     * Colors by prefix: text starting with the countdown or overtime label gets the warning color,
     * and anything else the theme's main text color. This depends on the presenter putting those
     * labels first.
     */
    @Override
    public void showClassTime(String classTime) {
        TextView classDurationTextView = ((TextView) $.id(R.id.container_status_bar_class_time).view());
        classDurationTextView.setText(classTime);

        int colorInt;
        if (classTime.startsWith(context.getString(R.string.bjysc_status_bar_distance_from_class)) || classTime.startsWith(context.getString(R.string.bjysc_status_bar_overtime))) {
            colorInt = ContextCompat.getColor(context, R.color.bjysc_warning_color);
        } else {
            colorInt = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color);
        }
        classDurationTextView.setTextColor(colorInt);
    }

    /**
     * Per-metric readings are not displayed here; only updateWorstNetworkQuality changes the
     * label.
     */
    @Override
    public void showUpLinkLossRate(double upLinkLossRate, LPConstants.MediaNetworkQuality mediaNetworkQuality) {
    }

    @Override
    public void showDownLinkLossRate(double downLinkLossRate, LPConstants.MediaNetworkQuality mediaNetworkQuality) {
    }

    @Override
    public void showUpVideoBitrate(double videoBitrate, LPConstants.MediaNetworkQuality mediaNetworkQuality) {
    }

    @Override
    public void showDownVideoBitrate(double videoBitrate, LPConstants.MediaNetworkQuality mediaNetworkQuality) {
    }

    @Override
    public void showUpAudioBitrate(double audioBitrate, LPConstants.MediaNetworkQuality mediaNetworkQuality) {
    }

    @Override
    public void showDownAudioBitrate(double audioBitrate, LPConstants.MediaNetworkQuality mediaNetworkQuality) {
    }

    /**
     * Null means no recent data for that direction. If both are null the bar resets, and if one is
     * null the other is shown. Otherwise the larger getQuality() wins, with ties going to the
     * downlink.
     */
    @Override
    public void updateWorstNetworkQuality(LPConstants.MediaNetworkQuality upQuality, LPConstants.MediaNetworkQuality downQuality) {
        if (upQuality == null && downQuality == null) {
            showResetStatusBarText();
            return;
        }
        if (upQuality == null) {
            updateNetworkStatusLabel(downQuality);
            return;
        }
        if (downQuality == null) {
            updateNetworkStatusLabel(upQuality);
            return;
        }
        if (upQuality.getQuality() > downQuality.getQuality()) {
            updateNetworkStatusLabel(upQuality);
        } else {
            updateNetworkStatusLabel(downQuality);
        }
    }

    /**
     * Shows "--" in the unknown color, the default class-time string through showClassTime, and
     * the unknown tint on the icon. Runs at construction, at class end, on unsubscribe and when
     * both qualities are null.
     */
    @Override
    public void showResetStatusBarText() {
        ((TextView) $.id(R.id.container_status_bar_network_status).text("--").view()).setTextColor(ContextCompat.getColor(context, R.color.bjysc_net_unknown));
        showClassTime(context.getString(R.string.bjysc_status_bar_class_time));
        ((ImageView)$.id(R.id.container_status_bar_class_signal).view()).setColorFilter(
                ContextCompat.getColor(context, R.color.bjysc_net_unknown)
        );
    }

    /**
     * Inflated without a parent view, so the root layout parameters from the XML are not applied
     * here.
     */
    @Override
    public View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_status_bar, null);
    }
}
