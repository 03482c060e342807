package com.nj.baijiayun.module_main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.nj.baijiayun.module_common.SPUtil;
import com.nj.baijiayun.module_common.widget.dialog.CouponRecommendListDialog;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_main.CourseUsedByCouponActivity;
import com.nj.baijiayun.module_main.OrdinaryWebActivity;
import com.nj.baijiayun.module_public.consts.RouteUrls;
import org.robolectric.RuntimeEnvironment;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.SubjectListActivity;
import com.nj.baijiayun.module_main.bean.HomeAdBean;
import com.nj.baijiayun.module_public.helper.LoginHelper;
import com.nj.baijiayun.standin.PractiseApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** The home, course and user tabs against the API stand-in and its data file. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class TabsAgainstStandInTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private static final String BASE_URL = "app.api.base_url";
    private String previousBaseUrl;
    private PractiseApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // May be null, in which case tearDown clears the property instead of setting it.
        previousBaseUrl = System.getProperty(BASE_URL);
        api = new PractiseApiStandIn().start();
        System.setProperty(BASE_URL, api.url());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        api.stop();
        if (previousBaseUrl == null) {
            System.clearProperty(BASE_URL);
        } else {
            System.setProperty(BASE_URL, previousBaseUrl);
        }
    }

    private Activity host(Fragment fragment) {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() so the activity's views are created under it.
        c.get().setTheme(R.style.AppTheme);
        c.setup();
        controllers.add(c);
        // commitNow adds the fragment to the content container at once, so its views exist when
        // host returns.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return c.get();
    }

    private static void await(String what, Supplier<Boolean> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // Each round runs what network threads have posted to the main looper before the
            // condition is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.get()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the otherwise endless loop.
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown also requires every ancestor to be visible, so text in hidden rows or gone views
        // is left out.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static View withText(View view, String text) {
        // Unlike texts, this ignores visibility, and it returns the first match in depth-first
        // child order.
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

    @Test
    public void homeTabListsWhatTheStandInServesAndOffersItsCoupon() throws Exception {
        Activity a = host(new HomeFragment());
        View root = a.getWindow().getDecorView();
        // The book channel title marks that the rows have arrived; the other expected texts are
        // then checked against one snapshot.
        await("the home rows", () -> texts(root).contains("推荐图书"));
        List<String> shown = texts(root);
        for (String expected : new String[]{"申论写作直播答疑", "讲师：王老师", "直播中", "公共基础", "3门课程",
                "专业知识", "精品课程", "行测核心考点精讲", "¥199", "历年真题汇编", "¥45"}) {
            assertTrue(expected + " in " + shown, shown.contains(expected));
        }

        await("the coupon pop-up", () -> ShadowDialog.getLatestDialog() instanceof CouponRecommendListDialog);
        CouponRecommendListDialog dialog = (CouponRecommendListDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("领取优惠券"));
        // its close image is reached by its word
        assertEquals("关闭", dialog.findViewById(R.id.img_dialog_close).getContentDescription());
        View couponRow = dialog.getRecyclerView();
        await("the coupon row", () -> texts(couponRow).contains("立即领取"));
        // Receiving the coupon turns the label into 去使用 once the reply arrives.
        withText(couponRow, "立即领取").performClick();
        await("the received coupon", () -> texts(couponRow).contains("去使用"));

        withText(couponRow, "去使用").performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(5, next.getIntExtra("couponId", 0));
        // That intent is started for real, and the page lists the courses the coupon applies to.
        ActivityController<CourseUsedByCouponActivity> c = Robolectric.buildActivity(CourseUsedByCouponActivity.class, next).setup();
        controllers.add(c);
        View courses = c.get().getWindow().getDecorView();
        await("the coupon's courses", () -> texts(courses).contains("行测核心考点精讲"));
        assertTrue(texts(courses).contains("课程列表"));
    }

    @Test
    public void aSubjectOpensItsCourseList() throws Exception {
        Activity a = host(new HomeFragment());
        View root = a.getWindow().getDecorView();
        await("the special columns", () -> withText(root, "公共基础") != null);
        // The pop-up is dismissed before the tile underneath is tapped.
        await("the coupon pop-up", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        View tile = withText(root, "公共基础");
        // Climbs from the label to the item view that is a direct child of the RecyclerView, the
        // view that takes the tap.
        while (!(tile.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SubjectListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra("subject_id", -1));

        ActivityController<SubjectListActivity> c = Robolectric.buildActivity(SubjectListActivity.class, next).setup();
        controllers.add(c);
        View list = c.get().getWindow().getDecorView();
        await("the subject's courses", () -> texts(list).contains("资料分析速算"));
        assertTrue(texts(list).contains("公共基础"));
        assertTrue(texts(list).contains("常识判断专项"));
    }

    @Test
    public void channelMoreOpensTheBookListPageOrTheCourseTab() throws Exception {
        Activity a = host(new HomeFragment());
        View root = a.getWindow().getDecorView();
        await("the channels", () -> withText(root, "推荐图书") != null);
        await("the ad pop-up", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        ViewGroup books = (ViewGroup) withText(root, "推荐图书").getParent();
        books.findViewById(R.id.tv_more).performClick();
        // The web page's start is read from the application's shadow rather than from the host
        // activity's.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrdinaryWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(RouteUrls.bookList(), web.getStringExtra("url"));

        ViewGroup courses = (ViewGroup) withText(root, "精品课程").getParent();
        // The 精品课程 header's arrow posts 1 to main_tab_switch. With no MainActivity observing, the
        // value can still be read back from the bus.
        courses.findViewById(R.id.iv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, LiveDataBus.get().with("main_tab_switch").getValue());
    }

    @Test
    public void userTabShowsTheLoggedInUserAndLogsOut() throws Exception {
        SPUtil.put(LoginHelper.KEY_TOKEN, "token-demo");
        Activity a = host(new UserFragment());
        TextView name = a.findViewById(R.id.main_user_name);
        await("the user's name", () -> "张同学".equals(name.getText().toString()));
        // no privilege is held, so no VIP badge
        assertEquals(View.GONE, a.findViewById(R.id.main_user_vip).getVisibility());

        // Logging out resets the name to the logged-out string and hides the logout button.
        a.findViewById(R.id.main_user_logout).performClick();
        await("the logged-out header", () -> a.getString(R.string.main_user_unlogin).equals(name.getText().toString()));
        assertEquals(View.GONE, a.findViewById(R.id.main_user_logout).getVisibility());
    }

    /** The home tab with its own pop-up closed, showing the given recommendation instead. */
    private Dialog showAd(String json) throws Exception {
        // The home tab's own pop-up is dismissed first, so the latest dialog returned is the one
        // showAd opens.
        HomeFragment home = new HomeFragment();
        host(home);
        await("the home's own pop-up", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        home.showAd(new Gson().fromJson(json, HomeAdBean.class));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theNewsPopUpShowsItsTitleAndHeadline() throws Exception {
        // A news item shows the 最新资讯 heading and the item's information_title.
        Dialog news = showAd("{\"type\":\"news\",\"status\":1,\"choose\":[{\"id\":3,\"information_title\":\"考试时间公布\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(news.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("最新资讯") && shown.contains("考试时间公布"));
    }

    @Test
    public void theCourseRecommendationSettlesAfterItsFirstLayout() throws Exception {
        Dialog courses = showAd("{\"type\":\"course\",\"status\":1,\"choose\":[{\"id\":101,\"title\":\"行测核心考点精讲\"}]}");
        // Frame by frame: a pop-up that asks for a new layout pass in each one never lets the looper idle.
        int frames = 0;
        // Runs the looper one task at a time, at most 500. A pop-up that asks for a new layout
        // pass in every frame would stop a plain idle() from ever returning.
        while (!shadowOf(Looper.getMainLooper()).isIdle() && frames++ < 500) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Fewer than 500 tasks means the looper went idle, so the layout settled.
        assertTrue("still laying out after " + frames + " tasks", frames < 500);
        // After layout, the top image is 300 pixels high.
        assertEquals(300, courses.findViewById(R.id.im_top).getHeight());
    }
}
