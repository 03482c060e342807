/*
 * Exposes an auto-looping image banner to React Native as a native view. createViewInstance builds
 * and styles each pager, and the data prop feeds it a JSON array of strings. Page taps go back to
 * JavaScript as a bubbling event, surfaced as the onItemClick prop and carrying the tapped
 * position. The last applied JSON string is kept in the view's tag, so an identical prop does not
 * rebuild the pages or restart the loop.
 */
package com.baijiayun.kqzj.manager;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.adapter.ImageResourceAdapter;
import com.baijiayun.kqzj.widget.DrawableIndicator;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.zhpan.bannerview.BannerViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import com.facebook.react.common.MapBuilder;

import com.google.gson.Gson;

import com.facebook.react.uimanager.ThemedReactContext;

import com.facebook.react.uimanager.annotations.ReactProp;

public class BannerManager extends ViewGroupManager<BannerViewPager> {


    /**
     * Native event name. It must match the key registered in
     * getExportedCustomBubblingEventTypeConstants, which maps it to the bubbled onItemClick prop.
     */
    private static final String TOP_ITEM_CLICK = "topClickPosition";


    /**
     * Builds the click payload; for example, position 2 becomes {position: 2}.
     */
    private WritableMap serializeEventData(int position) {

        WritableMap event = Arguments.createMap();
        event.putInt("position", position);
        return event;
    }


    @Nullable
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {

        return MapBuilder.builder()
                .put(
                        "topClickPosition",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onItemClick")))
                .build();
    }

    @ReactProp(name = "data")
    public void setData(final BannerViewPager bannerView, String data) {
        Log.d("setData", ""+data);

        // A null prop leaves the current pages unchanged.
        if(data==null) return;

        // The tag holds the last applied JSON text. An equal string returns early, so re-renders
        // with the same data keep the current page and timer.
        if(data.equals(bannerView.getTag())) return;

        Gson gson =new Gson();

        // Parsed with the raw List type, so element types follow the JSON values; a JSON array of
        // strings yields String elements.
        List<String> lists = gson.fromJson(data,List.class);

        // Looping is stopped before the data is swapped and restarted afterwards, with a 3000 ms
        // interval between pages.
        bannerView.stopLoop();

        bannerView.setData(lists);
        bannerView.setTag(data);
        bannerView.setInterval(3000);
        bannerView.setAutoPlay(true);
        bannerView.startLoop();


         // The pages change outside React Native's own layout pass. On the next frame this forces
         // an exact measure and layout at the view's current size and position.
         bannerView.post(() -> {
            bannerView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                            bannerView.getWidth(),
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(
                            bannerView.getHeight(),
                            View.MeasureSpec.EXACTLY));
            bannerView.layout(
                    bannerView.getLeft(),
                    bannerView.getTop(),
                    bannerView.getRight(),
                    bannerView.getBottom());
        });


    }



    @Override
    public void addEventEmitters(
            @NonNull final ThemedReactContext reactContext, @NonNull final BannerViewPager bannerView) {

        super.addEventEmitters(reactContext,bannerView);
        // One listener per view. The view id routes the event to the matching JS component.
        bannerView.setOnPageClickListener(position -> {
            RCTEventEmitter jsModule = reactContext.getJSModule(RCTEventEmitter.class);
            jsModule.receiveEvent(bannerView.getId(), TOP_ITEM_CLICK, serializeEventData(position));
        });

    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript looks this manager up by this name, for example via requireNativeComponent.
        return "RCTBannerManager";
    }


    @NonNull
    @Override
    public BannerViewPager createViewInstance(@NonNull ThemedReactContext reactContext) {

        BannerViewPager bannerView =new   BannerViewPager<String>(reactContext);
        bannerView.setAdapter(new ImageResourceAdapter(13));
        DrawableIndicator drawableIndicator = new DrawableIndicator(reactContext);
        drawableIndicator.setIndicatorGap(
                dip2px(reactContext, 3)
        ).setIndicatorDrawable(R.drawable.kqzj_banner_indicator_nornal,R.drawable.kqzj_banner_indicator_focus)
                .setIndicatorSize(dip2px(reactContext, 5),dip2px(reactContext, 5),dip2px(reactContext, 18),dip2px(reactContext, 5));


        bannerView.setCanLoop(true)
                .setIndicatorView(drawableIndicator)
                .setIndicatorSlideMode(0)
                .setIndicatorVisibility(0)
                .setIndicatorGravity(0)
        ;
        // Margin and reveal width are given in dp and converted to pixels through dip2px.
        bannerView.setPageMargin(dip2px(reactContext, 7)).setRevealWidth(dip2px(reactContext,11)).setPageStyle(8);
        return bannerView;
    }



    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, 5 dp at density 2.75
     * gives 13.75 + 0.5 = 14.25, which is cast to 14. Despite its name, the scale parameter is the
     * dp value.
     */
    static private int dip2px(Context context, float scale) {

        return (int) (scale * context.getResources().getDisplayMetrics().density+0.5F);
    }
}
