/*
 * Drives the question-bank screens end to end under Robolectric, against the practice API that
 * Screens.startApi starts before each test. tearDown stops that API after closing every screen the
 * test opened. Each test opens a screen with Screens.open and polls with await until the API's
 * data is shown. It waits with pause before each tap and follows navigation by taking the next
 * started intent with started, then opening it as the next screen. Some tests skip the earlier
 * screens: they record an answer through answerInNode, or request an answer sheet directly, then
 * open the result or analysis screen with that sheet id in the intent.
 */
package com.nj.baijiayun.module_main.practise;

import static com.nj.baijiayun.module_main.practise.Screens.await;
import static com.nj.baijiayun.module_main.practise.Screens.choose;
import static com.nj.baijiayun.module_main.practise.Screens.pause;
import static com.nj.baijiayun.module_main.practise.Screens.row;
import static com.nj.baijiayun.module_main.practise.Screens.started;
import static com.nj.baijiayun.module_main.practise.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nj.baijiayun.lib_http.retrofit.RetrofitManager;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.api.PractiseApiService;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankAnalysisActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankChapterListActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankDetailsActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankNodeListActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankPractiseActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankResultActivity;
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

import java.util.HashMap;
import java.util.Map;

/**
 * A bank's chapter, then a node, practised question by question: the node's result shows the
 * graded accuracy and its grid opens the analysis of the answered question.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class QuestionBankFlowTest {
    /**
     * Created anew in setUp for each test and stopped in tearDown, so no test sees another's
     * server.
     */
    private PractiseApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // startApi also points the app's base URL at this server and saves profession 7, so every
        // request below reaches it.
        api = Screens.startApi();
    }

    @After
    public void tearDown() {
        // The screens are ended before the server stops, and the shared list of opened controllers
        // is emptied, so the next test starts with none.
        Screens.closeAll();
        api.stop();
    }

    @Test
    public void aNodePractisedToItsEndShowsItsResultAndAnalysis() throws Exception {
        // The chapter list reads the bank id from the questionbank_id extra as a long, so 1L and
        // not 1 is put.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuestionBankChapterListActivity.class).putExtra("questionbank_id", 1L);
        QuestionBankChapterListActivity chapters = Screens.open(QuestionBankChapterListActivity.class, open);
        RecyclerView chapterList = chapters.findViewById(R.id.rv);
        // The rows come from an asynchronous request, so the test polls the main looper until the
        // chapter's title is among the shown texts.
        await("the chapters", () -> texts(chapterList).contains("第一章 数的运算"));
        pause();
        // row fails the test with the list's texts if no child shows the title, rather than
        // returning a row to click.
        row(chapterList, "第一章 数的运算").performClick();

        // started consumes the intent the chapter tap launched, and the node list is opened from
        // exactly that intent, carrying whatever extras the app put on it.
        QuestionBankNodeListActivity nodes = Screens.open(QuestionBankNodeListActivity.class, started("the nodes"));
        RecyclerView nodeList = nodes.findViewById(R.id.rv);
        await("the nodes", () -> texts(nodeList).contains("加法"));
        pause();
        row(nodeList, "加法").performClick();

        QuestionBankPractiseActivity practise = Screens.open(QuestionBankPractiseActivity.class, started("the practice"));
        ViewPager pager = practise.findViewById(R.id.vp_topic);
        // Both the loaded list and a laid-out page are awaited, since choose searches the pager's
        // children and would find no page before layout.
        await("the node's question", () -> practise.mQuestionList.size() == 1 && pager.getChildCount() == 1);
        // the buttons show their words; 答题卡 opens the answer card, which 关闭 closes
        for (int[] button : new int[][]{{R.id.ll_back, R.string.main_back}, {R.id.ll_jiucuo, R.string.main_error_correct},
                {R.id.ll_collect, R.string.main_collect}, {R.id.ll_answer_sheet, R.string.main_answer_sheet}}) {
            // Each pair is a button id and the string resource it must show anywhere inside it.
            assertTrue(Screens.hasText(practise.findViewById(button[0]), practise.getString(button[1])));
        }
        // Taps closer together than the wait pause gives may be ignored, so one second of looper
        // time passes first.
        pause();
        practise.findViewById(R.id.ll_answer_sheet).performClick();
        // getLatestDialog gives the dialog shown most recently, which the answer-sheet tap just
        // opened.
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing() && Screens.hasText(card.findViewById(R.id.ll_close), "关闭"));
        card.findViewById(R.id.ll_close).performClick();
        assertFalse(card.isShowing());
        // choose finds the page whose text includes the stem and taps the option showing 2 in its
        // radio group, then drains the looper.
        choose(pager, "1 + 1 = ?", "2");
        View check = practise.findViewById(R.id.tv_check);
        // tv_check only becomes visible once the choice is registered, so the tap waits for it.
        await("the graded answer", () -> check.getVisibility() == View.VISIBLE);
        pause();
        check.performClick();

        QuestionBankResultActivity result = Screens.open(QuestionBankResultActivity.class, started("the result"));
        TextView accuracy = result.findViewById(R.id.tv_point);
        await("the accuracy", () -> accuracy.getText().length() > 0);
        // One question answered right gives an accuracy of one in one, which the screen shows as
        // 100.0%.
        assertEquals("100.0%", accuracy.getText().toString());
        RecyclerView grid = result.findViewById(R.id.rv);
        // The grid holds one cell per question, so exactly one child means the single answered
        // question.
        await("the grid", () -> grid.getChildCount() == 1);
        pause();
        grid.getChildAt(0).performClick();

        // The analysis intent is consumed here, so a later check of started screens begins after
        // it.
        Intent review = started("the analysis");
        assertEquals(QuestionBankAnalysisActivity.class.getName(), review.getComponent().getClassName());
        QuestionBankAnalysisActivity analysis = Screens.open(QuestionBankAnalysisActivity.class, review);
        // The analysis loads asynchronously; the list holds the one answered question once it
        // arrives.
        await("the answered question", () -> analysis.mQuestionList.size() == 1);
        assertTrue(analysis.mQuestionList.get(0).isUserAnswer());
        // getIsUserRight is an int flag, and 1 means the chosen option 2 was graded right.
        assertEquals(1, analysis.mQuestionList.get(0).getIsUserRight());
    }

    @Test
    public void theBankDetailsShowEachOpenBanksProgress() throws Exception {
        // Records an answer to question 101 with option 1012 in chapter 11, node 111, so the bank
        // has progress to show.
        Screens.answerInNode(11, 111, 101, 1012);
        View root = Screens.open(QuestionBankDetailsActivity.class, null).getWindow().getDecorView();
        // The whole window is searched, since the progress text's view is not named.
        await("the bank's progress", () -> texts(root).contains("进度：33%"));
        assertTrue(Screens.hasText(root.findViewById(R.id.ll_openvip), "开通会员"));
    }

    @Test
    public void theChapterSearchFindsWhatIsTypedAndRefusesAnEmptySearch() throws Exception {
        // The same opening as the first test, bank 1 as a long extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuestionBankChapterListActivity.class).putExtra("questionbank_id", 1L);
        QuestionBankChapterListActivity chapters = Screens.open(QuestionBankChapterListActivity.class, open);
        RecyclerView list = chapters.findViewById(R.id.rv);
        await("the chapters", () -> texts(list).contains("第二章 常识"));
        EditText search = chapters.findViewById(R.id.edit_search);
        // the keyboard's action key: the search that the field's options name
        search.onEditorAction(search.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // The action key is sent on an empty field, which must only warn by toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search.setText("常识");
        search.onEditorAction(search.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // Both halves are needed: the first chapter must leave the list and the matching one must
        // stay.
        await("the chapter found", () -> !texts(list).contains("第一章 数的运算") && texts(list).contains("第二章 常识"));
    }

    @Test
    public void theResultsNextNodeIsReachedByItsWord() throws Exception {
        // The sheet id returned is the one the result screen must load.
        long sheet = Screens.answerInNode(11, 111, 101, 1012);
        // The extras name the same bank, chapter and node that answerInNode used, so the result
        // screen can find the node after 111.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuestionBankResultActivity.class)
                .putExtra("answer_sheet_id", sheet).putExtra("type", "question_bank")
                .putExtra("question_bank_id", 1L).putExtra("chapter_id", 11L).putExtra("node_id", 111L);
        QuestionBankResultActivity result = Screens.open(QuestionBankResultActivity.class, open);
        await("the accuracy", () -> ((TextView) result.findViewById(R.id.tv_point)).getText().length() > 0);
        // The tappable view is the child of tv_next_node's parent that shows the word, which may
        // be that text view or a group around it.
        View next = row((ViewGroup) result.findViewById(R.id.tv_next_node).getParent(), "下一个知识点");
        assertTrue(next.isShown());
        pause();
        next.performClick();
        // The next node's practice is expected to be started for node 112, the one after 111.
        assertEquals(112L, started("the next node's practice").getLongExtra("node_id", 0));
    }

    @Test
    public void aNodesResultIsShared() throws Exception {
        // An answered node gives the result screen an accuracy to show, and the share waits for
        // it.
        long sheet = Screens.answerInNode(11, 111, 101, 1012);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuestionBankResultActivity.class)
                .putExtra("answer_sheet_id", sheet).putExtra("type", "question_bank")
                .putExtra("question_bank_id", 1L).putExtra("chapter_id", 11L).putExtra("node_id", 111L);
        QuestionBankResultActivity result = Screens.open(QuestionBankResultActivity.class, open);
        TextView accuracy = result.findViewById(R.id.tv_point);
        await("the accuracy", () -> accuracy.getText().length() > 0);
        pause();
        // The share control is an image, so its content description is what names it.
        assertEquals("分享", result.findViewById(R.id.iv_share).getContentDescription());
        result.findViewById(R.id.iv_share).performClick();
        // The share text came back; no share platform is in this build, so the share ends cancelled.
        await("the share's end", () -> "分享已取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theStarOfAnAnalysisWithNoAnsweredQuestionDoesNothing() throws Exception {
        // The same parameters that answerInNode sends for chapter 11, node 111, but no answer is
        // submitted afterwards.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "question_bank");
        params.put("question_bank_id", 1L);
        params.put("chapter_id", 11L);
        params.put("node_id", 111L);
        // blockingFirst waits on the request's Observable, so the sheet exists before the screen
        // opens.
        long sheet = RetrofitManager.getInstance().getRetrofit().create(PractiseApiService.class)
                .requestAnswerSheet(params).blockingFirst().getData().getId();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuestionBankAnalysisActivity.class)
                .putExtra("type", "question_bank").putExtra("answer_sheet_id", sheet);
        QuestionBankAnalysisActivity analysis = Screens.open(QuestionBankAnalysisActivity.class, open);
        ViewPager pager = analysis.findViewById(R.id.vp_topic);
        // A set adapter shows that loading ended even though the list stays empty.
        await("the empty history", () -> pager.getAdapter() != null);
        pause();
        // With no question shown, the collect tap must not throw and must leave the empty list
        // unchanged.
        analysis.findViewById(R.id.ll_collect).performClick();
        assertTrue(analysis.mQuestionList.isEmpty());
    }
}
