/*
 * Shows one scrolling list of course files for the selected tab: documents and media coursewares,
 * homework, or cloud files, followed by the pending uploads that belong to that tab. Public update
 * methods rebuild the backing lists and call notifyDataWithTab, which refreshes only when the
 * change targets the visible tab or no tab at all. Each bind rebuilds the visible list, fills list
 * rows first and upload rows after them, and attaches a click listener that forwards actions to
 * the presenter or the view listener. Files not yet in the document list are queued by id and
 * played or previewed once updateAllDocList brings in a matching docId. setPresenter must run
 * before any row is created, because onCreateViewHolder calls the presenter without a null check.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.courseware.LPCoursewareModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPUploadHomeworkModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.courseware.listeners.BaseCourseWareItemClickListener;
import com.baijiayun.liveuibase.widgets.courseware.models.DownloadHomeworkModel;
import com.baijiayun.liveuibase.widgets.courseware.models.TabState;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


public class BaseCourseWareFileAdapter extends RecyclerView.Adapter<BaseCourseWareFileViewHolder> {
    private Context context;
    private ICourseWareViewListener courseWareViewListener;
    private BaseCourseWareContract.BaseCourseWarePresenter presenter;
    private boolean isTeacherOrAssistant;//是否是老师或助教
    private TabState mTabState = TabState.DocFile;//当前状态
    /**
     * Rebuilt wholesale by sortCourseware from docCopy and mediaCoursewareCopy, so it holds only
     * entries whose bindSource is 1 or 0.
     */
    private List<LPCoursewareModel> mCoursewareList = new ArrayList<>();//课件列表
    /**
     * Filled only by updateAllDocList, which drops entries with docId "0" and entries equal to one
     * already added.
     */
    private List<LPCoursewareModel> docCopy = new ArrayList<>();//原始课件列表备份
    private List<LPCoursewareModel> mediaCoursewareCopy = new ArrayList<>();//原始课件列表备份
    private List<LPHomeworkModel> mHomeworkModelList = new ArrayList<>();//作业列表
    private List<LPHomeworkModel> mHomeworkSearchRstList = new ArrayList<>();//作业搜索结果列表
    private List<LPCloudFileModel> mCloudFileList = new ArrayList<>();//云盘列表
    /**
     * Holds cloud file ids and homework fids; checkSyncList removes an id once a document with the
     * same docId arrives and starts playing it.
     */
    private List<String> mWaitAddToPlayList = new ArrayList<>();//等待加入课件列表后播放
    private List<String> mWaitAddToPreviewList = new ArrayList<>();//等待加入课件列表后预览
    /**
     * Keyed by local file path, with entries for all three tabs; getUploadQueue filters it per
     * tab, and insertion order gives the order of the upload rows.
     */
    private LinkedHashMap<String, UploadDocModel> mUploadDocQueue = new LinkedHashMap<>();//上传中的文件列表
    /**
     * Keyed by homework id and filled lazily when a homework row is bound, so download progress
     * outlives recycled rows and switches between tabs.
     */
    private Map<String, DownloadHomeworkModel> downloadHomeworkQueue = new HashMap<>();//相应作业的下载进度

    private boolean mIsOnSearching = false;//是否在搜索中
    private String docSearchKeyword = "";//关键词

    /**
     * @param lListener        监听
     * @param isTeacherOrAssist 是否是老师或者助教
     */
    public BaseCourseWareFileAdapter(ICourseWareViewListener lListener, boolean isTeacherOrAssist, Context context) {
        courseWareViewListener = lListener;
        isTeacherOrAssistant = isTeacherOrAssist;
        this.context = context;
    }

    /*--------------------------外部调用--------------------------*/

    public void addUploadModel(LPUploadingDocumentModel model) {
        // Each upload is filed under one tab: homework first, then cloud, else document. Re-adding
        // the same path replaces the entry but keeps its old position, because LinkedHashMap order
        // does not change when an existing key is put again.
        if (model.isHomework()) {//作业上传
            mUploadDocQueue.put(model.getFilePath(), new UploadDocModel(model.getFilePath(), true, false));
            notifyDataWithTab(TabState.HomeworkFile);
        } else if (model.isCloudFile()) {//云盘上传
            mUploadDocQueue.put(model.getFilePath(), new UploadDocModel(model.getFilePath(), false, model.isAnimPPT(), true));
            notifyDataWithTab(TabState.CloudFile);
        } else {//文档上传
            mUploadDocQueue.put(model.getFilePath(), new UploadDocModel(model.getFilePath(), model.isAnimPPT()));
            notifyDataWithTab(TabState.DocFile);
        }
    }

    /**
     * Resets the download entry to zero progress and NotExit and redraws only the bound row; an
     * unknown id is ignored and no adapter refresh is sent.
     */
    public void cancelDownload(String homeworkId) {
        DownloadHomeworkModel model = downloadHomeworkQueue.get(homeworkId);
        if (model != null) {
            model.setProgress(0);
            model.setDownloadState(BaseUIConstant.HomeworkDownloadState.NotExit);
            if (model.getItemView() != null) {
                model.getItemView().updateDownloadProgress(0);
            }
        }
    }

    /**
     * Clears list state, search state and wait queues and drops the presenter reference, so the
     * presenter calls below that check for null do nothing afterwards.
     */
    public void destroy() {
        mCoursewareList.clear();
        mHomeworkModelList.clear();
        mHomeworkSearchRstList.clear();
        mUploadDocQueue.clear();
        downloadHomeworkQueue.clear();
        mIsOnSearching = false;
        docSearchKeyword = "";
        mWaitAddToPlayList.clear();
        mWaitAddToPreviewList.clear();
        presenter = null;
    }

    /**
     * Only entries still Uploading become UploadFailed with an error code of -1; nothing is
     * refreshed here, so the change appears on the next bind.
     */
    public void onRoomLoseConnect() {
        //如果正在上传，设置上传失败
        for (UploadDocModel model : mUploadDocQueue.values()) {
            if (model.getNowState() == BaseUIConstant.FileUploadState.Uploading) {
                model.setNowState(BaseUIConstant.FileUploadState.UploadFailed);
                model.setErrorModel(new LPDocTranslateProgressModel(-1, context.getString(R.string.base_course_manage_upload_fail_please_reupload)));
            }
        }
    }

    /**
     * An unknown path is a no-op; otherwise the list refreshes only when the removed upload
     * belongs to the visible tab.
     */
    public void removeUpload(String path) {
        UploadDocModel model = mUploadDocQueue.remove(path);
        if (model == null) {
            return;
        }
        if (model.isHomeWork()) {//判断作业类型
            notifyDataWithTab(TabState.HomeworkFile);
        } else if (model.isCloudFile()) {//判断云盘类型
            notifyDataWithTab(TabState.CloudFile);
        } else { //判断文档类型
            notifyDataWithTab(TabState.DocFile);
        }
    }

    public void setOnSearching(boolean onSearching) {
        // Returns early when the flag is unchanged, so repeated calls cost no redraw.
        if (mIsOnSearching == onSearching) {
            return;
        }
        mIsOnSearching = onSearching;

        // Refreshes regardless of tab because search changes both the document and homework lists
        // and also hides upload rows in getItemCount.
        notifyDataWithTab(null);
    }

    public void updateAllCloudFile(List<LPCloudFileModel> modelList) {
        // Stores a new ArrayList, so later adds or removals on the caller's list do not change
        // what the adapter shows.
        mCloudFileList = new ArrayList<>(modelList);
        notifyDataWithTab(TabState.CloudFile);
    }

    public void updateAllDocList(List<LPDocModel> cLists) {
        List<LPDocModel> modelList = new ArrayList<>(cLists);
        docCopy.clear();
        for (LPDocModel coursewareModel : modelList) {
            // Example: the input [A(docId "5"), A again, B(docId "0")] leaves docCopy as [A]. Only
            // the first copy of A is checked against the wait queues.
            if (!"0".equals(coursewareModel.docId) && !docCopy.contains(coursewareModel)) {
                docCopy.add(coursewareModel);
                checkSyncList(coursewareModel);
            }
        }
        // Sorting runs after all documents are collected, because sortCourseware merges docCopy
        // with the media list into mCoursewareList.
        sortCourseware();
        // Refreshes with no tab because a document can arrive from a play request made on the
        // cloud or homework tab.
        notifyDataWithTab(null);
    }

    public void updateAllHomework(LPResHomeworkAllModel homeworkAllModel) {
        List<String> nameList = new ArrayList<>();
        mHomeworkModelList.clear();
        for (LPHomeworkModel homeworkModel : homeworkAllModel.getHomeworkModelList()) {
            // Removes duplicates by homework id, keeping the first occurrence and the server
            // order; nameList holds the ids already seen.
            if (!nameList.contains(homeworkModel.getHomeworkId())) {
                nameList.add(homeworkModel.getHomeworkId());
                mHomeworkModelList.add(homeworkModel);
            }
        }
        notifyDataWithTab(TabState.HomeworkFile);
    }

    public void updateDocSearchKeyword(String keyword) {
        // The keyword only filters while searching is on and the document tab is shown;
        // String.contains is case-sensitive, and an empty keyword matches every name.
        docSearchKeyword = keyword;
        notifyDataWithTab(null);
    }

    /**
     * 更新作业文件下载进度
     *
     * @param homeworkId 作业id，唯一
     * @param state      下载状态
     * @param progress   当前下载进度 [0,1]
     */
    public void updateDownloadState(String homeworkId, BaseUIConstant.HomeworkDownloadState state, float progress) {
        // Does nothing until the homework's row has been bound at least once, because only
        // checkAndInitDownloadQueue creates entries in the queue.
        DownloadHomeworkModel model = downloadHomeworkQueue.get(homeworkId);
        if (model != null) {
            model.setProgress(progress);
            model.setDownloadState(state);
            if (model.getItemView() != null) {
                model.getItemView().updateDownloadProgress(progress);
                // On completion the row checks the file on disk again so it can show the
                // downloaded state; on failure it shows the failure view.
                if (state == BaseUIConstant.HomeworkDownloadState.HasDownload) {
                    model.getItemView().checkHomeworkFile(model.getHomeworkModel());
                } else if (state == BaseUIConstant.HomeworkDownloadState.DownloadFailed) {
                    model.getItemView().showDownLoadFailed();
                }
            }
        }
    }

    public void updateHomeworkSearchRst(LPResHomeworkAllModel homeworkAllModel) {
        List<String> nameList = new ArrayList<>();
        mHomeworkSearchRstList.clear();
        // A null result clears the search results and redraws the homework tab as empty.
        if (homeworkAllModel == null) {
            notifyDataWithTab(TabState.HomeworkFile);
            return;
        }
        for (LPHomeworkModel homeworkModel : homeworkAllModel.getHomeworkModelList()) {
            if (!nameList.contains(homeworkModel.getHomeworkId())) {
                nameList.add(homeworkModel.getHomeworkId());
                mHomeworkSearchRstList.add(homeworkModel);
            }
        }
        notifyDataWithTab(TabState.HomeworkFile);
    }

    public void updateMediaCoursewareList(List<LPMediaCoursewareModel> modelList) {
        // Replaces the media list as given, without the id and duplicate filtering that documents
        // get, then re-merges it with the documents.
        mediaCoursewareCopy.clear();
        mediaCoursewareCopy.addAll(modelList);
        sortCourseware();
        notifyDataWithTab(null);
    }

    public void updateTabState(TabState tabState) {
        // Switching tab changes every row and the upload rows too, so a full refresh is needed;
        // the same tab again is ignored.
        if (mTabState != tabState) {
            mTabState = tabState;
            notifyDataSetChanged();
        }
    }

    /**
     * 更新上传状态
     *
     * @param uploadingDocumentModel 上传中的文档，以文件路径为唯一标识
     * @param state                  上传状态
     * @param errorModel             错误信息，可为空
     */
    public void updateUploadState(LPUploadingDocumentModel uploadingDocumentModel, BaseUIConstant.FileUploadState state, LPDocTranslateProgressModel errorModel) {
        // Uploads are matched by file path; a path that is not in the queue, such as a removed or
        // cancelled upload, is ignored.
        UploadDocModel model = mUploadDocQueue.get(uploadingDocumentModel.getFilePath());
        if (model != null) {
            // An unchanged state returns before anything else, so a new errorModel sent with the
            // same state is not stored.
            if (state == model.getNowState()) {//状态不变
                return;
            }
            model.setFileId(uploadingDocumentModel.getFileId());
            model.setHomeworkId(uploadingDocumentModel.getHomeworkId());
            model.setNowState(state);
            if (model.getItemView() != null) {
                // The bound row is updated at once, and the adapter refresh below redraws the rest
                // if the upload's tab is visible.
                model.getItemView().setFileState(model.getNowState());
            }
            // A null errorModel keeps the error that was stored before.
            if (errorModel != null) {
                model.setErrorModel(errorModel);
            }
            if (model.isHomeWork()) {//判断作业类型
                notifyDataWithTab(TabState.HomeworkFile);
            } else if (model.isCloudFile()) {//判断云盘类型
                notifyDataWithTab(TabState.CloudFile);
            } else { //判断文档类型
                notifyDataWithTab(TabState.DocFile);
            }
        }
    }

    /*--------------------------覆写--------------------------*/

    @Override
    public void onBindViewHolder(@NonNull BaseCourseWareFileViewHolder holder, int position) {
        // The visible list is rebuilt on every bind, so binding always matches the current tab,
        // search flag and keyword.
        List<Object> showList = getShowList();
        // Holders are recycled across item kinds, so old state must be cleared before the new
        // model is applied.
        holder.resetView();
        if (position < showList.size()) {
            Object o = showList.get(position);
            if (o instanceof LPCoursewareModel) {
                LPCoursewareModel coursewareModel = (LPCoursewareModel) o;
                holder.initDocModel(coursewareModel);
                holder.setOnItemClickListener(new DocItemClickListener(coursewareModel));
            } else if (o instanceof LPHomeworkModel) {
                LPHomeworkModel homeworkModel = (LPHomeworkModel) o;
                holder.initDocModel(homeworkModel);
                holder.setOnItemClickListener(new HomeworkItemClickListener(homeworkModel));
                //初始化并判断是否需要下载该文件
                checkAndInitDownloadQueue(homeworkModel, holder);
            } else if (o instanceof LPCloudFileModel) {
                LPCloudFileModel cloudFileModel = (LPCloudFileModel) o;
                holder.initDocModel(cloudFileModel);
                holder.setOnItemClickListener(new CloudItemClickListener(cloudFileModel));
            }
        } else {
            // Positions past the list index into the upload queue; for example, with 3 list rows,
            // position 4 binds upload number 1. This matches getItemCount, which counts uploads
            // only when not searching.
            LinkedHashMap<String, UploadDocModel> uploadDocModelList = getUploadQueue();
            UploadDocModel[] uploadDocModelArray = new UploadDocModel[uploadDocModelList.size()];
            uploadDocModelList.values().toArray(uploadDocModelArray);
            UploadDocModel model = uploadDocModelArray[position - showList.size()];
            holder.initDocModel(model);
            holder.setOnItemClickListener(new UploadItemClickListener(model));
        }
    }

    @NonNull
    @Override
    public BaseCourseWareFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.uibase_courseware_file_item_layout, parent, false);
        // The presenter is used here without a null check; the last argument tells the holder
        // whether the room type is NewSmallGroup.
        return new BaseCourseWareFileViewHolder(view, isTeacherOrAssistant, presenter.getRoomType() == LPConstants.LPRoomType.NewSmallGroup);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseCourseWareFileViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Disposes the row's permission subscription when it leaves the window, so it cannot act
        // on a detached view.
        RxUtils.dispose(holder.disposableOfPermission);
    }

    @Override
    public int getItemCount() {
        // While searching, upload rows are hidden and only matching items are counted.
        if (mIsOnSearching) {
            return getShowList().size();
        }
        return getShowList().size() + getUploadQueue().size();
    }


    /*--------------------------内部逻辑--------------------------*/

    /*初始化作业队列，后续会为每个作业维持一个下载进度等信息，处理多个作业正在下载比较方便*/
    private void checkAndInitDownloadQueue(LPHomeworkModel homeworkModel, BaseCourseWareFileViewHolder model) {
        // The holder's file check runs first so that getHomeworkDownloadState reflects what is on
        // disk for this homework.
        DownloadHomeworkModel dModel = downloadHomeworkQueue.get(homeworkModel.getHomeworkId());
        File file = model.checkHomeworkFile(homeworkModel);
        BaseUIConstant.HomeworkDownloadState downloadState = model.getHomeworkDownloadState();
        if (dModel == null) { //downloadQueue 中不存在该作业的下载信息.
            DownloadHomeworkModel newModel = new DownloadHomeworkModel(homeworkModel, model);
            newModel.setDownloadState(downloadState); //初始化时，下载状态可能是已下载或者未下载
            // Downloading with a file on disk but no queue entry means no task is tracking this
            // file, so it is treated as leftover partial data.
            if (downloadState == BaseUIConstant.HomeworkDownloadState.Downloading && file != null) {
                if (file.delete()) { //下载状态为正在下载但下载任务却不存在，可能是上一次上课时下载了一半，但没下载完。
                    LPLogger.d("jmTest", "删除了遗留的下载任务文件");
                    //删除成功后重新获取文件状态
                    model.checkHomeworkFile(homeworkModel);
                }
                // Marked failed even if the delete does not succeed, so the row offers a new
                // download instead of a stalled progress bar.
                newModel.setDownloadState(BaseUIConstant.HomeworkDownloadState.DownloadFailed);
            }
            downloadHomeworkQueue.put(homeworkModel.getHomeworkId(), newModel);
            dModel = newModel;
        } else {//下载队列中存在该作业的下载任务.
            // A known entry restores its saved progress or failure view on this recycled holder.
            if (downloadState == BaseUIConstant.HomeworkDownloadState.Downloading) {
                //更新下载进度
                model.updateDownloadProgress(dModel.getProgress());
            } else if (downloadState == BaseUIConstant.HomeworkDownloadState.DownloadFailed) {
                model.showDownLoadFailed();
            }
            // Repointing the entry at this holder sends later updateDownloadState calls to the row
            // now on screen.
            dModel.setItemView(model);
        }
        model.setDownloadHomeworkModel(dModel);
    }

    /**
     * Called for each new document; plays or previews it if its docId was queued while the file
     * was still being converted.
     */
    private void checkSyncList(LPDocModel coursewareModel) {
        //检查是否开始列表中需要播放的内容对应此时此刻已经进入到 courseware 列表中。
        for (String id : mWaitAddToPlayList) {
            if (id.equals(coursewareModel.docId)) {
                playCourseware(coursewareModel);
                // Removing inside the for-each loop is safe only because break exits right after
                // it; only the first matching id is removed.
                mWaitAddToPlayList.remove(id);
                break;
            }
        }
        //检查是否开始列表中需要预览的内容对应此时此刻已经进入到 courseware 列表中。
        if (mWaitAddToPreviewList.isEmpty()) {
            return;
        }
        // The preview path calls the presenter without a null check, unlike playCourseware.
        for (String id : mWaitAddToPreviewList) {
            if (id.equals(coursewareModel.docId)) {
                presenter.previewDoc(coursewareModel);
                mWaitAddToPreviewList.remove(id);
                break;
            }
        }
    }

    @NonNull
    private List<Object> getShowList() {
        // Search filters documents by name and homework by the separate search results; the cloud
        // tab ignores search.
        List<Object> showList = new ArrayList<>();
        switch (mTabState) {
            case DocFile:
                if (mIsOnSearching) {
                    for (LPCoursewareModel coursewareModel : mCoursewareList) {
                        if (coursewareModel.name.contains(docSearchKeyword)) {
                            showList.add(coursewareModel);
                        }
                    }
                } else {
                    showList.addAll(mCoursewareList);
                }
                break;
            case HomeworkFile:
                if (mIsOnSearching) {
                    showList.addAll(mHomeworkSearchRstList);
                } else {
                    showList.addAll(mHomeworkModelList);
                }
                break;
            case CloudFile:
                showList.addAll(mCloudFileList);
                break;
        }
        return showList;
    }

    /**
     * Builds a new map with only the visible tab's uploads, keeping the original order.
     */
    private LinkedHashMap<String, UploadDocModel> getUploadQueue() {
        LinkedHashMap<String, UploadDocModel> queue = new LinkedHashMap<>();
        for (Map.Entry<String, UploadDocModel> entry : mUploadDocQueue.entrySet()) {
            boolean isHomeworkType = mTabState == TabState.HomeworkFile && entry.getValue().isHomeWork();
            boolean isCloudFile = mTabState == TabState.CloudFile && entry.getValue().isCloudFile();
            // Uploads that are neither homework nor cloud belong to the document tab.
            boolean isOtherFile = mTabState == TabState.DocFile && !entry.getValue().isHomeWork() && !entry.getValue().isCloudFile();
            if (isHomeworkType || isOtherFile || isCloudFile) {
                queue.put(entry.getKey(), entry.getValue());
            } else {
                // Uploads from other tabs lose their row link, so state updates cannot draw onto a
                // row that now shows something else.
                entry.getValue().setItemView(null);
            }
        }
        return queue;
    }

    /**
     * Sends a courseware to the right player: .bds files to playBds, documents to the document or
     * image path, everything else to the media player.
     */
    private void playCourseware(LPCoursewareModel coursewareModel) {
        if (presenter == null) {
            return;
        }
        // The .bds check comes before the type check, and it assumes such an entry is an
        // LPDocModel.
        if (coursewareModel.ext != null && coursewareModel.ext.endsWith(".bds")) {
            presenter.playBds((LPDocModel) coursewareModel);
        } else if (coursewareModel.coursewareType == LPCoursewareModel.LPCoursewareType.DOC) {
            LPDocModel docModel = (LPDocModel) coursewareModel;
            // Image files open in a separate image view unless the presenter allows showing images
            // as documents.
            if (FileUtils.isImageFile(((LPDocModel) coursewareModel).ext) && !presenter.enableImageShowAsDoc()) {
                LPUploadDocModel uploadDocModel = new LPUploadDocModel();
                if (docModel.width != 0) {
                    uploadDocModel.width = (int) docModel.width;
                    uploadDocModel.height = (int) docModel.height;
                } else {
                    // Without a recorded width, the image gets a 100dp square placeholder size.
                    uploadDocModel.height = uploadDocModel.width = UtilsKt.getDp(100);
                }
                uploadDocModel.url = docModel.url;
                try {
                    uploadDocModel.fileId = Long.parseLong(docModel.docId);
                } catch (NumberFormatException e) {
                    // A docId that is not a number falls back to file id 0 instead of aborting
                    // playback.
                    uploadDocModel.fileId = 0;
                    e.printStackTrace();
                }
                if (courseWareViewListener != null) {
                    courseWareViewListener.onPlayImg(uploadDocModel);
                }
            } else {
                // If playDoc reports failure, it returns without the "opened" reminder below.
                if (!presenter.playDoc((LPDocModel) coursewareModel)) {
                    return;
                }
            }
            if (courseWareViewListener != null) {
                courseWareViewListener.onReminderMsg(context.getString(R.string.base_course_manage_has_open_doc));
            }
        } else {
            presenter.playMediaCourseware((LPMediaCoursewareModel) coursewareModel);
        }
    }

    private void sortCourseware() {
        mCoursewareList.clear();
        // Both lists sort by lastModified in ascending order before merging.
        Collections.sort(mediaCoursewareCopy, (model1, model2) -> model1.lastModified - model2.lastModified);
        Collections.sort(docCopy, (model1, model2) -> model1.lastModified - model2.lastModified);
        // Merge order: bound media, bound documents, then unbound media, then unbound documents.
        // For example, media M(0), doc D1(1) and doc D2(0) give D1, M, D2. Any other bindSource
        // value is left out.
        for (LPCoursewareModel coursewareModel : mediaCoursewareCopy) {
            if (coursewareModel.bindSource == 1) {
                mCoursewareList.add(coursewareModel);
            }
        }
        for (LPCoursewareModel coursewareModel : docCopy) {
            if (coursewareModel.bindSource == 1) {
                mCoursewareList.add(coursewareModel);
            }
        }
        for (LPCoursewareModel coursewareModel : mediaCoursewareCopy) {
            if (coursewareModel.bindSource == 0) {
                mCoursewareList.add(coursewareModel);
            }
        }
        for (LPCoursewareModel coursewareModel : docCopy) {
            if (coursewareModel.bindSource == 0) {
                mCoursewareList.add(coursewareModel);
            }
        }
    }

    public void notifyDataWithTab(TabState tabState) {
        // A null tab means refresh whatever is shown; a tab that is not visible is skipped,
        // because its rows are not on screen.
        if (tabState == mTabState || tabState == null) {
            notifyDataSetChanged();
        }
    }

    /*--------------------------内部监听--------------------------*/

    public class CloudItemClickListener extends BaseCourseWareItemClickListener implements BaseCourseWareFileViewHolder.IOnCloudItemClickListener {
        LPCloudFileModel cloudFileModel;

        public CloudItemClickListener(LPCloudFileModel cloudFileModel) {
            this.cloudFileModel = cloudFileModel;
        }

        @Override
        public void onClickDirectory() {
            // Only directories open; the presenter loads the folder's contents.
            if (!cloudFileModel.isDirectory()) {
                return;
            }
            presenter.requestCloudFileInDir(cloudFileModel);
        }

        @Override
        public void onPlay() {
            if (cloudFileModel.isDirectory()) {
                return;
            }
            // A non-zero result from checkCanPlay is a string resource id for a reminder saying
            // the file type cannot be played here.
            int msgId = checkCanPlay(cloudFileModel.getFExt());
            if (msgId != 0) {
                // A cloud file with video info is still played as a media courseware built from
                // that file, instead of showing the reminder.
                if (cloudFileModel.videoInfo != null) {
                    presenter.playMediaCourseware(new LPMediaCoursewareModel(cloudFileModel));
                } else {
                    courseWareViewListener.onReminderMsg(context.getString(msgId));
                }
                return;
            }
            // A file id already waiting is skipped, so repeated taps do not send another
            // conversion request.
            if (!mWaitAddToPlayList.contains(cloudFileModel.getFileId())) {//不在播放等待队列
                if (presenter != null) {
                    presenter.requestFileTransfer(cloudFileModel, new BaseCourseWareContract.IOnRequestTransferListener() {
                        @Override
                        public void onSuccess(LPDocModel docModel) {
                            playCourseware(docModel);
                            notifyDataWithTab(TabState.CloudFile);
                        }

                        @Override
                        public void onWaitForDocAdd() {
                            // When the converted document is not in the list yet, the file id
                            // waits until updateAllDocList brings in a document with the same
                            // docId.
                            mWaitAddToPlayList.add(cloudFileModel.getFileId());
                        }
                    });
                }
            }
        }

        @Override
        public void onDelete(String id) {
            // Deletion is handed to the view listener with the whole cloud model; the id argument
            // is not used.
            courseWareViewListener.onDeleteCloudFile(cloudFileModel);
        }

        @Override
        public void onPreview() {

        }
    }

    public class UploadItemClickListener implements BaseCourseWareFileViewHolder.IOnUploadItemClickListener {
        private UploadDocModel uploadDocModel;

        public UploadItemClickListener(UploadDocModel uploadDocModel) {
            this.uploadDocModel = uploadDocModel;
        }

        @Override
        public void onCancelUpload() {
            // The row is removed locally before the presenter cancels, so the list updates even if
            // the cancel does nothing.
            removeUpload(uploadDocModel.getPath());
            courseWareViewListener.onReminderMsg(context.getString(R.string.base_course_manage_cancel_upload));
            presenter.cancelUpload(uploadDocModel.getPath());
        }

        @Override
        public void onReUpload(String id) {
            if (courseWareViewListener != null) {
                // The failed document is deleted through the listener before the file is sent
                // again with its original animation flag.
                courseWareViewListener.onDeleteDoc(id, true);
            }
            if (presenter != null) {
                presenter.sendPPTDocument(uploadDocModel.getPath(), uploadDocModel.isAnim());
            }
        }

        @Override
        public void onUploadByNormal() {
            if (presenter != null) {
                // Sends the same file again with animation turned off.
                presenter.sendPPTDocument(uploadDocModel.getPath(), false);
            }
        }

        @Override
        public void onCancelTransfer() {
            courseWareViewListener.onCancelTransfer(uploadDocModel);
        }

        @Override
        public void onDelete(String id) {
            // Only removes the local row; no cancel request goes to the presenter.
            removeUpload(uploadDocModel.getPath());
        }

        @Override
        public void onPlay() {

        }

        @Override
        public void onPreview() {

        }
    }

    public class HomeworkItemClickListener extends BaseCourseWareItemClickListener implements BaseCourseWareFileViewHolder.IOnHomeworkItemClickListener {
        private LPHomeworkModel homeworkModel;

        public HomeworkItemClickListener(LPHomeworkModel homeworkModel) {
            this.homeworkModel = homeworkModel;
        }

        @Override
        public void onCancelDownload(File file) {
            if (presenter != null) {
                presenter.cancelDownloadHomework(file);
            }
        }

        @Override
        public void onDelete(String id) {
            // An empty homework id is ignored.
            if (TextUtils.isEmpty(id)) {
                return;
            }
            courseWareViewListener.onDeleteHomework(id);
        }

        @Override
        public void onDownload(File file) {
            if (presenter != null) {
                presenter.downloadHomework(homeworkModel, file);
            }
        }

        @Override
        public void onPlay() {
            // Same type check as for cloud files, but without the video fallback.
            int msgId = checkCanPlay(homeworkModel.getFext());
            if (msgId != 0) {
                courseWareViewListener.onReminderMsg(context.getString(msgId));
                return;
            }
            // Only homework marked as previewable is converted; the others do nothing.
            if (homeworkModel.isCanPreview()) {
                if (!mWaitAddToPlayList.contains(homeworkModel.getFid())) {//不在播放等待队列
                    if (presenter != null) {
                        // The homework is converted into an upload model for the transfer request,
                        // and its fid is the id tracked in the play wait queue.
                        presenter.requestFileTransfer(LPUploadHomeworkModel.copyData(homeworkModel),
                                new BaseCourseWareContract.IOnRequestTransferListener() {
                                    @Override
                                    public void onSuccess(LPDocModel docModel) {
                                        playCourseware(docModel);
                                        notifyDataWithTab(TabState.HomeworkFile);
                                    }

                                    @Override
                                    public void onWaitForDocAdd() {
                                        mWaitAddToPlayList.add(homeworkModel.getFid());
                                    }
                                });
                    }
                }
            }
        }

        @Override
        public void onPreview() {
            int msgId = checkCanPlay(homeworkModel.getFext());
            if (msgId != 0) {
                courseWareViewListener.onReminderMsg(context.getString(msgId));
                return;
            }
            if (homeworkModel.isCanPreview()) {
                // Uses the preview wait queue, so a pending play request and a pending preview
                // request for the same file do not block each other.
                if (!mWaitAddToPreviewList.contains(homeworkModel.getFid())) {//不在预览等待队列
                    if (presenter != null) {
                        presenter.requestFileTransfer(LPUploadHomeworkModel.copyData(homeworkModel),
                                new BaseCourseWareContract.IOnRequestTransferListener() {
                                    @Override
                                    public void onSuccess(LPDocModel docModel) {
                                        // A finished transfer opens a preview instead of playing
                                        // on the shared board.
                                        presenter.previewDoc(docModel);
                                        notifyDataWithTab(TabState.HomeworkFile);
                                    }

                                    @Override
                                    public void onWaitForDocAdd() {
                                        mWaitAddToPreviewList.add(homeworkModel.getFid());
                                    }
                                });
                    }
                }
            }
        }
    }

    public class DocItemClickListener extends BaseCourseWareItemClickListener implements BaseCourseWareFileViewHolder.IOnDocItemClickListener {
        LPCoursewareModel coursewareModel;

        public DocItemClickListener(LPCoursewareModel coursewareModel) {
            this.coursewareModel = coursewareModel;
        }

        @Override
        public void onDelete(String id) {
            if (courseWareViewListener != null) {
                // Documents are deleted by docId, and media coursewares by their number.
                if (coursewareModel.coursewareType == LPCoursewareModel.LPCoursewareType.DOC) {
                    courseWareViewListener.onDeleteDoc(((LPDocModel) coursewareModel).docId, false);
                } else {
                    courseWareViewListener.onDeleteMediaCourseware(coursewareModel.number);
                }
            }
        }

        @Override
        public void onPlay() {
            // Only documents get the file-type check; media coursewares go straight to
            // playCourseware.
            if (coursewareModel.coursewareType == LPCoursewareModel.LPCoursewareType.DOC) {
                int msgId = checkCanPlay(coursewareModel.ext);
                if (msgId != 0) {
                    courseWareViewListener.onReminderMsg(context.getString(msgId));
                    return;
                }
            }
            playCourseware(coursewareModel);
        }

        @Override
        public void onPreview() {
            // Casts to LPDocModel, so preview is only valid for document entries.
            presenter.previewDoc((LPDocModel) coursewareModel);
        }
    }

    /**
     * Must be called before the first row is created; destroy sets it back to null.
     */
    public void setPresenter(BaseCourseWareContract.BaseCourseWarePresenter presenter) {
        this.presenter = presenter;
    }
}
