/*
 * Checks the errors and favourites lists, their per-node details and the analysis reached from
 * them, under Robolectric. setUp starts the API, puts its url in the app.api.base_url system
 * property and saves profession 7 before any screen opens. Answers are made either on the
 * answering screen with choose or through Screens.answerInNode, and the screens are then read with
 * texts, hasText and page. The local await advances the main looper while real time passes, so
 * asynchronous replies can land. One test also starts a VodServer for an analysis video and resets
 * the player SDK's web host afterwards.
 */
package com.nj.baijiayun.module_main.practise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.SelectProfessionBean;
import com.nj.baijiayun.module_main.helper.ProfessionManager;
import com.nj.baijiayun.lib_http.retrofit.RetrofitManager;
import com.nj.baijiayun.module_main.api.PractiseApiService;
import com.nj.baijiayun.module_main.practise.activitys.ErrorsAndCollectionActivity;
import com.nj.baijiayun.module_main.practise.activitys.ErrorsAndCollectionDetailsActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseAnalysisActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseAnswerDetailsActivity;
import com.nj.baijiayun.sdk_player.ui.FullScreenVideoPlayActivity;
import com.nj.baijiayun.sdk_player.widget.NjBjyVideoView;
import com.nj.baijiayun.standin.PractiseApiStandIn;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.videoplayer.player.PlayerStatus;

import vodserver.VodServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * A paper answered with one wrong answer and one question made a favourite: the errors tab lists
 * the wrong one, the favourites tab the favourite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ErrorsAndCollectionTest {
    private PractiseApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // This class starts the API itself rather than through Screens.startApi. It publishes the
        // url and saves the profession, all before any screen opens.
        api = new PractiseApiStandIn().start();
        System.setProperty("app.api.base_url", api.url());
        SelectProfessionBean profession = new SelectProfessionBean();
        profession.setId(7);
        ProfessionManager.saveProfession(profession);
        FreshProcessState.set();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        // Screens close before the API stops, so no open screen outlives it.
        api.stop();
    }

    /**
     * Polls the condition until it holds, failing after 30 seconds of wall-clock time. Each pass
     * sleeps 20 ms for real, so other threads can progress, then runs the main looper's tasks due
     * in the next 20 simulated ms, so their results reach the views.
     */
    private static void await(String what, Supplier<Boolean> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.get()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Collects, depth first and in child order, the text of every TextView that is shown. isShown
     * is false when the view or any ancestor is not visible, so texts inside hidden groups are
     * left out, though the groups are still walked.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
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

    /** Taps the option with the given text on the page of the question with the given stem. */
    private static void choose(ViewPager pager, String stem, String option) {
        // Only pages the ViewPager currently holds as children are searched, so the question's
        // page must be among them.
        for (int p = 0; p < pager.getChildCount(); p++) {
            View page = pager.getChildAt(p);
            if (!hasText(page, stem)) {
                continue;
            }
            RadioGroup options = page.findViewById(R.id.quetion_choice_group);
            for (int i = 0; i < options.getChildCount(); i++) {
                if (hasText(options.getChildAt(i), option)) {
                    // A simulated second passes before the tap and the looper is idled after it.
                    // The page is thus settled when tapped, and the tap's effects have run before
                    // the caller goes on.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    options.getChildAt(i).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Reached when no held page has the stem, or when that page has no option with the text.
        fail("no option " + option + " of " + stem);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text. Unlike texts,
     * hidden views count too.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aWrongAnswerIsListedInTheErrorsAndAFavouriteInTheCollection() throws Exception {
        // The sheet is answered as an exam: 1 for the first question, both 2 and 4 for the second,
        // Paris for the third.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PractiseAnswerDetailsActivity.class)
                .putExtra("type", "exam").putExtra("answersheet_id", 1L).putExtra("answer_times", 600);
        PractiseAnswerDetailsActivity answering = Screens.open(PractiseAnswerDetailsActivity.class, intent);
        await("the questions", () -> answering.mQuestionList.size() == 3);
        ViewPager pager = answering.findViewById(R.id.vp_topic);

        choose(pager, "1 + 1 = ?", "1");
        // Moving without animation to each question's page before choosing keeps that page among
        // the pager's children.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        choose(pager, "Which are even?", "2");
        choose(pager, "Which are even?", "4");
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        choose(pager, "The capital of France?", "Paris");
        // All three answers must be recorded before the favourite is set and the sheet handed in.
        await("three answers", () -> answering.answerList.get(0).isAnswer && answering.answerList.get(1).isAnswer
                && answering.answerList.get(2).isAnswer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the third page current, ll_collect makes that question the favourite.
        answering.findViewById(R.id.ll_collect).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        answering.findViewById(R.id.tv_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Any started activity counts here, since only the fact that the hand-in went through
        // matters.
        await("the result screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        ErrorsAndCollectionActivity lists = Screens.open(ErrorsAndCollectionActivity.class, null);
        View root = lists.getWindow().getDecorView();
        // The errors tab must list the node row 第一节, holding the one wrong question as 1道题.
        await("the errors", () -> texts(root).contains("第一节"));

        // The message is the whole text list, so a failure shows what was on screen.
        assertTrue(texts(root).toString(), texts(root).contains("1道题"));

        ViewPager tabs = lists.findViewById(R.id.vp);
        // The second tab holds the favourites, and its page is read as the pager's second child.
        tabs.setCurrentItem(1, false);
        await("the favourites", () -> texts(tabs.getChildAt(1)).contains("第一节"));
        assertTrue(texts(tabs.getChildAt(1)).contains("1道题"));
        assertEquals(1, tabs.getCurrentItem());
    }

    /** A node's errors or favourites, as its row in the lists opens them. */
    private static ErrorsAndCollectionDetailsActivity details(String type) {
        // Node 1 is opened with the list's type as the extra: error_record_practice or
        // favorite_practice in the tests below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorsAndCollectionDetailsActivity.class)
                .putExtra("node_id", 1L).putExtra("type", type);
        return Screens.open(ErrorsAndCollectionDetailsActivity.class, intent);
    }

    @Test
    public void eachErrorSaysHowOftenItWasAnsweredAndAnsweredWrongly() throws Exception {
        // Two calls differ only in their last argument, and the error's line must then count two
        // answers and two wrong ones.
        Screens.answerInNode(11, 111, 101, 1011);
        Screens.answerInNode(11, 111, 101, 1013);
        View root = details("error_record_practice").getWindow().getDecorView();
        await("the error", () -> texts(root).contains("1 + 1 = ?"));
        assertTrue(texts(root).toString(), texts(root).contains("作答2次，答错2次"));
    }

    /** The page of the question with the given stem among the pager's pages. */
    private static View page(ViewPager pager, String stem) {
        for (int p = 0; p < pager.getChildCount(); p++) {
            if (hasText(pager.getChildAt(p), stem)) {
                return pager.getChildAt(p);
            }
        }
        // fail throws, so the null return only satisfies the compiler.
        fail("no page of " + stem);
        return null;
    }

    @Test
    public void theAnalysisVideoOfAQuestionPlaysAndGoesFullScreen() throws Exception {
        // Videos come from a VodServer over the files under the given directory. The player SDK is
        // pointed at it through customWebHost, which the finally block resets.
        VodServer vod = new VodServer(new File("stubs/vodserver/data")).start();
        BJYPlayerSDK.customWebHost = vod.baseUrl();
        try {
            Screens.answerInNode(11, 111, 101, 1011);
            Screens.answerInNode(12, 121, 103, 1032);
            // Errors in two nodes give the analysis two pages, one question with a video and one
            // without.
            RecyclerView list = details("error_record_practice").findViewById(R.id.rv_list);
            await("the errors", () -> texts(list).contains("The capital of France?"));
            Screens.pause();
            Screens.row(list, "The capital of France?").performClick();
            PractiseAnalysisActivity analysis = Screens.open(PractiseAnalysisActivity.class,
                    shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity());
            ViewPager pager = analysis.findViewById(R.id.vp_topic);
            await("both pages", () -> hasText(pager, "1 + 1 = ?") && hasText(pager, "The capital of France?"));
            // The player area must be hidden on the page without a video and shown on the page
            // with one.
            assertEquals(View.GONE, page(pager, "1 + 1 = ?").findViewById(R.id.rl_player).getVisibility());
            View video = page(pager, "The capital of France?");
            assertEquals(View.VISIBLE, video.findViewById(R.id.rl_player).getVisibility());

            NjBjyVideoView player = video.findViewById(R.id.plv_video);
            // The player must load a duration before play is tapped. After the tap its position
            // must move past 0 with the status started.
            await("the video", () -> player.getPlayer().getDuration() > 0);
            player.findViewById(R.id.cover_player_controller_image_view_play_state).performClick();
            await("the video's time", () -> player.getPlayer().getCurrentPosition() > 0);
            assertEquals(PlayerStatus.STATE_STARTED, player.getPlayer().getPlayerStatus());

            // The switch-screen control must start the full-screen player activity.
            player.findViewById(R.id.cover_player_controller_image_view_switch_screen).performClick();
            Intent full = shadowOf(analysis).getNextStartedActivity();
            assertNotNull(full);
            assertEquals(FullScreenVideoPlayActivity.class.getName(), full.getComponent().getClassName());
        } finally {
            Screens.closeAll();
            player.FloatingPlayer.releasePlayer();
            BJYPlayerSDK.customWebHost = "";
            vod.stop();
        }
    }

    @Test
    public void practisingANodesErrorsAnswersThemAndHandsThemIn() throws Exception {
        Screens.answerInNode(11, 111, 101, 1011);
        ErrorsAndCollectionActivity lists = Screens.open(ErrorsAndCollectionActivity.class, null);
        View root = lists.getWindow().getDecorView();
        await("the errors", () -> texts(root).contains("第一节"));
        Screens.pause();
        // tv_test starts practising the node's errors, and its dialog is confirmed with tv_submit.
        root.findViewById(R.id.tv_test).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        Intent next = Screens.started("the error practice");
        assertEquals(PractiseAnswerDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("error_record_practice", next.getStringExtra("type"));

        PractiseAnswerDetailsActivity answering = Screens.open(PractiseAnswerDetailsActivity.class, next);
        // Only the one wrong question is asked.
        await("the wrong question", () -> answering.mQuestionList.size() == 1);
        assertEquals("1 + 1 = ?", answering.mQuestionList.get(0).getQues_stem());
        choose(answering.findViewById(R.id.vp_topic), "1 + 1 = ?", "2");
        await("the answer", () -> answering.answerList.get(0).isAnswer);
        Screens.pause();
        answering.findViewById(R.id.tv_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Handing in must open the result activity named below, compared by class name because it
        // is not imported here.
        Intent graded = Screens.started("the graded sheet");
        assertEquals("com.nj.baijiayun.module_main.practise.activitys.QuestionBankResultActivity", graded.getComponent().getClassName());
        // graded right: the question leaves the errors
        assertTrue(RetrofitManager.getInstance().getRetrofit().create(PractiseApiService.class)
                .getErrorsAndCollectionDetails(1, 2).blockingFirst().getData().isEmpty());
    }

    @Test
    public void aFavouriteAnsweredRightIsShownRightInItsAnalysis() throws Exception {
        Screens.answerInNode(12, 121, 103, 1031);
        // The favourite is added straight through the API service, blocking until its first reply,
        // before the favourites screen opens.
        RetrofitManager.getInstance().getRetrofit().create(PractiseApiService.class).addFavorite(103).blockingFirst();
        ErrorsAndCollectionDetailsActivity favourites = details("favorite_practice");
        RecyclerView list = favourites.findViewById(R.id.rv_list);
        await("the favourite", () -> texts(list).contains("The capital of France?"));
        Screens.pause();
        // The first row is the favourite just added.
        list.getChildAt(0).performClick();
        PractiseAnalysisActivity analysis = Screens.open(PractiseAnalysisActivity.class, shadowOf(favourites).getNextStartedActivity());
        View page = analysis.getWindow().getDecorView();
        await("the analysis", () -> texts(page).contains("Paris"));
        // The analysis must show the earlier answer to this favourite as answered correctly.
        assertTrue(texts(page).toString(), texts(page).contains("回答正确"));
    }
}
