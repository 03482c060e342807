/*
 * Binds one RecyclerView row to one of four kinds of file item: a courseware document, a document
 * that is uploading or converting, a homework file, or a cloud drive entry. Each initDocModel
 * overload makes its own container visible, hides the other three, and fills the shared name, icon
 * and time views plus the controls for that kind. All taps are forwarded to one listener set
 * through setOnItemClickListener. Upload, cloud and homework actions call methods of
 * sub-interfaces on that listener. For homework rows the holder derives a download state from the
 * files under the homework directory. That state drives the download, open and more buttons and
 * the more popup. Because holders are recycled, resetView clears the sticky marker, background,
 * relation marker and animation icon state between binds.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.common.permission.AppPermissions;
import com.baijiayun.bjyutils.TimeUtilsKt;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livebase.widgets.view.StateTextView;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPUploadDocumentUserModel;
import com.baijiayun.livecore.models.courseware.LPCoursewareModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;
import com.baijiayun.liveuibase.widgets.courseware.models.DownloadHomeworkModel;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;
import com.baijiayun.liveuibase.widgets.popupwindow.ErrorDesPopupWindow;

import java.io.File;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import io.reactivex.disposables.Disposable;

import androidx.core.content.ContextCompat;

/**
 * One holder owns the views of all four row layouts inside a single item view. Only the container
 * that matches the last bound model is visible. Fields such as errorModel, mHomeworkModel, isAnim,
 * isPublicFile and isCloudDirectory keep their values from earlier binds until a later bind
 * overwrites them.
 */
public class BaseCourseWareFileViewHolder extends RecyclerView.ViewHolder {
    final private static String TAG = "BaseCourseWareFileViewHolder";
    private Context mContext;
    private View mView;
    private boolean mIsTeacherOrAssistant = false;
    private boolean mIsNewSmallGroup = false;
    /**
     * Marker size that makes setFileSize print a dash instead of a number. The recorded-document
     * branch of the courseware bind passes it on purpose.
     */
    private final int undefinedFileSize = -1;

    //region 文件公共
    private View vSticky;
    private ImageView ivFileIcon;
    private TextView tvFileName;
    private TextView tvFileCommonUploadTime;
    /**
     * The last state given to setFileState. The upload delete button reads it to choose between
     * cancelling a conversion and deleting the file.
     */
    private BaseUIConstant.FileUploadState mNowState;
    private ErrorDesPopupWindow errorDesPopupWindow;
    /**
     * Read once in the constructor and never updated. Portrait binds use the more popup, while
     * landscape binds show inline play, delete and download buttons.
     */
    private boolean isPort;
    //endregion


    private boolean isAnim;
    /**
     * Updated only by cloud-file binds in portrait. The cloud more popup reads it to hide its
     * delete entry and the divider above it.
     */
    private boolean isPublicFile = false;
    private DownloadHomeworkModel downloadHomeworkModel;
    /**
     * Reset to NotExit by every checkHomeworkFile call, then moved to HasDownload or Downloading
     * by what that call finds on disk. showDownLoadFailed can also set DownloadFailed. download()
     * uses the state to choose between starting, cancelling and doing nothing.
     */
    private BaseUIConstant.HomeworkDownloadState homeworkDownloadState = BaseUIConstant.HomeworkDownloadState.NotExit;

    // region 文档相关
    private RelativeLayout docContainer;
    private ImageView ivDocPlay;
    private ImageView ivDocDelete;
    private ImageView ivDocRelate;
    private TextView tvDocSize;
    private TextView tvDocUserName;
    private ImageView ivDocMore;
    private ImageView ivDocPreview;

//endregion


    //region 上传相关
    private ViewGroup uploadContainer;
    private StateTextView tvUploadFileState;
    private ImageView ivUploadDelete;
    private ImageView ivUploadReUpload;
    private ImageView ivUploadByNormal;
    private TextView tvUploadFailDir;
    private TextView tvUploadCancel;
    /**
     * Side output of checkErrorType, read right after that call in the upload bind.
     */
    private boolean canReUpload = false;
    /**
     * The conversion error for the current upload row. A courseware bind clears it first, so the
     * document delete button then passes an empty fid.
     */
    private LPDocTranslateProgressModel errorModel;
    //endregion

    //region 作业相关
    private RelativeLayout homeworkContainer;
    private ImageView ivHomeworkPlay;
    private ImageView ivHomeworkDownload;
    private ProgressCircleView ivHomeworkDownloadProgress;
    private ImageView ivHomeworkDelete;
    private ImageView ivHomeworkOpenFile;
    private TextView tvHomeworkUploadTime;
    private TextView tvHomeworkUserName;
    private TextView tvHomeworkSize;
    private ImageView ivHomeworkMore;
    private ImageView ivHomeworkPreview;
    /**
     * Assigned near the end of the homework bind and null before the first one. While it is null,
     * updateMoreVisibility hides the homework more button.
     */
    private LPHomeworkModel mHomeworkModel;
    //endregion


    //region 网盘
    RelativeLayout cloudContainer;
    private ImageView ivCloudPlay;
    private ImageView ivCloudDelete;
    private TextView tvCloudSize;
    private TextView tvCloudTime;
    private ImageView ivCloudMore;
    //endregion


    private IOnDocItemClickListener onItemClickListener;
    /**
     * The pending permission request. It is disposed before each new request, so only the result
     * of the latest tap runs an action.
     */
    public Disposable disposableOfPermission;

    /**
     * Set by each cloud bind. Row taps only open a directory while this is true.
     */
    boolean isCloudDirectory = false;

    /**
     * The two role flags are fixed for the holder's lifetime. They decide preview visibility,
     * homework delete and play visibility, and the entries in the homework popup.
     */
    public BaseCourseWareFileViewHolder(View itemView, boolean isTeacherOrAssistant, boolean isNewSmallGroup) {
        super(itemView);
        mContext = itemView.getContext();
        mView = itemView;
        this.mIsTeacherOrAssistant = isTeacherOrAssistant;
        this.mIsNewSmallGroup = isNewSmallGroup;
        //region 初始化文件公共view
        vSticky = findView(R.id.base_course_file_item_sticky_icon);
        ivFileIcon = findView(R.id.base_course_file_item_icon);
        tvFileName = findView(R.id.base_course_file_item_name);
        tvFileCommonUploadTime = findView(R.id.base_course_common_upload_time);
        isPort = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        //endregion

        initDocView();
        initUploadingView();
        initHomeworkView();
        initCloudView();
    }

    //region 文件操作
    private <T extends View> T findView(@IdRes int id) {
        return mView.findViewById(id);
    }

    /**
     * Hides the relation marker when the flag is true. The courseware bind passes bindSource == 0,
     * so the marker shows for every other bindSource. resetView passes true to hide it again.
     */
    private void initUploadSrc(boolean isPcSrc) {
        ivDocRelate.setVisibility(isPcSrc ? View.GONE : View.VISIBLE);
    }

    /**
     * A null TextView is silently skipped, so a missing optional text view does not crash a bind.
     */
    private void setTextView(TextView textView, String str) {
        if (textView != null) {
            textView.setText(str);
        }
    }

    private void setFileName(String fileName) {
        setTextView(tvFileName, fileName);
    }

    /**
     * Expects the extension with its leading dot. Matching ignores case, so ".PDF" gets the PDF
     * icon. Both "pdf" without a dot and an unlisted extension such as ".rar" get the error icon.
     */
    private void setFileType(String fileExt) {
        if (TextUtils.isEmpty(fileExt) || !fileExt.contains(".")) {
            setIcon(R.drawable.base_course_ware_type_error);
            return;
        }
        switch (fileExt.toLowerCase()) {
            case ".aac":
            case ".m4a":
            case ".mp3":
            case ".oga":
            case ".wav":
            case ".wma":
            case ".flac":
            case ".opus":
                setIcon(R.drawable.base_course_ware_type_audio);
                break;
            case ".avi":
            case ".ogv":
            case ".ogg":
            case ".m4v":
            case ".mov":
            case ".wmv":
            case ".flv":
            case ".3gp":
            case ".3g2":
            case ".mj2":
            case ".mpeg":
            case ".mpg":
            case ".rmvb":
            case ".webm":
            case ".h264":
            case ".mp4":
            case ".rm":
            case ".qt":
                setIcon(R.drawable.base_course_ware_type_video);
                break;
            case ".jpg":
            case ".jpeg":
            case ".png":
            case ".bmp":
            case ".webp":
                setIcon(R.drawable.base_course_ware_type_img);
                break;
            case ".ppt":
            case ".pptx":
                // Reads isAnim as the most recent setIsAnim call left it. Any caller that wants
                // the animated or static PPT icon chosen correctly must call setIsAnim first.
                if (isAnim) {
                    setIcon(R.drawable.base_course_ware_type_ppt_anim);
                } else {
                    setIcon(R.drawable.base_course_ware_type_ppt_static);
                }
                break;
            case ".pdf":
                setIcon(R.drawable.base_course_ware_type_pdf);
                break;
            case ".xls":
                setIcon(R.drawable.base_course_ware_type_xls);
                break;
            case ".doc":
            case ".docx":
                setIcon(R.drawable.base_course_ware_type_doc);
                break;
            case ".txt":
                setIcon(R.drawable.base_course_ware_type_txt);
                break;
            case ".html":
                setIcon(R.drawable.base_course_ware_type_h5);
                break;
            case ".zip":
            case ".bjon":
                setIcon(R.drawable.base_course_ware_type_zip);
                break;
            case ".bds":
                setIcon(R.drawable.base_course_ware_type_bds);
                break;
            default:
                setIcon(R.drawable.base_course_ware_type_error);
                break;
        }
    }


    private void setIcon(@DrawableRes int resId) {
        ivFileIcon.setImageResource(resId);
    }

    /**
     * Sizes use base 1024 and round half up to two decimals. For example, 1536 gives kSize 1.5 and
     * shows "1.50K". 3145728 gives kSize 3072 and shows "3.00M". At the boundary, 1048575 gives
     * kSize just under 1024, so it stays in the K branch and rounds to "1024.00K". A size of zero
     * shows "0.00K".
     */
    private void setFileSize(TextView tv, long size) {
        if (size == undefinedFileSize) {
            setTextView(tv, "-");
            return;
        }
        String sizeStr;
        float kSize = (float) size / 1024;
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        if (kSize < 1024) {
            sizeStr = df.format(kSize) + "K";
        } else {
            sizeStr = df.format(kSize / 1024) + "M";
        }
        setTextView(tv, sizeStr);
    }

    /**
     * A missing uploader clears the text rather than leaving the previous row's name.
     */
    private void setFileUserName(TextView tv, LPUploadDocumentUserModel upLoadUser) {
        if (upLoadUser == null) {
            setTextView(tv, "");
        } else {
            setTextView(tv, upLoadUser.userName);
        }
    }

    /**
     * Passing false only stores the flag and leaves the icon alone. Passing true also forces the
     * animated PPT icon, whatever the file type.
     */
    private void setIsAnim(boolean isAnim) {
        this.isAnim = isAnim;
        if (isAnim) {
            ivFileIcon.setImageResource(R.drawable.base_course_ware_type_ppt_anim);
        }
    }
//endregion

    private void setNameAndType(String wholeFileName) {
        String[] nameAndType = wholeFileName.split("\\.");
        if (nameAndType.length > 1) {
            String fileType = "." + nameAndType[nameAndType.length - 1];
            String fileName = wholeFileName.substring(0, wholeFileName.length() - nameAndType[nameAndType.length - 1].length() - 1);
            setFileName(fileName);
            setFileType(fileType);
        } else {
            setFileName(wholeFileName);
            setFileType("");
        }
    }


    /**
     * Binds a courseware entry that is already on the server. The delete button is enabled and the
     * relation marker hidden only when bindSource is 0.
     */
    public void initDocModel(LPCoursewareModel model) {
        errorModel = null;
        docContainer.setVisibility(View.VISIBLE);
        uploadContainer.setVisibility(View.GONE);
        homeworkContainer.setVisibility(View.GONE);
        cloudContainer.setVisibility(View.GONE);
        initUploadSrc(model.bindSource == 0);
        ivDocDelete.setEnabled(model.bindSource == 0);

        // Preview is only ever offered to a teacher or assistant in the new small-group class.
        // Otherwise the view stays as initDocView left it, which is GONE.
        if (mIsNewSmallGroup && mIsTeacherOrAssistant) {
            boolean supportPreview = FileUtils.checkPreviewFileValid(model.name) || FileUtils.isImageFile(model.name);
            ivDocPreview.setVisibility(supportPreview ? View.VISIBLE : View.INVISIBLE);
        }
        // Only DOC entries are cast to LPDocModel. A non-empty pptUrl marks the document as
        // animated before any icon is chosen.
        if (model.coursewareType == LPCoursewareModel.LPCoursewareType.DOC) {
            LPDocModel docModel = (LPDocModel) model;
            boolean isAnim = !TextUtils.isEmpty(docModel.pptUrl);
            setIsAnim(isAnim);
            // Documents flagged as recordings keep their play button disabled and dimmed, hide
            // preview, and show a dash for size. This early return skips the user name and upload
            // time lines below.
            if (docModel.isEnableRecord) {
                setNameAndType(model.name);
                ivDocPlay.setEnabled(false);
                ivDocPlay.setAlpha(0.3f);
                ivDocPreview.setVisibility(View.INVISIBLE);
                setFileSize(tvDocSize, undefinedFileSize);
                return;
            }
        } else {
            setIsAnim(false);
        }
        // Unlike setNameAndType, this branch shows the full name including the extension.
        setFileName(model.name);
        // The extension comes from the last dot in the name, and model.ext is used only when the
        // name has no dot. For example, "a.b.PDF" yields ".PDF", which gives the PDF icon.
        String fileType = model.ext;
        int startIndex = model.name.lastIndexOf(".");
        if (startIndex != -1) {
            fileType = model.name.substring(startIndex);
        }
        setFileType(fileType);
        // Re-enabled explicitly because this holder may last have shown a recording with a dimmed
        // play button.
        ivDocPlay.setEnabled(true);
        ivDocPlay.setAlpha(1.0f);
        setFileUserName(tvDocUserName, model.userModel);
        setFileSize(tvDocSize, model.size);
        setTextView(tvFileCommonUploadTime, TimeUtilsKt.formatDataFromSecond(model.lastModified));
    }


    public void initDocView() {
        //region 初始化能playDelete视图
        docContainer = findView(R.id.base_course_file_item_doc_container);
        ivDocPlay = findView(R.id.base_course_file_item_doc_play);
        ivDocDelete = findView(R.id.base_course_file_item_doc_delete);
        ivDocRelate = findView(R.id.base_course_file_item_doc_is_relate);
        tvDocSize = findView(R.id.base_course_file_item_doc_size);
        tvDocUserName = findView(R.id.base_course_file_item_doc_user_name);
        ivDocMore = findView(R.id.base_course_file_item_doc_more);
        ivDocPreview = findView(R.id.base_course_file_item_doc_preview);
        //endregion

        //region 初始化能playDeleteView点击事件
        ivDocPlay.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onPlay();
            }
        });
        ivDocDelete.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Passes the fid of errorModel, or an empty string when none is set, which is
                // always the case after a courseware bind.
                onItemClickListener.onDelete(errorModel == null ? "" : errorModel.fid);
            }
        });
        ivDocPreview.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onPreview();
            }
        });
        ivDocMore.setOnClickListener((v) -> showDocMorePopupWindow());
        //endregion

        //region 初始化可预览视图
        //只有小班课助教或老师可以预览
        ivDocPreview.setVisibility(mIsNewSmallGroup && mIsTeacherOrAssistant ? View.VISIBLE : View.GONE);
        //endregion

    }

    /**
     * 文档更多按钮弹窗
     */
    public void showDocMorePopupWindow() {
        // Builds a new popup on each tap. The play and delete entries dismiss the popup and then
        // call performClick on the row's own buttons, so the same handlers run.
        View moreWindowView = View.inflate(mContext, R.layout.popup_window_courseware_item_more_layout, null);
        moreWindowView.setBackground(ThemeDataUtil.getPopWindowBg(mContext));
        PopupWindow moreWindow = new PopupWindow(moreWindowView);
        moreWindowView.findViewById(R.id.window_course_ware_play).setOnClickListener((v) -> {
            moreWindow.dismiss();
            ivDocPlay.performClick();
        });
        moreWindowView.findViewById(R.id.window_course_ware_delete).setOnClickListener((v) -> {
            moreWindow.dismiss();
            ivDocDelete.performClick();
        });
        // 隐藏下载选项
        moreWindowView.findViewById(R.id.window_course_ware_download).setVisibility(View.GONE);
        moreWindowView.findViewById(R.id.popup_window_divider_line).setVisibility(View.GONE);
        moreWindow.setWidth(UtilsKt.getDp(120));
        moreWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key input, so the Back key can close it.
        moreWindow.setFocusable(true);
        // The popup first drops below the anchor. It is then moved above the anchor if it would
        // run past the bottom of the screen.
        moreWindow.showAsDropDown(ivDocMore);
        updateWindowPositionWithoutEnoughHeight(moreWindow, ivDocMore);
    }


    //region homeworkView
    public void initHomeworkView() {
        //region 初始化能playDelete视图
        homeworkContainer = findView(R.id.base_course_file_item_homework_container);
        ivHomeworkDelete = findView(R.id.base_course_file_item_delete_homework);
        ivHomeworkOpenFile = findView(R.id.base_course_file_item_open_file);
        ivHomeworkDownload = findView(R.id.base_course_file_item_download);
        ivHomeworkDownloadProgress = findView(R.id.base_course_file_item_download_progress);
        // Starts the progress ring at zero. This does not change the ring's visibility.
        updateDownloadProgress(0);
        ivHomeworkPlay = findView(R.id.base_course_file_item_play_homework);
        tvHomeworkUploadTime = findView(R.id.base_course_file_item_homework_upload_time);
        tvHomeworkUserName = findView(R.id.base_course_file_item_homework_upload_user_name);
        tvHomeworkSize = findView(R.id.base_course_file_item_size_homework);
        ivHomeworkMore = findView(R.id.base_course_file_item_homework_more);
        ivHomeworkPreview = findView(R.id.base_course_file_item_preview_homework);
        //endregion

        //region 初始化能playDeleteView点击事件
        ivHomeworkPlay.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onPlay();
            }
        });
        ivHomeworkDelete.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Dereferences mHomeworkModel, so this tap assumes a homework bind has already
                // happened.
                onItemClickListener.onDelete(mHomeworkModel.getHomeworkId());
            }
        });
        // On API 33 and above, the three media read permissions are requested. On older releases,
        // storage write permission is requested instead.
        String[] permissionRequired = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                // tiramisu media permissions
                new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_AUDIO,
                } :
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                };

        ivHomeworkOpenFile.setOnClickListener(v -> {
            // A permission request needs an Activity. With any other context, the file is opened
            // without asking.
            if (mContext instanceof Activity) {
                RxUtils.dispose(disposableOfPermission);
                disposableOfPermission = AppPermissions.newPermissions((Activity) mContext)
                        .request(permissionRequired)
                        .subscribe(granted -> {
                                    if (granted) {
                                        openFile();
                                    } else {
                                        ToastCompat.showToast(mContext, mContext.getString(R.string.live_no_write_permission), Toast.LENGTH_SHORT);
                                    }
                                }
                        );
            } else {
                openFile();
            }
        });
        // The download icon forwards to the progress ring, so both controls share one permission
        // and download path.
        ivHomeworkDownload.setOnClickListener(v -> ivHomeworkDownloadProgress.performClick());
        ivHomeworkDownloadProgress.setOnClickListener(v -> {
            if (mContext instanceof Activity) {
                RxUtils.dispose(disposableOfPermission);
                disposableOfPermission = AppPermissions.newPermissions((Activity) mContext)
                        .request(permissionRequired)
                        .subscribe(granted -> {
                                    if (granted) {
                                        download();
                                    } else {
                                        ToastCompat.showToast(mContext, mContext.getString(R.string.live_no_write_permission), Toast.LENGTH_SHORT);
                                    }
                                }
                        );
            } else {
                download();
            }
        });
        ivHomeworkMore.setOnClickListener((v) -> showHomeworkMorePopupWindow());
        ivHomeworkPreview.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onPreview();
            }
        });
        //endregion

        //region 初始化可预览视图
        //只有小班课助教或老师可以预览
        ivHomeworkPreview.setVisibility(mIsNewSmallGroup && mIsTeacherOrAssistant ? View.VISIBLE : View.GONE);
        //endregion

        ivHomeworkMore.post(() -> updateMoreVisibility());
    }


    /**
     * Checks disk and updates the views. If directory plus name plus extension exists, the state
     * becomes HasDownload and that file is returned. Otherwise, an empty extension returns null
     * with state NotExit. Otherwise, the path without the extension is returned: state Downloading
     * if that file exists, NotExit if not. For a name "hw1" and extension ".pdf", "hw1.pdf" means
     * downloaded and a bare "hw1" means a download is in progress.
     */
    public File checkHomeworkFile(LPHomeworkModel homeworkModel) {
        if (homeworkModel == null) {
            return null;
        }
        // Reset first, so every early return below leaves NotExit.
        homeworkDownloadState = BaseUIConstant.HomeworkDownloadState.NotExit;
        String fileName = HomeworkSaveUtil.getHomeworkFileName(homeworkModel);
        File fileDirectory = new File(BaseUIConstant.HOMEWORK_DIR_PATH);
        boolean makeSuccess = false;
        if (!fileDirectory.exists()) {
            makeSuccess = fileDirectory.mkdirs();
        }
        // Returns null only when the directory is still missing after the attempt to create it.
        if (!fileDirectory.exists() && !makeSuccess) {
            return null;
        }
        File file = new File(BaseUIConstant.HOMEWORK_DIR_PATH + fileName + homeworkModel.getFext());
        if (file.exists()) {
            ivHomeworkDownloadProgress.setVisibility(View.GONE);
            // In portrait the download icon is left untouched, because downloading is reached
            // through the more popup there.
            if (!isPort) {
                ivHomeworkDownload.setVisibility(View.INVISIBLE);
            }
            ivHomeworkOpenFile.setVisibility(View.VISIBLE);
            homeworkDownloadState = BaseUIConstant.HomeworkDownloadState.HasDownload;
            updateMoreVisibility();
            return file;
        }
        if (TextUtils.isEmpty(homeworkModel.getFext())) {
            return null;
        }

        // The extensionless file is the in-progress marker that download() creates with
        // createNewFile.
        file = new File(BaseUIConstant.HOMEWORK_DIR_PATH + fileName);
        if (file.exists()) {
            ivHomeworkDownloadProgress.setVisibility(View.VISIBLE);
            if (!isPort) {
                ivHomeworkDownload.setVisibility(View.VISIBLE);
            }
            ivHomeworkOpenFile.setVisibility(View.GONE);
            homeworkDownloadState = BaseUIConstant.HomeworkDownloadState.Downloading;
        } else {
            ivHomeworkDownloadProgress.setVisibility(View.GONE);
            if (!isPort) {
                ivHomeworkDownload.setVisibility(View.VISIBLE);
            }
            ivHomeworkOpenFile.setVisibility(View.GONE);
        }
        updateMoreVisibility();
        return file;
    }

    /**
     * In landscape the button is always invisible. In portrait it is hidden only with no homework
     * bound, or when a student has already downloaded a homework that cannot be previewed.
     * Otherwise it is visible.
     */
    private void updateMoreVisibility() {
        int visibility = View.VISIBLE;
        if (!isPort) {
            visibility = View.INVISIBLE;
        } else {
            if (mHomeworkModel == null) {
                visibility = View.INVISIBLE;
            } else {
                visibility = (
                        (mHomeworkModel.isCanPreview()) ||
                                (homeworkDownloadState != BaseUIConstant.HomeworkDownloadState.HasDownload) ||
                                mIsTeacherOrAssistant) ?
                        View.VISIBLE :
                        View.INVISIBLE;
            }
        }
        ivHomeworkMore.setVisibility(visibility);
    }

    /**
     * measure(0, 0) asks for the unconstrained height. If the anchor's top plus that height passes
     * the screen height, the popup is re-anchored above. For example, a 300 px popup on a 40 px
     * anchor whose top is at 1800 on a 1920 px screen gives 2100 > 1920. The offset is -340, so
     * the popup spans 1500 to 1800 and ends at the anchor's top. Passing -1 keeps the current
     * width and height.
     */
    private void updateWindowPositionWithoutEnoughHeight(PopupWindow popupWindow, View anchorView) {
        popupWindow.getContentView().measure(0, 0);
        int windowHeight = popupWindow.getContentView().getMeasuredHeight();
        int windowOffset = -windowHeight - anchorView.getHeight();

        int screenHeight = DisplayUtils.getScreenHeightPixels(mContext);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        if (location[1] + windowHeight > screenHeight) {
            popupWindow.update(anchorView, 0, windowOffset, -1, -1);
        }
    }

    /**
     * 作业更多按钮弹窗
     */
    public void showHomeworkMorePopupWindow() {
        // Requires mHomeworkModel to be non-null. Play appears only for a teacher or assistant
        // when the homework can be previewed. Delete appears only for a teacher or assistant.
        // Download is hidden once the file is downloaded. Each divider is shown only when the
        // entries on both sides of it are shown.
        View moreWindowView = View.inflate(mContext, R.layout.popup_window_courseware_item_more_layout, null);
        moreWindowView.setBackground(ThemeDataUtil.getPopWindowBg(mContext));
        PopupWindow moreWindow = new PopupWindow(moreWindowView);
        moreWindowView.findViewById(R.id.window_course_ware_play).setOnClickListener((v) -> {
            moreWindow.dismiss();
            ivHomeworkPlay.performClick();
        });
        moreWindowView.findViewById(R.id.window_course_ware_delete).setOnClickListener((v) -> {
            moreWindow.dismiss();
            ivHomeworkDelete.performClick();
        });
        moreWindowView.findViewById(R.id.window_course_ware_download).setOnClickListener((v) -> {
            moreWindow.dismiss();
            ivHomeworkDownloadProgress.performClick();
        });
        boolean isCanPlay = (mIsTeacherOrAssistant && mHomeworkModel.isCanPreview());
        boolean isCanDelete = mIsTeacherOrAssistant;
        boolean isDownloaded = homeworkDownloadState == BaseUIConstant.HomeworkDownloadState.HasDownload;
        moreWindowView.findViewById(R.id.window_course_ware_play).setVisibility(isCanPlay ? View.VISIBLE : View.GONE);
        moreWindowView.findViewById(R.id.window_course_ware_delete).setVisibility(isCanDelete ? View.VISIBLE : View.GONE);
        moreWindowView.findViewById(R.id.window_course_ware_download).setVisibility(isDownloaded ? View.GONE : View.VISIBLE);
        moreWindowView.findViewById(R.id.popup_window_divider_line).setVisibility(isCanPlay ? View.VISIBLE : View.GONE);
        moreWindowView.findViewById(R.id.popup_window_divider_line_2).setVisibility(isCanDelete && !isDownloaded ? View.VISIBLE : View.GONE);
        moreWindow.setWidth(UtilsKt.getDp(120));
        moreWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        moreWindow.setFocusable(true);
        moreWindow.showAsDropDown(ivHomeworkMore);
        updateWindowPositionWithoutEnoughHeight(moreWindow, ivHomeworkMore);
    }

    /**
     * Re-reads the disk instead of trusting the cached state. If the finished file is absent, only
     * the progress ring ratio is reset to zero.
     */
    private void openFile() {
        File file = checkHomeworkFile(mHomeworkModel);
        if (file == null || homeworkDownloadState != BaseUIConstant.HomeworkDownloadState.HasDownload) {
            updateDownloadProgress(0);
            return;
        }
        BaseUtilsKt.openFileInSystem(mContext, file);
    }

    /**
     * A DownloadFailed state first restores the normal download icon. The file check then
     * refreshes the state. A tap during Downloading asks the listener to cancel with the marker
     * file. Otherwise an empty marker file is created, which makes later checks report
     * Downloading. The ratio is set to 0.01 so the ring becomes visible before real progress
     * arrives.
     */
    private void download() {
        if (homeworkDownloadState == BaseUIConstant.HomeworkDownloadState.DownloadFailed) {
            resetDownLoadProgress();
        }
        File file = checkHomeworkFile(mHomeworkModel);
        if (file == null || homeworkDownloadState == BaseUIConstant.HomeworkDownloadState.HasDownload) {
            return;
        }
        if (homeworkDownloadState == BaseUIConstant.HomeworkDownloadState.Downloading) {
            ((IOnHomeworkItemClickListener) onItemClickListener).onCancelDownload(file);
            return;
        }
        try {
            // createNewFile returns false when the marker already exists. Creation only happens
            // when the listener is homework-capable, so the other cases fall through to the log
            // line.
            if (file.createNewFile() && onItemClickListener instanceof IOnHomeworkItemClickListener) {
                updateDownloadProgress(0.01f);
                ((IOnHomeworkItemClickListener) onItemClickListener).onDownload(file);
            } else {
                LPLogger.d(TAG, "文件创建失败");
            }
        } catch (IOException e) {
            LPLogger.d(TAG, "文件创建失败 : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Values above zero also make the ring visible. Zero only sets the ratio and leaves visibility
     * as it was.
     */
    public void updateDownloadProgress(float progress) {
        if (progress > 0) {
            ivHomeworkDownloadProgress.setVisibility(View.VISIBLE);
        }
        ivHomeworkDownloadProgress.setRatio(progress);
    }


    /**
     * Restores the normal download icon that showDownLoadFailed may have swapped for the failure
     * icon.
     */
    public void resetDownLoadProgress() {
        ivHomeworkDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.base_ic_course_ware_download));
        updateDownloadProgress(0);
    }


    /**
     * Called between binds of a recycled holder. It detaches and drops the download model, hides
     * the sticky marker, removes the tinted background, hides the relation marker and clears the
     * animation flag.
     */
    public void resetView() {
        if (downloadHomeworkModel != null) {
            downloadHomeworkModel.setItemView(null);
            downloadHomeworkModel = null;
        }
        updateDownloadProgress(0);
        vSticky.setVisibility(View.GONE);
        mView.setBackground(null);
        initUploadSrc(true);
        resetDownLoadProgress();
        setIsAnim(false);
    }

//endregion

    //region UploadView
    public void initUploadingView() {
        //region 初始化能playDelete视图
        uploadContainer = findView(R.id.base_course_file_item_uploading_container);
        tvUploadFileState = findView(R.id.base_course_file_item_state);
        ivUploadDelete = findView(R.id.base_course_file_item_delete_uploading);
        ivUploadReUpload = findView(R.id.base_course_file_item_re_upload);
        ivUploadByNormal = findView(R.id.base_course_file_item_upload_by_normal);
        tvUploadFailDir = findView(R.id.base_course_file_item_fail_dir);
        tvUploadCancel = findView(R.id.base_course_file_item_upload_cancel);
        //endregion

        //region 初始化能playDeleteView点击事件
        tvUploadCancel.setOnClickListener((btn) -> ((IOnUploadItemClickListener) onItemClickListener).onCancelUpload());
        ivUploadDelete.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // During conversion, delete cancels the conversion. In any other state it deletes
                // by the error model's fid, and the tap does nothing when no error model is set.
                if (mNowState == BaseUIConstant.FileUploadState.Translating) {
                    ((IOnUploadItemClickListener) onItemClickListener).onCancelTransfer();
                } else {
                    if (errorModel != null) {
                        onItemClickListener.onDelete(errorModel.fid);
                    }
                }
            }
        });
        // The description popup is created on first use and reused. checkErrorType also refreshes
        // canReUpload each time the text is built.
        tvUploadFailDir.setOnClickListener(v -> {
            if (errorModel == null) {
                return;
            }
            if (errorDesPopupWindow == null) {
                errorDesPopupWindow = new ErrorDesPopupWindow(mContext);
            }
            errorDesPopupWindow.updateErrorMsg(checkErrorType(errorModel.errorType));
            errorDesPopupWindow.show(tvUploadFailDir);
        });
        ivUploadByNormal.setOnClickListener((v) -> {
            if (onItemClickListener instanceof IOnUploadItemClickListener) {
                ((IOnUploadItemClickListener) onItemClickListener).onUploadByNormal();
            }
        });
        ivUploadReUpload.setOnClickListener((v) -> {
            if (onItemClickListener instanceof IOnUploadItemClickListener && errorModel != null) {
                ((IOnUploadItemClickListener) onItemClickListener).onReUpload(errorModel.fid);
            }
        });
        //endregion
    }

    /**
     * Besides returning the message, this sets canReUpload to true for every code except -1, 10011
     * and 10012, and to false for those. Code -1 uses errMsg from errorModel, so errorModel must be
     * non-null for it.
     */
    private String checkErrorType(int type) {
        canReUpload = !(type == 10012 ||
                type == 10011 ||
                type == -1);
        if (type == -1) {
            return errorModel.errMsg;
        }
        // Any code not listed here falls to the generic message.
        switch (type) {
            case 10001:
                return "下载文件失败";
            case 10002:
                return "office转PDF失败";
            case 10003:
                return "pdf转png失败";
            case 10004:
                return "上传静态文件失败";
            case 10005:
                return "动画转html失败";
            case 10006:
                return "打包动画文件失败";
            case 10007:
                return "压缩动画文件失败";
            case 10008:
                return "上传动画压缩文件失败";
            case 10009:
                return "上传动画html失败";
            case 10010:
                return "转码失败";
            case 10012:
                return "请删除隐藏页或另存为pptx格式文件";
            case 10011:
                return "文件被加密，请上传非加密文件";
            default:
                return "未知错误";
        }
    }

    /**
     * The name comes from the last path segment. For example, "/sdcard/docs/plan.pptx" shows
     * "plan" with the PPT icon. Any exception, including a null path, shows a fallback name with
     * the error icon. setIsAnim runs first because both the icon choice and setFileState read
     * isAnim.
     */
    public void initDocModel(UploadDocModel model) {
        docContainer.setVisibility(View.GONE);
        uploadContainer.setVisibility(View.VISIBLE);
        homeworkContainer.setVisibility(View.GONE);
        cloudContainer.setVisibility(View.GONE);
        setIsAnim(model.isAnim());
        try {
            String[] pathList = model.getPath().split("/");
            setNameAndType(pathList[pathList.length - 1]);
        } catch (Exception e) {
            setFileName("未知文件");
            setFileType("");
        }
        // setFileState sets the default visibilities from the state. The error block below then
        // overrides the re-upload and plain-upload buttons to GONE when the error code does not
        // allow re-uploading.
        setFileState(model.getNowState());
        errorModel = model.getErrorModel();
        if (errorModel != null) {
            checkErrorType(errorModel.errorType);
            ivUploadReUpload.setVisibility(canReUpload ? View.VISIBLE : View.GONE);
            ivUploadByNormal.setVisibility(canReUpload && isAnim ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The state must be non-null, because its methods are called. Delete is hidden only while
     * Uploading. Re-upload and the failure description show only for failed states. Plain upload
     * also requires isAnim. The state text is disabled on failure. Cancel shows only while
     * Uploading. A state not in the switch leaves the previous text in place.
     */
    public void setFileState(BaseUIConstant.FileUploadState state) {
        mNowState = state;
        ivUploadDelete.setVisibility(state == BaseUIConstant.FileUploadState.Uploading ? View.INVISIBLE : View.VISIBLE);
        ivUploadReUpload.setVisibility(state.isFailed() ? View.VISIBLE : View.INVISIBLE);
        tvUploadFailDir.setVisibility(state.isFailed() ? View.VISIBLE : View.INVISIBLE);
        ivUploadByNormal.setVisibility(state.isFailed() && isAnim ? View.VISIBLE : View.INVISIBLE);
        tvUploadFileState.setEnabled(!state.isFailed());
        tvUploadCancel.setVisibility(mNowState == BaseUIConstant.FileUploadState.Uploading ? View.VISIBLE : View.GONE);
        switch (state) {
            case UploadSuccess:
                setTextView(tvUploadFileState, mContext.getString(R.string.base_course_manage_upload_state_ok));
                break;
            case Translating:
                setTextView(tvUploadFileState, mContext.getString(R.string.base_course_manage_upload_state_translating));
                break;
            case Uploading:
                setTextView(tvUploadFileState, mContext.getString(R.string.base_course_manage_upload_state_uploading));
                break;
            case TranslateFailed:
                setTextView(tvUploadFileState, mContext.getString(R.string.base_course_manage_upload_state_translate_failed));
                break;
            case UploadFailed:
                setTextView(tvUploadFileState, mContext.getString(R.string.base_course_manage_upload_state_upload_failed));
                break;
        }
    }

    //endregion


    //region CloudView
    public void initCloudView() {
        //region 初始化能playDelete视图
        cloudContainer = findView(R.id.base_course_file_item_cloud_container);
        ivCloudPlay = findView(R.id.base_course_file_item_cloud_play);
        ivCloudDelete = findView(R.id.base_course_file_item_cloud_delete);
        tvCloudSize = findView(R.id.base_course_file_item_cloud_size);
        tvCloudTime = findView(R.id.base_course_file_item_cloud_upload_time);
        ivCloudMore = findView(R.id.base_course_file_item_cloud_more);
        ivCloudPlay.setOnClickListener((btn) -> onItemClickListener.onPlay());
        // Cloud deletes pass an empty fid. The listener must identify the item some other way.
        ivCloudDelete.setOnClickListener((btn) -> onItemClickListener.onDelete(""));
        ivCloudMore.setOnClickListener((btn) -> showCloudMorePopupWindow());
        // Tapping anywhere on the row acts only for directory entries, and only when the listener
        // handles cloud items.
        mView.setOnClickListener((btn) -> {
            if (isCloudDirectory && onItemClickListener instanceof IOnCloudItemClickListener) {
                ((IOnCloudItemClickListener) onItemClickListener).onClickDirectory();
            }
        });
    }

    /**
     * Binds a homework file. getUserModel must be non-null, because it is read for both the name
     * and the user type. This bind does not check the disk, so the download state changes only
     * through checkHomeworkFile or showDownLoadFailed.
     */
    public void initDocModel(LPHomeworkModel model) {
        docContainer.setVisibility(View.GONE);
        uploadContainer.setVisibility(View.GONE);
        homeworkContainer.setVisibility(View.VISIBLE);
        cloudContainer.setVisibility(View.GONE);
        setFileName(model.getName());
        setFileType(model.getFext());
        setIsAnim(model.isAnim());
        setFileSize(tvHomeworkSize, model.getSize());
        setTextView(tvHomeworkUserName, model.getUserModel().getUserName());
        setTextView(tvHomeworkUploadTime, TimeUtilsKt.formatDataFromSecond(model.getLastModifiedTime()));
        setTextView(tvFileCommonUploadTime, TimeUtilsKt.formatDataFromSecond(model.getLastModifiedTime()));

        // Inline play is hidden in portrait, where the popup provides it, and whenever the
        // homework cannot be previewed.
        ivHomeworkPlay.setVisibility(DisplayUtils.isPortrait(mContext) || !model.isCanPreview()
                ? View.INVISIBLE : View.VISIBLE);

        // Files bound by source 1 or uploaded by a teacher or assistant get the sticky marker and
        // a tinted background. Only resetView clears them, so it must run before rebinding a
        // recycled holder.
        boolean isTeacherModel = model.getBindSource() == 1 ||
                model.getUserModel().getUserType() == LPConstants.LPUserType.Teacher ||
                model.getUserModel().getUserType() == LPConstants.LPUserType.Assistant;
        if (isTeacherModel) {
            vSticky.setVisibility(View.VISIBLE);
            mView.setBackground(new ColorDrawable(ContextCompat.getColor(mContext, R.color.base_divider_line_other)));
        }
        // Delete stays enabled only for bindSource 0.
        ivHomeworkDelete.setEnabled(model.getBindSource() == 0);
        mHomeworkModel = model;


        // Students never see the inline delete or play buttons, whatever the earlier lines set.
        if (!mIsTeacherOrAssistant) {
            ivHomeworkDelete.setVisibility(View.GONE);
            ivHomeworkPlay.setVisibility(View.GONE);
        }

        // Preview needs all three: a previewable or image file name, a teacher-side upload, and
        // the model's preview flag. Otherwise the space is kept but left blank.
        if (mIsNewSmallGroup && mIsTeacherOrAssistant) {
            boolean isTeacherMaterial = FileUtils.checkPreviewFileValid(model.getName()) || FileUtils.isImageFile(model.getName());
            boolean canPreviewFile = isTeacherMaterial &&
                    (model.getUserModel().userType == LPConstants.LPUserType.Teacher ||
                            model.getBindSource() == 1 ||
                            model.getUserModel().userType == LPConstants.LPUserType.Assistant) &&
                    model.isCanPreview();
            ivHomeworkPreview.setVisibility(canPreviewFile ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Delete and its divider are hidden for public files. isPublicFile is set only by portrait
     * binds, which are also the only binds that make the more button visible.
     */
    public void showCloudMorePopupWindow() {
        View moreWindowView = View.inflate(mContext, R.layout.popup_window_courseware_item_more_layout, null);
        moreWindowView.setBackground(ThemeDataUtil.getPopWindowBg(mContext));
        PopupWindow moreWindow = new PopupWindow(moreWindowView);
        moreWindowView.findViewById(R.id.window_course_ware_play).setOnClickListener((v) -> {
            moreWindow.dismiss();
            ivCloudPlay.performClick();
        });
        moreWindowView.findViewById(R.id.window_course_ware_delete).setOnClickListener((v) -> {
            moreWindow.dismiss();
            ivCloudDelete.performClick();
        });
        // 隐藏下载选项
        moreWindowView.findViewById(R.id.window_course_ware_download).setVisibility(View.GONE);
        moreWindowView.findViewById(R.id.popup_window_divider_line).setVisibility(View.GONE);
        moreWindowView.findViewById(R.id.window_course_ware_delete).setVisibility(isPublicFile ? View.GONE : View.VISIBLE);
        moreWindowView.findViewById(R.id.popup_window_divider_line_2).setVisibility(isPublicFile ? View.GONE : View.VISIBLE);
        moreWindow.setWidth(UtilsKt.getDp(120));
        moreWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        moreWindow.setFocusable(true);
        moreWindow.showAsDropDown(ivCloudMore);
        updateWindowPositionWithoutEnoughHeight(moreWindow, ivCloudMore);
    }


    /**
     * Binds a cloud entry. Directories get the folder icon and a dash for size. In portrait they
     * lose the more button. In landscape they keep the row but hide play and delete.
     */
    public void initDocModel(LPCloudFileModel model) {
        docContainer.setVisibility(View.GONE);
        uploadContainer.setVisibility(View.GONE);
        homeworkContainer.setVisibility(View.GONE);
        cloudContainer.setVisibility(View.VISIBLE);
        setFileName(model.getName());
        isCloudDirectory = model.isDirectory();
        if (model.isDirectory()) {
            setIcon(R.drawable.base_course_ware_type_directory);
            setTextView(tvCloudSize, "-");
            if (isPort) {
                ivCloudMore.setVisibility(View.GONE);
            } else {
                ivCloudPlay.setVisibility(View.INVISIBLE);
                ivCloudDelete.setVisibility(View.INVISIBLE);
            }
        } else {
            // As in the courseware bind, the extension is taken from the last dot in the name, and
            // getFExt is the fallback.
            String fileType = model.getFExt();
            int startIndex = model.getName().lastIndexOf(".");
            if (startIndex != -1) {
                fileType = model.getName().substring(startIndex);
            }
            setFileType(fileType);
            setIsAnim(model.getFileType() == LPConstants.LPFileType.Anim);
            // If getSize throws, size stays 0 and the row shows "0.00K".
            long size = 0;
            try {
                size = model.getSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setFileSize(tvCloudSize, size);
            // Portrait shows the more popup and records whether the file is public. Landscape
            // shows inline play, and delete only for non-public files.
            if (isPort) {
                ivCloudMore.setVisibility(View.VISIBLE);
                isPublicFile = model.isPublicFile();
            } else {
                ivCloudPlay.setVisibility(View.VISIBLE);
                ivCloudDelete.setVisibility(model.isPublicFile() ? View.INVISIBLE : View.VISIBLE);
            }
        }
        // The creation time fills both the cloud-specific time view and the shared one.
        setTextView(tvCloudTime, TimeUtilsKt.formatDataFromSecond(model.getCreateTime()));
        setTextView(tvFileCommonUploadTime, TimeUtilsKt.formatDataFromSecond(model.getCreateTime()));
    }
//endregion

    public void setDownloadHomeworkModel(DownloadHomeworkModel downloadHomeworkModel) {
        this.downloadHomeworkModel = downloadHomeworkModel;
    }

    /**
     * Should match the row kind being bound, since upload, cloud and homework actions call
     * sub-interface methods on it.
     */
    public void setOnItemClickListener(IOnDocItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BaseUIConstant.HomeworkDownloadState getHomeworkDownloadState() {
        return homeworkDownloadState;
    }

    /**
     * Acts only when the marker file shows a download in progress. After deleting the marker, it
     * re-checks the disk so the views return to not-downloaded, hides the ring and shows the
     * failure icon. The state becomes DownloadFailed even if the delete fails. The next download()
     * call uses that state to restore the normal icon.
     */
    public void showDownLoadFailed() {
        File file = checkHomeworkFile(mHomeworkModel);
        if (homeworkDownloadState == BaseUIConstant.HomeworkDownloadState.Downloading) {
            if (file.delete()) {
                checkHomeworkFile(mHomeworkModel);
                updateDownloadProgress(0);
                ivHomeworkDownloadProgress.setVisibility(View.INVISIBLE);
                ivHomeworkDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.base_ic_course_ware_download_fail));
            }
            homeworkDownloadState = BaseUIConstant.HomeworkDownloadState.DownloadFailed;
            updateMoreVisibility();
        }
    }

    /**
     * The basic callbacks every row kind uses. The sub-interfaces below add the actions for each
     * kind.
     */
    public interface IOnDocItemClickListener {
        void onPlay();

        /**
         * The fid can be an empty string for courseware and cloud rows. Homework rows pass the
         * homework id.
         */
        void onDelete(String fid);

        void onPreview();
    }

    /**
     * Upload and conversion actions. onReUpload receives the fid of the error model.
     */
    public interface IOnUploadItemClickListener extends IOnDocItemClickListener {
        void onCancelUpload();

        void onCancelTransfer();

        void onUploadByNormal();

        void onReUpload(String fid);
    }

    /**
     * Called only when a directory row itself is tapped.
     */
    public interface IOnCloudItemClickListener extends IOnDocItemClickListener {
        void onClickDirectory();
    }

    /**
     * Both callbacks receive the extensionless marker file. onDownload gets it right after it was
     * created empty, and onCancelDownload gets it while it still exists.
     */
    public interface IOnHomeworkItemClickListener extends IOnDocItemClickListener {
        void onDownload(File file);

        void onCancelDownload(File file);
    }
}
