package com.nj.baijiayun.start;

import android.content.Intent;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.kqzj.MainActivity;
import com.baijiayun.kqzj.MainApplication;
import com.baijiayun.kqzj.module.AppActionModule;
import com.baijiayun.kqzj.module.WeChatModule;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.syvonia.sdk_player_ui.widget.NjVideoView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import vodserver.VodServer;

/**
 * The React Native host's part, as the JS side plays it: the app's package gives its modules and
 * views, each is called, and what comes back and each event sent to JS is printed.
 * {@code mvn -B -ntp -q test-compile exec:java -Dstart.example=rn}
 */
@Config(application = MainApplication.class)
public class ReactExample extends StartSession {
    private int seen;

    @Test
    @Override
    @SuppressWarnings("unchecked")
    public void walk() throws Exception {
        BJYPlayerSDK.customWebHost = new VodServer(new File("stubs/vodserver/data")).start().baseUrl();
        MainApplication app = MainApplication.getApplication();
        open(new Intent(app, MainActivity.class));
        MainActivity host = (MainActivity) top();
        ReactApplicationContext react = app.getReactContext();
        // the bridge holds the modules that MainApplication's package made on it
        for (String name : new String[]{"AppActionModule", "WeChatModule"}) {
            NativeModule module = app.getNativeModule(name);
            System.out.println("module " + name + ": " + module.getClass().getName());
        }
        ViewManager<NjVideoView> player = null;
        for (ViewManager view : app.getPackages().get(0).createViewManagers(react)) {
            System.out.println("view " + view.getName() + ": " + view.getClass().getName());
            if (view.getName().equals("BjyVideoView")) {
                player = view;
            }
        }

        AppActionModule action = (AppActionModule) app.getNativeModule("AppActionModule");
        // JS's first page is up: the splash goes
        action.nativeLinkToReactNativePage();
        // JS starts the player SDK's downloads, then downloads a recorded class (by its room) and
        // video 1001 (a person on a device grants the storage permission that the app asks for)
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        action.initBjySdk(JavaOnlyMap.of("domain", "standin"));
        settle(200);
        action.downloadVideoInfo("{\"BJYDownloadVideoId\":\"pb-2001\",\"BJYChapterId\":1,\"BJYCourseID\":81,"
                + "\"BJYCourseTitle\":\"Fractions\",\"BJYCoursePeriodTitle\":\"Recorded class\",\"BJYFileClassify\":\"BjyVideoCourseFile\"}",
                "{\"type\":\"1\",\"sub_type\":\"huifang\",\"room_id\":\"2001\",\"token\":\"pb-token-2001\"}");
        action.downloadVideoInfo("{\"BJYDownloadVideoId\":\"v-1001\",\"BJYChapterId\":2,\"BJYCourseID\":80,"
                + "\"BJYCourseTitle\":\"Welcome\",\"BJYCoursePeriodTitle\":\"Welcome lesson\",\"BJYFileClassify\":\"BjyVideoCourseFile\"}",
                "{\"type\":\"2\",\"video_id\":\"1001\",\"room_id\":\"1001\",\"token\":\"token-1001\"}");
        for (int i = 0; i < 40 && !("1".equals(action.isValidateCompleteItemWithVideoId("2001", ""))
                && "1".equals(action.isValidateCompleteItemWithVideoId("1001", ""))); i++) {
            settle(500);
        }
        System.out.println("isValidateCompleteItemWithVideoId(2001) -> " + action.isValidateCompleteItemWithVideoId("2001", ""));
        System.out.println("isValidateCompleteItemWithVideoId(1001) -> " + action.isValidateCompleteItemWithVideoId("1001", ""));
        events(react);

        action.toPage("download/my_downloaded", JavaOnlyMap.of());
        settle(1000);
        print("toPage(download/my_downloaded)");
        top().onBackPressed();
        settle(200);
        // opened a second time, only the open screen answers a tap on the folder
        action.toPage("download/my_downloaded", JavaOnlyMap.of());
        settle(1000);
        ((androidx.recyclerview.widget.RecyclerView) top().findViewById(com.baijiayun.kqzj.R.id.recycler_view)).getChildAt(0).performClick();
        settle(500);
        print("toPage(download/my_downloaded) again, a tap on its first folder");
        // a tap on the finished video plays it from its files; a long press checks it, 删除 deletes it
        task.DownloadTaskBuilderTest.row(top().getWindow().getDecorView(), "Welcome lesson").performClick();
        settle(3000);
        print("a tap on the downloaded Welcome lesson (played from its file)");
        top().finish();
        settle(500);
        task.DownloadTaskBuilderTest.row(top().getWindow().getDecorView(), "Welcome lesson").performLongClick();
        settle(200);
        print("a long press on Welcome lesson");
        ((androidx.fragment.app.FragmentActivity) top()).getSupportFragmentManager().getFragments().get(1)
                .requireView().findViewById(com.baijiayun.kqzj.R.id.tv_delete).performClick();
        settle(500);
        print("删除");
        top().onBackPressed();
        top().onBackPressed();
        settle(200);
        action.setBadgerNumber(3);
        // the number goes to the launcher's badge, which this host's launcher lacks
        System.out.println("setBadgerNumber(3) -> no answer; launcher badge supported: "
                + me.leolin.shortcutbadger.ShortcutBadger.isBadgeCounterSupported(app));

        WeChatModule weChat = (WeChatModule) app.getNativeModule("WeChatModule");
        // JS may pay before it registers the app: pay makes its own API object
        weChat.pay(JavaOnlyMap.of("appId", "wx-example", "partnerId", "p1", "prepayId", "pre-1",
                "package", "Sign=WXPay", "nonceStr", "n", "timeStamp", "1", "sign", "s"),
                args -> System.out.println("pay -> " + Arrays.toString(args)));
        // the callback's null: the request went out; WeChat opens the app's payment entry screen with its answer
        System.out.println("WeChat answers through " + org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        settle(200);
        events(react);
        weChat.isWXAppInstalled(args -> System.out.println("isWXAppInstalled -> " + Arrays.toString(args)));
        weChat.registerApp("wx-example", args -> System.out.println("registerApp -> " + Arrays.toString(args)));

        // JS mounts the player and plays a video id that the VOD stand-in holds
        NjVideoView video = player.createView(new ThemedReactContext(react, host));
        video.setId(41);
        host.setContentView(video);
        player.receiveCommand(video, "setupOnlineVideoWithId", JavaOnlyArray.of("1001", "token-1001"));
        for (int i = 0; i < 20 && react.getJSCalls().stream().noneMatch(c -> "key_player_progress_change".equals(c.args[0])); i++) {
            settle(500);
        }
        player.receiveCommand(video, "pausePlay", JavaOnlyArray.of());
        player.receiveCommand(video, "destroyPlay", JavaOnlyArray.of());
        System.out.println("BjyVideoView 1001: setupOnlineVideoWithId, pausePlay, destroyPlay");
        events(react);

        // a mixed replay (recorded classes 2001 and 2002 on one timeline) opens on the playback screen
        navigation.VideoNavigator.openMixedRoom(host, "3001", "mix-token-3001", error -> System.out.println("openMixedRoom -> " + error));
        settle(6000);
        print("openMixedRoom(3001)");
    }

    /** The JS calls made since the last print. */
    private void events(ReactContext react) {
        List<ReactContext.JSCall> calls = react.getJSCalls();
        for (ReactContext.JSCall call : calls.subList(seen, calls.size())) {
            System.out.println("  -> JS " + call);
        }
        seen = calls.size();
    }
}
