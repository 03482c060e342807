/*
 * Walks the app on a 360x740 dp screen with native graphics: from the splash screen through the
 * reminder and permission dialogs and the update and coupon pop-ups, then into the home, course,
 * practice and user tabs. Controls are reached only through touch, which asserts that each one is
 * shown, has a size and lies on the screen, then sends a down and an up at its centre to its
 * window's root. Each screen a touch starts is opened by next after its class is checked, and left
 * with back. setUp points the update host and the H5 base URL at the API object, saves a token and
 * grants every requested permission; tearDown puts both properties back.
 */
package com.nj.baijiayun.module_main.practise;

import static com.nj.baijiayun.module_main.practise.Screens.await;
import static com.nj.baijiayun.module_main.practise.Screens.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.kqzj.download.ui.MyDownloadActivity;
import com.google.android.material.tabs.TabLayout;
import com.nj.baijiayun.module_common.SPUtil;
import com.nj.baijiayun.module_common.widget.dialog.CouponRecommendListDialog;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_main.OrdinaryWebActivity;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.SplashActivity;
import com.nj.baijiayun.module_main.SubjectListActivity;
import com.nj.baijiayun.module_main.fragment.SelectCourseFragment;
import com.nj.baijiayun.module_main.fragment.UserFragment;
import com.nj.baijiayun.module_main.practise.activitys.ErrorsAndCollectionActivity;
import com.nj.baijiayun.module_main.practise.activitys.ExamAnswerReadyActivity;
import com.nj.baijiayun.module_main.practise.activitys.ExamDetailsListActivity;
import com.nj.baijiayun.module_main.practise.activitys.OptionalModuleSelectActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseDailyExamActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseEveryDayActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankChapterListActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankNodeListActivity;
import com.nj.baijiayun.module_main.practise.activitys.VipListDetailActivity;
import com.nj.baijiayun.module_main.practise.fragment.PractiseFragment;
import com.nj.baijiayun.module_main.widget.dialog.EveryDayPractiseModuleDialog;
import com.nj.baijiayun.module_public.helper.LoginHelper;
import com.nj.baijiayun.module_public.widget.dialog.PermissionDialog;
import com.nj.baijiayun.module_public.widget.dialog.ReminderDialog;
import com.nj.baijiayun.standin.PractiseApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The walk from the start on a 360x740 dp phone, by touches on the screen: each control touched
 * has a size, lies on the screen and is reached by a finger at its centre (a covered one is not).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {
    /**
     * Created anew for each test in setUp and stopped in tearDown.
     */
    private PractiseApiStandIn api;
    /**
     * Read when the test instance is built, before setUp overwrites the property, so that tearDown
     * can restore it.
     */
    private final String updateHost = System.getProperty("nj.update.host");

    @Before
    public void setUp() throws Exception {
        api = Screens.startApi();
        System.setProperty("nj.update.host", api.url());
        System.setProperty("app.h5.base_url", api.url() + "h5/");
        // The token is saved under LoginHelper's token key before any screen starts.
        SPUtil.put(LoginHelper.KEY_TOKEN, "token-demo");
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the package requests, as read from its package info, so no
        // system prompt comes up during the walk.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        api.stop();
        // When the property was unset the saved value is null, and setProperty rejects null
        // values, so a fixed local address is put back instead.
        System.setProperty("nj.update.host", updateHost == null ? "http://localhost:9" : updateHost);
        System.clearProperty("app.h5.base_url");
    }

    @Test
    public void theStartsScreensAreReachedByTouch() throws Exception {
        // The splash screen is opened with a null Intent, and the reminder dialog must then be the
        // latest dialog shown.
        Screens.open(SplashActivity.class, null);
        // Agreeing to the reminder must bring up the permission dialog, and its confirm button is
        // touched next.
        touch(shown(ReminderDialog.class).findViewById(R.id.public_reminder_agree));
        touch(shown(PermissionDialog.class).findViewById(R.id.public_permission_confirm));
        // Moves the main looper's clock on by 1.6 seconds so that delayed work posted by the
        // splash screen runs and starts the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        MainActivity main = next(MainActivity.class, "the main screen");

        // the update offer and the coupons pop up, either on top
        await("the update and coupon pop-ups", () -> ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count() == 2);
        // The loop runs twice, once per pop-up: each round closes whichever pop-up is on top, so
        // the other one becomes topDialog in the next round.
        for (int i = 0; i < 2; i++) {
            Dialog top = topDialog();
            // Receiving the coupon must change its button from 立即领取 to 去使用 before the dialog is
            // closed by its close image.
            if (top instanceof CouponRecommendListDialog) {
                RecyclerView coupons = ((CouponRecommendListDialog) top).getRecyclerView();
                await("the coupon", () -> hasText(coupons, "立即领取"));
                touch(withText(coupons, "立即领取"));
                await("the received coupon", () -> hasText(coupons, "去使用"));
                touch(top.findViewById(R.id.img_dialog_close));
            } else {
                // The other pop-up is the update offer, an AlertDialog, which is turned down with
                // its negative button.
                touch(((AlertDialog) top).getButton(AlertDialog.BUTTON_NEGATIVE));
            }
            // Each round's touch must close the very dialog it aimed at.
            assertFalse(top.isShowing());
        }

        // 首页: a special column opens its courses
        View home = main.getWindow().getDecorView();
        // home is the main screen's decor view, so the searches cover whichever tab is shown.
        await("the home rows", () -> hasText(home, "公共基础"));
        touch(withText(home, "公共基础"));
        // next fails unless the started Intent names SubjectListActivity; back then finishes that
        // screen.
        back(next(SubjectListActivity.class, "the subject's courses"));

        // 选课: its course types
        touch(main.findViewById(R.id.common_tab_item_1));
        assertTrue(shownTab(main, SelectCourseFragment.class));
        TabLayout types = main.findViewById(R.id.main_course_tabs);
        // Child 0 of a TabLayout is its strip of tab views, so child 1 is the second tab, which
        // must then be selected position 1.
        touch(((ViewGroup) types.getChildAt(0)).getChildAt(1));
        assertEquals(1, types.getSelectedTabPosition());
        await("the live courses", () -> hasText(home, "申论写作三十讲"));
        touch(withText(home, "申论写作三十讲"));
        OrdinaryWebActivity page = next(OrdinaryWebActivity.class, "the course's page");
        touch(page.findViewById(R.id.iv_back));
        // The course page's own back image must finish it; back is not called here.
        assertTrue(page.isFinishing());

        // 练习: a bank, then a chapter; the daily practice
        touch(main.findViewById(R.id.common_tab_item_2));
        assertTrue(shownTab(main, PractiseFragment.class));
        await("the banks", () -> hasText(home, "会计基础题库"));
        touch(withText(home, "会计基础题库"));
        QuestionBankChapterListActivity chapters = next(QuestionBankChapterListActivity.class, "the chapters");
        View chapterList = chapters.findViewById(R.id.rv);
        await("the chapters", () -> hasText(chapterList, "第一章 数的运算"));
        // The search box must take focus from a touch.
        touch(chapters.findViewById(R.id.edit_search));
        assertTrue(chapters.findViewById(R.id.edit_search).isFocused());
        touch(withText(chapterList, "第一章 数的运算"));
        // Leaving the node list and then the chapter list returns to the practice tab for its next
        // entry.
        back(next(QuestionBankNodeListActivity.class, "the nodes"));
        back(chapters);
        touch(withText(home, "每日练习"));
        PractiseEveryDayActivity daily = next(PractiseEveryDayActivity.class, "the daily practice");
        await("the modules", () -> hasText(daily.findViewById(R.id.rv), "快速练习"));
        touch(withText(daily.findViewById(R.id.rv), "快速练习"));
        // The module card is a dialog, so the test waits for its type before touching it.
        await("the module card", () -> topDialog() instanceof EveryDayPractiseModuleDialog);
        Dialog card = topDialog();
        touch(card.findViewById(R.id.ll_close));
        assertFalse(card.isShowing());
        touch(withText(daily.findViewById(R.id.rv), "自选练习"));
        // The second card must be a dialog object different from the one just closed.
        await("the optional card", () -> topDialog() instanceof EveryDayPractiseModuleDialog && topDialog() != card);
        touch(topDialog().findViewById(R.id.tv_start));
        OptionalModuleSelectActivity optional = next(OptionalModuleSelectActivity.class, "the chapters to choose from");
        View firstChapter = optional.findViewById(R.id.rv);
        await("the chapters to choose from", () -> hasText(firstChapter, "第一章 数的运算"));
        // findViewById returns the first match in the list, so the select control of the first
        // chapter row is the one touched; its iv_select must then show.
        touch(firstChapter.findViewById(R.id.ll_all_select));
        assertTrue(firstChapter.findViewById(R.id.iv_select).isShown());
        back(optional);
        back(daily);
        touch(withText(home, "每日一考"));
        back(next(PractiseDailyExamActivity.class, "the daily exam"));
        touch(withText(home, "历年真题"));
        ExamDetailsListActivity papers = next(ExamDetailsListActivity.class, "the papers");
        await("the papers", () -> hasText(papers.getWindow().getDecorView(), "2024年真题"));
        touch(withText(papers.getWindow().getDecorView(), "2024年真题"));
        back(next(ExamAnswerReadyActivity.class, "the paper's start"));
        back(papers);

        // 我的: its entries
        touch(main.findViewById(R.id.common_tab_item_3));
        assertTrue(shownTab(main, UserFragment.class));
        // These entries are looked up in the main screen's views, which now show the user tab.
        touch(main.findViewById(R.id.main_user_errors_collection));
        back(next(ErrorsAndCollectionActivity.class, "the wrong and favourite questions"));
        touch(main.findViewById(R.id.main_user_vip_entry));
        back(next(VipListDetailActivity.class, "the VIP lists"));
        touch(main.findViewById(R.id.main_user_download));
        back(next(MyDownloadActivity.class, "the downloads"));
    }

    /** A finger's tap at the control's centre as laid out on the screen, given to its window's root. */
    private static void touch(View control) {
        // The control is named by its resource entry, or by toString when it has no id, only for
        // the failure messages.
        String name = control.getId() == View.NO_ID ? control.toString() : control.getResources().getResourceEntryName(control.getId());
        int[] at = new int[2];
        control.getLocationOnScreen(at);
        DisplayMetrics screen = control.getResources().getDisplayMetrics();
        String place = name + " at " + at[0] + "," + at[1] + " " + control.getWidth() + "x" + control.getHeight() + " px";
        assertTrue(place + " is not shown", control.isShown());
        assertTrue(place + " has no size", control.getWidth() > 0 && control.getHeight() > 0);
        // The whole rectangle must lie within the display's pixels, not just its centre.
        assertTrue(place + " is off the " + screen.widthPixels + "x" + screen.heightPixels + " screen", at[0] >= 0 && at[1] >= 0
                && at[0] + control.getWidth() <= screen.widthPixels && at[1] + control.getHeight() <= screen.heightPixels);
        View root = control.getRootView();
        int[] window = new int[2];
        root.getLocationOnScreen(window);
        // Screen position minus the root's screen position gives window coordinates, and these are
        // what the root's dispatchTouchEvent takes. For example, a 200x80 control at 100,300 in a
        // root at 0,50 is tapped at 200,290.
        float x = at[0] - window[0] + control.getWidth() / 2f;
        float y = at[1] - window[1] + control.getHeight() / 2f;
        Screens.pause();
        // Down and up share one timestamp and point, so they form a tap without movement; the view
        // hit at that point receives the events, so a covering view would take the tap instead.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs what the tap queued, such as the click the view posts on ACTION_UP.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog of that kind that is shown now. */
    private static Dialog shown(Class<? extends Dialog> kind) {
        // Only the latest dialog is checked, so the wanted kind must be the newest dialog and
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(kind.getSimpleName() + " is shown", kind.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }

    /** The last shown dialog that is still showing. */
    private static Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs are walked in the order they were shown, keeping the last one still showing;
            // the result is null when none is showing.
            top = dialog.isShowing() ? dialog : top;
        }
        return top;
    }

    /** The screen that the last touch started, opened as the system would. */
    private static <T extends Activity> T next(Class<T> screen, String what) throws InterruptedException {
        Intent intent = Screens.started(what);
        // The started Intent must name the expected screen, otherwise the walk has gone to a
        // different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Screens.open(screen, intent);
        // Idles the looper so the opened screen's posted work runs before the next touch.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Leaves the screen (its back), back to the one under it. */
    private static void back(Activity screen) {
        // finish stands in for the back key, and idling lets the screen below come back.
        screen.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the tab of that kind is the one shown. */
    private static boolean shownTab(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A visible fragment of any other kind means another tab is shown, so the result is
            // false at once.
            if (f.isAdded() && !f.isHidden() && f.getView() != null && f.getView().isShown() && !tab.isInstance(f)) {
                return false;
            }
        }
        // Then at least one fragment of the wanted kind must be present and not hidden.
        return main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> tab.isInstance(f) && !f.isHidden());
    }

    /** The shown view that shows the text. */
    private static View withText(View view, String text) {
        // Hidden subtrees are skipped, so text on a tab that is not shown never matches.
        if (!view.isShown()) {
            return null;
        }
        // The search is depth-first, and the first shown TextView whose text equals the given text
        // exactly is returned. When none matches the result is null, and touch then fails on it
        // with a NullPointerException.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
}
