package com.baijiayun.liveuibase.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.toolbox.answerer.AnswererWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import roomserver.RoomServerStandIn;

/**
 * The teacher's answer sheet reaches the student, whose AnswererWindow submits the chosen option
 * back through the room server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AnswererWindowTest {

    private RoomServerStandIn server;
    private LiveRoom teacher;
    private RoomHostActivity host;
    private AnswererWindow window;

    @Before
    public void setUp() throws Exception {
        server = StandInRoom.start();
        teacher = StandInRoom.enter(4801, "40", LPConstants.LPUserType.Teacher);
        host = Robolectric.buildActivity(RoomHostActivity.class).setup().get();
        host.room = StandInRoom.enter(4801, "20", LPConstants.LPUserType.Student);
        host.room.getToolBoxVM().getObservableOfAnswerStart().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(model -> {
            window = new AnswererWindow(host, model);
            host.show(window);
        });
    }

    @After
    public void tearDown() {
        StandInRoom.stop(server);
    }

    private void publish(boolean showAnswer) throws InterruptedException {
        LPAnswerModel sheet = new LPAnswerModel();
        sheet.options = new ArrayList<>();
        for (String text : new String[]{"A", "B", "C"}) {
            LPAnswerSheetOptionModel option = new LPAnswerSheetOptionModel();
            option.text = text;
            option.isCorrect = "B".equals(text);
            sheet.options.add(option);
        }
        sheet.duration = 60;
        sheet.isShowAnswer = showAnswer;
        sheet.setDescription("");
        teacher.getToolBoxVM().requestAnswerStart(sheet);
        StandInRoom.await(() -> window != null);
        assertNotNull("the answer sheet did not open " + server.received, window);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void submit() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        window.getView().findViewById(R.id.tv_submit).performClick();
        StandInRoom.await(() -> server.received.contains("/room command_send"));
    }

    @Test
    public void chosenOptionIsSubmittedToTheTeacher() throws Exception {
        publish(false);
        findText(window.getView(), "B").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.getView().findViewById(R.id.tv_submit).isEnabled());

        submit();

        assertTrue(server.received.contains("/room command_send"));
        TextView submitButton = window.getView().findViewById(R.id.tv_submit);
        assertEquals(host.getString(R.string.base_answerer_modify), submitButton.getText().toString());
    }

    @Test
    public void nothingIsSentWhileNoOptionIsChosen() throws Exception {
        publish(false);

        submit();

        assertFalse(server.received.contains("/room command_send"));
        TextView submitButton = window.getView().findViewById(R.id.tv_submit);
        assertEquals(host.getString(R.string.base_answerer_submit), submitButton.getText().toString());
    }

    @Test
    public void endOfTheSheetLocksTheOptionsAndShowsClose() throws Exception {
        publish(false);

        teacher.getToolBoxVM().requestAnswerEnd(false, 0);
        StandInRoom.await(() -> window.getView().findViewById(R.id.iv_close).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, window.getView().findViewById(R.id.iv_close).getVisibility());
        assertFalse(findText(window.getView(), "A").isEnabled());
        assertFalse(window.getView().findViewById(R.id.tv_submit).isEnabled());
        assertEquals(0, host.answererDismissed);
    }
}
