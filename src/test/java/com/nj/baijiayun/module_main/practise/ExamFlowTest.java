/*
 * Drives one past paper through five screens with Robolectric: the paper list for category 1, the
 * cover reached by tapping a row, the answering screen started from the cover's start button, the
 * result after submitting and confirming, and the ranking opened from the result. At each step the
 * next screen is opened from the Intent the previous tap started (Screens.started). The test then
 * waits on a condition for the screen's asynchronous load and calls pause before the next tap.
 * setUp starts a fresh API object and tearDown closes every screen before stopping it, so no test
 * shares an API or a screen with another.
 */
package com.nj.baijiayun.module_main.practise;

import static com.nj.baijiayun.module_main.practise.Screens.await;
import static com.nj.baijiayun.module_main.practise.Screens.choose;
import static com.nj.baijiayun.module_main.practise.Screens.pause;
import static com.nj.baijiayun.module_main.practise.Screens.row;
import static com.nj.baijiayun.module_main.practise.Screens.started;
import static com.nj.baijiayun.module_main.practise.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.activitys.ExamAnswerReadyActivity;
import com.nj.baijiayun.module_main.practise.activitys.ExamDetailsListActivity;
import com.nj.baijiayun.module_main.practise.activitys.ExamRankActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseAnswerDetailsActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseResultActivity;
import com.nj.baijiayun.standin.PractiseApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A paper of an open category, from its cover to the answers handed in: the result ranks the
 * score among the paper's takers, and the ranking screen lists them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ExamFlowTest {
    /**
     * Created anew for each test in setUp and stopped in tearDown.
     */
    private PractiseApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = Screens.startApi();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        // Stopped only after the screens are closed, the reverse of setUp's order.
        api.stop();
    }

    @Test
    public void aPaperHandedInIsRankedAmongItsTakers() throws Exception {
        // Category 1 goes under the extra key exam_classify_id as a long.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExamDetailsListActivity.class).putExtra("exam_classify_id", 1L);
        ExamDetailsListActivity papers = Screens.open(ExamDetailsListActivity.class, open);
        // The list is reached as the first child of the refresh layout, not by an id of its own.
        RecyclerView list = (RecyclerView) ((ViewGroup) papers.findViewById(R.id.refreshLayout)).getChildAt(0);
        await("the papers", () -> texts(list).contains("2024年真题"));
        // The cl_shopvip view must be GONE for this category, and this is checked only after the
        // rows have loaded.
        assertEquals(View.GONE, papers.findViewById(R.id.cl_shopvip).getVisibility());
        pause();
        // row returns the list row holding that text; the click on it must start the cover, whose
        // Intent started then returns.
        row(list, "2024年真题").performClick();

        ExamAnswerReadyActivity cover = Screens.open(ExamAnswerReadyActivity.class, started("the cover"));
        View start = cover.findViewById(R.id.tv_start);
        // The cover shows once it knows whether there is an earlier sheet; there is none yet.
        await("the cover", () -> cover.findViewById(R.id.tv_name).isShown());
        // With no earlier sheet the start button must be visible.
        assertEquals(View.VISIBLE, start.getVisibility());
        pause();
        start.performClick();

        Intent sheet = started("the answering screen");
        // The cover must pass exam_id 201 to the answering screen; 0 is the default, so a missing
        // extra also fails.
        assertEquals(201L, sheet.getLongExtra("exam_id", 0));
        PractiseAnswerDetailsActivity answering = Screens.open(PractiseAnswerDetailsActivity.class, sheet);
        ViewPager pager = answering.findViewById(R.id.vp_topic);
        // Both conditions are needed: the three questions are loaded and the pager has a page laid
        // out that choose can click in.
        await("the paper's questions", () -> answering.mQuestionList.size() == 3 && pager.getChildCount() > 0);
        // Only the first question is answered, with the option showing 2; the other two are left
        // blank.
        choose(pager, "1 + 1 = ?", "2");
        pause();
        answering.findViewById(R.id.tv_submit).performClick();
        // The submit tap shows a confirm dialog, and its tv_right button confirms the hand-in.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();

        PractiseResultActivity result = Screens.open(PractiseResultActivity.class, started("the result"));
        // 2 points: behind 王同学 (8) and 李同学 (4) of the data file.
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_ranking).getVisibility());
        // The rank and the total are separate views, so the total carries its own slash: "3" and
        // "/3".
        assertEquals("3", ((TextView) result.findViewById(R.id.tv_myrank)).getText().toString());
        assertEquals("/3", ((TextView) result.findViewById(R.id.tv_all_rank)).getText().toString());
        pause();
        result.findViewById(R.id.ll_ranking).performClick();

        ExamRankActivity rank = Screens.open(ExamRankActivity.class, started("the ranking"));
        RecyclerView ranks = rank.findViewById(R.id.rv);
        // The user's own row is labelled 我; its appearance marks the ranking as loaded.
        await("the takers", () -> texts(ranks).contains("我"));
        // Only the order is checked, by the positions of the two texts among the shown texts.
        assertTrue(texts(ranks).indexOf("王同学") < texts(ranks).indexOf("我"));
    }
}
