/*
 * Contract for the playback document list view model. It covers the room outline, the document
 * list, page changes, animated-PPT index changes and courseware load values. The document list,
 * page and PPT-index streams are RxJava Flowables, which support backpressure. The outline and
 * load streams are plain Observables.
 */
package com.baijiayun.playback.viewmodel;

import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineListBean;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.videoplayer.DocListViewModel;

import io.reactivex.Observable;
import io.reactivex.Flowable;

import java.util.List;

public interface DocListVM {

    /**
     * 大纲
     */
    Observable<List<RoomOutlineBean>> getObservableOfRoomOutline();

    /**
     * Takes raw RoomOutlineData entries, while the outline stream emits RoomOutlineBean lists.
     */
    void handleRoomOutlineList(List<RoomOutlineListBean.RoomOutlineData> outlineDatas);

    /**
     * 获取文档
     */
    Flowable<List<DocListViewModel.DocItem>> getObservableOfDocListChanged();

    /**
     * 是否包含h5 ppt
     */
    boolean isContainH5PPTDoc();

    /**
     * 文档列表
     */
    List<DocListViewModel.DocItem> getDocList();

    /**
     * 分页监听事件
     */
    Flowable<LPResRoomDocListModel> getObservableOfPageChangeWithEvent();

    /**
     * 动画pptIndex
     */
    Flowable<LPAnimChangeModel> getObservableOfDocPageIndex();

    /**
     * Returns the same model type that the page-change Flowable emits one at a time.
     */
    List<LPResRoomDocListModel> getListModels();

    /**
     * 课件加载信息
     */
    Observable<Float> getObservableOfDocUpdate();

    /**
     * 释放资源
     */
    void release();

    /**
     * 结束
     */
    void destroy();
}
