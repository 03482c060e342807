/*
 * Contract for the playback chat view model. Callers supply sticker expressions and a pool size,
 * then read messages by position up to getMessageCount and subscribe to two RxJava streams that
 * each emit whole message lists.
 */
package com.baijiayun.playback.viewmodel;

import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface ChatVM {
    /**
     * 贴图表情
     */
    void setExpressions(List<LPExpressionModel> expressions);

    /**
     * Returns a String-to-String map, while setExpressions takes a list of LPExpressionModel.
     */
    HashMap<String, String> getExpressions();

    /**
     * 当前消息池最大数量
     * 小于来一条聊天，显示一条聊天的最大数量
     */
    void setMessagePoolSize(int messagePoolSize);

    /**
     * 获取消息
     */
    IMessageModel getMessage(int position);

    /**
     * 消息池总数
     */
    int getMessageCount();

    /**
     * 通知数据更新
     */
    Observable<List<IMessageModel>> getObservableOfNotifyDataChange();

    /**
     * 消息接收
     */
    Observable<List<IMessageModel>> getObservableOfMessageReceived();

    /**
     * 释放
     */
    void release();

    /**
     * 资源释放
     */
    void destroy();
}
