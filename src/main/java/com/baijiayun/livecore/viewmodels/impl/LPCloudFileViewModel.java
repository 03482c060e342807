/*
 * Keeps a paged, observable list of cloud files and a breadcrumb stack of the directories the user
 * has opened, and passes upload, delete and add-to-room requests on to the web and room servers.
 * Navigation, search, refresh and paging all build a ReqDirData and go through loadCloudFiles, and
 * the response lands in onDirFilesLoaded. There, a per-request listener first adjusts dirRecords
 * (push, pop or search label), and then cloudFiles is replaced or appended to. pageIndex, hasMore
 * and searchKey are shared state that the next request reads, so paging depends on an earlier load
 * having set them. List loading, adding, deleting and uploading do nothing for users who are not
 * organization users.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.uber.autodispose.AutoDispose;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPDocumentImageModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPResponseWithProgressMergedModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.cloudfile.LPResCloudFileAllModel;
import com.baijiayun.livecore.models.request.LPReqCloudDeleteModel;
import com.baijiayun.livecore.models.request.LPReqCloudFileAllModel;
import com.baijiayun.livecore.viewmodels.CloudFileVM;
import com.baijiayun.network.model.ProgressModel;


import java.util.ArrayList;
import java.util.List;


public class LPCloudFileViewModel extends LPBaseViewModel implements CloudFileVM {
    public static final String TAG = LPCloudFileViewModel.class.getSimpleName();

    /**
     * Last page number merged into cloudFiles; a load-more request asks for pageIndex + 1, and a
     * fresh load resets it to 1.
     */
    public int pageIndex = 1;
    /**
     * Sent with every list request; initPageSize can change it, but only to a positive value.
     */
    public int pageSize = 20;
    public final LPKVOSubject<List<LPCloudFileModel>> cloudFiles = new LPKVOSubject<>(new ArrayList<>());
    /**
     * Turns false once the loaded list holds at least the server's total, and loadNextPage refuses
     * to request while it is false.
     */
    public boolean hasMore = true;
    /**
     * Active search text: onRefresh repeats the search while it is non-empty, and directory
     * navigation clears it.
     */
    public String searchKey;
    /**
     * Breadcrumb of opened directories, root side first. The last entry is the directory whose
     * contents cloudFiles shows; after a search it holds a single label-only entry.
     */
    public final LPKVOSubject<List<LPCloudFileModel>> dirRecords = new LPKVOSubject<>(new ArrayList<>());

    public LPCloudFileViewModel(LPSDKContext LPSDKContext) {
        super(LPSDKContext);
        init();
    }

    /**
     * Trims the breadcrumb from the end until the entry with dir's finder id is last, and never
     * removes index 0. Example: records [R, A, B, C] with dir A remove C and then B, leaving [R,
     * A]; if no entry matches, only R remains.
     */
    private void popDirRecord(LPCloudFileModel dir) {
        List<LPCloudFileModel> newRecords = new ArrayList<>(dirRecords.getParameter());
        if (newRecords.size() == 0) return;
        for (int i = newRecords.size() - 1; i > 0; i--) {
            if (newRecords.get(i).getFinderId().equals(dir.getFinderId())) {
                break;
            }
            newRecords.remove(i);
        }
        dirRecords.setParameter(newRecords);
    }

    /**
     * A null directory means the root listing, so the breadcrumb is emptied instead of appended
     * to.
     */
    private void pushDirRecord(LPCloudFileModel dir) {
        if (dir != null) {
            List<LPCloudFileModel> newRecords = new ArrayList<>(dirRecords.getParameter());
            newRecords.add(dir);
            dirRecords.setParameter(newRecords);
        } else {
            dirRecords.setParameter(new ArrayList<>());
        }
    }

    public final void init() {

    }

    @Override
    public void addCloudFile(LPCloudFileModel cloudFileModel) {
        if (!getLPSDKContext().getEnterRoomConfig().userData.isOrganizationUser) {
            return;
        }
        // Edits the live list and sets the same instance again so observers are notified; a file
        // whose id is already present is ignored.
        List<LPCloudFileModel> items = cloudFiles.getParameter();
        boolean containsFile = false;
        for (LPCloudFileModel model : items) {
            if (cloudFileModel.getFileId().equals(model.getFileId())) {
                containsFile = true;
                break;
            }
        }
        if (!containsFile) {
            items.add(cloudFileModel);
            cloudFiles.setParameter(items);
        }
    }

    @Override
    public void deleteCloudFile(String fileId) {
        if (!getLPSDKContext().getEnterRoomConfig().userData.isOrganizationUser) {
            return;
        }
        // The list entry is removed only after the server call emits, so a delete that errors
        // leaves the list as it was; the emitted value is passed along but not inspected.
        getLPSDKContext().getWebServer().deleteCloudFile(new LPReqCloudDeleteModel(fileId, getLPSDKContext().getRoomToken(), getLPSDKContext().getCurrentUser().getNumber(), String.valueOf(getLPSDKContext().getRoomInfo().roomId)))
                .as(AutoDispose.autoDisposable(this))
                .subscribe(b -> removeCloudFile(fileId, b));
    }

    @Override
    public Observable<LPResponseWithProgressMergedModel<ProgressModel, LPCloudFileModel>> getObservableOfUploadCloudFileWithProgress(LPUploadingDocumentModel docModel) {
        if (!getLPSDKContext().getEnterRoomConfig().userData.isOrganizationUser) {
            return Observable.empty();
        }
        // Each upload event is repackaged so the progress and the final cloud file travel
        // together; non-organization users get an empty stream that completes at once.
        return getLPSDKContext().getWebServer().uploadCloudFile(getLPSDKContext().getRoomToken(), String.valueOf(getLPSDKContext().getRoomInfo().roomId), docModel).map(response -> new LPResponseWithProgressMergedModel<>(response.progress, response.response));
    }

    @Override
    public LPError loadNextPage(String searchKey) {
        if (!hasMore) {
            return new LPError(LPError.CODE_ERROR_FILE_LOAD_NO_MORE, "cloud file no more");
        }
        // Pages within the directory currently shown: the last breadcrumb entry, or the root when
        // the breadcrumb is empty. reload is set, so the directory check in loadCloudFiles is
        // skipped, and loadMore makes the request ask for pageIndex + 1 and append. Files arrive
        // later through the cloud list observable, and null is returned once the request is
        // issued.
        List<LPCloudFileModel> list = dirRecords.getParameter();
        LPCloudFileModel current = list.size() == 0 ? null : list.get(list.size() - 1);
        ReqDirData reqDirData = new ReqDirData(current, true);

        reqDirData.setLoadMore(true);
        reqDirData.setSearchKey(searchKey);

        loadCloudFiles(reqDirData, null);
        return null;
    }

    @Override
    public void onRefresh() {
        // Reloads the current view from page 1. A non-empty searchKey repeats the search;
        // otherwise the last breadcrumb directory, or the root, is fetched with reload set and no
        // listener, so the breadcrumb stays as it is.
        List<LPCloudFileModel> dirRecord = new ArrayList<>(dirRecords.getParameter());
        if (!TextUtils.isEmpty(searchKey)) {
            requestSearchFile(searchKey, true);
        } else {
            if (dirRecord.size() == 0) {
                loadCloudFiles(new ReqDirData(null, true), null);
            } else {
                loadCloudFiles(new ReqDirData(dirRecord.get(dirRecord.size() - 1), true), null);
            }
        }
    }

    @Override
    public LPError requestAddCloudFile(LPCloudFileModel fileModel) {
        // Assistants are refused only when admin auth is known and lacks documentUpload; other
        // users, and assistants without admin auth, go on.
        if (isAssistant() && getLPSDKContext().getGlobalVM().getAdminAuth() != null && !getLPSDKContext().getGlobalVM().getAdminAuth().documentUpload) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
        }
        // Fetches the file's page images, takes the first emission and turns it into a room
        // document through requestDocAddFromCloudFile; failures are only logged, and null is
        // returned once the request is issued.
        getLPSDKContext().getWebServer().getDocumentImages(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken(), fileModel.getFileId())
                .firstElement()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(uploadDocModel -> requestDocAddFromCloudFile(fileModel, uploadDocModel), throwable -> logError(String.valueOf(throwable.getMessage())));
        return null;
    }

    @Override
    public Flowable<List<LPCloudFileModel>> getObservableOfCloudListChanged() {
        // Each emission is wrapped in a new ArrayList, so later in-place edits to the internal
        // list do not change lists already handed to subscribers.
        return cloudFiles.newObservableOfParameterChanged().map(ArrayList::new);
    }

    @Override
    public Flowable<List<LPCloudFileModel>> getObservableOfDirRecordChanged() {
        return dirRecords.newObservableOfParameterChanged().map(ArrayList::new);
    }

    @Override
    public List<LPCloudFileModel> getCloudFileList() {
        // Returns the live internal list, which addCloudFile, removeCloudFile and load-more edit
        // in place.
        return cloudFiles.getParameter();
    }

    @Override
    public void initPageSize(int pageSize) {
        if (pageSize <= 0) {
            return;
        }
        this.pageSize = pageSize;
    }

    public boolean isAssistant() {
        return getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant;
    }

    @Override
    public void requestBackDirRecord(int position) {
        searchKey = null;
        // Only entries before the last one are valid targets, since the last is the directory
        // already shown. Example: with three records, positions 0 and 1 are accepted and 2 is
        // ignored. The breadcrumb is trimmed only once the listing arrives.
        if (position < 0 || position >= dirRecords.getParameter().size() - 1) return;
        LPCloudFileModel model = dirRecords.getParameter().get(position);
        loadCloudFiles(new ReqDirData(model, true), () -> popDirRecord(model));
    }

    @Override
    public void requestCloudFileAll() {
        // Passing null lists the root and, through pushDirRecord(null), empties the breadcrumb.
        requestCloudFileInDir(null);
    }

    @Override
    public void requestCloudFileInDir(LPCloudFileModel cloudFileModel) {
        searchKey = null;
        // reload is false, so this is a new request that loadCloudFiles drops unless
        // canEnterDirectory returns false; the breadcrumb grows only after the listing arrives.
        loadCloudFiles(new ReqDirData(cloudFileModel, false), () -> pushDirRecord(cloudFileModel));
    }

    @Override
    public void requestSearchFile(String searchKey, boolean reload) {
        this.searchKey = searchKey;
        // An empty key falls back to the root listing, which also clears the breadcrumb.
        if (TextUtils.isEmpty(searchKey)) {
            requestCloudFileAll();
            return;
        }
        // The search request has no directory, so it is sent with parent finder id "" and the key;
        // on success the breadcrumb is replaced by a single label entry.
        loadCloudFiles(new ReqDirData(searchKey), () -> showSearchKey(searchKey));
    }

    @Override
    public Observable<LPUploadDocModel> requestUploadTemporaryImage(String filePath) {
        // This upload has no organization-user check and returns the web server stream unchanged.
        return getLPSDKContext().getWebServer().uploadCoursewareFile(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken(), filePath);
    }

    private void requestDocAddFromCloudFile(LPCloudFileModel fileModel, LPDocumentImageModel uploadDocModel) throws Exception {
        // Combines the cloud file's id, extension, name and size with the page geometry and URLs
        // from the image response; the H5 flag comes from the file type.
        LPDocumentModel lpDocumentModel = new LPDocumentModel(fileModel.getFileId(), "", fileModel.getFExt(), fileModel.getName(), uploadDocModel.width, uploadDocModel.height, uploadDocModel.urlPrefix,
                uploadDocModel.pptHtmlUrl, uploadDocModel.totalPages, uploadDocModel.isDoc, fileModel.getFileType() == LPConstants.LPFileType.H5, uploadDocModel.remarkInfo, true, fileModel.getSize());
        lpDocumentModel.addUserInfo(getLPSDKContext().getCurrentUser().name, null, null);
        getLPSDKContext().getRoomServer().requestDocAdd(lpDocumentModel);
    }

    private void removeCloudFile(String fileId, Object b) throws Exception {
        List<LPCloudFileModel> lpCloudFileModels = cloudFiles.getParameter();
        for (LPCloudFileModel model : lpCloudFileModels) {
            if (model.getFileId().equals(fileId)) {
                // The break is needed: continuing the for-each after removing an element makes a
                // fail-fast iterator, such as ArrayList's, throw ConcurrentModificationException.
                lpCloudFileModels.remove(model);
                cloudFiles.setParameter(lpCloudFileModels);
                break;
            }
        }

    }

    public final void logError(String error) {
        AliYunLogHelper.getInstance().addErrorLog(TAG + " : " + error);
    }

    private void showSearchKey(String searchKey) {
        // Replaces the whole breadcrumb with one entry that carries only a display label, which
        // wraps the key in quotes after a fixed prefix.
        List<LPCloudFileModel> list = new ArrayList<>();
        LPCloudFileModel model = new LPCloudFileModel();
        model.setSearchKey("搜索\"" + searchKey + "\"");
        list.add(model);
        dirRecords.setParameter(list);
    }

    public final void loadCloudFiles(ReqDirData reqDirData, IOnChangeDirResponseListener changeDirResponseListener) {
        if (!getLPSDKContext().getEnterRoomConfig().userData.isOrganizationUser) {
            return;
        }
        // A new request is dropped here, before any network call, whenever canEnterDirectory
        // returns true for its directory; reload and load-more requests skip this check.
        if (canEnterDirectory(ReqDirData.getDirectory(reqDirData)) && reqDirData.isNewRequest()) {
            return;
        }
        LPReqCloudFileAllModel lpReqCloudFileAllModel = new LPReqCloudFileAllModel(
                getLPSDKContext().getRoomToken(),
                String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                getLPSDKContext().getCurrentUser().getNumber());
        lpReqCloudFileAllModel.parentFinderId = ReqDirData.getDirectory(reqDirData) == null ? "" : ReqDirData.getDirectory(reqDirData).getFinderId();
        lpReqCloudFileAllModel.searchKey = ReqDirData.getSearchKey(reqDirData);
        // Example: after two pages pageIndex is 2, so load-more asks for page 3, while every other
        // request asks for page 1.
        lpReqCloudFileAllModel.nowPage = ReqDirData.isLoadMore(reqDirData) ? pageIndex + 1 : 1;
        lpReqCloudFileAllModel.pageSize = pageSize;
        getLPSDKContext().getWebServer().getCloudFiles(lpReqCloudFileAllModel)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(response -> onDirFilesLoaded(reqDirData, changeDirResponseListener, response), throwable -> logError(String.valueOf(throwable.getMessage())));
    }

    private void onDirFilesLoaded(ReqDirData reqDirData, IOnChangeDirResponseListener changeDirResponseListener, LPResCloudFileAllModel lpResCloudFileAllModel) throws Exception {
        // The same check runs again against dirRecords as they are when the response arrives, so a
        // new request whose target no longer fits the breadcrumb is dropped without touching
        // either list.
        if (canEnterDirectory(ReqDirData.getDirectory(reqDirData)) && reqDirData.isNewRequest()) {
            return;
        }

        // The listener runs before cloudFiles changes, so dirRecords observers see the new
        // breadcrumb before the new listing.
        if (changeDirResponseListener != null) {
            changeDirResponseListener.onDirChanged();
        }

        if (lpResCloudFileAllModel == null || lpResCloudFileAllModel.getCloudFiles() == null) {
            cloudFiles.setParameter(new ArrayList<>());
        } else {
            List<LPCloudFileModel> loadedFiles = lpResCloudFileAllModel.getCloudFiles();
            // Directories inside a listed folder get that folder's finder id as parent; this lets
            // canEnterDirectory accept them once that folder is the last breadcrumb entry.
            for (int i = 0; i < loadedFiles.size(); i++) {
                LPCloudFileModel model = loadedFiles.get(i);
                if (model.isDirectory() && ReqDirData.getDirectory(reqDirData) != null)
                    model.setParentFinderId(ReqDirData.getDirectory(reqDirData).getFinderId());
            }
            // Load-more appends in place and advances pageIndex; any other load replaces the list
            // and restarts at page 1.
            if (ReqDirData.isLoadMore(reqDirData)) {
                List<LPCloudFileModel> models = cloudFiles.getParameter();
                models.addAll(loadedFiles);
                cloudFiles.setParameter(models);
                pageIndex++;
            } else {
                cloudFiles.setParameter(loadedFiles);
                pageIndex = 1;
            }
        }
        // Example: a total of 45 with pageSize 20 gives sizes 20, 40 and 45, so this stays true
        // after two pages and turns false after the third; a null response empties the list and
        // sets it false.
        hasMore = lpResCloudFileAllModel != null && cloudFiles.getParameter().size() < lpResCloudFileAllModel.getTotal();
    }

    /**
     * Returns false for null and true for any non-directory. For a directory it returns false only
     * when the breadcrumb is empty and the parent id is null, or when the last entry's finder id
     * equals the parent id; every other case returns true.
     */
    public final synchronized boolean canEnterDirectory(LPCloudFileModel newDir) {
        if (newDir == null) {
            return false;
        }
        if (!newDir.isDirectory()) {
            return true;
        }
        String parent = newDir.getParentFinderId();
        List<LPCloudFileModel> currentDir = new ArrayList<>(dirRecords.getParameter());
        boolean badcase1 = currentDir.size() == 0 && parent == null;
        boolean badcase2 = currentDir.size() > 0 && currentDir.get(currentDir.size() - 1).getFinderId().equals(newDir.getParentFinderId());
        return !badcase1 && !badcase2;
    }

    public static class ReqDirData {
        public boolean loadMore;
        public boolean reload;
        public LPCloudFileModel directory;

        public ReqDirData(LPCloudFileModel directory, boolean reload) {
            this.directory = directory;
            this.reload = reload;
        }

        public void setLoadMore(boolean loadMore) {
            this.loadMore = loadMore;
        }

        /**
         * True only when neither reload nor loadMore is set, as for entering a directory and for
         * search; only such requests face the canEnterDirectory check.
         */
        public boolean isNewRequest() {
            return !reload && !loadMore;
        }

        public static boolean isLoadMore(ReqDirData reqDirData) {
            return reqDirData.loadMore;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
        }

        public String searchKey;

        public static String getSearchKey(ReqDirData reqDirData) {
            return reqDirData.searchKey;
        }

        public static LPCloudFileModel getDirectory(ReqDirData reqDirData) {
            return reqDirData.directory;
        }

        /**
         * Search form: directory stays null and both flags stay false, so it counts as a new
         * request with no directory.
         */
        public ReqDirData(String searchKey) {
            this.searchKey = searchKey;
        }
    }

    /**
     * Passed per request to loadCloudFiles and called from onDirFilesLoaded once a response passes
     * the recheck; callers use it to push, pop or relabel the breadcrumb.
     */
    public interface IOnChangeDirResponseListener {
        /**
         * 进入了新的目录
         */
        void onDirChanged();
    }
}
