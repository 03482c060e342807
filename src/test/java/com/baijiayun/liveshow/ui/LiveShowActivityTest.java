/*
 * Drives LiveShowActivity under Robolectric against a RoomServerStandIn started fresh for each
 * test, checking what a viewer, anchor, teacher or assistant sees and what reaches the server.
 * Each test enters a room through an Intent (or through LiveSDK.enterRoom for extra users sharing
 * the process), then polls with waitFor until the room's RouterViewModel reports it has navigated
 * to the main screen. Only then does it click views and read server-side records such as received
 * commands, orders, reports and user lists. The controller field holds the one activity that
 * tearDown destroys, so other screens are torn down by the test that built them. Static SDK state
 * (the broadcast frequency list, the base URL property, WX_PAY_APP_ID) is reset around each test,
 * because all tests share one process.
 */
package com.baijiayun.liveshow.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveshow.ui.chat.LiveShowMessageSendFragment;
import com.baijiayun.liveshow.ui.error.LiveShowErrorFragment;
import com.baijiayun.liveshow.ui.toolbox.more.setting.LiveShowSettingDialogFragment;
import com.baijiayun.liveshow.ui.toolbox.reward.MoneyRelativeLayout;
import com.baijiayun.liveshow.ui.toolbox.speak.SpeakListDialogFragment;
import com.baijiayun.liveshow.ui.toolbox.speak.StudentSpeakMenuDialogFragment;
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.RechargeDialogFragment;
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.RewardNavigationDialogFragment;
import com.baijiayun.liveuibase.base.LiveRoomOnStandInActivityTest;
import com.baijiayun.liveuibase.liveshow.shop.ShopContainerFragment;
import com.baijiayun.liveuibase.liveshow.shop.ShopFragment;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryAnimFragment;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryFragment;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.baijiayun.liveshow.ui.toolbox.more.setting.LiveShowSettingDialogFragment;
import com.baijiayun.liveuibase.base.LiveRoomClassToolsTest;

import roomserver.RoomServerStandIn;

/**
 * The live-show room entered as LiveShowSDKWithUI enters it ("sign" extra), on the room-server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveShowActivityTest {
    /**
     * Started anew in setUp and stopped in tearDown, so no gifts, products, orders or users carry
     * over between tests.
     */
    private RoomServerStandIn server;
    /**
     * Last activity built through enter or an Intent in a test, destroyed in tearDown. It stays
     * null for tests that build no activity, such as the grid test. It is overwritten when a test
     * enters a second time.
     */
    private ActivityController<LiveShowActivity> controller;

    @Before
    public void setUp() throws Exception {
        // each test is a launch of its own: the process-wide count of broadcasts sent (LPGlobalViewModel.isRobot
        // refuses one past 60 a minute or 6 a second) starts empty, not full of the earlier tests' sends
        java.lang.reflect.Field sent = com.baijiayun.livecore.viewmodels.impl.LPGlobalViewModel.class.getDeclaredField("frequencyControlList");
        // The field is private and static, so it is reached by reflection; null is passed as the
        // receiver because no instance is involved.
        sent.setAccessible(true);
        sent.set(null, null);
        // The server is started before its base URL is read for the system property on the next
        // line.
        server = new RoomServerStandIn().start();
        // The property and prefix are set before LiveSDK.init runs, so whatever init reads from
        // them already names the server just started.
        System.setProperty("livecore.api.base_url", server.baseUrl());
        LiveSDK.customEnvironmentPrefix = "standin";
        LiveSDK.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Guards tests that never built an activity; pause, stop and destroy are run in lifecycle
        // order on the still-resumed activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Cleared so that a later test or suite in the same process does not reach a server that
        // has already stopped.
        System.clearProperty("livecore.api.base_url");
        // Static and set by the recharge test only; without this reset, later tests would still
        // see a WeChat pay app id.
        LiveSDK.WX_PAY_APP_ID = null;
        server.stop();
    }

    /**
     * Polls a condition from the test thread, up to 2000 rounds. Each round advances the paused
     * main looper by 20 ms of virtual time, running due posts and delayed tasks, and then sleeps
     * 10 ms so that network threads can deliver. That is at most about 40 s of looper time and 20
     * s of wall time. The final assert fails the test with the condition still false, rather than
     * returning quietly.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so a condition already true costs no idling
        // at all.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // The condition is evaluated once more here, so a value that turned true on the last round
        // still passes.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Builds a sign-based entry model whose sign is derived from the user number (number "20"
     * gives "sign-20"). Every test user goes through this helper, and teachers, assistants and the
     * like override userType afterwards.
     */
    private static LPSignEnterRoomModel student(long roomId, String number, String name) {
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        model.roomId = roomId;
        model.sign = "sign-" + number;
        model.userName = name;
        model.userNumber = number;
        model.userType = LPConstants.LPUserType.Student;
        return model;
    }

    /**
     * Starts the activity the way the SDK does, with the model under the "sign" extra. setup()
     * takes it through create, start and resume. The controller is stored so tearDown can destroy
     * it.
     */
    private LiveShowActivity enter(LPSignEnterRoomModel model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveShowActivity.class);
        intent.putExtra("sign", model);
        controller = Robolectric.buildActivity(LiveShowActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Asks the activity's own ViewModelStore for RouterViewModel. A ViewModelProvider returns the
     * instance already kept under the class's default key, so this is the same object the
     * activity's fragments use. The factory is only used if none exists yet.
     */
    private static RouterViewModel router(LiveShowActivity activity) {
        return new ViewModelProvider(activity.getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(RouterViewModel.class);
    }

    /**
     * Scans only the activity's top-level fragment manager and returns the first fragment of the
     * given type, or null. Child fragments, such as the shop inside its container, are not found
     * here.
     */
    private static <T extends Fragment> T shown(LiveShowActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Opens the reward sheet from the gift button, once the room's gifts are in, and sends the first gift. */
    private static void sendFirstGift(LiveShowActivity activity) throws InterruptedException {
        // openGifts has already waited for the list to have rows, so child 0 exists here.
        RecyclerView gifts = openGifts(activity);
        // The first tap selects the gift, which is what reveals its send button; the second click
        // sends it.
        gifts.getChildAt(0).performClick();
        gifts.getChildAt(0).findViewById(R.id.tv_gift_send).performClick();
        // Runs what the send click posted, so a dialog raised by the send, such as a phone-binding
        // or recharge prompt, is showing when the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the reward sheet from the gift button, once the room's gifts are in: its list of gifts. */
    private static RecyclerView openGifts(LiveShowActivity activity) throws InterruptedException {
        RouterViewModel router = router(activity);
        // The gift button is only clicked once the room's gift list has arrived, so the sheet
        // opens with something to list.
        waitFor(() -> !router.getGiftModels().isEmpty());
        assertTrue(activity.findViewById(R.id.gift_menu_iv).isShown());
        activity.findViewById(R.id.gift_menu_iv).performClick();
        // The fragment is found before its view is created, so the wait also requires the view to
        // be non-null before it is read.
        waitFor(() -> shown(activity, RewardNavigationDialogFragment.class) != null
                && shown(activity, RewardNavigationDialogFragment.class).getView() != null);
        View sheet = shown(activity, RewardNavigationDialogFragment.class).getView();
        RecyclerView gifts = sheet.findViewById(R.id.recyclerView);
        // a bound phone's balance is asked for first, and shown
        TextView balance = sheet.findViewById(R.id.tv_balance);
        // An empty reward token means no phone is bound and no balance is fetched, so the wait
        // ends as soon as gift rows exist. With a token, it also waits for the balance text to be
        // filled.
        waitFor(() -> gifts.getChildCount() > 0 && (router.getRewardToken().isEmpty() || balance.getText().length() > 0));
        return gifts;
    }

    @Test
    public void rechargeThroughWeChatPayStaysUnpaidAndSaysSo() throws Exception {
        // Set for this test only, giving the WeChat pay path an app id; tearDown clears it again.
        LiveSDK.WX_PAY_APP_ID = "wx-standin-app";
        // A gift priced 1 against a balance of 0, which forces the recharge prompt instead of a
        // send.
        server.addGift("5103", "Rose", 1);
        LiveShowActivity activity = enter(student(5103, "20", "Ann"));
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));
        // Binds a token and phone up front, so sending the gift goes to the balance check rather
        // than to the phone-binding dialog that phoneBindsOnlyWithTheCodeSentToIt exercises.
        router.saveRewardConfig("user-bound", "13800138000");

        // a gift that the balance (0: no recharge is ever paid) can't pay asks for a recharge
        sendFirstGift(activity);
        // Confirms the prompt through its red positive button, the latest dialog shown after the
        // send.
        ShadowDialog.getLatestDialog().findViewById(com.baijiayun.livebase.R.id.bjysc_base_dialog_positive_red).performClick();
        waitFor(() -> shown(activity, RechargeDialogFragment.class) != null
                && shown(activity, RechargeDialogFragment.class).getView() != null);
        View sheet = shown(activity, RechargeDialogFragment.class).getView();
        // the sheet's window has a height (a quarter more than its content): it can be seen
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the height of the dialog window's decor view, not of the fragment's view, so a
        // sheet whose window was given no height fails here.
        assertTrue(shown(activity, RechargeDialogFragment.class).getDialog().getWindow().getDecorView().getHeight() > 0);
        MoneyRelativeLayout amounts = sheet.findViewById(R.id.rl_recharge_amount);
        waitFor(() -> amounts.getChildCount() > 0);
        // Picks the second recharge amount, which is why the wait above needs at least one child.
        // Index 1 exists only if the server offers two or more amounts.
        amounts.getChildAt(1).performClick();
        ((RadioButton) sheet.findViewById(R.id.rb_wepay)).setChecked(true);
        sheet.findViewById(R.id.tv_pay_confirm).performClick();
        // The first wait sees the client's request to call up WeChat pay; the second waits for the
        // server to record the order it created.
        waitFor(() -> router.getCallUpWePay().getValue() != null);
        waitFor(() -> !server.rechargeOrders.isEmpty());

        // the payment client takes the order; coming back to the room brings its answer
        controller.pause().resume();
        waitFor(() -> getString(R.string.bjy_show_recharge_unpaid).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals(1, server.rechargeOrders.size());
        // The server keeps one paid flag per order; false means the order was never paid.
        assertEquals(Boolean.FALSE, server.rechargeOrders.values().iterator().next());
    }

    @Test
    public void aFreeGiftIsSentAndARewardOverTheBalanceIsRefused() throws Exception {
        // Price 0, so the send needs neither a bound phone nor a balance.
        server.addGift("5113", "Smile", 0);
        LiveShowActivity activity = enter(student(5113, "20", "Ann"));
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));

        sendFirstGift(activity);
        // Exactly one order proves that the free gift went out once.
        waitFor(() -> server.rewardOrders.size() == 1);

        // a reward the balance (0) can't pay is refused by the room
        com.baijiayun.livecore.models.livereward.LPRewardModel reward = new com.baijiayun.livecore.models.livereward.LPRewardModel();
        reward.rewardName = "Car";
        reward.money = 1000;
        reward.token = "user-bound";
        // A CopyOnWriteArrayList because the error callback may run on another thread while
        // waitFor reads the list.
        List<Throwable> refused = new java.util.concurrent.CopyOnWriteArrayList<>();
        router.getLiveRoom().getLiveShowVM().startReward(reward).subscribe(result -> { }, refused::add);
        waitFor(() -> !refused.isEmpty());
        // Still one order: the refused reward added none to the server's records.
        assertEquals(1, server.rewardOrders.size());
    }

    @Test
    public void theSelectedGiftTappedAgainKeepsItsSendButton() throws Exception {
        server.addGift("5114", "Smile", 0);
        LiveShowActivity activity = enter(student(5114, "20", "Ann"));
        waitFor(() -> Boolean.TRUE.equals(router(activity).getActionNavigateToMain().getValue()));

        View gift = openGifts(activity).getChildAt(0);
        // Tapped twice on purpose. The second tap hits the gift already selected, and the send
        // button must stay visible so the send below works.
        gift.performClick();
        gift.performClick();
        assertEquals(View.VISIBLE, gift.findViewById(R.id.tv_gift_send).getVisibility());
        gift.findViewById(R.id.tv_gift_send).performClick();
        waitFor(() -> server.rewardOrders.size() == 1);
    }

    @Test
    public void phoneBindsOnlyWithTheCodeSentToIt() throws Exception {
        server.addGift("5105", "Rose", 1);
        LiveShowActivity activity = enter(student(5105, "20", "Ann"));
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));

        // a gift that costs asks for a bound phone first
        sendFirstGift(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13800138000");
        TextView getCode = dialog.findViewById(R.id.tv_get_verify_code);
        // Before any request, the button shows its get-code label, which rules out a countdown
        // left over from elsewhere.
        assertEquals(getString(R.string.bjy_show_phone_bind_get_code), getCode.getText().toString());
        getCode.performClick();
        waitFor(() -> server.codeSentTo("13800138000") != null);
        // The server records the code it generated for this phone, so the test can both use it and
        // build a wrong one.
        String code = server.codeSentTo("13800138000");

        // Keeps the first five characters and replaces the sixth digit with the next one, mod 10.
        // For example, "123459" becomes "123450" and "000001" becomes "000002". This relies on the
        // code being at least six characters long with a digit in the sixth place.
        String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        ((EditText) dialog.findViewById(R.id.et_verify_code)).setText(wrong);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The toast text is compared with a literal string, so it must match exactly.
        waitFor(() -> "wrong verification code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A wrong code must leave the dialog open and the token empty.
        assertTrue(dialog.isShowing());
        assertEquals("", router.getRewardToken());

        ((EditText) dialog.findViewById(R.id.et_verify_code)).setText(code);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Polls until the token is set, since binding completes after a server round trip.
        waitFor(() -> !router.getRewardToken().isEmpty());
        assertEquals("13800138000", router.getRewardPhone());
        assertFalse(dialog.isShowing());
        assertEquals("13800138000", server.boundPhones.get(router.getRewardToken()));
        // After a successful bind, the server no longer holds a code for the phone, so the same
        // code cannot bind twice.
        assertNull(server.codeSentTo("13800138000"));
    }

    @Test
    public void unknownJoinCodeShowsTheErrorPanelAndRetryEntersAgain() throws Exception {
        // Enters by join code under the "code" extra, unlike the "sign" extra used by enter. The
        // server knows no such code yet.
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = "no-such-code";
        model.userName = "Ann";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveShowActivity.class);
        intent.putExtra("code", model);
        controller = Robolectric.buildActivity(LiveShowActivity.class, intent).setup();
        LiveShowActivity activity = controller.get();
        // Waits until the error fragment both exists and has a view, the same two-step wait used
        // for the dialogs above.
        waitFor(() -> shown(activity, LiveShowErrorFragment.class) != null
                && shown(activity, LiveShowErrorFragment.class).getView() != null);
        View error = shown(activity, LiveShowErrorFragment.class).getView();
        assertEquals(getString(R.string.bjy_show_error_title),
                ((TextView) error.findViewById(R.id.fragment_error_title)).getText().toString());

        // the code is known now: retry enters the room
        server.addJoinCode("no-such-code", "5104", "20", 0);
        error.findViewById(R.id.fragment_error_retry).performClick();
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));
        // Robolectric's network is a mobile one: the entered room tells so, before or after it is shown
        waitFor(() -> ShadowToast.showedToast(getString(R.string.live_room_mobile_network)));
        // The error panel is removed once the room is entered.
        assertNull(shown(activity, LiveShowErrorFragment.class));
        assertTrue(server.usersIn("5104").contains("20"));
    }

    @Test
    public void teacherPublishesARedPacketWithinTheRoomsLimits() throws Exception {
        // Built as a student and then switched to a teacher, because only the user type differs.
        LPSignEnterRoomModel teacher = student(5106, "10", "Tess");
        teacher.userType = LPConstants.LPUserType.Teacher;
        LiveShowActivity activity = enter(teacher);
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));

        activity.findViewById(R.id.menu_iv).performClick();
        waitFor(() -> shown(activity, LiveShowSettingDialogFragment.class) != null
                && shown(activity, LiveShowSettingDialogFragment.class).getView() != null);
        shown(activity, LiveShowSettingDialogFragment.class).getView().findViewById(R.id.red_packet_iv).performClick();
        // The red-packet window is added to the activity's hierarchy, so its views are looked up
        // on the activity once the start button exists.
        waitFor(() -> activity.findViewById(R.id.base_red_packet_bt_start) != null);
        EditText count = activity.findViewById(R.id.base_red_packet_num_input);
        EditText score = activity.findViewById(R.id.base_red_packet_score_input);
        View start = activity.findViewById(R.id.base_red_packet_bt_start);

        // more points than the room allows, or fewer points than packets, can't be published
        count.setText("10");
        // Count 10 with score 101 must be rejected. A score of 9 for 10 packets must be rejected
        // too, because each packet needs at least one point.
        score.setText("101");
        assertFalse(start.isEnabled());
        score.setText("9");
        assertFalse(start.isEnabled());

        score.setText("50");
        // Choosing a duration is also needed before start is enabled, which is why it is clicked
        // between filling the score and the assertion.
        activity.findViewById(R.id.base_red_packet_num_time_2).performClick();
        assertTrue(start.isEnabled());
        start.performClick();
        waitFor(() -> !server.redPackets.isEmpty());
        // The record is compared field by field: room "5106", count "10", score "50" and a fourth
        // field of "10".
        assertArrayEquals(new String[]{"5106", "10", "50", "10"}, server.redPackets.get(1));
        // the rain starts in the room: its broadcast reaches the room server, the window closes
        waitFor(() -> server.received.contains("/room broadcast_send"));
        // The red-packet window is gone from the hierarchy once the rain has started.
        waitFor(() -> activity.findViewById(R.id.base_red_packet_bt_start) == null);
    }

    @Test
    public void likesTappedGoOutTogetherAndTheRoomsCountShows() throws Exception {
        LiveShowActivity activity = enter(student(5107, "20", "Ann"));
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));
        Recorder bob = new Recorder();
        // A second user joins from the same process with a Recorder listener, so the test can
        // drive that user's LiveRoom directly.
        LiveSDK.enterRoom(activity, student(5107, "30", "Bob"), bob);
        waitFor(() -> bob.room != null);
        // the online count follows users in and out
        TextView online = activity.findViewById(R.id.user_count_tv);
        // The online count reads 2 with both users in and falls to 1 when the second leaves
        // (checked at the end).
        waitFor(() -> "2".equals(online.getText().toString()));
        TextView count = activity.findViewById(R.id.like_count_tv);
        View like = activity.findViewById(R.id.like_menu_iv);
        assertTrue(like.isShown());

        // three quick taps are one request of three
        like.performClick();
        like.performClick();
        like.performClick();
        waitFor(() -> bob.room.getLiveShowVM().getLiveLikeCount() == 3);
        // The three taps are batched into one live_like_req on the wire, and the other user sees a
        // total of 3.
        assertEquals(1, server.received.stream().filter("/room live_like_req"::equals).count());
        assertEquals("3", count.getText().toString());

        // another viewer's likes add to the count shown
        bob.room.getLiveShowVM().requestSendLiveLike(2);
        waitFor(() -> "5".equals(count.getText().toString()));
        bob.room.quitRoom();
        waitFor(() -> "1".equals(online.getText().toString()));
    }

    @Test
    public void commandLotteryBubbleSendsTheCommandAndTheRoomCountsTheHit() throws Exception {
        LiveShowActivity activity = enter(student(5108, "20", "Ann"));
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));
        // The lottery is started only after the chat login request has reached the server, so its
        // broadcast is sent to a client that is already logged in to chat.
        waitFor(() -> server.received.contains("/chat login_req"));

        server.startCommandLottery("5108", "tea for two", 60);
        View bubble = activity.findViewById(R.id.lottery_container);
        waitFor(bubble::isShown);
        assertEquals("tea for two", ((TextView) bubble.findViewById(R.id.command_tv)).getText().toString());

        bubble.findViewById(R.id.command_bubble_container).performClick();
        // Tapping the bubble sends the command as a chat message, and the server counts user "20"
        // as having hit it.
        waitFor(() -> server.lotteryHits.contains("20"));
        assertTrue(server.received.contains("/chat message_send"));
        // The bubble hides after the command is sent.
        waitFor(() -> !bubble.isShown());
    }

    @Test
    public void shopButtonOpensTheRoomsShopAgainAfterItCloses() throws Exception {
        // addProduct returns the product's id, which requestChangeSaleState takes below.
        String tea = server.addProduct("5109", "Green tea", 12.5);
        LiveShowActivity activity = enter(student(5109, "20", "Ann"));
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));
        // the teacher puts the tea on the shelf and shows the shop, a second apart (the room's broadcast limit)
        LPSignEnterRoomModel model = student(5109, "10", "Tess");
        model.userType = LPConstants.LPUserType.Teacher;
        Recorder teacher = new Recorder();
        LiveSDK.enterRoom(activity, model, teacher);
        // The teacher's room first has to list the tea as not on sale before it can be put on
        // sale.
        waitFor(() -> teacher.room != null && teacher.room.getLiveShowVM().getProductsNotSale().size() == 1);
        Thread.sleep(1100);
        teacher.room.getLiveShowVM().requestChangeSaleState(tea, true);
        waitFor(() -> teacher.room.getLiveShowVM().getProductsOnSale().size() == 1);
        Thread.sleep(1100);
        teacher.room.getLiveShowVM().setProductVisible(true);
        waitFor(() -> router.getLiveRoom().getLiveShowVM().isProductVisible());

        // Runs twice, so the second pass proves that the button opens the shop again after it was
        // dismissed.
        for (int open = 0; open < 2; open++) {
            activity.findViewById(R.id.shop_menu_iv).performClick();
            // Opening is only counted as done when the shop fragment inside its container has a
            // view that shows the product's name.
            waitFor(() -> shop(activity) != null && LiveRoomOnStandInActivityTest.shows(shop(activity).getView(), "Green tea"));
            shop(activity).dismissAllowingStateLoss();
            // Waits for the container to be gone before the next click, so the second pass does
            // not find the first shop still there.
            waitFor(() -> shown(activity, ShopContainerFragment.class) == null);
        }
        // the teacher hides the shop: the student's button goes
        Thread.sleep(1100);
        teacher.room.getLiveShowVM().setProductVisible(false);
        waitFor(() -> !activity.findViewById(R.id.shop_menu_iv).isShown());
        // Leaves the room so the teacher's connection does not outlive the test; tearDown only
        // destroys the activity.
        teacher.room.quitRoom();
    }

    @Test
    public void teachersOwnShopListsTheProductsOnSale() throws Exception {
        String tea = server.addProduct("5112", "Green tea", 12.5);
        server.addProduct("5112", "Cake", 3);
        LPSignEnterRoomModel model = student(5112, "10", "Tess");
        model.userType = LPConstants.LPUserType.Teacher;
        LiveShowActivity activity = enter(model);
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));
        // Both products start out not on sale, so the count of 2 shows the teacher's product list
        // has loaded.
        waitFor(() -> router.getLiveRoom().getLiveShowVM().getProductsNotSale().size() == 2);
        // a search before anything went on the shelf finds the product it names
        List<Integer> found = new CopyOnWriteArrayList<>();
        // Errors are swallowed; a result with exactly one product for "Cake" is what the wait
        // looks for.
        router.getLiveRoom().getLiveShowVM().getObservableOfSearchResults("Cake").subscribe(r -> found.add(r.getProductModels().size()), e -> { });
        waitFor(() -> found.contains(1));

        // the not-on-sale tab lists both products, a row each
        activity.findViewById(R.id.shop_menu_iv).performClick();
        waitFor(() -> shop(activity) != null);
        TabLayout tabs = shop(activity).getView().findViewById(R.id.tl_shop);
        // Tab 1 is the not-on-sale tab and tab 0 the on-sale one, as the count labels checked
        // below show.
        tabs.selectTab(tabs.getTabAt(1));
        // Runs the tab switch's posted work before looking for the product rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LiveRoomOnStandInActivityTest.shows(shop(activity).getView(), "Green tea"));
        assertTrue(LiveRoomOnStandInActivityTest.shows(shop(activity).getView(), "Cake"));

        // the on-sale tab lists the tea once the room's product list has come in again
        tabs.selectTab(tabs.getTabAt(0));
        // Switched back to the on-sale tab first, so the tea appears there only once the new
        // product list has arrived.
        router.getLiveRoom().getLiveShowVM().requestChangeSaleState(tea, true);
        waitFor(() -> router.getLiveRoom().getLiveShowVM().getProductsOnSale().size() == 1);
        waitFor(() -> LiveRoomOnStandInActivityTest.shows(shop(activity).getView(), "Green tea"));
        // the tabs' counts move the product on 上架 and back on 下架
        waitFor(() -> getString(R.string.bjy_base_show_on_sale, 1).equals(String.valueOf(tabs.getTabAt(0).getText()))
                && getString(R.string.bjy_base_show_no_shelf, 1).equals(String.valueOf(tabs.getTabAt(1).getText())));
        router.getLiveRoom().getLiveShowVM().requestChangeSaleState(tea, false);
        waitFor(() -> getString(R.string.bjy_base_show_on_sale, 0).equals(String.valueOf(tabs.getTabAt(0).getText()))
                && getString(R.string.bjy_base_show_no_shelf, 2).equals(String.valueOf(tabs.getTabAt(1).getText())));
    }

    /**
     * Returns the shop fragment only once it has a view, and null while the container or its child
     * is missing. The container holds the shop in its child manager under the tag "ShopFragment",
     * which shown cannot reach.
     */
    private static ShopFragment shop(LiveShowActivity activity) {
        ShopContainerFragment container = shown(activity, ShopContainerFragment.class);
        Fragment shop = container == null ? null : container.getChildFragmentManager().findFragmentByTag("ShopFragment");
        return shop == null || shop.getView() == null ? null : (ShopFragment) shop;
    }

    @Test
    public void lotteryWinnerSeesTheEggThenSubmitsAContactForTheAward() throws Exception {
        LiveShowActivity activity = enter(student(5111, "20", "Ann"));
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));

        // The server draws one winner out of the users in room 5111 and returns the winners'
        // numbers. With only this student in the room, that is exactly "20".
        assertEquals(Arrays.asList("20"), server.startLottery("5111", "a tea set", 1));
        // The winner's animation comes first; the award window follows it.
        waitFor(() -> shown(activity, LotteryAnimFragment.class) != null);
        waitFor(() -> shown(activity, LotteryFragment.class) != null && shown(activity, LotteryFragment.class).getView() != null);
        View window = shown(activity, LotteryFragment.class).getView();
        assertTrue(LiveRoomOnStandInActivityTest.shows(window, "a tea set"));

        // a phone number is asked for before the contact goes out
        window.findViewById(R.id.btnSubmit).performClick();
        assertTrue(window.findViewById(R.id.tvPhoneWarn).isShown());
        ((EditText) window.findViewById(R.id.etPhone)).setText("13800138000");
        window.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> !server.awardContacts.isEmpty());
        // The contact sent carries the room's own user name together with the phone typed in.
        assertEquals("Ann", server.awardContacts.get(0).get("name"));
        assertEquals("13800138000", server.awardContacts.get(0).get("mobile"));
        waitFor(() -> shown(activity, LotteryFragment.class) == null);
    }

    @Test
    public void aStudentEnteringARunningShowSeesTheAnchorsVideoAndNameAndTheAnchorHerOwnTileOnce() throws Exception {
        // The RTC engine is one per process and an earlier test's room may still hold it, so it is
        // disposed before a room is entered that needs it.
        com.baijiayun.bjyrtcengine.BJYRtcEngine.getInstance().dispose();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        LPSignEnterRoomModel tessModel = student(5113, "10", "Tess");
        tessModel.userType = LPConstants.LPUserType.Teacher;
        LiveShowActivity tess = enter(tessModel);
        // Kept because the enter call below overwrites controller; this first activity is
        // destroyed at the end of the test, since tearDown reaches only the last one.
        ActivityController<LiveShowActivity> tessController = controller;
        waitFor(() -> Boolean.TRUE.equals(router(tess).getActionNavigateToMain().getValue()));
        // another teacher of the room starts the class: the anchor, who presents, opens her camera
        Recorder other = new Recorder();
        LPSignEnterRoomModel otherModel = student(5113, "11", "Tim");
        otherModel.userType = LPConstants.LPUserType.Teacher;
        // Called before each further user enters from the same process, here for the second
        // teacher and again for the student.
        com.baijiayun.liveuibase.toolbox.StandInRoom.anotherDevice();
        LiveSDK.enterRoom(tess, otherModel, other);
        waitFor(() -> other.room != null);
        other.room.requestClassStart();
        // Waiting for media_publish_trigger shows that the start of class reached the server; two
        // seconds of looper time then lets the anchor's camera tile be added.
        waitFor(() -> server.received.contains("/room media_publish_trigger"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewGroup tessLayer = tess.findViewById(R.id.videoLayer);
        // The anchor's own layer holds one tile, and it must still hold one at the end.
        assertEquals(1, tessLayer.getChildCount());
        // he leaves the running class to her: with two teachers in the room, which one the student's room names
        // rests on whether its user list or its list of users on stage comes in last
        other.room.quitRoom();
        // The second teacher has gone from the server's user list before the student enters, so
        // the room has one teacher when the student's lists arrive.
        waitFor(() -> !server.usersIn("5113").contains("11"));

        com.baijiayun.liveuibase.toolbox.StandInRoom.anotherDevice();
        LiveShowActivity ann = enter(student(5113, "20", "Ann"));
        waitFor(() -> ann.findViewById(R.id.videoLayer) != null);
        ViewGroup annLayer = ann.findViewById(R.id.videoLayer);
        // The student's single tile must wrap an LPVideoView as its first child, meaning the
        // anchor's video is playing and not a placeholder.
        waitFor(() -> annLayer.getChildCount() == 1 && ((ViewGroup) annLayer.getChildAt(0)).getChildAt(0) instanceof com.baijiayun.livecore.wrapper.impl.LPVideoView);
        // the room's teacher signal names her (the header's tvPresenterName shows it)
        waitFor(() -> router(ann).getTeacherIn().getValue() != null && router(ann).getTeacherIn().getValue().getSecond() != null);
        assertEquals("Tess", router(ann).getTeacherIn().getValue().getSecond().getName());
        // the presenter change that came with her entry (handled after 500 ms) keeps the anchor's playing tile
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, annLayer.getChildCount());
        assertTrue(((ViewGroup) annLayer.getChildAt(0)).getChildAt(0) instanceof com.baijiayun.livecore.wrapper.impl.LPVideoView);
        // With the video shown, the placeholder container is hidden.
        assertEquals(View.GONE, ann.findViewById(R.id.placeHolderContainer).getVisibility());
        assertEquals(1, tessLayer.getChildCount());
        // Destroyed here because controller now refers to the student's activity, which tearDown
        // destroys.
        tessController.pause().stop().destroy();
    }

    /**
     * Resolves strings with the application's resources, so expected texts follow the same locale
     * the views use.
     */
    private static String getString(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /**
     * A listener that keeps the LiveRoom handed to onLaunchSuccess and ignores every other
     * callback. Tests poll room for null to know that an extra user has entered.
     */
    static class Recorder implements LPRoomStatusListener {
        /**
         * Volatile so that a write from whatever thread delivers the launch callback is seen by
         * the test thread polling in waitFor.
         */
        volatile LiveRoom room;

        @Override
        public void onLaunchSuccess(LiveRoom liveRoom) {
            room = liveRoom;
        }

        @Override
        public void onLaunchSteps(int current, int total) {
        }

        @Override
        public void onLaunchError(LPError lpError) {
        }

        @Override
        public void onLivingError(LPError lpError) {
        }

        @Override
        public void onQuitRoom() {
        }
    }

    /**
     * Collects the content text of each chat row that is currently a child of the chat
     * RecyclerView, in child order. Rows that are not laid out, or have no tvChatContent, are
     * skipped.
     */
    private static List<String> chatShown(LiveShowActivity activity) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.chatContainer).findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tvChatContent);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void chatSentFromTheRoomReachesTheServerAndAnotherUsersMessageShows() throws Exception {
        LiveShowActivity activity = enter(student(5102, "20", "Ann"));
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));
        // Counting the login requests (1, then 2 below) ensures that both users' chat connections
        // are logged in before a message is sent.
        waitFor(() -> server.received.stream().filter(r -> r.equals("/chat login_req")).count() == 1);
        Recorder bob = new Recorder();
        LiveSDK.enterRoom(activity, student(5102, "30", "Bob"), bob);
        waitFor(() -> bob.room != null);
        waitFor(() -> server.received.stream().filter(r -> r.equals("/chat login_req")).count() == 2);
        List<IMessageModel> bobGot = new CopyOnWriteArrayList<>();
        // The second user's incoming messages are collected into a thread-safe list read by
        // waitFor.
        bob.room.getChatVM().getObservableOfReceiveMessage().subscribe(bobGot::add);

        activity.findViewById(R.id.open_chat_rl).performClick();
        waitFor(() -> shown(activity, LiveShowMessageSendFragment.class) != null
                && shown(activity, LiveShowMessageSendFragment.class).getView() != null);
        View send = shown(activity, LiveShowMessageSendFragment.class).getView();
        ((EditText) send.findViewById(R.id.etMsgSend)).setText("hello from the show");
        send.findViewById(R.id.tvSend).performClick();
        waitFor(() -> !bobGot.isEmpty());
        assertEquals("hello from the show", bobGot.get(0).getContent());
        assertTrue(server.received.contains("/chat message_send"));

        bob.room.getChatVM().sendMessage("hi Ann");
        // each row shows the sender (the room's own user as "me") before the text
        waitFor(() -> chatShown(activity).size() == 2);
        assertEquals(Arrays.asList(getString(R.string.bjy_show_me) + " hello from the show", "Bob hi Ann"), chatShown(activity));
        bob.room.quitRoom();
    }

    /**
     * student with the user type replaced, for teachers and assistants.
     */
    private static LPSignEnterRoomModel user(long roomId, String number, String name, LPConstants.LPUserType type) {
        LPSignEnterRoomModel model = student(roomId, number, name);
        model.userType = type;
        return model;
    }

    /** A second screen in the room (another device's), stopped by the caller. */
    private static ActivityController<LiveShowActivity> screen(LPSignEnterRoomModel model) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveShowActivity.class);
        intent.putExtra("sign", model);
        ActivityController<LiveShowActivity> screen = Robolectric.buildActivity(LiveShowActivity.class, intent).setup();
        waitFor(() -> Boolean.TRUE.equals(router(screen.get()).getActionNavigateToMain().getValue()));
        return screen;
    }

    /**
     * Assumes the view exists and is a TextView; a missing id throws here.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The student's speak menu: 视频 (camera and microphone). */
    private static void applyWithVideo(LiveShowActivity student) throws InterruptedException {
        // The same speak button toggles: here it opens the menu, and a second tap while applying
        // withdraws the application (see the limit test).
        student.findViewById(R.id.speak_apply_iv).performClick();
        waitFor(() -> shown(student, StudentSpeakMenuDialogFragment.class) != null
                && shown(student, StudentSpeakMenuDialogFragment.class).getView() != null);
        shown(student, StudentSpeakMenuDialogFragment.class).getView().findViewById(R.id.speak_menu_video_button).performClick();
    }

    /** The anchor's speak list, open once the application shows in it. */
    private static View speakList(LiveShowActivity anchor) throws InterruptedException {
        anchor.findViewById(R.id.speak_apply_iv).performClick();
        waitFor(() -> shown(anchor, SpeakListDialogFragment.class) != null && shown(anchor, SpeakListDialogFragment.class).getView() != null);
        View list = shown(anchor, SpeakListDialogFragment.class).getView();
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.rv_applying_list)).getChildCount() == 1);
        return list;
    }

    @Test
    public void aStudentsCoHostApplicationReachesTheAnchorWhoseAgreementPutsHerOn() throws Exception {
        // a fresh RTC engine, as in the start's own process (one per process: an earlier test's room may hold it)
        com.baijiayun.bjyrtcengine.BJYRtcEngine.getInstance().dispose();
        // the start grants what the manifest asks for (the camera and microphone too)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // another teacher of the room starts the class
        Recorder tom = new Recorder();
        // Entered with the application context, so this teacher has no activity and only starts
        // the class.
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), user(5121, "11", "Tom", LPConstants.LPUserType.Teacher), tom);
        waitFor(() -> tom.room != null);
        tom.room.requestClassStart();
        LiveShowActivity anchor = enter(user(5121, "10", "Tess", LPConstants.LPUserType.Teacher));
        waitFor(() -> Boolean.TRUE.equals(router(anchor).getActionNavigateToMain().getValue()));
        ActivityController<LiveShowActivity> ann = screen(student(5121, "20", "Ann"));
        try {
            // The student can only apply once the class has started, so both conditions are waited
            // for.
            waitFor(() -> ann.get().findViewById(R.id.speak_apply_iv).isShown() && router(ann.get()).getLiveRoom().isClassStarted());
            applyWithVideo(ann.get());
            // The anchor's badge counts one pending application; it is cleared (empty text) once
            // the student is on stage, as checked last.
            waitFor(() -> "1".equals(text(anchor, R.id.speak_apply_number_tv)));
            View list = speakList(anchor);
            assertEquals("Ann", ((TextView) list.findViewById(R.id.tv_item_apply_user_name)).getText().toString());
            list.findViewById(R.id.iv_item_apply_agree).performClick();

            // she says 连麦中 and publishes her camera and microphone; the anchor shows her tile and lists her speaking
            waitFor(() -> getString(R.string.bjy_show_speak_apply_speaking).equals(text(ann.get(), R.id.speakMessage)));
            waitFor(() -> list.findViewById(R.id.tv_item_speak_user_name) != null
                    && "Ann".equals(((TextView) list.findViewById(R.id.tv_item_speak_user_name)).getText().toString()));
            waitFor(() -> ((ViewGroup) anchor.findViewById(R.id.videoLayer)).getChildCount() > 0);
            // Being on stage means the student's recorder has both video and audio attached.
            assertTrue(router(ann.get()).getLiveRoom().getRecorder().isVideoAttached());
            assertTrue(router(ann.get()).getLiveRoom().getRecorder().isAudioAttached());
            assertEquals("", text(anchor, R.id.speak_apply_number_tv));
        } finally {
            ann.pause().stop().destroy();
            tom.room.quitRoom();
        }
    }

    @Test
    public void anAgreementPastTheCoHostLimitIsRefusedAndTheAnchorsRefusalOrAWithdrawalEndsTheApplication() throws Exception {
        // Allows no co-hosts in room 5124, so the anchor's agreement must be refused.
        server.maxSpeakers.put("5124", 0);
        LiveShowActivity anchor = enter(user(5124, "10", "Tess", LPConstants.LPUserType.Teacher));
        waitFor(() -> Boolean.TRUE.equals(router(anchor).getActionNavigateToMain().getValue()));
        ActivityController<LiveShowActivity> ann = screen(student(5124, "20", "Ann"));
        try {
            waitFor(() -> ann.get().findViewById(R.id.speak_apply_iv).isShown());
            applyWithVideo(ann.get());
            waitFor(() -> "1".equals(text(anchor, R.id.speak_apply_number_tv)));
            View list = speakList(anchor);
            list.findViewById(R.id.iv_item_apply_agree).performClick();
            waitFor(() -> getString(R.string.live_speaker_is_full_tip).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // The refused agreement puts nothing in the student's speak message.
            assertEquals("", text(ann.get(), R.id.speakMessage));

            list.findViewById(R.id.iv_item_apply_refuse).performClick();
            waitFor(() -> getString(R.string.bjy_show_speak_apply_refuse).equals(text(ann.get(), R.id.speakMessage)));
            // The refusal both tells the student and clears the anchor's badge.
            waitFor(() -> "".equals(text(anchor, R.id.speak_apply_number_tv)));

            // applied again and taken back with a second tap: the count goes, and it is no refusal
            router(ann.get()).getSpeakMessage().setValue("");
            applyWithVideo(ann.get());
            waitFor(() -> "1".equals(text(anchor, R.id.speak_apply_number_tv)));
            // A second tap on the apply button while applying withdraws the application.
            ann.get().findViewById(R.id.speak_apply_iv).performClick();
            waitFor(() -> "".equals(text(anchor, R.id.speak_apply_number_tv)));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", text(ann.get(), R.id.speakMessage));
            // The withdrawal opens no speak menu.
            assertNull(shown(ann.get(), StudentSpeakMenuDialogFragment.class));
        } finally {
            ann.pause().stop().destroy();
        }
    }

    @Test
    public void aStudentSeesAFloatingGiftAnActivityCardAndTheTeacherComingAndGoing() throws Exception {
        LiveShowActivity activity = enter(student(5125, "20", "Ann"));
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));
        waitFor(() -> server.received.contains("/chat login_req"));

        // another viewer's floating gift: his name, for a few seconds
        Recorder bob = new Recorder();
        LiveSDK.enterRoom(activity, student(5125, "30", "Bob"), bob);
        waitFor(() -> bob.room != null);
        waitFor(() -> server.received.stream().filter("/chat login_req"::equals).count() == 2);
        // A chat message of type reward-gift flagged to float, sent as the second viewer with
        // empty text.
        com.baijiayun.livebase.models.LPMessageDataModel gift = new com.baijiayun.livebase.models.LPMessageDataModel();
        gift.type = "reward-gift";
        gift.giftName = "Rose";
        gift.isFloat = 1;
        bob.room.getChatVM().sendMessage("", gift);
        ViewGroup floating = activity.findViewById(R.id.giftContainer);
        waitFor(() -> LiveRoomOnStandInActivityTest.shows(floating, "Bob"));
        // Four seconds of looper time outlast the floating gift's display, so the container is
        // empty again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, floating.getChildCount());

        // the activity card the admin publishes; 购买 opens its page
        server.publishActivity("5125", "Tea week", "http://localhost/tea");
        ViewGroup active = activity.findViewById(R.id.activeContainer);
        waitFor(() -> LiveRoomOnStandInActivityTest.shows(active, "Tea week"));
        active.findViewById(R.id.buy_tv).performClick();
        assertTrue(activity.findViewById(R.id.bjy_show_activity_webview).isShown());

        // the header follows the teacher in and out
        Recorder tess = new Recorder();
        LiveSDK.enterRoom(activity, user(5125, "10", "Tess", LPConstants.LPUserType.Teacher), tess);
        // The header shows the teacher's name while she is in the room and an empty name after she
        // leaves.
        waitFor(() -> "Tess".equals(text(activity, R.id.tvPresenterName)));
        tess.room.quitRoom();
        waitFor(() -> "".equals(text(activity, R.id.tvPresenterName)));
        bob.room.quitRoom();
    }

    @Test
    public void anOpenSettingsSheetsSwitchesFollowTheTeachersControlOfTheCameraAndMicrophone() throws Exception {
        // Entered as an assistant with camera and microphone off, so both switches start
        // unchecked.
        LiveShowActivity activity = enter(user(5126, "12", "Ada", LPConstants.LPUserType.Assistant));
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));
        activity.findViewById(R.id.menu_iv).performClick();
        waitFor(() -> shown(activity, LiveShowSettingDialogFragment.class) != null
                && shown(activity, LiveShowSettingDialogFragment.class).getView() != null);
        View sheet = shown(activity, LiveShowSettingDialogFragment.class).getView();
        assertFalse(((android.widget.Switch) sheet.findViewById(R.id.camera_switch)).isChecked());

        Recorder tom = new Recorder();
        LiveSDK.enterRoom(activity, user(5126, "11", "Tom", LPConstants.LPUserType.Teacher), tom);
        waitFor(() -> tom.room != null);
        // The teacher turns on the assistant's camera and microphone remotely; the open sheet's
        // switches follow without being reopened.
        tom.room.getSpeakQueueVM().controlRemoteUser(router.getLiveRoom().getCurrentUser().getUserId(), true, true);
        waitFor(() -> ((android.widget.Switch) sheet.findViewById(R.id.camera_switch)).isChecked()
                && ((android.widget.Switch) sheet.findViewById(R.id.mic_switch)).isChecked());
        tom.room.quitRoom();
    }

    @Test
    public void theSettingsReportOpensTheReportDialogAndTheRoomAnswersIt() throws Exception {
        LiveShowActivity activity = enter(student(5103, "20", "Ann"));
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));

        activity.findViewById(R.id.menu_iv).performClick();
        waitFor(() -> shown(activity, LiveShowSettingDialogFragment.class) != null
                && shown(activity, LiveShowSettingDialogFragment.class).getView() != null);
        shown(activity, LiveShowSettingDialogFragment.class).getView().findViewById(R.id.report_iv).performClick();
        // Runs the posted work that shows the report dialog before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog report = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        report.findViewById(R.id.report_btn).performClick();
        // Submitting with no reason chosen only raises the choose-reason toast.
        assertEquals(getString(R.string.bjy_base_report_choose_reason), LiveRoomClassToolsTest.toastText());
        ((android.view.ViewGroup) report.findViewById(R.id.report_rv)).getChildAt(1).performClick();
        report.findViewById(R.id.report_btn).performClick();
        waitFor(() -> getString(R.string.bjy_base_submit_success).equals(LiveRoomClassToolsTest.toastText()));
    }

    @Test
    public void aChatMessagesLongPressOffersReportAndTwoReasonsMakeOneReport() throws Exception {
        LiveShowActivity activity = enter(student(5127, "20", "Ann"));
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));
        Recorder bob = new Recorder();
        LiveSDK.enterRoom(activity, student(5127, "30", "Bob"), bob);
        waitFor(() -> bob.room != null);
        // Both chat logins must be done before the message is sent, so the student's list receives
        // it.
        waitFor(() -> server.received.stream().filter(r -> r.equals("/chat login_req")).count() == 2);
        bob.room.getChatVM().sendMessage("spam");
        waitFor(() -> chatShown(activity).contains("Bob spam"));

        // a finger held on the message, given to the window as a device does, past the long-press time-out
        View message = activity.findViewById(R.id.tvChatContent);
        int[] at = new int[2];
        message.getLocationInWindow(at);
        // Touches the centre of the view, converted to window coordinates because the event goes
        // to the decor view.
        float x = at[0] + message.getWidth() / 2f;
        float y = at[1] + message.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The down event stays held past the long-press time-out plus 100 ms of looper time, so
        // the long-press callback fires before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        android.widget.ListView menu = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The menu item is found by its text, not by a fixed position.
        int report = ((android.widget.ArrayAdapter<String>) menu.getAdapter()).getPosition(getString(R.string.bjy_base_chat_report));
        menu.performItemClick(null, report, report);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup reasons = dialog.findViewById(R.id.report_rv);
        // Two reasons, at positions 0 and 2, are picked before a single submit.
        reasons.getChildAt(0).performClick();
        reasons.getChildAt(2).performClick();
        dialog.findViewById(R.id.report_btn).performClick();
        waitFor(() -> getString(R.string.bjy_base_submit_success).equals(LiveRoomClassToolsTest.toastText()));
        assertEquals(1, server.reports.size());
        // The two picked reasons arrive joined in the one report's reason field, next to the
        // message reported.
        assertEquals("色情低俗，广告营销", server.reports.get(0).get("reason"));
        assertEquals("spam", server.reports.get(0).get("message"));
        bob.room.quitRoom();
    }

    @Test
    public void theInvitedViewerIsAskedAndAcceptingPutsHimOnStage() throws Exception {
        // Granted ahead of time, so accepting the invitation can publish camera and microphone
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        LiveShowActivity activity = enter(student(5107, "20", "Ann"));
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));
        LPSignEnterRoomModel teacher = student(5107, "10", "Tess");
        teacher.userType = LPConstants.LPUserType.Teacher;
        Recorder tess = new Recorder();
        com.baijiayun.liveuibase.toolbox.StandInRoom.anotherDevice();
        LiveSDK.enterRoom(activity, teacher, tess);
        waitFor(() -> tess.room != null);
        tess.room.requestClassStart();
        // The invitation is only sent after the student's room sees the class started.
        waitFor(() -> router.getLiveRoom().isClassStarted());
        List<com.baijiayun.livecore.models.LPSpeakInviteConfirmModel> answers = new CopyOnWriteArrayList<>();
        // The teacher collects the student's answers to the invitation.
        tess.room.getSpeakQueueVM().getObservableOfSpeakInviteRes().subscribe(answers::add);

        tess.room.getSpeakQueueVM().sendSpeakInviteReq(router.getLiveRoom().getCurrentUser().getUserId(), true);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !answers.isEmpty());
        // A confirm of 1 is the acceptance sent by the dialog's positive button.
        assertEquals(1, answers.get(0).confirm);
        // on stage: he publishes his camera and microphone
        waitFor(() -> router.getLiveRoom().getRecorder().isPublishing()
                && router.getLiveRoom().getRecorder().isVideoAttached() && router.getLiveRoom().getRecorder().isAudioAttached());
        tess.room.quitRoom();
    }

    @Test
    public void theSettingsGridBuiltAgainHoldsOnlyTheNewItems() {
        com.baijiayun.liveshow.ui.view.GirdConstraintLayout grid = new com.baijiayun.liveshow.ui.view.GirdConstraintLayout(RuntimeEnvironment.getApplication());
        grid.setData(Arrays.asList("流畅", "高清", "超清")).build();
        // Selects the third item of the first data set, to check that the selection does not carry
        // into the rebuilt grid.
        grid.getChildAt(2).performClick();
        grid.setData(Arrays.asList("线路1", "线路2")).build();
        // The rebuild replaces every child, leaving only the two new items.
        assertEquals(2, grid.getChildCount());
        assertEquals("线路1", ((TextView) grid.getChildAt(0)).getText().toString());
        grid.getChildAt(0).performClick();
        assertTrue(grid.getChildAt(0).isSelected());
    }

    @Test
    public void enteringShowsTheRoom() throws Exception {
        // started as the SDK starts it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Goes through the public SDK entry from a plain host activity. Robolectric records the
        // Intent instead of starting it, and the test then builds the activity from it.
        LiveShowSDKWithUI.enterRoom(host, student(5101, "20", "Ann"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveShowActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(LiveShowActivity.class, started).setup();
        LiveShowActivity activity = controller.get();
        RouterViewModel router = router(activity);
        waitFor(() -> Boolean.TRUE.equals(router.getActionNavigateToMain().getValue()));

        assertEquals("Ann", router.getLiveRoom().getCurrentUser().getName());
        assertTrue(server.usersIn("5101").contains("20"));
        // The temporary container is empty once the room has been entered.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.tempContainer));
    }
}
