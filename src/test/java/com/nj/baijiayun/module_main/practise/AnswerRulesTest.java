/*
 * Drives the answering screen under Robolectric against the API that Screens.startApi starts for
 * each test, and checks four things: its end-of-time dialog, its answer card, that a new screen
 * starts with no answers, and its error report. Each test opens the screen through answering,
 * which waits until the three questions are loaded and paged. Tests then tap options with
 * Screens.choose and read views, dialogs and toasts. tearDown closes every screen before stopping
 * the API.
 */
package com.nj.baijiayun.module_main.practise;

import static com.nj.baijiayun.module_main.practise.Screens.await;
import static com.nj.baijiayun.module_main.practise.Screens.choose;
import static com.nj.baijiayun.module_main.practise.Screens.pause;
import static com.nj.baijiayun.module_main.practise.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.activitys.PractiseAnswerDetailsActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseResultActivity;
import com.nj.baijiayun.module_main.widget.dialog.AnswerSheetDialog;
import com.nj.baijiayun.module_main.widget.dialog.SingleBtnDialog;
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

import java.time.Duration;

/**
 * The rules of the timed answering screen: when its time runs out it says so and confirming hands
 * in what was answered; its answer card tells the current, answered and unanswered questions
 * apart and jumps to the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AnswerRulesTest {
    /**
     * Started in setUp and stopped in tearDown, so each test has its own API instance.
     */
    private PractiseApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = Screens.startApi();
    }

    @After
    public void tearDown() {
        // Screens close before the API stops, so no open screen outlives the API it talks to.
        Screens.closeAll();
        api.stop();
    }

    /**
     * Opens answer sheet 1 as a quick practice limited to the given seconds. It returns only once
     * the activity holds all three questions and the ViewPager has created at least one page, so
     * callers can tap options at once.
     */
    private static PractiseAnswerDetailsActivity answering(int seconds) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PractiseAnswerDetailsActivity.class)
                .putExtra("type", "quick_practice").putExtra("answersheet_id", 1L).putExtra("answer_times", seconds);
        PractiseAnswerDetailsActivity activity = Screens.open(PractiseAnswerDetailsActivity.class, intent);
        ViewPager pager = activity.findViewById(R.id.vp_topic);
        await("the questions", () -> activity.mQuestionList.size() == 3 && pager.getChildCount() > 0);
        return activity;
    }

    @Test
    public void theEndOfTheTimeHandsInWhatWasAnswered() throws Exception {
        // A five-second limit keeps the countdown short enough for the loop below to reach its
        // end.
        PractiseAnswerDetailsActivity activity = answering(5);
        choose(activity.findViewById(R.id.vp_topic), "1 + 1 = ?", "2");
        // The countdown's ticks follow the clock of the main looper.
        for (int i = 0; i < 120 && !(ShadowDialog.getLatestDialog() instanceof SingleBtnDialog); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Dialog end = ShadowDialog.getLatestDialog();
        // The dialog must say that the exam time is up and the exam is over, and the timer must
        // read 00:00 when it shows.
        assertTrue(Screens.hasText(end.getWindow().getDecorView(), "考试时间到，考试结束！"));
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.tv_answertime)).getText().toString());
        // Confirming hands in the sheet. The result screen's score of 2 comes from the single
        // answer given, which is right.
        end.findViewById(R.id.tv_right).performClick();

        PractiseResultActivity result = Screens.open(PractiseResultActivity.class, started("the result"));
        assertEquals("2", ((TextView) result.findViewById(R.id.tv_point)).getText().toString());
    }

    @Test
    public void theAnswerCardTellsTheQuestionsApartAndJumps() throws Exception {
        PractiseAnswerDetailsActivity activity = answering(600);
        ViewPager pager = activity.findViewById(R.id.vp_topic);
        choose(pager, "1 + 1 = ?", "2");
        // A single choice moves on to the next question by itself.
        await("the second question", () -> pager.getCurrentItem() == 1);
        pause();
        // With the first question answered and the second current, the answer card is opened.
        activity.findViewById(R.id.ll_sheet).performClick();

        AnswerSheetDialog card = (AnswerSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView cells = card.findViewById(R.id.rv);
        // Idling lets the card's RecyclerView lay out its cells before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each state has its own text colour: white for answered, main_EB6877 for the current
        // question, main_BFBFBF for the rest.
        int answered = RuntimeEnvironment.getApplication().getColor(R.color.white);
        int current = RuntimeEnvironment.getApplication().getColor(R.color.main_EB6877);
        int open = RuntimeEnvironment.getApplication().getColor(R.color.main_BFBFBF);
        assertEquals(answered, ((TextView) cells.getChildAt(0).findViewById(R.id.tv_item)).getCurrentTextColor());
        assertEquals(current, ((TextView) cells.getChildAt(1).findViewById(R.id.tv_item)).getCurrentTextColor());
        assertEquals(open, ((TextView) cells.getChildAt(2).findViewById(R.id.tv_item)).getCurrentTextColor());
        // Of three questions one is answered, so 3 − 1 = 2 remain, as the summary says. The
        // current, unanswered second question counts among them.
        assertEquals("还有2题未作答", ((TextView) card.findViewById(R.id.tv_num)).getText().toString());

        // Tapping the third cell must move the pager to index 2.
        cells.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aNewAnsweringScreenDoesNotGetThePreviousScreensAnswer() throws Exception {
        // Both screens open the same sheet 1, so an answer carried over would show on the second.
        PractiseAnswerDetailsActivity first = answering(600);
        choose(first.findViewById(R.id.vp_topic), "1 + 1 = ?", "2");
        assertTrue(first.answerList.get(0).isAnswer);
        Screens.closeAll();

        PractiseAnswerDetailsActivity second = answering(600);
        // One simulated second lets the second screen settle before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first question must be unanswered and current on the new screen, though the first
        // screen had answered it.
        assertFalse(second.answerList.get(0).isAnswer);
        assertEquals(0, ((ViewPager) second.findViewById(R.id.vp_topic)).getCurrentItem());
    }

    @Test
    public void anErrorReportNeedsAChosenTagOrText() throws Exception {
        PractiseAnswerDetailsActivity activity = answering(600);
        pause();
        // ll_jiucuo opens the error report dialog. Handing it in empty must be refused with a
        // toast asking for the report's content.
        activity.findViewById(R.id.ll_jiucuo).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.tv_submit).performClick();
        await("the refusal", () -> "请填写纠错内容".equals(ShadowToast.getTextOfLatestToast()));

        pause();
        activity.findViewById(R.id.ll_jiucuo).performClick();
        report = ShadowDialog.getLatestDialog();
        ((TextView) report.findViewById(R.id.et_error)).setText("选项有误");
        report.findViewById(R.id.tv_submit).performClick();
        await("the report's receipt", () -> "上报成功！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
