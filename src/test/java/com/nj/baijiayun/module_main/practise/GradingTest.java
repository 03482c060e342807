/*
 * Three Robolectric tests open bank practice at a node of chapter 11 of bank 1 and check how an
 * answer is graded on the pager's page. practise walks from the node list to the practice screen
 * and returns the ViewPager once it holds one page. shown reads a text view from that page, and
 * awaitGrade waits until the page's rl_parsing panel is visible, where the tip, the user's answer
 * and the right answer show. A single choice is graded by the choice alone, while a multiple
 * choice needs the submit button, which is found from the root view.
 */
package com.nj.baijiayun.module_main.practise;

import static com.nj.baijiayun.module_main.practise.Screens.await;
import static com.nj.baijiayun.module_main.practise.Screens.choose;
import static com.nj.baijiayun.module_main.practise.Screens.pause;
import static com.nj.baijiayun.module_main.practise.Screens.row;
import static com.nj.baijiayun.module_main.practise.Screens.started;
import static com.nj.baijiayun.module_main.practise.Screens.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankNodeListActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankPractiseActivity;
import com.nj.baijiayun.standin.PractiseApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Grading as bank practice shows it: a single choice is handed in as it is chosen; a multiple
 * choice waits for the submit button, and is right only with every right option and no other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class GradingTest {
    /**
     * Created anew for each test in setUp and stopped in tearDown, after the screens close.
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

    /** Opens the practice of a node of the first chapter of bank 1, at its first question. */
    private static ViewPager practise(String node) throws Exception {
        // Bank 1 and chapter 11 are passed as long extras, and the node list then offers that
        // chapter's nodes.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuestionBankNodeListActivity.class)
                .putExtra("questionbank_id", 1L).putExtra("chapter_id", 11L);
        QuestionBankNodeListActivity nodes = Screens.open(QuestionBankNodeListActivity.class, open);
        RecyclerView list = nodes.findViewById(R.id.rv);
        await("the nodes", () -> texts(list).contains(node));
        pause();
        row(list, node).performClick();
        QuestionBankPractiseActivity practise = Screens.open(QuestionBankPractiseActivity.class, started("the practice"));
        ViewPager pager = practise.findViewById(R.id.vp_topic);
        // Exactly one child means the question's page is laid out; shown and awaitGrade read only
        // child 0.
        await("the question", () -> pager.getChildCount() == 1);
        return pager;
    }

    private static String shown(ViewPager pager, int id) {
        // The view is looked up within the pager's first child, not the whole screen, so ids
        // repeated on other pages cannot match.
        return ((TextView) pager.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static void awaitGrade(ViewPager pager) throws InterruptedException {
        // A grade counts as shown once rl_parsing is VISIBLE; the multiple-choice test checks that
        // it is still GONE before submitting.
        await("the grade", () -> pager.getChildAt(0).findViewById(R.id.rl_parsing).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSingleChoiceIsGradedAsItIsChosen() throws Exception {
        ViewPager pager = practise("加法");
        // The option showing 1 reads as letter A and is wrong, while B is the right one.
        choose(pager, "1 + 1 = ?", "1");
        awaitGrade(pager);
        assertEquals("回答错误", shown(pager, R.id.tv_tip));
        assertEquals("A", shown(pager, R.id.tv_my_answer));
        assertEquals("B", shown(pager, R.id.tv_right_answer));
    }

    @Test
    public void aMultipleChoiceMissingARightOptionIsWrong() throws Exception {
        ViewPager pager = practise("奇数与偶数");
        choose(pager, "Which are even?", "2");
        // Submit lies outside the pager, so it is looked up from the root view of the pager's
        // parent.
        View submit = ((View) pager.getParent()).getRootView().findViewById(R.id.tv_submit);
        assertEquals(View.VISIBLE, submit.getVisibility());
        // Choosing an option of a multiple choice must not grade it yet.
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.rl_parsing).getVisibility());
        pause();
        submit.performClick();
        awaitGrade(pager);
        assertEquals("回答错误", shown(pager, R.id.tv_tip));
        // The last test shows the options 2 and 4 read as A and C, so choosing 2 alone misses C.
        assertEquals("A C", shown(pager, R.id.tv_right_answer));
    }

    @Test
    public void aMultipleChoiceWithEveryRightOptionIsRight() throws Exception {
        ViewPager pager = practise("奇数与偶数");
        // Each right option is chosen by its own choose call before the single submit.
        choose(pager, "Which are even?", "2");
        choose(pager, "Which are even?", "4");
        pause();
        ((View) pager.getParent()).getRootView().findViewById(R.id.tv_submit).performClick();
        awaitGrade(pager);
        assertEquals("回答正确", shown(pager, R.id.tv_tip));
        assertEquals("A C", shown(pager, R.id.tv_my_answer));
    }
}
