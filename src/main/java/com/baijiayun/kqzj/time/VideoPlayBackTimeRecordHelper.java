/*
 * Reports video playback progress to the server, with at most ten seconds of elapsed time in each
 * report. A lazily created singleton keeps the time of the last mark. updateStartTime sets that
 * mark, and each submitStudyRecord call measures the seconds since it, sends them and resets it.
 * Requests run on the IO scheduler, and their result and failure callbacks do nothing.
 */
package com.baijiayun.kqzj.time;

import com.baijiayun.kqzj.api.service.PublicService;
import com.baijiayun.kqzj.base.BaseResponse;
import com.baijiayun.kqzj.base.BaseSimpleObserver;

import java.util.HashMap;

import io.reactivex.schedulers.Schedulers;

import network.NetworkManager;

public class VideoPlayBackTimeRecordHelper {
	private static volatile VideoPlayBackTimeRecordHelper install;
	//单位毫秒
	private final static int TIME_INTERVAL = 10 * 1000;
	/**
	 * Seconds sent whenever the gap since the last mark is TIME_INTERVAL or more.
	 */
	private final static int TIME_SECOND = 10;
	/**
	 * Stays at zero until updateStartTime or a submit runs, so a first submit before either sees a
	 * huge gap and sends TIME_SECOND.
	 */
	private long startTime = 0;

	private VideoPlayBackTimeRecordHelper() {
	}

	public static VideoPlayBackTimeRecordHelper getInstance() {
		if (install == null) {
			synchronized (VideoPlayBackTimeRecordHelper.class) {
				if (install == null) {
					install = new VideoPlayBackTimeRecordHelper();
				}
			}
		}
		return install;
	}

	public void submitStudyRecord(int courseId, int coursePeriodsId, int totalTime, int currentTime) {
		long nowTime = System.currentTimeMillis();
		long timeInterval = nowTime - startTime;
		if (timeInterval < TIME_INTERVAL) {
			// A gap of 7,400 ms gives 7 seconds. A gap under 1,000 ms gives 0, so nothing is sent,
			// but the mark is still reset below and that fraction is not carried over.
			int seconds = (int) (timeInterval / 1000);
			if (seconds > 0) {
				updateStudyRecord(courseId, coursePeriodsId, totalTime, seconds, currentTime);
			}
		} else {
			updateStudyRecord(courseId, coursePeriodsId, totalTime, TIME_SECOND, currentTime);
		}
		startTime = System.currentTimeMillis();
	}

	public void updateStartTime() {
		startTime = System.currentTimeMillis();
	}

	public void updateStudyRecord(int courseId, int coursePeriodsId, int totalTime, int time, int currentTime) {
		// A course id or period id of zero or less sends nothing.
		if (courseId > 0 && coursePeriodsId > 0) {
			HashMap<String, String> params = new HashMap<>();
			params.put("course_basis_id", String.valueOf(courseId));
			params.put("course_periods_id", String.valueOf(coursePeriodsId));
			params.put("total_time", String.valueOf(totalTime));
			// current_time carries the elapsed seconds, and last_time carries the playback
			// position passed in as currentTime.
			params.put("current_time", String.valueOf(time));
			params.put("last_time", String.valueOf(currentTime));
			NetworkManager.getInstance().getRetrofit().create(PublicService.class)
				.onRememberVideoPlayBackTime(params)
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
