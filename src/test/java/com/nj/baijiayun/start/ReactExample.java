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
        action.toPage("download/my_downloaded", JavaOnlyMap.of());
        settle(1000);
        print("toPage(download/my_downloaded)");
        top().onBackPressed();
        settle(200);
        action.setBadgerNumber(3);
        // the number goes to the launcher's badge, which this host's launcher lacks
        System.out.println("setBadgerNumber(3) -> no answer; launcher badge supported: "
                + me.leolin.shortcutbadger.ShortcutBadger.isBadgeCounterSupported(app));

        WeChatModule weChat = (WeChatModule) app.getNativeModule("WeChatModule");
        weChat.registerApp("wx-example", args -> System.out.println("registerApp -> " + Arrays.toString(args)));
        weChat.pay(JavaOnlyMap.of("appId", "wx-example", "partnerId", "p1", "prepayId", "pre-1",
                "package", "Sign=WXPay", "nonceStr", "n", "timeStamp", "1", "sign", "s"),
                args -> System.out.println("pay -> " + Arrays.toString(args)));
        // the callback's null: the request went out; WeChat opens the app's payment entry screen with its answer
        System.out.println("WeChat answers through " + org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        settle(200);
        events(react);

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
