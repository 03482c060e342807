/*
 * Walks the daily exam list under Robolectric. Starting an exam not yet taken today must launch
 * the answering screen for a new sheet of type all_exam timed at 900 seconds. Handing that sheet
 * in must open a result screen with full marks of 6, no retake button and a share icon. A second
 * test adds an exam already handed in to the list's adapter and checks that its analysis opens at
 * the first question. Each test has its own API from Screens.startApi, stopped after every screen
 * is closed.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.activitys.PractiseAnswerDetailsActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseDailyExamActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseResultActivity;
import com.nj.baijiayun.module_main.practise.bean.DailyExamDetailsItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.standin.PractiseApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The daily exam: an exam not yet taken today starts a new sheet, timed by its minutes; handed in,
 * its full marks are the card's, and its result neither retakes it nor hides its share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class DailyExamTest {
    private PractiseApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = Screens.startApi();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        // Screens close before the API stops, so no open screen outlives it.
        api.stop();
    }

    @Test
    public void anExamNotTakenTodayStartsATimedSheetScoredAsItsCardSays() throws Exception {
        PractiseDailyExamActivity exams = Screens.open(PractiseDailyExamActivity.class, null);
        RecyclerView list = exams.findViewById(R.id.rv);
        await("the exams", () -> texts(list).contains("开始答题"));
        // The card shows its full marks, 6, which the result screen must repeat.
        assertTrue(texts(list).contains("6"));
        pause();
        // The tap goes to the row's tv_all_start button, with the row found by its label text.
        row(list, "开始答题").findViewById(R.id.tv_all_start).performClick();

        Intent answering = started("the answering screen");
        assertEquals(PractiseAnswerDetailsActivity.class.getName(), answering.getComponent().getClassName());
        assertEquals("all_exam", answering.getStringExtra("type"));
        // The default of 0 makes a missing sheet id fail the check. The 900 seconds below are
        // fifteen minutes: 15 × 60 = 900.
        assertTrue(answering.getLongExtra("answersheet_id", 0) > 0);
        assertEquals(900, answering.getIntExtra("answer_times", 0));

        PractiseAnswerDetailsActivity sheet = Screens.open(PractiseAnswerDetailsActivity.class, answering);
        ViewPager pager = sheet.findViewById(R.id.vp_topic);
        // The sheet must hold all three questions and have a page before an option can be tapped.
        await("the exam's questions", () -> sheet.mQuestionList.size() == 3 && pager.getChildCount() > 0);
        choose(pager, "1 + 1 = ?", "2");
        pause();
        // Submitting asks for confirmation, and tv_right of that dialog hands the sheet in.
        sheet.findViewById(R.id.tv_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        PractiseResultActivity result = Screens.open(PractiseResultActivity.class, started("the result"));
        // three questions at the module's 2 points, as the card's 6
        assertEquals("满分6分", ((TextView) result.findViewById(R.id.tv_max_points)).getText().toString());
        // an exam is taken once: no retake, and its share (type 3) is offered
        assertEquals(View.GONE, result.findViewById(R.id.tv_again).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.iv_share).getVisibility());
        assertEquals("分享", result.findViewById(R.id.iv_share).getContentDescription());
    }

    @Test
    public void theAnalysisOfASecondExamTakenTodayOpensAtItsFirstQuestion() throws Exception {
        PractiseDailyExamActivity exams = Screens.open(PractiseDailyExamActivity.class, null);
        RecyclerView list = exams.findViewById(R.id.rv);
        await("the exams", () -> texts(list).contains("开始答题"));
        // a second exam of the day, already handed in, under the first
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) list.getAdapter();
        // The added item carries a sheet of the day (id 9). The list must then show its button as
        // view analysis rather than start.
        adapter.getItems().add(new Gson().fromJson("{config:{type:'learn_exam',name:'每日二考',question_number:3,question_score:2},"
                + "of_day_answer_sheet:{id:9,type:'learn_exam'}}", DailyExamDetailsItemBean.class));
        adapter.notifyDataSetChanged();
        await("the second exam", () -> texts(list).contains("查看解析"));
        pause();
        row(list, "查看解析").findViewById(R.id.tv_all_start).performClick();
        // The default of −1 keeps a missing current_index from passing as 0.
        assertEquals(0, started("the analysis").getIntExtra("current_index", -1));
    }
}
