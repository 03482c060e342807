/*
 * Shared static helpers for the download screens. Each download stores a DownloadExtraInfoBean as
 * JSON in its cover field. getDownloadExtraInfo and isValid parse that JSON, and
 * syncCourseValidEndTime fetches fresh end times from DownloadService and writes them back into it
 * inside Realm transactions. The other methods map show types to DownloadType filters, extensions
 * and file type codes to icons, and note strings to folder labels.
 */
package com.baijiayun.kqzj.download.helper;

import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.util.StringUtils2;

import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.base.BaseObserver;
import com.baijiayun.kqzj.base.BaseResponse;
import com.baijiayun.kqzj.bean.DownloadExtraInfoBean;
import com.baijiayun.kqzj.download.api.DownloadService;
import com.baijiayun.kqzj.download.bean.CourseValidBean;
import com.baijiayun.kqzj.helper.GsonHelper;
import com.baijiayun.kqzj.helper.RxJavaHelper;
import com.baijiayun.kqzj.helper.TimeManager;
import com.baijiayun.kqzj.utils.FileUtils;

import downloader.DownloadTaskFinder.DownloadType;
import downloader.RealmHelper;

import download.DownloadItem;

import io.realm.Realm;

import java.util.List;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import network.NetworkManager;

import io.reactivex.disposables.Disposable;

public class DownloadHelper {

    /**
     * A blank cover yields a new empty bean rather than null, so syncCourseValidEndTime can set
     * fields on the result directly.
     */
    public static DownloadExtraInfoBean getDownloadExtraInfo(DownloadItem downloadItem) {
        String cover = downloadItem.getCover();
        DownloadExtraInfoBean extraInfoBean;
        if (TextUtils.isEmpty(cover)) {
            extraInfoBean = new DownloadExtraInfoBean();
        } else {
            extraInfoBean = GsonHelper.getGsonInstance().fromJson(cover, DownloadExtraInfoBean.class);
        }
        return extraInfoBean;
    }

    /**
     * Show type 1 selects the four media types and 2 selects library files; any other value gives
     * null, not an empty array.
     */
    public static DownloadType[] getDownloadTypeByShowType(int showType) {
        DownloadType[] downloadTypes;
        switch (showType) {
            case 1:
                downloadTypes = new DownloadType[]{DownloadType.TYPE_PLAY_BACK, DownloadType.TYPE_VIDEO, DownloadType.TYPE_VIDEO_AUDIO, DownloadType.TYPE_CUSTOM};
                break;
            case 2:
                downloadTypes = new DownloadType[]{DownloadType.TYPE_LIBRARY};
                break;
            default:
                downloadTypes = null;
                break;
        }
        return downloadTypes;
    }

    /**
     * Returns a drawable id for the file's icon. The file name's extension is used first, and the
     * media URL's only when the name gives none; with neither, the undefined icon is returned. For
     * example, a name with no extension and a URL whose extension is mp3 picks the audio icon.
     */
    public static int getResourceType(String fileName, String mediaUrl) {
        if (StringUtils2.isEmpty(fileName) && StringUtils2.isEmpty(mediaUrl)) {
            return R.drawable.kqzj_ic_file_undefined;
        }
        String fileExt = FileUtils.getFileExt(fileName);
        String mediaUrlExt = FileUtils.getFileExt(mediaUrl);
        if (StringUtils2.isEmpty(fileExt)) {
            if (StringUtils2.isEmpty(mediaUrlExt)) {
                return R.drawable.kqzj_ic_file_undefined;
            }
            fileExt = mediaUrlExt;
        }
        // An extension that does not exactly equal one of the lower-case cases below keeps this
        // undefined icon.
        int resource = R.drawable.kqzj_ic_file_undefined;
        //根据扩展名值去对应类型图标
        switch (fileExt) {
            case "mpg":
            case "avi":
            case "mp4":
            case "wmv":
            case "mov":
            case "flv":
            case "rmvb":
            case "ev1":
            case "webm":
            case "m4v":
                resource = R.drawable.kqzj_ic_file_video;
                break;
            case "pdf":
                resource = R.drawable.kqzj_ic_file_pdf;
                break;
            case "doc":
            case "docx":
                resource = R.drawable.kqzj_ic_file_word;
                break;
            case "gif":
            case "png":
            case "jpg":
            case "jpeg":
            case "bmp":
                resource = R.drawable.kqzj_ic_file_png;
                break;
            case "ppt":
            case "pptx":
                resource = R.drawable.kqzj_ic_file_ppt;
                break;
            case "xls":
            case "xlsx":
                resource = R.drawable.kqzj_ic_file_excel;
                break;
            case "txt":
                resource = R.drawable.kqzj_ic_file_txt;
                break;
            case "mp3":
                resource = R.drawable.kqzj_ic_file_audio;
                break;
            default:
                //默认类型
                break;
        }
        return resource;
    }

    /**
     * Gson gives null for an empty cover, so such an item counts as valid, as does an end time of
     * 0. Otherwise the end time in seconds must be later than the server clock: end time 1000 at
     * server second 999 is valid, at 1000 it is expired.
     */
    public static boolean isValid(DownloadItem downloadItem) {
        boolean isValid;
        String cover = downloadItem.getCover();
        DownloadExtraInfoBean extraInfoBean = GsonHelper.getGsonInstance().fromJson(cover, DownloadExtraInfoBean.class);
        isValid = extraInfoBean == null || extraInfoBean.getValidEndTime() == 0 ||
                extraInfoBean.getValidEndTime() > TimeManager.getInstance().getServiceTimeSecond();
        return isValid;
    }

    /**
     * Sends the parent ids of all given items as one query and, on success, copies each returned
     * end time into every item whose parent id matches. The request runs on an IO thread, results
     * arrive on the main thread, and the subscription is disposed with the activity's lifecycle. A
     * failed request leaves the stored end times unchanged.
     */
    public static void syncCourseValidEndTime(AppCompatActivity appCompatActivity, List<DownloadItem> downloadItems) {
        if (downloadItems == null || downloadItems.size() == 0) return;
        StringBuilder chapters = new StringBuilder();
        for (int i = 0; i < downloadItems.size(); i++) {
            String chapter = downloadItems.get(i).getParent().getParentId();
            // No trailing comma: parent ids x, y, x give "x,y,x", with repeats kept.
            if (i == downloadItems.size() - 1) {
                chapters.append(chapter);
            } else {
                chapters.append(chapter).append(",");
            }
        }
        Log.d("DownloadHelper", "syncCourseValidEndTime: " + chapters);
        DownloadService networkService = NetworkManager.getInstance().getRetrofit().create(DownloadService.class);
        networkService.getDownloadCourseValid(chapters.toString())
                .compose(RxJavaHelper.subscribeOnIoObserveOnMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(appCompatActivity)))
                .subscribe(new BaseObserver<BaseResponse<List<CourseValidBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<CourseValidBean>> userResponse) {

                        List<CourseValidBean> data = userResponse.getData();

                        for (int i = 0; i < data.size(); i++) {

                            // Every item is compared with each returned entry, so items that share
                            // a parent id all receive the same end time.
                            for (int j = 0; j < downloadItems.size(); j++) {
                                String chapter = downloadItems.get(j).getParent().getParentId();
                                if (data.get(i).getCourseBasisId().equals(chapter)) {
                                    // 只有相等的课程才会更新
                                    DownloadItem downloadItem = downloadItems.get(j);
                                    int validEndTime = data.get(i).getValidEndTime();
                                    DownloadExtraInfoBean downloadExtraInfoBean = getDownloadExtraInfo(downloadItem);
                                    downloadExtraInfoBean.setValidEndTime(validEndTime);

                                    // Realm allows changes to a managed object only inside a write
                                    // transaction, so just the setCover write runs here, with one
                                    // transaction per matching item.
                                    RealmHelper.getInstance().executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            downloadItem.setCover(GsonHelper.getGsonInstance().toJson(downloadExtraInfoBean));
                                        }
                                    });
                                }
                            }
                        }
                    }


                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onPreRequest() {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 根据章节过去文件是否过期
     */
    public static boolean isValid(List<DownloadItem> list) {
        // A null or empty list counts as valid without reading any item.
        if (list == null || list.size() == 0) {
            return true;
        }
        // One representative item decides: the first whose fileType is not 8, or the last item
        // when all are 8. Types 8, 8, 4 check the third item; types 8, 8 check the second.
        DownloadItem mItem = list.get(list.size() - 1);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFileType() != 8) {
                mItem = list.get(i);
                break;
            }
        }

        boolean mIsValid = DownloadHelper.isValid(mItem);
        return mIsValid;
    }

    /**
     * Maps a folder note to its display label; two notes share the course download label, and an
     * unknown name gives an empty string.
     */
    public static String convertClassificationFolderName(String originName) {
        String destName = "";
        switch (originName) {
            case "BJYClassWareFile":
                destName = "班级课件下载";
                break;
            case "BjyVideoCourseFile":
            case "BJYCommonFile":
                destName = "课程下载";
                break;
            case "BJYOTOCourseWareFile":
                destName = "一对一约课课件下载";
                break;
            case "BJYCoursePackageFile":
                destName = "课时包排课下载";
                break;
            default:
                break;
        }
        return destName;
    }

    // 根据资源类型展示图片
    public static int getTypeImg(int fileType) {
        // Types 2 and 5 share the file icon, 4 and 6 the video icon, and 7 and 41 the audio icon;
        // type 8 and any unlisted type return 0, meaning no icon id.
        int ret = 0;
        switch (fileType) {
            case 2:
                ret = R.drawable.kqzj_download_type_file;
                break;
            case 4:
            case 6:
                ret = R.drawable.kqzj_download_type_video;
                break;
            case 5:
                ret = R.drawable.kqzj_download_type_file;
                break;
            case 7:
                ret = R.drawable.kqzj_download_type_audio;
                break;
            case 41:
                ret = R.drawable.kqzj_download_type_audio;
                break;
            case 8:
                break;
        }
        return ret;
    }

}
