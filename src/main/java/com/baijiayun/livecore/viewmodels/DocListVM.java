/*
 * Declares the courseware-side view model: the document list and current page, PPT and image
 * uploads with progress, homework lists and uploads, media courseware and student PPT
 * authorisation. Its methods return data snapshots, void or an LPError, or RxJava Observable,
 * Flowable or ReplaySubject streams. Several values come both ways, for example the homework list
 * from getHomeworkModelList and from two Flowables of the same LPResHomeworkAllModel type.
 */
package com.baijiayun.livecore.viewmodels;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDocumentImageModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPResponseWithProgressMergedModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPUploadHomeworkModel;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;
import com.baijiayun.livecore.models.roomresponse.LPRemarkInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.network.model.ProgressModel;


import java.io.File;
import java.util.List;


/**
 * 包含：
 * 1.课件列表数据
 * 2.当前显示课件上下文数据
 * 3.当前显示课件页数数据
 * 4.PPT文件转码进度数据
 * 5.上传PPT课件
 * 6.作业、媒体课件等其它数据
 */

public interface DocListVM {
    /**
     * 获取课件列表
     *
     * @return 课件列表
     */
    List<LPDocModel> getDocList();

    /**
     * 观察者课件列表数据变化
     *
     * @return 课件列表
     */
    Flowable<List<LPDocModel>> getObservableOfDocListChanged();

    /**
     * 观察者课件页码变化
     *
     * @return 页码
     */
    Observable<Integer> getObservableOfDocPageIndex();

    /**
     * 观察者PPT文件转码进度数据变化
     *
     * @return PPT文件转码进度
     */
    Observable<LPDocTranslateProgressModel> requestTransferProgress(String path);


    /**
     * 观察者课件上下文数据变化
     *
     * @return 课件上下文数据
     */
    Flowable<LPResRoomDocUpdateModel> getObservableOfDocUpdate();

    /**
     * 请求当前所有课件数据
     */
    void requestDocAllReq();

    /**
     * 设置当前显示的课件上下文数据
     */
    void requestDocUpdate(LPResRoomDocUpdateModel updateModel);

    /**
     * 校验设置H5的课件页数
     */
    void updateH5DocPageCount(final String docPageInfoChange, final int pageIndex);

    /**
     * 设置当前显示的课件页
     */
    void requestDocViewUpdate(LPDocViewUpdateModel docViewUpdate);

    /**
     * 观察者当前显示的课件页变化
     *
     * @return 课件页数据
     */
    Observable<LPDocViewUpdateModel> getObservableOfDocViewUpdate();

    /**
     * 获取当前课件页
     */
    int getDocPageIndex();

    /**
     * 上传PPT课件
     *
     * @return 上传进度
     */
    Observable<LPResponseWithProgressMergedModel<ProgressModel, LPUploadDocModel>> uploadPPTWithProgress(String path, boolean bAsyncConvertPPT);

    /**
     * 上传图片
     *
     * @return 上传进度
     */
    Observable<LPResponseWithProgressMergedModel<ProgressModel, LPUploadDocModel>> uploadImageWithProgress(String path);

    /**
     * 接口请求 -- 添加课件
     */
    LPError addDocument(LPUploadDocModel uploadDocModel);

    /**
     * This overload is chosen at compile time when the argument's static type is
     * LPUploadHomeworkModel, the result type of the homework upload stream declared below.
     */
    LPError addDocument(LPUploadHomeworkModel uploadHomeworkModel);

    /**
     * The homework to delete is named by its url together with the uploading user's model, the
     * same LPUploadHomeworkUserModel type passed to the homework upload call.
     */
    void deleteHomework(String url, LPUploadHomeworkUserModel uploadHomeworkUserModel);

    /**
     * 观察者添加图片类课件数据变化
     *
     * @return 添加图片类课件数据
     */
    Observable<LPDocumentModel> getObservableOfDocAdd();

    /**
     * 接口请求 -- 添加图片课件
     */
    LPError addPictureDocument(LPDocumentModel docModel);

    /**
     * 观察者课件删除数据变化
     *
     * @return 删除课件数据
     */
    Observable<String> getObservableOfDocDelete();

    /**
     * 接口请求 -- 删除课件
     */
    LPError deleteDocument(String docId);

    /**
     * 是否有PPT操作权限
     *
     * @return true 有权限
     */
    boolean hasPPTAuth();

    /**
     * 设置是否禁止超过老师最大页
     */
    void setDisableOverTeacherMaxPage(boolean disableOverTeacherMaxPage);

    /**
     * @return true 禁止超过老师最大页
     */
    boolean isDisableOverTeacherMaxPage();

    /**
     * 观察者课件图片数据
     *
     * @return 课件图片数据
     */
    Observable<LPDocumentImageModel> getObservableOfDocumentImages(String url);

    /**
     * 是否允许课件翻页
     *
     * @return true 允许课件翻页
     */
    boolean isEnableChangePPTPage();

    /**
     * 观察者获取学生PPT授权列表变化
     *
     * @return String userIds
     */
    ReplaySubject<List<String>> getPublishSubjectOfStudentPPTAuth();

    /**
     * This gives the authorised user ids as a plain list. The ReplaySubject above carries lists of
     * the same ids and, being a ReplaySubject, replays its earlier emissions to each new
     * subscriber.
     */
    List<String> getStudentPPTAuthList();

    /**
     * 是否包含指定的H5课件
     *
     * @return true 包含该H5课件
     */
    boolean isContainH5PPTDoc(String docUrl);


    /**
     * 观察者所有课件数据
     */
    Observable<LPResRoomDocAllModel> getObservableOfDocAll();

    /**
     * 获取下载状态
     *
     * @param url url地址
     * @param to  目标地址
     * @return 下载进度
     */
    Observable<ProgressModel> downloadHomework(String url, File to);

    /**
     * Unlike most request methods here, this one returns its result as an Observable of
     * LPRemarkInfoModel instead of returning void.
     */
    Observable<LPRemarkInfoModel> requestRemark(String word, String extra);


    /**
     * Takes a search string and returns nothing. Homework data comes back through
     * getHomeworkModelList and the homework Flowables below.
     */
    void requestHomeworkAllList(String search);

    /**
     * Paging is driven by an opaque pageToken string rather than a page number.
     */
    void requestNextPageHomework(String pageToken);

    LPResHomeworkAllModel getHomeworkModelList();

    /**
     * This stream, the update request and the getter below all use the same
     * LPAllowUploadHomeworkModel type.
     */
    Observable<LPAllowUploadHomeworkModel> getObservableOfAllowUploadHomework();

    /**
     * Two separate Flowables carry LPResHomeworkAllModel: this one for the homework list, the next
     * for search results.
     */
    Flowable<LPResHomeworkAllModel> getObservableOfHomeworkListChanged();

    Flowable<LPResHomeworkAllModel> getObservableOfHomeworkSearchRstListChanged();

    void requestUpdateAllowUploadHomework(LPAllowUploadHomeworkModel model);

    LPAllowUploadHomeworkModel getAllowUploadHomework();

    /**
     * Each emission pairs a ProgressModel with an LPUploadHomeworkModel, which can then be passed
     * to the addDocument overload above.
     */
    Observable<LPResponseWithProgressMergedModel<ProgressModel, LPUploadHomeworkModel>> getObservableOfUploadHomeworkWithProgress(String path, LPUploadHomeworkUserModel user);

    LPError addHomework(LPHomeworkModel homeworkModel);


    /**
     * Returns nothing. The Flowable of Booleans that follows is the only way this interface
     * exposes homework support.
     */
    void requestHomeworkSupport();

    Flowable<Boolean> getObservableOfHomeworkSupport();

    /**
     * This is a snapshot of the media courseware list. The Observable below emits whole lists of
     * the same element type.
     */
    List<LPMediaCoursewareModel> getMediaCoursewareList();

    Observable<List<LPMediaCoursewareModel>> getObservableOfMediaCoursewareList();

    /**
     * Deletion is keyed by url and reports a Boolean through the returned Observable.
     */
    Observable<Boolean> requestDeleteMediaCourseware(String url);

    /**
     * toOpen grants or revokes PPT authorisation for the user with id uid. Student authorisation
     * ids also appear in getStudentPPTAuthList and its ReplaySubject.
     */
    LPError requestStudentPPTAuthChange(boolean toOpen, String uid);


    Observable<Boolean> getObservableOfRefreshDocList();

    void destroy();
}
