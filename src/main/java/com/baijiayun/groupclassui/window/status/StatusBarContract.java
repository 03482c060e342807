/*
 * Defines how the classroom status bar's display and its logic talk to each other. The View
 * receives the class name, a formatted class-time text, and uplink and downlink loss rate and
 * bitrate readings, each paired with a quality grade, plus a combined worst-quality pair. The
 * Presenter handles the bar's menu actions and starts and stops its subscriptions.
 */
package com.baijiayun.groupclassui.window.status;

import com.baijiayun.groupclassui.base.BaseGroupPresenter;
import com.baijiayun.livebase.base.BaseView;
import com.baijiayun.livebase.context.LPConstants;

public interface StatusBarContract {

    interface View extends BaseView<Presenter> {

        void showClassName(String className);

        void showClassTime(String classTime);

        void showUpLinkLossRate(double upLinkLossRate, LPConstants.MediaNetworkQuality mediaNetworkQuality);

        void showDownLinkLossRate(double downLinkLossRate, LPConstants.MediaNetworkQuality mediaNetworkQuality);

        void showUpVideoBitrate(double videoBitrate, LPConstants.MediaNetworkQuality mediaNetworkQuality);

        void showDownVideoBitrate(double videoBitrate, LPConstants.MediaNetworkQuality mediaNetworkQuality);

        void showUpAudioBitrate(double audioBitrate, LPConstants.MediaNetworkQuality mediaNetworkQuality);

        void showDownAudioBitrate(double audioBitrate, LPConstants.MediaNetworkQuality mediaNetworkQuality);

        /**
         * Either argument may be null, which the presenter uses to mean that direction has had no
         * fresh statistics.
         */
        void updateWorstNetworkQuality(LPConstants.MediaNetworkQuality upQuality, LPConstants.MediaNetworkQuality downQuality);

        void showResetStatusBarText();
    }

    interface Presenter extends BaseGroupPresenter {

        void exit();

        void help();

        void setting();

        void report();

        @Override
        void unSubscribe();
    }
}
