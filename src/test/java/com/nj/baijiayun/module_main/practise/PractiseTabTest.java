/*
 * Robolectric tests of the Practise tab, hosted on its own in a bare AppCompatActivity, against a
 * fresh API object per test with profession 7 saved. Two tests hand in a daily practice sheet, a
 * daily exam sheet and a node answer straight through the API service, then check the counts and
 * progress the tab lists. The others check a locked bank's purchase dialog and the profession
 * choice shown when none is saved. texts gathers the shown text of a view tree and row climbs from
 * a matching text to its RecyclerView row; both are polled with a local await that fails after 30
 * seconds.
 */
package com.nj.baijiayun.module_main.practise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.lib_http.retrofit.RetrofitManager;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.api.PractiseApiService;
import com.nj.baijiayun.module_main.mvp.contract.practise.AnswerDetailsPresenter;
import com.nj.baijiayun.module_main.practise.activitys.SelectProfessionActivity;
import com.nj.baijiayun.module_main.bean.SelectProfessionBean;
import com.nj.baijiayun.module_main.helper.ProfessionManager;
import com.nj.baijiayun.module_main.practise.fragment.PractiseFragment;
import com.nj.baijiayun.standin.PractiseApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** The Practise tab against the API stand-in: what it lists for the saved profession. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class PractiseTabTest {
    private PractiseApiStandIn api;
    /**
     * Built in showTab. tearDown relies on every test calling showTab, and all four do.
     */
    private ActivityController<AppCompatActivity> host;

    @Before
    public void setUp() throws Exception {
        api = new PractiseApiStandIn().start();
        // Each test starts its own API object and points the base URL at its address.
        System.setProperty("app.api.base_url", api.url());
        SelectProfessionBean profession = new SelectProfessionBean();
        profession.setId(7);
        profession.setName("会计");
        ProfessionManager.saveProfession(profession);
        FreshProcessState.set();
    }

    @After
    public void tearDown() {
        // The host is paused, stopped and destroyed before the other screens close and the API
        // stops.
        host.pause().stop().destroy();
        Screens.closeAll();
        api.stop();
    }

    private Activity showTab() {
        host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, because an AppCompatActivity needs an AppCompat theme
        // when it creates its views.
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        // commitNow adds the fragment at once, so its view exists when showTab returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PractiseFragment()).commitNow();
        return host.get();
    }

    private static void await(String what, Supplier<Boolean> condition) throws InterruptedException {
        // Uses a wall-clock deadline of 30 seconds; each round sleeps 20 ms and idles the main
        // looper so that delivered results reach the views.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.get()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only shown TextViews count, but the children of a view are walked either way.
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

    private static View row(View view, String text) {
        // Matches the exact text, then climbs to the ancestor whose parent is a RecyclerView,
        // which is the row. The text must lie inside a RecyclerView, or the climb reaches a parent
        // that is not a View and the cast fails.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands in a daily practice or daily exam sheet with one answer, as the answering screen does. */
    private static void handIn(String type) {
        // Calls the service directly through the app's Retrofit instance and blocks on each call,
        // with no screen involved.
        PractiseApiService service = RetrofitManager.getInstance().getRetrofit().create(PractiseApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        Map<String, Object> sheet = new HashMap<>();
        // First requests a sheet of that type, then hands it in under the returned id.
        sheet.put("answer_sheet_id", service.requestAnswerSheet(params).blockingFirst().getData().getId());
        sheet.put("type", type);
        // One record: question 101 answered with option 1012.
        sheet.put("records", Collections.singletonList(Map.of("question_id", 101, "answer", List.of(Map.of("id", 1012)))));
        // The body is built by the same json helper that the presenter uses.
        service.submitAnswerSheet(AnswerDetailsPresenter.json(sheet)).blockingFirst();
    }

    @Test
    public void theTabListsTheBanksExamsAndCoursesOfTheProfessionWithWhatTheUserDid() throws Exception {
        // All three hand-ins happen before the tab is shown, so its first load already includes
        // them.
        handIn("quick_practice");
        handIn("all_exam");
        Screens.answerInNode(11, 111, 101, 1012);
        View root = showTab().getWindow().getDecorView();
        // Waits for one course title, then checks every expected text against a single snapshot.
        await("the recommended courses", () -> texts(root).contains("时政热点公开课"));
        List<String> shown = texts(root);
        for (String expected : new String[]{"每日练习", "已坚持1天", "每日一考", "已有1场考试",
                "题库", "会计基础题库", "共3题", "进度：33%", "已开启",
                "财经法规题库", "消费¥19.9开启", "电算化题库", "需分享助力开启",
                "试卷", "历年真题", "模拟考试", "推荐课程", "行测核心考点精讲"}) {
            // The failure message lists every shown text, so a wrong count or label can be seen.
            assertTrue(expected + " in " + shown, shown.contains(expected));
        }
    }

    @Test
    public void theTabShowsWhatWasPractisedWhenItIsShownAgain() throws Exception {
        View root = showTab().getWindow().getDecorView();
        // Before any hand-in the streak reads 0 days.
        await("the page", () -> texts(root).contains("已坚持0天"));
        handIn("quick_practice");
        handIn("all_exam");
        Screens.answerInNode(11, 111, 101, 1012);
        // Pausing and resuming the host is what must make the tab load again.
        host.pause().resume();
        await("the new counts", () -> texts(root).containsAll(List.of("已坚持1天", "已有1场考试", "进度：33%")));
    }

    @Test
    public void aLockedBankStaysLocked() throws Exception {
        View root = showTab().getWindow().getDecorView();
        await("the banks", () -> row(root, "财经法规题库") != null);
        // The clock moves on a second, past the double-click guard, before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(root, "财经法规题库").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确认购买"));
        ((View) confirm.findViewById(R.id.tv_right)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was bought: no chapter list opens.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withNoSavedProfessionTheTabAsksForOneAndThenLoadsIt() throws Exception {
        // Clears the sp_profession preferences, dropping the profession that setUp saved.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_profession", 0).edit().clear().commit();
        Activity tab = showTab();
        // Showing the tab with no profession saved must start the profession choice.
        Intent choice = Screens.started("the profession choice");
        assertEquals(SelectProfessionActivity.class.getName(), choice.getComponent().getClassName());
        SelectProfessionActivity select = Screens.open(SelectProfessionActivity.class, choice);
        RecyclerView list = select.findViewById(R.id.rv);
        await("the professions", () -> row(list, "会计") != null);
        row(list, "会计").performClick();
        // Tapping 会计 saves profession 7 at once, and the tab still open below then loads that
        // profession's banks.
        assertEquals(7, ProfessionManager.getProfession().getId());
        View root = tab.getWindow().getDecorView();
        await("the profession's banks", () -> texts(root).contains("会计基础题库"));
    }
}
