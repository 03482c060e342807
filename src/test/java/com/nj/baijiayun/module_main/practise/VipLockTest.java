/*
 * Checks under Robolectric how the paper list of exam category 2 and the privilege screens behave
 * for the user's profession, against the API that Screens.startApi starts before each test. The
 * first test taps a paper, then the bar's button, expecting a toast instead of a started screen
 * and a confirm dialog that leads only to VipDetailsActivity. The second follows the privilege
 * list through the profession's row to the privilege details, then to a course's page, reading
 * each started intent with started before opening it.
 */
package com.nj.baijiayun.module_main.practise;

import static com.nj.baijiayun.module_main.practise.Screens.await;
import static com.nj.baijiayun.module_main.practise.Screens.pause;
import static com.nj.baijiayun.module_main.practise.Screens.row;
import static com.nj.baijiayun.module_main.practise.Screens.started;
import static com.nj.baijiayun.module_main.practise.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.activitys.ExamDetailsListActivity;
import com.nj.baijiayun.module_main.practise.activitys.VipDetailsActivity;
import com.nj.baijiayun.module_main.practise.activitys.VipListDetailActivity;
import com.nj.baijiayun.standin.PractiseApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A paper category that needs a privilege level the user lacks stays locked: the bar names the
 * privilege, its papers do not open, and opening it leads only to the privilege's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class VipLockTest {
    /**
     * Started per test in setUp and stopped in tearDown after the screens close.
     */
    private PractiseApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = Screens.startApi();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        api.stop();
    }

    @Test
    public void aPrivilegeCategoryStaysLocked() throws Exception {
        // The category id is read as a long extra, so 2L is put.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExamDetailsListActivity.class).putExtra("exam_classify_id", 2L);
        ExamDetailsListActivity papers = Screens.open(ExamDetailsListActivity.class, open);
        // The list has no own id here, so it is taken as the first child of the refresh layout.
        RecyclerView list = (RecyclerView) ((ViewGroup) papers.findViewById(R.id.refreshLayout)).getChildAt(0);
        await("the papers", () -> texts(list).contains("模拟卷一"));
        // The privilege bar must be visible once the papers are loaded.
        assertEquals(View.VISIBLE, papers.findViewById(R.id.cl_shopvip).getVisibility());
        assertEquals("黄金会员开启所有试卷", ((TextView) papers.findViewById(R.id.tv_condition)).getText().toString());

        pause();
        // The tap must neither open a screen nor be skipped by the tap interval, hence the pause
        // above.
        row(list, "模拟卷一").performClick();
        // getNextStartedActivity also consumes the intent, so null means the tap started nothing
        // at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("请先开启本分类的试卷", ShadowToast.getTextOfLatestToast());

        pause();
        papers.findViewById(R.id.tv_shop).performClick();
        // The bar's button shows a dialog instead of starting a screen, and it is the latest
        // dialog shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.hasText(confirm.getWindow().getDecorView(), "您当前的特权等级太低无法开启!"));
        // tv_right is the dialog's confirming button, which goes on to the privilege details.
        confirm.findViewById(R.id.tv_right).performClick();
        assertEquals(VipDetailsActivity.class.getName(), started("the privilege details").getComponent().getClassName());
        // After started consumed the details intent, a second check shows nothing else was
        // started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void thePrivilegeListOpensAProfessionsPrivilegesNoneOpen() throws Exception {
        VipListDetailActivity vips = Screens.open(VipListDetailActivity.class, null);
        RecyclerView list = vips.findViewById(R.id.rv);
        await("the professions", () -> texts(list).contains("会计"));
        // The profession's own row must show it is not opened, not just any row.
        assertTrue(texts(row(list, "会计")).contains("未开启"));
        pause();
        row(list, "会计").performClick();

        Intent next = started("the privilege details");
        // 7 is widened to a long; it matches the profession id that startApi saved.
        assertEquals(7, next.getLongExtra("profession_id", 0));
        VipDetailsActivity details = Screens.open(VipDetailsActivity.class, next);
        RecyclerView levels = details.findViewById(R.id.rv);
        await("the privileges", () -> texts(levels).contains("黄金会员"));
        // tv_no_vip tells the user no privilege is open.
        assertEquals("还没有开启特权", ((TextView) details.findViewById(R.id.tv_no_vip)).getText().toString());

        // the privilege's course opens its page, as every course tap does
        RecyclerView courses = (RecyclerView) row(levels, "黄金会员").findViewById(R.id.rv_course);
        // Waits out the tap interval, since the last tap was on the profession row.
        pause();
        row(courses, "行测核心考点精讲").performClick();
        Intent course = started("the course's page");
        // The course page is compared by class name as a string.
        assertEquals("com.nj.baijiayun.module_main.OrdinaryWebActivity", course.getComponent().getClassName());
        // The URL is the assertion message, so a failure shows what was started.
        assertTrue(course.getStringExtra("url"), course.getStringExtra("url").endsWith("course/detail/101"));
    }
}
