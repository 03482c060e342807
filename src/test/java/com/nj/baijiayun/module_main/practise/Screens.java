package com.nj.baijiayun.module_main.practise;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nj.baijiayun.lib_http.retrofit.RetrofitManager;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.api.PractiseApiService;
import com.nj.baijiayun.module_main.mvp.contract.practise.AnswerDetailsPresenter;
import com.nj.baijiayun.module_main.bean.SelectProfessionBean;
import com.nj.baijiayun.module_main.helper.ProfessionManager;
import com.nj.baijiayun.standin.PractiseApiStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.Supplier;

/**
 * What the practice screen tests share: the API stand-in with the profession of its data file,
 * waiting on the main looper, the texts shown, and the screen the router started last.
 */
final class Screens {
    private Screens() {
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens a screen as the app would; {@link #closeAll} ends it after the test. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Ends the screens a test opened, and with them their timers and requests. */
    static void closeAll() {
        List<ActivityController<?>> screens = new ArrayList<>(opened);
        opened.clear();
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
    }

    static PractiseApiStandIn startApi() throws Exception {
        PractiseApiStandIn api = new PractiseApiStandIn().start();
        System.setProperty("app.api.base_url", api.url());
        SelectProfessionBean profession = new SelectProfessionBean();
        profession.setId(7);
        profession.setName("会计");
        ProfessionManager.saveProfession(profession);
        FreshProcessState.set();
        return api;
    }

    static void await(String what, Supplier<Boolean> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.get()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets the double-click guard's interval pass, so the next tap counts. */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static List<String> texts(View view) {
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

    static boolean hasText(View view, String text) {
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

    /** Taps the option with the given text on the page of the question with the given stem. */
    static void choose(ViewPager pager, String stem, String option) {
        for (int p = 0; p < pager.getChildCount(); p++) {
            View page = pager.getChildAt(p);
            if (!hasText(page, stem)) {
                continue;
            }
            RadioGroup options = page.findViewById(R.id.quetion_choice_group);
            for (int i = 0; i < options.getChildCount(); i++) {
                if (hasText(options.getChildAt(i), option)) {
                    pause();
                    options.getChildAt(i).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        fail("no option " + option + " of " + stem);
    }

    /** The child of the list that shows the text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        fail("no row " + text + " in " + texts(list));
        return null;
    }

    /** The screen the app started next (the router starts screens from the application). */
    static Intent started(String what) throws InterruptedException {
        await(what, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Answers one question of a bank node through the app's own API, as the practice screen does,
     * and gives the node's answer sheet id.
     */
    static long answerInNode(long chapterId, long nodeId, long questionId, long optionId) {
        PractiseApiService service = RetrofitManager.getInstance().getRetrofit().create(PractiseApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("type", "question_bank");
        params.put("question_bank_id", 1L);
        params.put("chapter_id", chapterId);
        params.put("node_id", nodeId);
        long sheet = service.requestAnswerSheet(params).blockingFirst().getData().getId();
        Map<String, Object> answer = new HashMap<>();
        answer.put("question_id", questionId);
        answer.put("answer", Collections.singletonList(Collections.singletonMap("id", optionId)));
        service.submitAnswer(Collections.singletonMap("answer_sheet_id", sheet), AnswerDetailsPresenter.json(answer)).blockingFirst();
        return sheet;
    }
}
