/*
 * Starts the app through SplashActivity and MainActivity under Robolectric: the reminder and
 * permission dialogs, the stored answers that skip them, the hand-off after the splash delay, the
 * four bottom tabs, back-press exit, bus-driven tab switching, push setup and the update check.
 * setUp points the update check at a port where nothing answers and empties LiveDataBus's map.
 * Every activity started through start is recorded so that tearDown can run its lifecycle down.
 * followToMain is the shared path from a splash to a running MainActivity.
 */
package com.nj.baijiayun.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.nj.baijiayun.basic.bus.RxBus;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.SPUtil;
import com.nj.baijiayun.module_common.widget.MainTabView;
import com.nj.baijiayun.module_main.fragment.HomeFragment;
import com.nj.baijiayun.module_main.fragment.SelectCourseFragment;
import com.nj.baijiayun.module_public.event.TabVisibleEvent;
import com.nj.baijiayun.module_public.helper.update.UpdateHelper;
import com.nj.baijiayun.module_public.widget.dialog.PermissionDialog;
import com.nj.baijiayun.module_public.widget.dialog.ReminderDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.google.android.material.tabs.TabLayout;
import com.nj.baijiayun.standin.PractiseApiStandIn;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
    /**
     * Every activity started by start, so that tearDown can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // The update check goes to a local port where nothing answers.
        System.setProperty(UpdateHelper.HOST_PROPERTY, "http://localhost:9");
        // The sandbox keeps statics between tests: a bus value an earlier test left for the next
        // observer would reach this test's MainActivity, where a fresh process has none.
        java.lang.reflect.Field bus = LiveDataBus.class.getDeclaredField("bus");
        // The bus field is not public, so it is opened by reflection, and the map held by the bus
        // singleton is cleared.
        bus.setAccessible(true);
        ((java.util.Map<?, ?>) bus.get(LiveDataBus.get())).clear();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            // Runs each activity down in lifecycle order. The idle that follows runs any work
            // those callbacks posted, so it cannot spill into the next test.
            c.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends android.app.Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so the activity is visible
        // when it is returned.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c;
    }

    /** Advances past the splash delay and follows the start of MainActivity. */
    private MainActivity followToMain(SplashActivity splash) {
        // Moves the looper 1600 ms on. In the denial case, 1400 ms after the permission answer is
        // not yet enough for MainActivity to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The splash must have started MainActivity and be finishing.
        Intent next = nextMainStart(splash);
        assertNotNull(next);
        assertTrue(splash.isFinishing());
        MainActivity main = start(MainActivity.class, next).get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The next start of MainActivity, skipping the system permission screen. */
    private static Intent nextMainStart(SplashActivity splash) {
        Intent next;
        // getNextStartedActivity removes each intent from the queue it returns. The loop skips
        // other starts, such as the system permission screen, and returns null once the queue is
        // empty.
        while ((next = shadowOf(splash).getNextStartedActivity()) != null) {
            // Intents without an explicit component are skipped.
            if (next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private static MainTabView tabs(MainActivity main) {
        return main.findViewById(R.id.bottom_bar);
    }

    private static Fragment visibleTab(MainActivity main) {
        // The visible tab is the first fragment that is added and not hidden, or null if there is
        // none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void firstStartShowsMainWithFourTabsAndSecondBackExits() {
        // With no stored agreement, the first start shows the ReminderDialog. Agreeing replaces it
        // with the PermissionDialog.
        SplashActivity splash = start(SplashActivity.class, null).get();

        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder instanceof ReminderDialog);
        reminder.findViewById(R.id.public_reminder_agree).performClick();
        Dialog permission = ShadowDialog.getLatestDialog();
        assertTrue(permission instanceof PermissionDialog);
        permission.findViewById(R.id.public_permission_confirm).performClick();

        // Confirming the permission dialog makes the splash request system permissions. The test
        // grants them on the application shadow and then reports the result by hand with two
        // GRANTED codes.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Both permissions granted leaves is_apply_permissions stored as true.
        assertEquals(true, SPUtil.get("is_apply_permissions", false));

        MainActivity main = followToMain(splash);
        ViewGroup bar = (ViewGroup) tabs(main).getBottomNavigationBar();
        assertEquals(4, bar.getChildCount());
        String[] titles = {"首页", "选课", "练习", "我的"};
        for (int i = 0; i < 4; i++) {
            // Child 1 of each tab item is its label.
            assertEquals(titles[i], ((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        assertTrue(visibleTab(main) instanceof HomeFragment);

        // The first back press only shows the exit toast; a second press inside the window
        // finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.main_exit_confirm), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void disagreeingWithTheReminderClosesTheSplash() {
        SplashActivity splash = start(SplashActivity.class, null).get();
        // Disagreeing finishes the splash, and no start of MainActivity is queued.
        ShadowDialog.getLatestDialog().findViewById(R.id.public_reminder_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextMainStart(splash));
    }

    @Test
    public void mainWithTheStoredAgreementSetsUpUmengPush() throws ReflectiveOperationException {
        SPUtil.put("is_agree_all_premiss", true);
        // A fresh process has no push agent yet; the sandbox keeps the one an earlier test made.
        java.lang.reflect.Field agent = PushAgent.class.getDeclaredField("instance");
        // getDeclaredField reaches the private static singleton, and setting it to null makes the
        // next getInstance build a fresh agent.
        agent.setAccessible(true);
        agent.set(null, null);
        start(MainActivity.class, null);
        // A handler class that differs from the base UmengNotificationClickHandler shows that
        // MainActivity set its own click handler.
        assertNotEquals(UmengNotificationClickHandler.class,
                PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler().getClass());
    }

    @Test
    public void storedPermissionAnswerDecidesWhetherSplashAsksAgain() {
        // A stored agreement skips the reminder dialog.
        SPUtil.put("is_agree_all_premiss", true);

        // Nothing stored (or granted before): straight on, no dialog.
        SplashActivity splash = start(SplashActivity.class, null).get();
        // No dialog at all: without a stored denial the splash goes straight on.
        assertNull(ShadowDialog.getLatestDialog());
        followToMain(splash);

        // Denied before: the permission dialog comes again, and a new denial is stored.
        SPUtil.put("is_apply_permissions", false);
        // Clears the record of earlier dialogs so the latest one found next belongs to this
        // splash.
        ShadowDialog.reset();
        splash = start(SplashActivity.class, null).get();
        Dialog permission = ShadowDialog.getLatestDialog();
        assertTrue(permission instanceof PermissionDialog);
        permission.findViewById(R.id.public_permission_confirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // One denied code out of the two stores false, replacing the true stored before.
        assertEquals(false, SPUtil.get("is_apply_permissions", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        // 1400 ms is not yet past the delay. followToMain then adds its own 1600 ms and finds the
        // start.
        assertNull(nextMainStart(splash));
        followToMain(splash);
    }

    @Test
    public void backPressesFurtherApartThanTwoSecondsOnlyWarnAgain() throws Exception {
        SPUtil.put("is_agree_all_premiss", true);
        MainActivity main = followToMain(start(SplashActivity.class, null).get());

        main.onBackPressed();
        // The exit window is measured with the wall clock.
        Thread.sleep(2100);
        // The 2100 ms real sleep puts this press outside the 2 s window, so it only warns again.
        // The next press falls inside the new window and exits.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void busEventsSwitchTabsAndHideTheBar() {
        SPUtil.put("is_agree_all_premiss", true);
        MainActivity main = followToMain(start(SplashActivity.class, null).get());
        MainTabView tabView = tabs(main);

        LiveDataBus.get().with("main_tab_switch").postValue(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visibleTab(main) instanceof SelectCourseFragment);
        // The value posted when a MainActivity goes away switches nothing.
        LiveDataBus.get().with("main_tab_switch").postValue(-1);
        // The current index stays 1, the course tab.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabView.getCurrentIndex());

        // Back on another tab returns to the first tab instead of warning.
        main.onBackPressed();
        // The back press moved to index 0 and did not finish the activity.
        assertEquals(0, tabView.getCurrentIndex());
        assertFalse(main.isFinishing());

        // A TabVisibleEvent(false) on RxBus sets the bar to GONE, and one with true sets it back
        // to VISIBLE, once the looper has run.
        RxBus.getInstance().post(new TabVisibleEvent(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tabView.getBottomNavigationBar().getVisibility());
        RxBus.getInstance().post(new TabVisibleEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tabView.getBottomNavigationBar().getVisibility());
    }

    /**
     * The open-course channel's "more" posts the tab switch, then the course type; the course tab
     * only observes once the switch has made it, and still gets the type posted before.
     */
    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void openCourseChannelOpensTheCourseTabOnPublicCourses() throws Exception {
        // A 2400dp-tall screen gives the home list room to lay out rows further down, such as the
        // open-course channel.
        SPUtil.put("is_agree_all_premiss", true);
        PractiseApiStandIn api = new PractiseApiStandIn().start();
        System.setProperty("app.api.base_url", api.url());
        try {
            MainActivity main = followToMain(start(SplashActivity.class, null).get());
            View home = main.getWindow().getDecorView();
            // The home tab shows a pop-up first, and it is dismissed so the list below can be
            // tapped.
            Dialog ad = awaitDialog(30_000);
            assertNotNull(ad);
            ad.dismiss();
            // Polls with the wall clock for up to 30 s, idling the looper each round, until the
            // channel title is in the view tree.
            long end = System.currentTimeMillis() + 30_000;
            while (withText(home, "名师公开课") == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ((ViewGroup) withText(home, "名师公开课").getParent()).findViewById(R.id.tv_more).performClick();
            // The more link sits in the title's parent row. Tapping it posts the tab switch and
            // then the course type.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, tabs(main).getCurrentIndex());
            // The course tab has index 1, and its type tabs have 公开课 selected.
            TabLayout types = main.findViewById(R.id.main_course_tabs);
            assertEquals("公开课", types.getTabAt(types.getSelectedTabPosition()).getText().toString());
        } finally {
            api.stop();
            System.clearProperty("app.api.base_url");
        }
    }

    private static View withText(View view, String text) {
        // Depth-first search in child order. It returns the first view whose text equals the given
        // one, whether shown or not, or null if there is none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Dialog awaitDialog(long timeoutMs) throws InterruptedException {
        // Idles the looper, then checks for a dialog every 50 ms until the wall-clock timeout. It
        // returns null if no dialog has appeared by then.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() != null) {
                return ShadowDialog.getLatestDialog();
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void updateCheckOffersNewerVersionFromSetHostAndFailsQuietlyWithoutAnswer() throws Exception {
        SPUtil.put("is_agree_all_premiss", true);
        // Port 0 lets the system pick a free loopback port; the second argument is the backlog,
        // where 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        List<String> paths = new ArrayList<>();
        // Records each request path and answers every request with version_code 2 and is_force 0.
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] body = ("{\"code\":200,\"data\":{\"version_code\":2,\"version_name\":\"2.0\","
                    + "\"content\":\"fixes\",\"download_url\":\"http://localhost/app.apk\",\"is_force\":0}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The update host is switched to this server before the splash starts.
            System.setProperty(UpdateHelper.HOST_PROPERTY, "http://localhost:" + server.getAddress().getPort());
            followToMain(start(SplashActivity.class, null).get());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Dialog dialog = awaitDialog(5000);
            assertNotNull(dialog);
            // The first request went to exactly this path, and the offered version shows a dialog.
            assertEquals("/api/app/version/latest/2", paths.get(0));
            assertTrue(dialog.isShowing());
        } finally {
            // stop(0) closes the server without waiting, so the same port is then closed while the
            // property still names it.
            server.stop(0);
        }

        // Nothing answers on that port now: no dialog, and the screen stays.
        ShadowDialog.reset();
        // A second start checks the same host again, this time with nothing listening.
        MainActivity main = followToMain(start(SplashActivity.class, null).get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Without an answer there is no dialog within 1.5 s, and the main screen stays open.
        assertNull(awaitDialog(1500));
        assertFalse(main.isFinishing());
    }
}
