/*
 * Callback, init, receiving the full list of video quiz models at once.
 */
package com.baijiayun.videoplayer.listeners;

import com.baijiayun.videoplayer.bean.VideoQuizListModel;

import java.util.List;

public interface OnVideoQuizListUpdateListener {
    void init(List<VideoQuizListModel.VideoQuizModel> quizList);
}
