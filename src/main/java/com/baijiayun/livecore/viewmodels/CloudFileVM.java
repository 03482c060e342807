package com.baijiayun.livecore.viewmodels;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.models.LPResponseWithProgressMergedModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.network.model.ProgressModel;


import java.util.List;

/**
 * 云盘文件的ViewModel
 */

public interface CloudFileVM {
    /**
     * 设置每页最大列表加载数量
     *
     * @param pageSize 页面数量
     */
    void initPageSize(int pageSize);

    /**
     * 根据关键字搜索文件
     * @param nameKey 关键字
     * @param isRefresh 是否刷新
     */
    void requestSearchFile(String nameKey, boolean isRefresh);

    /**
     * 下拉刷新请求云盘所有数据
     */
    void onRefresh();

    /**
     * 上拉加载更多
     * @param lastFileId 最后文件ID
     * @return LPError
     */
    LPError loadNextPage(String lastFileId);

    /**
     * 获取云文件列表
     *
     * @return 文件列表
     */
    public List<LPCloudFileModel> getCloudFileList();

    /**
     * 观察者列表数据变化
     *
     * @return 列表数据
     */
    Flowable<List<LPCloudFileModel>> getObservableOfCloudListChanged();

    /**
     * 观察者文件层级数据变化
     *
     * @return 文件层级数据
     */
    Flowable<List<LPCloudFileModel>> getObservableOfDirRecordChanged();

    /**
     * 请求云盘所有数据
     */
    void requestCloudFileAll();

    /**
     * 请求文件夹下文件数据
     */
    void requestCloudFileInDir(LPCloudFileModel model);

    /**
     * 请求回到指定层级目录
     *
     * @param position 返回第几层级
     */
    void requestBackDirRecord(int position);

    /**
     * 添加云文件
     *
     * @param model 文件数据模型
     */
    void addCloudFile(LPCloudFileModel model);

    /**
     * 删除云文件
     *
     * @param fileId 文件ID
     */
    void deleteCloudFile(String fileId);

    /**
     * 添加云文件
     *
     * @param model 文件数据模型
     */
    LPError requestAddCloudFile(LPCloudFileModel model);

    /**
     * 上传云盘文件
     *
     * @param model 文档数据
     * @return 上传进度及结果
     */
    Observable<LPResponseWithProgressMergedModel<ProgressModel, LPCloudFileModel>> getObservableOfUploadCloudFileWithProgress(LPUploadingDocumentModel model);

    /**
     * 上传临时图片
     *
     * @param path 文件路径
     * @return 返回图片上传结果
     */
    Observable<LPUploadDocModel> requestUploadTemporaryImage(String path);

    /**
     * Releases this view model; call it last.
     */
    void destroy();
}
