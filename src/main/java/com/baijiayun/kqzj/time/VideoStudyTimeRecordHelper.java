/*
 * Reports chapter study time to the server, sending at most ten seconds per call. A lazily created
 * singleton holds the time of the last mark. Call updateStartTime when timing begins; after that,
 * each submitStudyRecord call sends the seconds elapsed since the mark and moves the mark to now.
 * Requests run on the IO scheduler, and their callbacks ignore the outcome.
 */
package com.baijiayun.kqzj.time;

import app.util.StringUtils2;

import com.baijiayun.kqzj.api.service.PublicService;
import com.baijiayun.kqzj.base.BaseResponse;
import com.baijiayun.kqzj.base.BaseSimpleObserver;

import java.util.HashMap;

import io.reactivex.schedulers.Schedulers;

import network.NetworkManager;

public class VideoStudyTimeRecordHelper {
	private static volatile VideoStudyTimeRecordHelper install;
	//单位毫秒
	private final static int TIME_INTERVAL = 10 * 1000;
	private final static int TIME_SECOND = 10;
	/**
	 * Zero until a mark is set, so a submit before updateStartTime sends the full TIME_SECOND.
	 */
	private long startTime = 0;

	private VideoStudyTimeRecordHelper() {
	}

	public static VideoStudyTimeRecordHelper getInstance() {
		if (install == null) {
			synchronized (VideoStudyTimeRecordHelper.class) {
				if (install == null) {
					install = new VideoStudyTimeRecordHelper();
				}
			}
		}
		return install;
	}

	/**
	 * 提交学习记录
	 * 当时间间隔超过调节值时按照正常时间，反之按照实际值
	 */
	public void submitStudyRecord(String recordId, int currentTime) {
		long nowTime = System.currentTimeMillis();
		long timeInterval = nowTime - startTime;
		if (timeInterval < TIME_INTERVAL) {
			// For example, 3,900 ms gives 3 seconds. Anything under a second sends nothing, and
			// that time is dropped when the mark resets.
			int seconds = (int) (timeInterval / 1000);
			if (seconds > 0) {
				// The position is passed as the time argument and the elapsed seconds as
				// currentTime, so the "time" key gets the position and "current_time" gets the
				// seconds.
				updateStudyRecord(recordId, currentTime, seconds);
			}
		} else {
			updateStudyRecord(recordId, currentTime, TIME_SECOND);
		}
		startTime = System.currentTimeMillis();
	}

	public void updateStartTime() {
		startTime = System.currentTimeMillis();
	}

	public void updateStudyRecord(String recordId, int time, int currentTime) {
		// An empty or missing record id sends nothing.
		if (!StringUtils2.isEmpty(recordId)) {
			HashMap<String, String> params = new HashMap<>();
			params.put("chapter_id", recordId);
			params.put("time", String.valueOf(time));
			params.put("current_time", String.valueOf(currentTime));
			NetworkManager.getInstance().getRetrofit().create(PublicService.class)
				.onRememberVideoTime(params)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.subscribe(new BaseSimpleObserver<BaseResponse>() {
					@Override
					public void onPreRequest() {
					}

					@Override
					public void onSuccess(BaseResponse model) {
					}

					@Override
					public void onFail(Exception e) {
					}
				});
		}
	}
}
