/*
 * A dropdown popup whose two text rows show loss percentages. show resets both rows to "--", drops
 * earlier subscriptions and, when a room exists, subscribes to the recorder's up-link and the
 * player's down-link loss streams. Each sample is written on the main thread. Dismissing clears
 * the subscriptions, so updates stop while the popup is closed.
 */
package com.baijiayun.groupclassui.window.status;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.IRouter;

import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The status bar's network panel: this device's upload loss rate and the download loss rate of the
 * streams it receives, updated while the panel is open. "--" until a sample arrives.
 */
public class NetworkPopuwindow extends PopupWindow {

    private final Context context;
    private final IRouter router;
    private final TextView upLossText;
    private final TextView downLossText;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public NetworkPopuwindow(Context context, IRouter router) {
        super(context);
        this.context = context;
        this.router = router;
        View view = LayoutInflater.from(context).inflate(R.layout.bjy_group_popup_network, null);
        upLossText = view.findViewById(R.id.bjy_group_network_up_loss);
        downLossText = view.findViewById(R.id.bjy_group_network_down_loss);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it on older Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        // Clear rather than dispose, so the same CompositeDisposable still accepts new
        // subscriptions on the next show.
        setOnDismissListener(compositeDisposable::clear);
    }

    public void show(View anchor) {
        upLossText.setText(context.getString(R.string.live_ui_top_menu_up_loss, "--"));
        downLossText.setText(context.getString(R.string.live_ui_top_menu_down_loss, "--"));
        // Drop subscriptions left from an earlier show without a dismiss, so two streams never
        // write the same row.
        compositeDisposable.clear();
        if (router.getLiveRoom() != null) {
            // The up row reports the worse of video and audio sent loss, e.g. video 3 and audio 7
            // show "7%".
            compositeDisposable.add(router.getLiveRoom().getRecorder().getObservableOfUpPacketLossRate()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(stats -> upLossText.setText(context.getString(R.string.live_ui_top_menu_up_loss,
                            percent(Math.max(stats.videoPacketsLostRateSent, stats.audioPacketsLostRateSent))))));
            compositeDisposable.add(router.getLiveRoom().getPlayer().getObservableOfDownLinkLossRate()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(stats -> downLossText.setText(context.getString(R.string.live_ui_top_menu_down_loss,
                            percent(stats.receivedVideoLostRate)))));
        }
        showAsDropDown(anchor);
    }

    /**
     * Locale.US keeps ASCII digits whatever the device locale. "%%" is a literal percent sign, so
     * 5 gives "5%".
     */
    private static String percent(int rate) {
        return String.format(Locale.US, "%d%%", rate);
    }
}
