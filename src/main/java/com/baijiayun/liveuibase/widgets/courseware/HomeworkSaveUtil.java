/*
 * Records metadata about downloaded homework files in an MMKV store. Each entry is keyed by the
 * file's on-disk name and holds a JSON string. Constructing the helper starts a background pass
 * that removes entries whose file no longer exists in the homework directory. saveHomework derives
 * its key from getHomeworkFileName plus the extension, which is the same name that cleanup pass
 * looks for.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import android.annotation.SuppressLint;

import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;

import java.io.File;

import io.reactivex.schedulers.Schedulers;

public class HomeworkSaveUtil {

    private static final String TAG = "HomeworkSaveUtil";
    /**
     * A named store shared by every instance, so entries outlive this object.
     */
    private final MMKV mmkv = MMKV.mmkvWithID("BJY_HOMEWORK");

    @SuppressLint("CheckResult")
    public HomeworkSaveUtil() {
        // Cleanup runs once per construction on an io thread, and the constructor returns before
        // it finishes.
        Observable.just(0).subscribeOn(Schedulers.io())
                .subscribe((ignored) -> initMessageFile());
    }

    /**
     * mkdir creates only the last path segment, so this returns false when a parent is missing or
     * creation fails.
     */
    private boolean checkDir(File file) {
        boolean isDir = file.isDirectory();
        if (!isDir) {
            try {
                isDir = file.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDir;
    }

    /**
     * Strips the extension's length from the end of the name and appends the id in full-width
     * brackets. For example, name "report.pdf", fext ".pdf" and id "h1" give "report（h1）". The
     * code does not check that the name really ends with fext.
     */
    public static String getHomeworkFileName(LPHomeworkModel homeworkModel) {
        if (homeworkModel.getName().length() < homeworkModel.getFext().length()) {
            return "文件名错误：（" + homeworkModel.getHomeworkId() + "）";
        }
        return homeworkModel.getName()
                .substring(0, homeworkModel.getName().length() - homeworkModel.getFext().length()) +
                "（" +
                homeworkModel.getHomeworkId() +
                "）";
    }

    private void initMessageFile() {
        // Without the directory no homework file can exist, so the pass is skipped.
        if (!checkDir(new File(BaseUIConstant.HOMEWORK_DIR_PATH))) {
            return;
        }
        try {
            String[] keys = mmkv.allKeys();
            for (String key : keys) {
                // The key is appended directly to the directory path, so HOMEWORK_DIR_PATH must
                // end with a separator for this to point at the file.
                File keyFile = new File(BaseUIConstant.HOMEWORK_DIR_PATH + key);
                if (!keyFile.exists()) {
                    mmkv.remove(key);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void saveHomework(SaveMessageModel saveMessageModel) {
        // In the example above this becomes "report（h1）.pdf"; saving the same homework again
        // overwrites the entry.
        String saveKey = getHomeworkFileName(saveMessageModel.homeworkModel) + saveMessageModel.homeworkModel.getFext();
        String saveValue = LPJsonUtils.toJsonObject(saveMessageModel).toString();
        mmkv.encode(saveKey, saveValue);
    }


    /**
     * Holds the value that saveHomework serializes to JSON: the class name, the room id and the
     * homework.
     */
    public static class SaveMessageModel {

        String className;
        long roomId;
        LPHomeworkModel homeworkModel;

        public SaveMessageModel(String className, long roomId, LPHomeworkModel homeworkModel) {
            this.className = className;
            this.roomId = roomId;
            this.homeworkModel = homeworkModel;
        }
    }
}
