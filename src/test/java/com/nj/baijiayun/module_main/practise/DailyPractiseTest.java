/*
 * Checks the daily practice screens under Robolectric, each test against its own API from
 * Screens.startApi. The quick practice card on the module overview must launch the answering
 * screen with a new sheet timed at 600 seconds. The optional test must pass its type and 1200
 * seconds through and ask only the chosen chapter's questions. The error distribution must count a
 * wrong answer under its chapter until the chapter is reset. Every test closes its screens before
 * the API stops.
 */
package com.nj.baijiayun.module_main.practise;

import static com.nj.baijiayun.module_main.practise.Screens.await;
import static com.nj.baijiayun.module_main.practise.Screens.pause;
import static com.nj.baijiayun.module_main.practise.Screens.row;
import static com.nj.baijiayun.module_main.practise.Screens.started;
import static com.nj.baijiayun.module_main.practise.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.activitys.ErrorRecordDistributionActivity;
import com.nj.baijiayun.module_main.practise.activitys.OptionalModuleSelectActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseAnswerDetailsActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseEveryDayActivity;
import com.nj.baijiayun.module_main.widget.dialog.EveryDayPractiseModuleDialog;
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
 * Daily practice: the overview lists the modules; a module's card starts a new sheet of its type
 * on the answering screen, timed by the module's minutes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class DailyPractiseTest {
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
    public void aModuleCardStartsATimedSheetOfItsType() throws Exception {
        PractiseEveryDayActivity overview = Screens.open(PractiseEveryDayActivity.class, null);
        RecyclerView modules = overview.findViewById(R.id.rv);
        await("the modules", () -> texts(modules).contains("快速练习"));
        // Before any practice the total shown is 0.
        assertEquals("0", ((android.widget.TextView) overview.findViewById(R.id.tv_total_num)).getText().toString());

        pause();
        row(modules, "快速练习").performClick();
        await("the module card", () -> ShadowDialog.getLatestDialog() instanceof EveryDayPractiseModuleDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        // The card promises three questions a day within ten minutes, which the 600 seconds
        // checked below match: 10 × 60 = 600.
        assertTrue(Screens.hasText(card.getWindow().getDecorView(), "每天三道题，十分钟内作答"));
        card.findViewById(R.id.tv_start).performClick();

        Intent answering = started("the answering screen");
        assertEquals(PractiseAnswerDetailsActivity.class.getName(), answering.getComponent().getClassName());
        assertEquals("quick_practice", answering.getStringExtra("type"));
        // The default of 0 turns a missing sheet id into a failure.
        assertTrue(answering.getLongExtra("answersheet_id", 0) > 0);
        assertEquals(600, answering.getIntExtra("answer_times", 0));
    }

    @Test
    public void theChosenNodesOfTheOptionalTestAreWhatIsAsked() throws Exception {
        // The selection screen gets its type and time limit as extras and must hand both on to the
        // answering screen unchanged.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OptionalModuleSelectActivity.class)
                .putExtra("type", "optional_test").putExtra("answer_times", 1200);
        OptionalModuleSelectActivity select = Screens.open(OptionalModuleSelectActivity.class, open);
        RecyclerView chapters = select.findViewById(R.id.rv);
        await("the chapters", () -> texts(chapters).contains("第一章 数的运算"));
        pause();
        // The row's ll_all_select control is tapped to choose the whole chapter before submitting.
        row(chapters, "第一章 数的运算").findViewById(R.id.ll_all_select).performClick();
        pause();
        select.findViewById(R.id.tv_submit).performClick();

        Intent answering = started("the answering screen");
        assertEquals("optional_test", answering.getStringExtra("type"));
        assertEquals(1200, answering.getIntExtra("answer_times", 0));
        PractiseAnswerDetailsActivity activity = Screens.open(PractiseAnswerDetailsActivity.class, answering);
        await("the questions", () -> !activity.mQuestionList.isEmpty());
        // Exactly two questions must come back, and both their stems and their order are checked.
        assertEquals(2, activity.mQuestionList.size());
        assertEquals("1 + 1 = ?", activity.mQuestionList.get(0).getQues_stem());
        assertEquals("Which are even?", activity.mQuestionList.get(1).getQues_stem());
    }

    @Test
    public void theErrorDistributionCountsWrongAnswersByChapterUntilReset() throws Exception {
        // After this call the chapter's row must show one accumulated error and a share of 100.0%.
        Screens.answerInNode(11, 111, 101, 1011);
        ErrorRecordDistributionActivity distribution = Screens.open(ErrorRecordDistributionActivity.class, null);
        RecyclerView chapters = distribution.findViewById(R.id.rv);
        await("the chapters", () -> texts(chapters).contains("第一章 数的运算"));
        assertTrue(texts(chapters).contains("累计错题：1"));
        assertTrue(texts(chapters).contains("100.0%"));

        pause();
        // Reset has to be confirmed through tv_right. Afterwards the screen must show the common
        // no-data text, since no chapter has errors left.
        row(chapters, "第一章 数的运算").findViewById(R.id.tv_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        String none = distribution.getString(R.string.common_status_no_data);
        await("no errors left", () -> texts(distribution.getWindow().getDecorView()).contains(none));
    }
}
