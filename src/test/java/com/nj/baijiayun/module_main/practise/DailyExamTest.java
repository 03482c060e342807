package com.nj.baijiayun.module_main.practise;

import static com.nj.baijiayun.module_main.practise.Screens.await;
import static com.nj.baijiayun.module_main.practise.Screens.pause;
import static com.nj.baijiayun.module_main.practise.Screens.row;
import static com.nj.baijiayun.module_main.practise.Screens.started;
import static com.nj.baijiayun.module_main.practise.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.activitys.PractiseAnswerDetailsActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseDailyExamActivity;
import com.nj.baijiayun.standin.PractiseApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The daily exam: an exam not yet taken today starts a new sheet, timed by its minutes. */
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
        api.stop();
    }

    @Test
    public void anExamNotTakenTodayStartsATimedSheet() throws Exception {
        PractiseDailyExamActivity exams = Screens.open(PractiseDailyExamActivity.class, null);
        RecyclerView list = exams.findViewById(R.id.rv);
        await("the exams", () -> texts(list).contains("开始答题"));
        assertTrue(texts(list).contains("6"));
        pause();
        row(list, "开始答题").findViewById(R.id.tv_all_start).performClick();

        Intent answering = started("the answering screen");
        assertEquals(PractiseAnswerDetailsActivity.class.getName(), answering.getComponent().getClassName());
        assertEquals("daily_exam", answering.getStringExtra("type"));
        assertTrue(answering.getLongExtra("answersheet_id", 0) > 0);
        assertEquals(900, answering.getIntExtra("answer_times", 0));
    }
}
