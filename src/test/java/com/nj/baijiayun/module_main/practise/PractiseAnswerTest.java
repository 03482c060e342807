/*
 * One Robolectric test answers an exam sheet against the API object. It saves a profession and
 * resets the process-wide statics, opens the answering screen for sheet 1, answers the first
 * question, then submits and confirms. It then opens the result screen from the Intent the
 * application started and checks the score. One API object serves the whole class: it is started
 * and given the app's API base URL in the class setup and stopped after all tests, while each test
 * only closes its screens.
 */
package com.nj.baijiayun.module_main.practise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.SelectProfessionBean;
import com.nj.baijiayun.module_main.helper.ProfessionManager;
import com.nj.baijiayun.module_main.practise.activitys.PractiseAnswerDetailsActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseResultActivity;
import com.nj.baijiayun.standin.PractiseApiStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Answering a paper against the API stand-in: the submitted answers are graded there and the
 * result screen shows the score.
 */
@RunWith(RobolectricTestRunner.class)
public class PractiseAnswerTest {
    /**
     * Static, because the class-level setup and teardown methods are static.
     */
    private static PractiseApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = new PractiseApiStandIn().start();
        // Set once for the class, before any test opens a screen.
        System.setProperty("app.api.base_url", api.url());
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1500 times, 20 ms apart (about 30 seconds), idling the main looper each
        // round. When time runs out it returns without failing, so the assertion that follows
        // reports the failure.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void answeringAndSubmittingShowsTheGradedScore() throws Exception {
        SelectProfessionBean profession = new SelectProfessionBean();
        profession.setId(7);
        profession.setName("会计");
        ProfessionManager.saveProfession(profession);
        // The statics are reset after the profession is saved and before any screen opens.
        FreshProcessState.set();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PractiseAnswerDetailsActivity.class)
                .putExtra("type", "exam").putExtra("answersheet_id", 1L).putExtra("answer_times", 600);
        PractiseAnswerDetailsActivity activity = Screens.open(PractiseAnswerDetailsActivity.class, intent);
        // The wait alone cannot fail, so the count is asserted separately.
        await(() -> !activity.mQuestionList.isEmpty());
        assertEquals(3, activity.mQuestionList.size());

        // Question 1 (single choice): option B, the right one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The group found is the first question's, and its child 1 is option B.
        RadioGroup options = activity.findViewById(R.id.quetion_choice_group);
        options.getChildAt(1).performClick();
        // Entry 0 of answerList turns isAnswer true once the choice has been recorded.
        await(() -> activity.answerList.get(0).isAnswer);

        // Taps closer than the double-click guard's interval are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_submit).performClick();
        // The confirm dialog is the latest dialog shown, and its tv_right button confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right).performClick();
        // The router starts the next screen from the application.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        // getNextStartedActivity takes the Intent that the peek saw.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // When no screen was started, the latest toast text becomes the failure message.
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), result);
        PractiseResultActivity resultActivity = Screens.open(PractiseResultActivity.class, result);
        TextView score = resultActivity.findViewById(R.id.tv_point);
        // One single choice right (2 points) of 2 + 4 + 2.
        assertEquals("2", score.getText().toString());
    }
}
