/*
 * Starts downloads for handouts, live playbacks or videos, and course files, and looks up saved
 * DownloadItem records in Realm by file URL and/or video id. Each download method casts the
 * context to an Activity and asks PermissionHelper for external-storage write permission. In the
 * callback it either shows a toast on denial or fills a DownloadTaskBuilder from the given bean
 * and calls start(). The video and course-file paths post that work through runOnUiThread; the
 * handout path runs it directly in the callback. Extra info is stored as JSON produced by the
 * shared GsonHelper instance.
 */
package com.baijiayun.kqzj.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import app.util.StringUtils2;
import app.util.ToastUtils;

import com.baijiayun.kqzj.bean.BjyTokenData;
import com.baijiayun.kqzj.bean.BjyVideoInfoBean;
import com.baijiayun.kqzj.bean.DownloadExtraInfoBean;
import com.baijiayun.kqzj.bean.VideoCourseFileInfoBean;
import com.baijiayun.kqzj.bean.file.IFileInfo;
import com.baijiayun.kqzj.consts.ConstsCouseType;
import com.baijiayun.kqzj.utils.FileUtils;

import app.live.permission.PermissionHelper;

import download.DownloadItem;
import downloader.DownloadTaskFinder;
import downloader.RealmHelper;
import task.DownloadTaskBuilder;

import player.FloatingPlayer;

public class BJYDownloadHelper {
    /**
     * Upper bound used by onCheckFileNameLength when trimming course-file names.
     */
    private static final int MAX_FILE_NAME_SIZE = 50;

    /**
     * Realm's findFirst returns the first stored item whose fileUrl matches, or null when none
     * does.
     */
    public static DownloadItem getDownloadItemWithFileUrl(String fileUrl) {
        return RealmHelper.getInstance().where(DownloadItem.class)
                .equalTo("fileUrl", fileUrl).findFirst();
    }

    /**
     * Matches on videoId alone; returns null when no record has that id.
     */
    public static DownloadItem getDownloadItemWithVideoId(long videoId) {
        return RealmHelper.getInstance().where(DownloadItem.class)
                .equalTo("videoId", videoId).findFirst();
    }

    // 文件名为空时用时间戳代替，过长时只保留末尾 MAX_FILE_NAME_SIZE 个字符
    private static String onCheckFileNameLength(String fileName){
        if (StringUtils2.isEmpty(fileName)){
            fileName = System.currentTimeMillis()+"";
        }else {
            int nameLen = fileName.length();
            // Example: a 60-character name gives substring(10, 60), which keeps the last 50
            // characters; a name of exactly 50 characters maps to substring(0, 50), which is the
            // whole string.
            if (nameLen >= MAX_FILE_NAME_SIZE){
                fileName = fileName.substring(nameLen-MAX_FILE_NAME_SIZE,nameLen);
            }
        }
        return fileName;
    }


    /**
     * Both fileUrl and videoId must match the same record; otherwise the result is null.
     */
    public static DownloadItem getDownloadItemWithFileUrl(String fileUrl, long videoId) {
        return RealmHelper.getInstance().where(DownloadItem.class)
                .equalTo("fileUrl", fileUrl)
                .equalTo("videoId",videoId)
                .findFirst();
    }


    /**
     * The context must be an Activity, since it is cast for the permission request.
     */
    public static void downloadHandout(Context context, IFileInfo fileInfo){
        PermissionHelper.getInstance().requestPermissions((Activity) context, result -> {
                    if (!result) {
                        ToastUtils.showShortWithContext(context, "您需要打开存储权限");
                        return;
                    }
                    // TYPE_CUSTOM both selects the builder and, through value(), supplies the
                    // course type stored on the task.
                    DownloadTaskFinder.DownloadTaskType taskType = DownloadTaskFinder.DownloadTaskType.TYPE_CUSTOM;
                    DownloadTaskBuilder downloadTaskBuilder = DownloadTaskFinder.createBuilder(taskType);
                    downloadTaskBuilder.setDownloadClassification(fileInfo.getDownloadClassification()).setCourseType(taskType.value())
                            .setCourseTitle(fileInfo.getParentName()).setCourseId(fileInfo.getParentId())
                            .setKey(fileInfo.getFileName()+fileInfo.getFileUrl())
                            .setFileName(fileInfo.getFileName())
                            .setFileExt(FileUtils.getFileExt(fileInfo.getFileUrl())).setFileUrl(fileInfo.getFileUrl())
                            .setExtra(GsonHelper.getGsonInstance().toJson(fileInfo.getDownloadExtraInfo()));
                    downloadTaskBuilder.start();
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void downloadVideo(Context context, BjyTokenData baseInfo, BjyVideoInfoBean videoInfoBean){

        // The whole body runs on the UI thread, so the toasts and the builder setup happen there
        // whatever thread delivers the permission result.
        PermissionHelper.getInstance().requestPermissions((Activity) context, result -> {
                    ((Activity)context).runOnUiThread(()->{
                        if (!result){
                            ToastUtils.showShortWithContext(context, "您需要打开存储权限");
                            return;
                        }
                        DownloadTaskBuilder downloadTaskBuilder;
                        // Types "1" and "4" take the playback branch, which needs a non-empty
                        // room. Only sub_type "huifang" builds a TYPE_PLAY_BACK task; any other
                        // sub_type returns without a toast.
                        if ("1".equals(baseInfo.getType()) || "4".equals(baseInfo.getType())){
                            if (baseInfo.isRoomEmpty()){
                                ToastUtils.showShortWithContext(context, "暂无回放");
                                return;
                            }
                            if ("huifang".equals(baseInfo.getSub_type())){
                                downloadTaskBuilder = DownloadTaskFinder.createBuilder(DownloadTaskFinder.DownloadTaskType.TYPE_PLAY_BACK);
                                // getRoom_id must parse as a long, or Long.parseLong throws
                                // NumberFormatException.
                                downloadTaskBuilder.setSourceId(Long.parseLong(baseInfo.getRoom_id()));
                            }else{
                                return;
                            }
                        }else {
                            // Every other type needs a video id. ConstsCouseType.isAudio picks the
                            // audio or the video builder, and the source id still comes from the
                            // room id.
                            if (StringUtils2.isEmpty(baseInfo.getVideo_id())){
                                ToastUtils.showShortWithContext(context, "未获取到下载资源");
                                return;
                            }
                            downloadTaskBuilder = DownloadTaskFinder.createBuilder(ConstsCouseType.isAudio(videoInfoBean.getBJYCourseType())? DownloadTaskFinder.DownloadTaskType.TYPE_VIDEO_AUDIO : DownloadTaskFinder.DownloadTaskType.TYPE_VIDEO);
                            downloadTaskBuilder.setSourceId(Long.parseLong(baseInfo.getRoom_id()));
                        }

                        // The extra JSON carries only the course's valid end time.
                        DownloadExtraInfoBean downloadExtraInfoBean = new DownloadExtraInfoBean();
                        downloadExtraInfoBean.setValidEndTime(videoInfoBean.getBJYCourseValiabeTime());
                        // Package files use the package file name as the course title; every other
                        // classification uses the course title.
                        String courseTitle = "BJYCoursePackageFile".equals(videoInfoBean.getBJYFileClassify())?videoInfoBean.getbJYCoursePackageFileName():videoInfoBean.getBJYCourseTitle();
                        // The definitions list comes from FloatingPlayer's static field. The key
                        // is the download video id, and the period title doubles as the file name.
                        downloadTaskBuilder.setDefinitions(FloatingPlayer.definitions)
                                .setDownloadClassification(videoInfoBean.getBJYFileClassify())
                                .setCourseType(videoInfoBean.getBJYCourseType())
                                .setCourseTitle(courseTitle)
                                .setCourseId(videoInfoBean.getBJYCourseID()+"")
                                .setChapterName(videoInfoBean.getBJYCoursePeriodTitle())
                                .setChapterId(videoInfoBean.getBJYChapterId()+"")
                                .setKey(videoInfoBean.getBJYDownloadVideoId())
                                .setFileName(videoInfoBean.getBJYCoursePeriodTitle())
                                .setExtra(GsonHelper.getGsonInstance().toJson(downloadExtraInfoBean))
                                .setToken(baseInfo.getToken());
                        downloadTaskBuilder.start();
                    });

                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void downloadVideoCourseFile(Context context, VideoCourseFileInfoBean fileInfo){
        PermissionHelper.getInstance().requestPermissions((Activity) context, result -> {
                    ((Activity)context).runOnUiThread(()->{
                        if (!result){
                            ToastUtils.showShortWithContext(context, "您需要打开存储权限");
                            return;
                        }
                        // An empty name becomes a timestamp, and long names keep only their last
                        // 50 characters.
                        String cfileName = onCheckFileNameLength(fileInfo.getFileName());
                        // An empty extra bean is serialized, so the task's extra holds the JSON of
                        // a bean with no fields set.
                        DownloadExtraInfoBean downloadExtraInfoBean = new DownloadExtraInfoBean();
                        DownloadTaskBuilder downloadTaskBuilder = DownloadTaskFinder.createBuilder(DownloadTaskFinder.DownloadTaskType.TYPE_CUSTOM);
                        downloadTaskBuilder.setDownloadClassification(fileInfo.getDownloadClassification())
                                .setCourseType(fileInfo.getCourseType())
                                .setCourseTitle(fileInfo.getCourseTitle())
                                .setCourseId(fileInfo.getCourseId()+"")
                                .setChapterName(fileInfo.getChapterName())
                                .setChapterId(fileInfo.getChapterId()+"")
                                .setKey(fileInfo.getFileSortId()+"")
                                .setFileName(cfileName)
                                .setFileUrl(fileInfo.getFileUrl())
                                .setFileExt(FileUtils.getFileExt(fileInfo.getFileUrl()))
                                .setSourceId(fileInfo.getFileSortId().intValue())
                                .setExtra(GsonHelper.getGsonInstance().toJson(downloadExtraInfoBean));
                        downloadTaskBuilder.start();
                    });

                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE);


    }
}
