/*
 * Calls the module exactly as the JS side does, taking it from the application's native modules
 * after a host activity is set up. It covers page routing, download state lookups against the
 * download database, school switching, the update check against a mock HTTP server, and the
 * download event sent to JS. await polls a value while advancing both the main looper and the wall
 * clock, so results from background threads and from posted main-thread work can appear. emitted
 * collects the payloads of emit calls for one event, and texts gathers every TextView string under
 * a view.
 */
package com.baijiayun.kqzj.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouterRegister;
import com.baijiayun.kqzj.MainActivity;
import com.baijiayun.kqzj.MainApplication;
import com.baijiayun.kqzj.download.ui.MyDownloadActivity;
import com.baijiayun.kqzj.widget.dialog.CommonMDDialog;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import download.DownloadItem;
import download.DownloadParent;
import downloader.RealmHelper;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** AppActionModule called through the package as the JS side calls it: its answers and the events it sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class AppActionModuleTest {
    private MainApplication app;
    private AppActionModule module;

    @Before
    public void setUp() {
        app = MainApplication.getApplication();
        // A host activity has to exist first, because the routing and the dialogs below need a
        // screen to appear on.
        Robolectric.buildActivity(MainActivity.class).setup();
        module = (AppActionModule) app.getNativeModule("AppActionModule");
    }

    /**
     * Returns the first non-null value. If none appears it returns null after 200 rounds, each 20
     * ms of looper time plus 20 ms of sleep, so about 4 s on each clock.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T got = value.get();
        for (int i = 0; i < 200 && got == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The sleep gives background threads, such as an HTTP call, real time to finish while
            // the looper advances.
            Thread.sleep(20);
            got = value.get();
        }
        return got;
    }

    private List<Object> emitted(String event) {
        List<Object> out = new ArrayList<>();
        for (ReactContext.JSCall call : app.getReactContext().getJSCalls()) {
            // emit calls carry the event name first and its payload second.
            if ("emit".equals(call.method) && event.equals(call.args[0])) {
                out.add(call.args[1]);
            }
        }
        return out;
    }

    /**
     * Depth-first walk in child order; views that are neither text nor groups add nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void toPageOpensTheNativeDownloads() throws Exception {
        // ARouter keeps the first Application it was started with for the whole JVM: start it
        // again on this test's Application, with the routes as MainApplication registers them
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        RouterRegister.register("com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
                "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
                "com.alibaba.android.arouter.routes.ARouter$$Root$$kqzj");
        ARouter.init(app);

        // The path is resolved by the router, so the test checks the started activity rather than
        // any result of the call.
        module.toPage("download/my_downloaded", JavaOnlyMap.of());

        // The start may come after the call returns, so the next started activity is polled.
        Intent started = await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull(started);
        assertEquals(MyDownloadActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Each record has parent c1, user u1 and a size of 1000. It is 1000 bytes done when completed
     * and 250 otherwise, so a downloading item is at 25 percent. The file name is the URL, and the
     * key is generated after all fields are set.
     */
    private static DownloadItem item(String url, long videoId, int status) {
        DownloadParent parent = new DownloadParent();
        parent.setParentId("c1");
        DownloadItem item = new DownloadItem();
        item.setParent(parent);
        item.setUid("u1");
        item.setFileUrl(url);
        item.videoId = videoId;
        item.setFileSize(1000);
        item.setCurrentSize(status == DownloadItem.STATUS_COMPLETED ? 1000 : 250);
        item.setDownloadStatus(status);
        item.setFileName(url);
        item.generateKey();
        return item;
    }

    @Test
    public void downloadStatesFollowTheDownloaderStatusValues() {
        // Writing inside one transaction, with copyToRealmOrUpdate, replaces any record with the
        // same key instead of failing on a duplicate.
        RealmHelper.getInstance().executeTransaction(realm -> {
            realm.copyToRealmOrUpdate(item("http://127.0.0.1/done.pdf", 11, DownloadItem.STATUS_COMPLETED));
            realm.copyToRealmOrUpdate(item("http://127.0.0.1/running.pdf", 12, DownloadItem.STATUS_DOWNLOADING));
            realm.copyToRealmOrUpdate(item("http://127.0.0.1/idle.pdf", 13, DownloadItem.STATUS_IDLE));
        });

        assertEquals("1", module.isValidateCompleteItemWithFileUrlOnly("http://127.0.0.1/done.pdf"));
        assertEquals("0", module.isValidateCompleteItemWithFileUrlOnly("http://127.0.0.1/running.pdf"));
        // an idle (queued) item is neither finished nor downloading
        assertEquals("0", module.isValidateCompleteItemWithFileUrlOnly("http://127.0.0.1/idle.pdf"));
        // Video 13 is the idle item, so it is not counted as downloading, while 12 is.
        assertEquals("0", module.isValidateDownloadingItemWithVideoId("13", ""));
        assertEquals("1", module.isValidateDownloadingItemWithVideoId("12", ""));
        assertEquals("1", module.isValidateDownloaingItemWithFileUrl("http://127.0.0.1/running.pdf", "12"));
        // a video id that is not a number falls back to the URL alone
        assertEquals("1", module.isValidateCompleteItemWithFileUrl("http://127.0.0.1/done.pdf", "abc"));
        // A numeric id that matches no record, 99, finds nothing even though the URL belongs to a
        // completed item.
        assertEquals("0", module.isValidateCompleteItemWithFileUrl("http://127.0.0.1/done.pdf", "99"));
        // 250 of 1000 bytes gives 25; the completed video 11 gives 100.
        assertEquals(25, module.getValidateDownloadingProgressWithUrl("http://127.0.0.1/running.pdf", "12"));
        assertEquals(100, module.getValidateDownloadingProgressWithVideoId("11", ""));
        // no video id, or not a number: nothing found, and the synchronous call does not throw
        assertEquals("0", module.isValidateCompleteItemWithVideoId("", ""));
        assertEquals("0", module.isValidateDownloadingItemWithVideoId("abc", ""));
        assertEquals(0, module.getValidateDownloadingProgressWithVideoId("", ""));
    }

    @Test
    public void everyBridgeMethodHasANameOfItsOwn() {
        // the bridge registers the module's methods by name and refuses a name given twice
        Set<String> names = new HashSet<>();
        // getMethods includes inherited public methods. Set.add returns false on a repeat, and the
        // failure message names the method.
        for (Method method : AppActionModule.class.getMethods()) {
            if (method.isAnnotationPresent(ReactMethod.class)) {
                assertTrue(method.getName(), names.add(method.getName()));
            }
        }
    }

    @Test
    public void switchSchoolSavesTheApiHostWithSchemeAndSlash() {
        module.saveSwitchSchoolInfo("{\"pc\":\"school-b.example\"}");
        assertEquals("https://school-b.example/", module.getAppNetworkHost());
        module.saveSwitchSchoolInfo("{\"pc\":\"http://school-c.example\"}");
        assertEquals("http://school-c.example/", module.getAppNetworkHost());
        // no address: the saved one stays
        module.saveSwitchSchoolInfo("{\"pc\":\"\"}");
        assertEquals("http://school-c.example/", module.getAppNetworkHost());
    }

    @Test
    public void updateCheckOffersNewerTellsLatestOrFailure() throws Exception {
        // The earlier value is kept so the finally block can put it back once the check has used
        // the mock server's address.
        String updateHost = System.getProperty("nj.update.host");
        try (MockWebServer server = new MockWebServer()) {
            // The server answers in queue order, one response per checkAppUpdate call: version 2
            // with a name and content, then version 0, then status 500.
            server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"version_code\":2,\"version_name\":\"2.0\",\"content\":\"fixes\"}}"));
            server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"version_code\":0,\"version_name\":\"0.9\"}}"));
            server.enqueue(new MockResponse().setResponseCode(500));
            server.start();
            System.setProperty("nj.update.host", server.url("/").toString());

            // a newer release on the server: the check itself offers it on the host screen
            module.checkAppUpdate();
            // The newer-version offer is told apart by its type, an AlertDialog.
            Dialog offer = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null);
            // The request is taken with a 5 s limit so a check that never reached the server fails
            // here.
            assertEquals("/api/app/version/latest/2", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            List<String> shown = texts(offer.getWindow().getDecorView());
            // The shown texts must include the version name and content from the first response,
            // together with the dialog's fixed labels.
            assertTrue(shown.toString(), shown.containsAll(List.of("发现新版本 2.0", "fixes", "立即更新", "以后再说")));
            offer.dismiss();

            module.checkAppUpdate();
            // The up-to-date answer is a CommonMDDialog, so waiting on that type skips the earlier
            // offer.
            Dialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof CommonMDDialog ? ShadowDialog.getLatestDialog() : null);
            shown = texts(dialog.getWindow().getDecorView());
            // Only the end of the message is matched, because its start is not fixed by this test.
            assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.endsWith("当前版本为最新版本")));

            module.checkAppUpdate();
            // The 500 response gives a toast instead of a dialog, so the toast text is polled.
            assertEquals("检查更新失败", await(ShadowToast::getTextOfLatestToast));
        } finally {
            System.setProperty("nj.update.host", updateHost);
        }
    }

    @Test
    public void videoDownloadIsAnnouncedToJs() {
        // The first JSON goes back to JS and the second gives the type, ids and token. Exactly one
        // downLoadManagerPropertyChange event must carry the first one's video id, with chapter 5
        // still an int.
        module.downloadVideoInfo("{\"BJYDownloadVideoId\":\"v-77\",\"BJYChapterId\":5,\"BJYCourseType\":1}",
                "{\"type\":\"2\",\"video_id\":\"77\",\"room_id\":\"77\",\"token\":\"t\"}");

        List<Object> events = emitted("downLoadManagerPropertyChange");
        assertEquals(1, events.size());
        assertEquals("v-77", ((WritableMap) events.get(0)).getString("BJYDownloadVideoId"));
        assertEquals(5, ((WritableMap) events.get(0)).getInt("BJYChapterId"));
    }
}
