/*
 * Wraps a pull-to-refresh layout as a React Native view manager. The child view becomes the
 * layout's content. Pulling down or up sends onRefresh or onLoadMore as direct events to
 * JavaScript, and JavaScript ends the animation with the FINISH_LOADING command, passing whether
 * more pages may load. The emitter used by the listeners is captured in createViewInstance and
 * stored on the manager, and the listeners are attached in addEventEmitters.
 */
package com.baijiayun.kqzj.manager;

import android.util.Log;
import android.view.View;

import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.refresh.NewClassicsHeader;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.nj.baijiayun.refresh.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import com.nj.baijiayun.refresh.api.RefreshLayout;

import com.facebook.react.common.MapBuilder;

import com.facebook.react.uimanager.ThemedReactContext;

import com.facebook.react.uimanager.annotations.ReactProp;

import com.nj.baijiayun.refresh.listener.OnRefreshLoadMoreListener;

public class RefreshManager extends ViewGroupManager<SmartRefreshLayout> {


    public static final String REACT_CLASS = "RCTRefreshManager";

    /**
     * Command string that JavaScript sends. Its first argument is the boolean passed on to
     * finishLoading.
     */
    private static final String FINISH_LOADING = "FINISH_LOADING";

    /**
     * A single field shared by every view this manager creates. Each createViewInstance overwrites
     * it.
     */
    private RCTEventEmitter mEventEmitter;


    /**
     * Ends both the refresh and load-more animations, whichever one is running, then sets whether
     * pulling up may load more. For example, passing false on the last page disables load-more.
     */
    public void finishLoading(SmartRefreshLayout refreshView, boolean enableLoadMore) {


        refreshView.finishRefresh();
        refreshView.finishLoadMore();
        refreshView.setEnableLoadMore(enableLoadMore);

    }

    /**
     * Direct, non-bubbling events: each native name maps to a JS prop of the same name.
     */
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.builder()
                .put(
                        "onLoadMore",
                        MapBuilder.of("registrationName", "onLoadMore"))
                .put(
                        "onRefresh",
                        MapBuilder.of("registrationName", "onRefresh"))
                .build();
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }


    @NonNull
    @Override
    public SmartRefreshLayout createViewInstance(@NonNull ThemedReactContext reactContext) {
        SmartRefreshLayout refreshLayout = new SmartRefreshLayout(reactContext) {

            // Runs a measure at exactly the current width and height, then a layout at the current
            // bounds.
            private final Runnable measureAndLayout = new Runnable() {
                @Override
                public void run() {
                    int width = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);
                    int height = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY);
                    measure(width, height);
                    int left = getLeft();
                    int top = getTop();
                    int right = getRight();
                    int bottom = getBottom();
                    layout(left, top, right, bottom);
                }
            };


            // Every layout request also posts the pass above to the next frame. The layout's size
            // and child positions are then recomputed natively rather than waiting on React
            // Native's layout pass.
            @Override
            public void requestLayout() {
                super.requestLayout();
                this.post(this.measureAndLayout);

            }
        };

        refreshLayout.setRefreshHeader(new NewClassicsHeader(reactContext).setTextTimeMarginTop(6));

        // Refresh and load-more both start enabled; the enableRefresh and enableLoadMore props can
        // change them afterwards.
        refreshLayout
                .setFooterHeight(60)
                .setEnableFooterFollowWhenLoadFinished(true)
                .setEnableFooterTranslationContent(true)
                .setEnableHeaderTranslationContent(true)
                .setEnableRefresh(true)
                .setEnableLoadMore(true)

                .setHeaderHeight(56)
                .setPrimaryColorsId(R.color.primary_color, R.color.primary_color1); //设置主题颜色
        // Kept in the manager field, so both listeners emit through the emitter from the most
        // recent context.
        mEventEmitter = reactContext.getJSModule(RCTEventEmitter.class);

        return refreshLayout;
    }




    @Override
    public void addEventEmitters(@NonNull final ThemedReactContext reactContext, @NonNull final SmartRefreshLayout refreshLayout) {

        super.addEventEmitters(reactContext, refreshLayout);


        // Both events carry an empty map. JavaScript tells which layout fired only by the view id.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {

                final WritableMap event = Arguments.createMap();


                mEventEmitter.receiveEvent(
                        refreshLayout.getId(),
                        "onLoadMore",
                        event
                );


            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {

                final WritableMap event = Arguments.createMap();
                mEventEmitter.receiveEvent(
                        refreshLayout.getId(),
                        "onRefresh",
                        event
                );

            }


        });

    }

    @ReactProp(defaultInt = 0x00000000, name = "primaryColor")
    public void setPrimaryColor(SmartRefreshLayout refreshLayout, int color) {

    }

    /**
     * The prop defaults to true, matching the state set in createViewInstance.
     */
    @ReactProp(defaultBoolean = true, name = "enableRefresh")
    public void setEnableRefresh(SmartRefreshLayout refreshLayout, boolean isEnableRefresh) {

        refreshLayout.setEnableRefresh(isEnableRefresh);
        Log.d("SmartRefreshLayout", "setEnableRefresh");
    }

    @ReactProp(defaultBoolean = true, name = "enableLoadMore")
    public void setEnableLoadMore(SmartRefreshLayout refreshLayout, boolean isEnableLoadMore) {
        refreshLayout.setEnableLoadMore(isEnableLoadMore);


    }


    @Override
    public void addView(SmartRefreshLayout parent, View child, int index) {


        // Each child is set as the refresh content instead of being appended. The index is not
        // used, and a later child replaces an earlier one.
        parent.setRefreshContent(child);


    }

    @Override
    public void addViews(SmartRefreshLayout parent, List<View> viewList) {
        super.addViews(parent, viewList);

    }

    @Override
    public void onAfterUpdateTransaction(@NonNull SmartRefreshLayout view) {

        super.onAfterUpdateTransaction(view);
    }

    /**
     * The log line reads args.getBoolean(0) before the switch, so every command here needs a
     * non-null args array whose first element is a boolean.
     */
    @Override
    public void receiveCommand(@NonNull SmartRefreshLayout refreshLayout, String commandType, @Nullable ReadableArray args) {
        super.receiveCommand(refreshLayout, commandType, args);

        Log.d("SmartRefreshLayout", "SmartRefreshLayout" + "haha" + commandType + "---" + args.getBoolean(0));

        switch (commandType) {
            // After finishLoading, control falls through to default, which only breaks.
            case FINISH_LOADING:
                finishLoading(refreshLayout, args.getBoolean(0));


            default:
                break;
        }


    }
}
