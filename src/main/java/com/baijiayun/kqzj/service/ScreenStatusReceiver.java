/*
 * Turns the system screen-on and screen-off broadcasts into BJYVideoPlayerEvent posts on the
 * RxBus, with true for screen on and false for screen off. One lazily created instance is shared,
 * and registration goes through that instance. A static flag records whether it is registered, so
 * unregistering only runs after a registration has succeeded.
 */
package com.baijiayun.kqzj.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baijiayun.kqzj.event.BJYVideoPlayerEvent;

import com.nj.baijiayun.basic.bus.RxBus;

public class ScreenStatusReceiver extends BroadcastReceiver {
	String SCREEN_ON = "android.intent.action.SCREEN_ON";
	String SCREEN_OFF = "android.intent.action.SCREEN_OFF";

	private static ScreenStatusReceiver screenStatusReceiver;
	private static boolean isRegistered = false;

	private ScreenStatusReceiver() {
	}

	public static ScreenStatusReceiver getInstance() {
		if (screenStatusReceiver == null) {
			screenStatusReceiver = new ScreenStatusReceiver();
		}
		return screenStatusReceiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (SCREEN_ON.equals(intent.getAction()))//开屏
		{
			RxBus.getInstance().post(new BJYVideoPlayerEvent(true));
		} else if (SCREEN_OFF.equals(intent.getAction()))//锁屏
		{
			RxBus.getInstance().post(new BJYVideoPlayerEvent(false));
		}
	}

	public void registSreenStatusReceiver(Context context) {
		if (context == null) return;

		if (screenStatusReceiver == null) return;

		IntentFilter screenStatusIF = new IntentFilter();
		screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
		screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(screenStatusReceiver, screenStatusIF);

		// The flag is set only after registerReceiver returns, so a failed registration leaves it
		// false.
		isRegistered = true;
	}

	public void unRegistSreenStatusReceiver(Context context) {
		if (context == null) return;

		if (screenStatusReceiver == null) return;

		// This skips unregisterReceiver for a receiver that was never registered, because that
		// call throws IllegalArgumentException; the catch still covers a context that differs from
		// the one used to register.
		if (!isRegistered) return;

		try {
			context.unregisterReceiver(screenStatusReceiver);
			isRegistered = false;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
}
