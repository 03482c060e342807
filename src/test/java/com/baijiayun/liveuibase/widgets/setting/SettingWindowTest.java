package com.baijiayun.liveuibase.widgets.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPBleDevice;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.viewmodels.impl.LPZXYBViewModel;
import com.baijiayun.live.ui.LiveRoomTripleActivity;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity;
import com.baijiayun.liveuibase.base.LiveRoomOnStandInActivityTest;
import com.baijiayun.liveuibase.base.RouterListener;
import com.baijiayun.liveuibase.toolbox.StandInRoom;
import com.baijiayun.liveuibase.widgets.SettingSwitch;
import com.baijiayun.liveuibase.widgets.common.CommonThemeSwitch;
import com.baijiayun.liveuibase.widgets.dialog.BluetoothDeviceDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import ble.BleScanResult;
import roomserver.RoomServerStandIn;
import scan.ScanListener;

/**
 * The teacher opens the settings window in a room entered on the stand-in, goes to the room
 * control page and forbids the chat: a student in the same room sees the chat forbidden. In a large
 * class whose room enables the hand-writing board, the settings' 其他 connects one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SettingWindowTest {

    /**
     * Minimal activity that satisfies RouterListener. Its live room is read back from the router
     * listener, so each test calls setLiveRoom before building a SettingWindow on it.
     */
    public static class Host extends LiveRoomBaseActivity implements RouterListener {
        /**
         * Frame, given the id android.R.id.custom, into which tests add the settings window's
         * view.
         */
        FrameLayout content;
        /**
         * Counts onDismissSetting calls; the first test expects exactly one after the exit button.
         */
        int settingDismissed;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            // Set before super.onCreate so AppCompat widgets in the window inflate against an
            // AppCompat theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
            content = new FrameLayout(this);
            content.setId(android.R.id.custom);
            setContentView(content);
        }

        @Nullable
        @Override
        public LiveRoom getLiveRoom() {
            // Returns whatever the test last passed to setLiveRoom.
            return getRouterListener().getLiveRoom();
        }

        @Override
        public boolean isTvModel() {
            return false;
        }

        @Override
        public void onDismissSetting() {
            // Only this dismiss callback is recorded; the remaining router callbacks below are
            // empty because no test here checks them.
            settingDismissed++;
        }

        @Override
        public void onDismissAdminTimer() {
        }

        @Override
        public void onDismissRollCall(boolean isAnswerer) {
        }

        @Override
        public void onDismissAnswerer() {
        }

        @Override
        public void switchRedPacketUI(boolean showRedPacketPublish, @Nullable LPRedPacketModel redPacketModel) {
        }

        @Override
        public void onDismissRedPacketPublish() {
        }

        @Override
        public void onRepublishRedPacket() {
        }

        @Override
        public void onDismissQAInteractive() {
        }

        @Override
        public void onDismissAnnouncement() {
        }

        @Override
        public void inviteToSpeak(LPUserModel user) {
        }
    }

    private RoomServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Started before every test so each enter call has a server to reach.
        server = StandInRoom.start();
    }

    @After
    public void tearDown() {
        // Stopped after every test, so each test works against the server its own setUp started.
        StandInRoom.stop(server);
    }

    @Test
    public void forbidAllSwitchForbidsTheRoomsChat() throws Exception {
        // The student enters room 4811 before the teacher does, giving a second participant whose
        // room must see the forbid arrive over the server.
        LiveRoom student = StandInRoom.enter(4811, "21", LPConstants.LPUserType.Student);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Teacher in the same room 4811 under a different user number, "41".
        host.getRouterListener().setLiveRoom(StandInRoom.enter(4811, "41", LPConstants.LPUserType.Teacher));

        SettingWindow window = new SettingWindow(host, host.getSupportFragmentManager());
        host.content.addView(window.getView());
        // The menu appears asynchronously, so findViewById returns null until the window has built
        // it.
        StandInRoom.await(() -> window.getView().findViewById(R.id.bjy_base_setting_type_room_control) != null);
        window.getView().findViewById(R.id.bjy_base_setting_type_room_control).performClick();
        StandInRoom.await(() -> window.getView().findViewById(R.id.bjy_base_setting_forbid_all_switch) != null);
        SettingSwitch forbidAll = window.getView().findViewById(R.id.bjy_base_setting_forbid_all_switch);
        assertNotNull("room control page not shown", forbidAll);
        // Precondition: the chat starts open, so the later assertion shows the switch caused the
        // forbid.
        assertFalse(student.getChatVM().isChatForbidden());

        forbidAll.setCheckedStatus(true, true);
        StandInRoom.await(() -> student.getChatVM().isChatForbidden());

        assertTrue(student.getChatVM().isChatForbidden());
        // a student who comes after it is forbidden too, once all that his entering asks is answered
        LiveRoom late = StandInRoom.enter(4811, "22", LPConstants.LPUserType.Student);
        // Waits until the server has logged the forbid-all request three times before the late
        // student's state is checked.
        StandInRoom.await(() -> server.received.stream().filter("/room message_send_forbid_all_req"::equals).count() == 3);
        // Gives replies time to reach the late student's room after the requests are logged.
        Thread.sleep(500);
        StandInRoom.await(() -> late.getChatVM().isChatForbidden());
        assertTrue(late.getChatVM().isChatForbidden());
        // The exit button must dismiss the settings through the router, once.
        window.getView().findViewById(R.id.iv_complex_window_exit).performClick();
        assertEquals(1, host.settingDismissed);
    }

    @Test
    public void backFromAPageOnAPhoneShowsTheMenuAgain() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getRouterListener().setLiveRoom(StandInRoom.enter(4814, "41", LPConstants.LPUserType.Teacher));
        SettingWindow window = new SettingWindow(host, host.getSupportFragmentManager());
        host.content.addView(window.getView());
        StandInRoom.await(() -> window.getView().findViewById(R.id.bjy_base_setting_type_room_control) != null);
        window.getView().findViewById(R.id.bjy_base_setting_type_room_control).performClick();
        StandInRoom.await(() -> window.getView().findViewById(R.id.bjy_base_setting_forbid_all_switch) != null);

        // Back from the room-control page, then idle the main looper so posted UI work runs before
        // the menu is looked up.
        window.getView().findViewById(R.id.iv_complex_window_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the menu is gone", window.getView().findViewById(R.id.bjy_base_setting_type_room_control));
    }

    @Test
    @Config(qualifiers = "land") // the menu keeps its own column beside the page
    public void teacherWhoForbadeTheChatCanLiftItWhenSheOpensRoomControlAgain() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        LiveRoom teacher = StandInRoom.enter(4816, "41", LPConstants.LPUserType.Teacher);
        host.getRouterListener().setLiveRoom(teacher);
        SettingWindow window = new SettingWindow(host, host.getSupportFragmentManager());
        host.content.addView(window.getView());
        StandInRoom.await(() -> window.getView().findViewById(R.id.bjy_base_setting_type_room_control) != null);
        window.getView().findViewById(R.id.bjy_base_setting_type_room_control).performClick();
        StandInRoom.await(() -> window.getView().findViewById(R.id.bjy_base_setting_forbid_all_switch) != null);
        ((SettingSwitch) window.getView().findViewById(R.id.bjy_base_setting_forbid_all_switch)).setCheckedStatus(true, true);
        StandInRoom.await(() -> teacher.getChatVM().isChatForbidden());

        // Back to the menu, then open room control a second time.
        window.getView().findViewById(R.id.iv_complex_window_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        window.getView().findViewById(R.id.bjy_base_setting_type_room_control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An enabled switch on the reopened page means the forbid can be turned off again.
        assertTrue(window.getView().findViewById(R.id.bjy_base_setting_forbid_all_switch).isEnabled());
    }

    @Test
    @Config(qualifiers = "sw600dp-land") // a pad: the room is held sideways, where 其他 shows the board's 连接
    public void writingBoardRoomsOtherTabConnectOpensTheDeviceList() throws Exception {
        // Only room 4812 is a writing-board room; 4813, used at the end, is not, and gives the
        // contrast.
        server.writingBoardRooms.add("4812");
        // Each join code maps to a room, a user number and the teacher type.
        server.addJoinCode("290030", "4812", "10", LPConstants.LPUserType.Teacher.getType());
        server.addJoinCode("290031", "4813", "11", LPConstants.LPUserType.Teacher.getType());
        // the device has Bluetooth on and grants what the list asks
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Without these grants and an enabled adapter the device list could not be shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        LiveRoomTripleActivity activity = LiveRoomOnStandInActivityTest.enterWithJoinCode("290030", "Tom");

        // The pad top menu's setting button opens the settings window inside the real room
        // activity.
        activity.findViewById(com.baijiayun.live.ui.R.id.fragment_pad_top_menu_setting).performClick();
        StandInRoom.await(() -> activity.findViewById(R.id.bjy_base_setting_type_other) != null);
        assertTrue(activity.findViewById(R.id.bjy_base_setting_type_other).isShown());
        activity.findViewById(R.id.bjy_base_setting_type_other).performClick();
        StandInRoom.await(() -> activity.findViewById(R.id.bjy_base_setting_connect_tv) != null);
        activity.findViewById(R.id.bjy_base_setting_connect_tv).performClick();
        // The dialog is found by the tag "BluetoothDeviceDialog" in the activity's fragment
        // manager.
        StandInRoom.await(() -> activity.getSupportFragmentManager().findFragmentByTag("BluetoothDeviceDialog") != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("BluetoothDeviceDialog") instanceof BluetoothDeviceDialog);

        // In room 4813, which has no writing board, the camera tab shows and the 其他 tab does not.
        LiveRoomTripleActivity other = LiveRoomOnStandInActivityTest.enterWithJoinCode("290031", "Tim");
        other.findViewById(com.baijiayun.live.ui.R.id.fragment_pad_top_menu_setting).performClick();
        StandInRoom.await(() -> other.findViewById(R.id.bjy_base_setting_type_camera) != null);
        assertTrue(other.findViewById(R.id.bjy_base_setting_type_camera).isShown());
        assertFalse(other.findViewById(R.id.bjy_base_setting_type_other).isShown());
    }

    @Test
    public void aDeviceSeenAgainConnectsTheWhitelistDeviceFoundNotItself() throws Exception {
        // Room 4817 is registered as a writing-board room before the teacher enters it.
        server.writingBoardRooms.add("4817");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        LiveRoom teacher = StandInRoom.enter(4817, "41", LPConstants.LPUserType.Teacher);
        host.getRouterListener().setLiveRoom(teacher);
        // The dialog's whitelist holds two boards, A1/XJ-1 and A2/XJ-2, and it is shown under the
        // tag "ble".
        new BluetoothDeviceDialog(teacher)
                .setData(Arrays.asList(new LPBleDevice("A1", "XJ-1"), new LPBleDevice("A2", "XJ-2")))
                .show(host.getSupportFragmentManager(), "ble");
        shadowOf(Looper.getMainLooper()).idle();
        // The view-model's scanListener field is fed scan results directly, standing in for a
        // Bluetooth scan.
        ScanListener scan = ((LPZXYBViewModel) teacher.getZXYBVM()).scanListener;

        // the second whitelist board is found, then another board is seen twice
        scan.onScanDevice(new BleScanResult("A2", "XJ-2"));
        // B1/XJ-9 is not on the whitelist; it is reported twice to make it a device seen again.
        scan.onScanDevice(new BleScanResult("B1", "XJ-9"));
        scan.onScanDevice(new BleScanResult("B1", "XJ-9"));
        shadowOf(Looper.getMainLooper()).idle();

        // the device connected goes to the top of the list
        BluetoothDeviceDialog dialog = (BluetoothDeviceDialog) host.getSupportFragmentManager().findFragmentByTag("ble");
        RecyclerView list = dialog.requireView().findViewById(R.id.base_bluetooth_recyclerView);
        // The first row must name XJ-2, the whitelist board that was found, not the repeated
        // B1/XJ-9.
        assertEquals("XJ-2", ((TextView) list.getChildAt(0).findViewById(R.id.ui_base_ble_device_name)).getText().toString());
    }

    @Test
    public void aThemeSwitchInflatedDisabledBuildsWithItsTrackDimmed() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CommonThemeSwitch off = new CommonThemeSwitch(host,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.enabled, "false").build());
        assertFalse(off.isEnabled());
        // 128 is about half of the full alpha of 255, i.e. the track is dimmed.
        assertEquals(128, off.getTrackDrawable().getAlpha());
    }
}
