/*
 * Mounts two of the package's view managers the way the JS side would, a banner and a
 * pull-to-refresh layout, inside a real activity. It then drives them with layout passes, clicks,
 * looper time and synthetic drags, and checks the RCTEventEmitter calls they record on the
 * application's React context. setUp gives each test a new host activity and a themed context
 * around the application's context. manager finds a manager by its exported name, and viewEvents
 * filters the recorded calls by event name. JS commands are replayed through receiveCommand.
 */
package com.baijiayun.kqzj.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.kqzj.AppReactPackage;
import com.baijiayun.kqzj.MainActivity;
import com.baijiayun.kqzj.MainApplication;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.nj.baijiayun.refresh.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The package's view managers as the JS side mounts and drives them, and the events they send back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ViewManagersTest {
    private ReactApplicationContext react;
    private ThemedReactContext themed;
    private MainActivity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        react = MainApplication.getApplication().getReactContext();
        // Views are created with a themed context bound to the host activity, so they can inflate
        // and attach to its window.
        themed = new ThemedReactContext(react, host);
    }

    /**
     * A new package object is built on each lookup. The unchecked cast lets the caller choose the
     * view type, so a wrong type fails only where the view is used.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> ViewManager<T> manager(String name) {
        for (ViewManager m : new AppReactPackage().createViewManagers(react)) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        // An unknown name fails the test here instead of returning null.
        throw new AssertionError("no view manager " + name);
    }

    /**
     * In the matched calls the first argument is the view id, the second the event name and the
     * third the payload, as the tests read them.
     */
    private List<ReactContext.JSCall> viewEvents(String name) {
        List<ReactContext.JSCall> out = new ArrayList<>();
        for (ReactContext.JSCall call : react.getJSCalls()) {
            if (call.module.equals("RCTEventEmitter") && name.equals(call.args[1])) {
                out.add(call);
            }
        }
        return out;
    }

    /**
     * EXACTLY specs force the given size whatever the view asks for; without this measure and
     * layout, children have no size and the pages cannot be found or clicked.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void bannerShowsItsImagesTurnsPagesAndReportsClicks() {
        ViewManager<BannerViewPager> manager = manager("RCTBannerManager");
        BannerViewPager banner = manager.createView(themed);
        banner.setId(11);
        ((BannerManager) (ViewManager) manager).setData(banner, "[\"http://127.0.0.1/1.png\",\"http://127.0.0.1/2.png\"]");
        host.setContentView(banner);
        layout(banner, 1080, 400);
        // Work posted to the main looper by setData and layout runs here, before the pages are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The page list is the first child of the banner's first child, which is cast to
        // ViewPager2 further down.
        RecyclerView pages = (RecyclerView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getItemCount());

        // A click on the first page must give exactly one topClickPosition event with view id 11
        // and position 0.
        pages.getChildAt(0).performClick();
        List<ReactContext.JSCall> clicks = viewEvents("topClickPosition");
        assertEquals(1, clicks.size());
        assertEquals(11, clicks.get(0).args[0]);
        assertEquals(0, ((WritableMap) clicks.get(0).args[2]).getInt("position"));

        // the loop turns to the second page after 3 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // Laid out again so the page change from the timed loop is in place before the current
        // item is read.
        layout(banner, 1080, 400);
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) banner.getChildAt(0)).getCurrentItem());
        // JS listens for the native topClickPosition event under the bubbled registration name
        // onItemClick.
        assertEquals("onItemClick", ((java.util.Map) ((java.util.Map) manager.getExportedCustomBubblingEventTypeConstants()
                .get("topClickPosition")).get("phasedRegistrationNames")).get("bubbled"));
    }

    /**
     * One down, ten evenly spaced moves 10 ms apart, then an up at 120 ms, all at x 100. For
     * example, from 100 to 900 each move adds 80 px, so the fifth move is at 500 and the last at
     * 900.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void refreshSendsOnRefreshAndLoadMoreUntilJsStopsIt() {
        ViewManager<SmartRefreshLayout> manager = manager("RCTRefreshManager");
        SmartRefreshLayout refresh = manager.createView(themed);
        refresh.setId(21);
        // Forty rows of 100 px make the content 4000 px tall, well beyond the 1000 px the layout
        // gets.
        ScrollView content = new ScrollView(host);
        LinearLayout rows = new LinearLayout(host);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 40; i++) {
            TextView row = new TextView(host);
            row.setText("row " + i);
            row.setHeight(100);
            rows.addView(row);
        }
        content.addView(rows);
        ((RefreshManager) (ViewManager) manager).addView(refresh, content, 0);
        host.setContentView(refresh);
        layout(refresh, 1080, 1000);

        // pulled down from the top by far more than the header: JS is told to refresh
        drag(refresh, 100, 900);
        assertEquals(1, viewEvents("onRefresh").size());
        assertEquals(21, viewEvents("onRefresh").get(0).args[0]);
        // FINISH_LOADING with true ends the refresh, and the content must be back at translation
        // 0.
        manager.receiveCommand(refresh, "FINISH_LOADING", JavaOnlyArray.of(true));
        assertEquals(0f, content.getTranslationY(), 0f);

        // scrolled to the end: one load-more until JS finishes it
        content.scrollTo(0, 4000);
        content.scrollTo(0, 3999);
        assertEquals(1, viewEvents("onLoadMore").size());
        // With false, the next scroll back to the top and to the end again must send no further
        // onLoadMore.
        manager.receiveCommand(refresh, "FINISH_LOADING", JavaOnlyArray.of(false));
        content.scrollTo(0, 0);
        content.scrollTo(0, 4000);
        // no more pages: load-more stays off
        assertEquals(1, viewEvents("onLoadMore").size());
        // onLoadMore is exported as a direct event, so it goes only to this view and does not
        // bubble.
        assertTrue(manager.getExportedCustomDirectEventTypeConstants().containsKey("onLoadMore"));
    }
}
