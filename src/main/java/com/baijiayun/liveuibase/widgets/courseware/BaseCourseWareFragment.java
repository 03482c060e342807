/*
 * Builds the window in onCreateView, where the subclass hooks run in a fixed order, then keeps a
 * small tab state (tab, homework support, upload permission, search keyword) from which
 * updateTabViews decides which controls show. Clicks lead to switchTab, search and chooseUpload;
 * picked files come back through onUpload, which routes each to a presenter send call by upload
 * type and tab. Presenter results arrive through the BaseCourseWareView methods at the end, most
 * of which hand data straight to the adapter, while the homework flags and the cloud folder trail
 * also update this fragment's own state.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.databinding.BjyBaseCoursewareContentListBinding;
import com.baijiayun.liveuibase.databinding.UibaseCoursewareManageLayoutBinding;
import com.baijiayun.liveuibase.utils.ExtensionKt;
import com.baijiayun.liveuibase.widgets.courseware.models.TabState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The courseware window: the room's documents, the teacher's cloud files and the homework, each in
 * a tab of one list, with search, upload and the homework switches. The room, the presenter and
 * what a row asks of the host (confirmations, closing) come from the subclass; the list is
 * {@link BaseCourseWareFileAdapter}, fed through the {@link BaseCourseWareContract.BaseCourseWareView}
 * calls of the presenter.
 */
public abstract class BaseCourseWareFragment extends Fragment implements BaseCourseWareContract.BaseCourseWareView, View.OnTouchListener {

    /**
     * Whether a teacher opening the homework tab of a room without homework is told so.
     */
    public enum HomeworkRemindStatus {
        REMIND, DO_NOT_REMIND
    }

    /**
     * Set from the inflater in onCreateView and null before that, which showToast checks.
     */
    protected Context context;
    protected View contentView;
    protected BaseCourseWareContract.BaseCourseWarePresenter presenter;
    protected BaseCourseWareFileAdapter courseWareAdapter;
    protected ICourseWareViewListener courseWareViewListener;
    /**
     * Left to the subclass; only switchTab reads it, and any value other than DO_NOT_REMIND lets
     * the reminder fire.
     */
    protected HomeworkRemindStatus homeworkRemindStatus = HomeworkRemindStatus.REMIND;

    private BjyBaseCoursewareContentListBinding listBinding;
    /**
     * Teachers start on documents; onCreateView moves students to homework.
     */
    private TabState tabState = TabState.DocFile;
    private boolean isTeacherOrAssistant;
    /**
     * Taken as true until the presenter reports otherwise through updateHomeworkSupport.
     */
    private boolean homeworkSupport = true;
    /**
     * Set only by updateAllowUpdateHomework; until then students get no upload button in the
     * homework tab.
     */
    private boolean allowUploadHomework;
    /**
     * Kept so the load-more footer asks for the next page of the same search.
     */
    private String searchKeyword = "";
    /**
     * Folders of the current cloud path in the order the presenter sent them; positions in the
     * trail view index into this list.
     */
    private final List<LPCloudFileModel> cloudDirRecord = new ArrayList<>();

    /**
     * May return null; the window then treats the user as a student.
     */
    public abstract LiveRoom getLiveRoom();

    /**
     * Runs once the window's view exists and before the presenter is made.
     */
    public abstract void initChildData();

    public abstract ICourseWareViewListener initCourseWareViewListener();

    public abstract BaseCourseWareContract.BaseCourseWarePresenter initPresenter();

    /**
     * Order matters: initChildData runs before initPresenter, and the presenter and listener exist
     * before the adapter that takes them. The role is read only here, so a later role change does
     * not change the tabs.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        // Not attached to the container, since the fragment manager attaches the returned view
        // itself.
        UibaseCoursewareManageLayoutBinding manageBinding = UibaseCoursewareManageLayoutBinding.inflate(inflater, container, false);
        contentView = manageBinding.getRoot();
        // The list layout is inflated straight into the manage layout's container.
        listBinding = BjyBaseCoursewareContentListBinding.inflate(inflater, manageBinding.baseCoursewareContainer, true);
        // onTouch is not defined in this abstract class, so each concrete subclass supplies it.
        contentView.setOnTouchListener(this);
        initChildData();
        presenter = initPresenter();
        courseWareViewListener = initCourseWareViewListener();
        LiveRoom liveRoom = getLiveRoom();
        // Group teachers and assistants count as teachers here.
        isTeacherOrAssistant = liveRoom != null && (liveRoom.isTeacherOrAssistant() || liveRoom.isGroupTeacherOrAssistant());
        courseWareAdapter = new BaseCourseWareFileAdapter(courseWareViewListener, isTeacherOrAssistant, context);
        courseWareAdapter.setPresenter(presenter);

        manageBinding.baseCoursewareHeader.baseCourseWareTitle.setText(R.string.base_course_manage_title);
        manageBinding.baseCoursewareHeader.windowCourseWareClose.setOnClickListener(v -> courseWareViewListener.onClose());
        listBinding.windowCourseWareFileListRl.setLayoutManager(new LinearLayoutManager(context));
        listBinding.windowCourseWareFileListRl.setAdapter(courseWareAdapter);
        listBinding.windowCourseWareClassFilesTab.setOnClickListener(v -> switchTab(TabState.DocFile));
        listBinding.windowCourseWareCloudFilesTab.setOnClickListener(v -> switchTab(TabState.CloudFile));
        listBinding.windowCourseWareHomeworkTab.setOnClickListener(v -> switchTab(TabState.HomeworkFile));
        // Documents and cloud files are the teacher's; students open the window for their homework.
        listBinding.windowCourseWareClassFilesTab.setVisibility(isTeacherOrAssistant ? View.VISIBLE : View.GONE);
        listBinding.windowCourseWareCloudFilesTab.setVisibility(isTeacherOrAssistant ? View.VISIBLE : View.GONE);
        // Students never see the other tabs, so both the state and the adapter switch to homework
        // before the first updateTabViews.
        if (!isTeacherOrAssistant) {
            tabState = TabState.HomeworkFile;
            courseWareAdapter.updateTabState(tabState);
        }
        listBinding.windowCourseWareUpload.setOnClickListener(v -> chooseUpload());
        listBinding.windowCourseWareUploadImage.setOnClickListener(v ->
                ExtensionKt.openSystemFileManager(this, BaseUIConstant.UploadType.Image.getValue(), false));
        // Reads the box after the click toggled it; the stored flag changes only when the
        // presenter answers through updateAllowUpdateHomework.
        listBinding.windowCourseWareEnableStudentUploadCheckBox.setOnClickListener(v ->
                courseWareViewListener.onUpdateAllowUploadHomework(listBinding.windowCourseWareEnableStudentUploadCheckBox.isChecked()));
        listBinding.windowCourseWareSearcher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText("") of the clear button and of
                // switchTab, so both reset the search as well.
                search(s.toString());
            }
        });
        listBinding.windowCourseWareSearchClear.setOnClickListener(v -> listBinding.windowCourseWareSearcher.setText(""));
        // Homework comes in pages of the current search; the footer asks for the next one.
        listBinding.windowCourseWareFileRefreshLayout.setEnableRefresh(false);
        // finishLoadMore is called at once whatever the tab, so the footer does not stay spinning
        // while the page is fetched.
        listBinding.windowCourseWareFileRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (tabState == TabState.HomeworkFile) {
                courseWareViewListener.requestLoadNextPage(searchKeyword);
            }
            refreshLayout.finishLoadMore();
        });
        listBinding.windowCourseWareRecordDirMore.setOnItemClickListener(position -> {
            // Guards against a click position from a trail that has since changed.
            if (position >= 0 && position < cloudDirRecord.size()) {
                presenter.requestCloudFileInDir(cloudDirRecord.get(position));
            }
        });
        // Only the whole-list onChanged callback is overridden here, so the empty hint is
        // recomputed on full refreshes; switchTab recomputes it too.
        courseWareAdapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                listBinding.windowCourseWareEmptyFileContainer.setVisibility(courseWareAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        updateTabViews();
        return contentView;
    }

    private void switchTab(TabState newState) {
        // The reminder goes only to teachers and assistants opening homework while the room has it
        // off, and the tab still switches afterwards.
        if (newState == TabState.HomeworkFile && !homeworkSupport && isTeacherOrAssistant
                && homeworkRemindStatus != HomeworkRemindStatus.DO_NOT_REMIND) {
            courseWareViewListener.onRemindHomeworkSupport();
        }
        tabState = newState;
        // A search belongs to the tab it was typed in.
        listBinding.windowCourseWareSearcher.setText("");
        courseWareAdapter.updateTabState(newState);
        updateTabViews();
        listBinding.windowCourseWareEmptyFileContainer.setVisibility(courseWareAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Derives every tab-dependent control from the fields alone, so it is called again after any
     * of them changes.
     */
    private void updateTabViews() {
        listBinding.windowCourseWareClassFilesTab.setSelected(tabState == TabState.DocFile);
        listBinding.windowCourseWareCloudFilesTab.setSelected(tabState == TabState.CloudFile);
        listBinding.windowCourseWareHomeworkTab.setSelected(tabState == TabState.HomeworkFile);
        boolean homework = tabState == TabState.HomeworkFile;
        boolean cloud = tabState == TabState.CloudFile;
        // Cloud files are browsed by folder, the other tabs are searched.
        listBinding.windowCourseWareSearchContainer.setVisibility(cloud ? View.GONE : View.VISIBLE);
        listBinding.windowCourseWareRecordDirRoot.setVisibility(cloud ? View.VISIBLE : View.GONE);
        listBinding.windowCourseWareRecordDirMore.setVisibility(cloud ? View.VISIBLE : View.GONE);
        listBinding.windowCourseWareEnableStudentUploadCheckBox.setVisibility(homework && isTeacherOrAssistant ? View.VISIBLE : View.GONE);
        listBinding.windowCourseWareEnableStudentUploadTv.setVisibility(homework && isTeacherOrAssistant ? View.VISIBLE : View.GONE);
        // Students upload only homework, and only while the teacher allows it.
        boolean canUpload = isTeacherOrAssistant ? (!homework || homeworkSupport) : homework && homeworkSupport && allowUploadHomework;
        listBinding.windowCourseWareUpload.setVisibility(canUpload ? View.VISIBLE : View.GONE);
        // Pictures are uploaded only from the document tab.
        listBinding.windowCourseWareUploadImage.setVisibility(isTeacherOrAssistant && tabState == TabState.DocFile ? View.VISIBLE : View.GONE);
        // Only homework is paged, so load more is on only there.
        listBinding.windowCourseWareFileRefreshLayout.setEnableLoadMore(homework);
    }

    /**
     * Every tab stores the keyword; an empty keyword sends no homework request and only passes
     * setOnSearching(false) on, and the cloud tab does nothing more since its search box is
     * hidden.
     */
    private void search(String keyword) {
        searchKeyword = keyword;
        listBinding.windowCourseWareSearchClear.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        if (tabState == TabState.HomeworkFile && !TextUtils.isEmpty(keyword)) {
            presenter.requestSearchHomework(keyword);
        } else if (tabState == TabState.DocFile) {
            courseWareAdapter.updateDocSearchKeyword(keyword);
        }
        courseWareAdapter.setOnSearching(!TextUtils.isEmpty(keyword));
    }

    /**
     * Homework takes any file; documents are uploaded static or animated as the teacher picks. The
     * picked file comes back through the activity to {@link #onUpload(Map)}.
     */
    private void chooseUpload() {
        // Homework uploads skip the static or animated choice.
        if (tabState == TabState.HomeworkFile) {
            ExtensionKt.openSystemFileManager(this, BaseUIConstant.UploadType.Homework.getValue(), false);
            return;
        }
        new BaseCourseWareUploadDialog(context, new BaseCourseWareUploadDialog.IOnChooseUploadTypeListener() {
            @Override
            public void onChooseStatic() {
                ExtensionKt.openSystemFileManager(BaseCourseWareFragment.this, BaseUIConstant.UploadType.StaticDoc.getValue(), false);
            }

            @Override
            public void onChooseAnim() {
                ExtensionKt.openSystemFileManager(BaseCourseWareFragment.this, BaseUIConstant.UploadType.AnimDoc.getValue(), false);
            }
        }).show();
    }

    /**
     * Files picked for upload, by the kind of upload that was asked for. In the cloud tab they go
     * to the teacher's cloud disk.
     */
    public void onUpload(Map<BaseUIConstant.UploadType, String> uploads) {
        // Entries with a null path or type are skipped.
        for (Map.Entry<BaseUIConstant.UploadType, String> entry : uploads.entrySet()) {
            String path = entry.getValue();
            BaseUIConstant.UploadType type = entry.getKey();
            if (path == null || type == null) {
                continue;
            }
            // Homework is checked first, so it goes to sendHomeWork whatever tab is open.
            if (type == BaseUIConstant.UploadType.Homework) {
                presenter.sendHomeWork(path, FileUtils.isImageFile(path));
            } else if (tabState == TabState.CloudFile) {
                // In the cloud tab images and documents alike go to the cloud upload, with flags
                // telling animated documents and images apart.
                presenter.sendPPTCloudFile(path, type == BaseUIConstant.UploadType.AnimDoc, type == BaseUIConstant.UploadType.Image);
            } else if (type == BaseUIConstant.UploadType.Image) {
                // Outside the cloud tab a picture goes on as an image shape, not as a document.
                presenter.sendImageShape(path, false);
            } else {
                presenter.sendPPTDocument(path, type == BaseUIConstant.UploadType.AnimDoc);
            }
        }
    }

    public void showToast(String message) {
        // Before onCreateView the context is null; empty messages are dropped.
        if (context != null && !TextUtils.isEmpty(message)) {
            ToastCompat.showToastCenter(context, message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the view was never created.
        if (courseWareAdapter != null) {
            courseWareAdapter.destroy();
        }
    }

    /*-------------------------- BaseCourseWareView --------------------------*/

    @Override
    public void translateFailure(LPUploadingDocumentModel lpUploadingDocumentModel, LPDocTranslateProgressModel errorModel) {
        courseWareAdapter.updateUploadState(lpUploadingDocumentModel, BaseUIConstant.FileUploadState.TranslateFailed, errorModel);
    }

    /**
     * Always reports the model as taken.
     */
    @Override
    public boolean addUploadModel(LPUploadingDocumentModel uploadingModel) {
        courseWareAdapter.addUploadModel(uploadingModel);
        return true;
    }

    @Override
    public void startTranslate(LPUploadingDocumentModel uploadingModel) {
        courseWareAdapter.updateUploadState(uploadingModel, BaseUIConstant.FileUploadState.Translating, null);
    }

    /**
     * An upload row shows its state, not a percentage.
     */
    @Override
    public void translateProgress(String fileId, int progress) {
    }

    @Override
    public void uploadFailure(LPUploadingDocumentModel uploadingDocumentModel, String errorMsg) {
        // An upload failure has no translate model, so one is made with code -1 and the error
        // message.
        courseWareAdapter.updateUploadState(uploadingDocumentModel, BaseUIConstant.FileUploadState.UploadFailed,
                new LPDocTranslateProgressModel(-1, errorMsg));
    }

    /**
     * Like translateProgress, percentages are not shown; rows show only their state.
     */
    @Override
    public void uploadProgress(String filePath, int progress) {
    }

    @Override
    public void removeUploadDocument(String filePath) {
        courseWareAdapter.removeUpload(filePath);
    }

    @Override
    public void updateAllDocList(@NotNull List<LPDocModel> docList) {
        courseWareAdapter.updateAllDocList(docList);
    }

    @Override
    public void updateCloudDirRecord(List<LPCloudFileModel> fileModels) {
        // Cleared first so a null list empties the trail; names are collected in the same order as
        // cloudDirRecord, so a trail position maps back to its folder.
        cloudDirRecord.clear();
        List<String> names = new ArrayList<>();
        if (fileModels != null) {
            cloudDirRecord.addAll(fileModels);
            for (LPCloudFileModel model : fileModels) {
                names.add(model.getName());
            }
        }
        listBinding.windowCourseWareRecordDirMore.updateItems(names);
    }

    @Override
    public void updateAllCloudFile(List<LPCloudFileModel> fileModels) {
        // A null list becomes an empty one, so the adapter always gets a list.
        courseWareAdapter.updateAllCloudFile(fileModels == null ? new ArrayList<>() : fileModels);
    }

    @Override
    public void onDownloadFailed(String savePath, String errorResult) {
        // Failure passes progress 0 and success passes 1; in between the presenter's value goes
        // through unchanged.
        courseWareAdapter.updateDownloadState(savePath, BaseUIConstant.HomeworkDownloadState.DownloadFailed, 0);
        showToast(errorResult);
    }

    @Override
    public void onDownloadProgress(String savePath, float progress) {
        courseWareAdapter.updateDownloadState(savePath, BaseUIConstant.HomeworkDownloadState.Downloading, progress);
    }

    @Override
    public void onDownloadSuccess(String savePath) {
        courseWareAdapter.updateDownloadState(savePath, BaseUIConstant.HomeworkDownloadState.HasDownload, 1);
    }

    @Override
    public void updateHomeworkSearchRst(LPResHomeworkAllModel lpResHomeworkAllModel) {
        courseWareAdapter.updateHomeworkSearchRst(lpResHomeworkAllModel);
    }

    @Override
    public void updateAllowUpdateHomework(boolean isAllow) {
        // setChecked does not fire the box's click listener, so syncing it here sends nothing
        // back; updateTabViews then shows or hides the student's upload button.
        allowUploadHomework = isAllow;
        listBinding.windowCourseWareEnableStudentUploadCheckBox.setChecked(isAllow);
        updateTabViews();
    }

    @Override
    public void updateAllHomework(@NotNull LPResHomeworkAllModel resHomeworkAllModel) {
        courseWareAdapter.updateAllHomework(resHomeworkAllModel);
    }

    @Override
    public void updateMediaCoursewareList(List<LPMediaCoursewareModel> coursewareList) {
        courseWareAdapter.updateMediaCoursewareList(coursewareList == null ? new ArrayList<>() : coursewareList);
    }

    @Override
    public void updateHomeworkSupport(boolean isSupporting) {
        // Changes the upload button now and whether switchTab reminds teachers on the homework
        // tab.
        homeworkSupport = isSupporting;
        updateTabViews();
    }
}
