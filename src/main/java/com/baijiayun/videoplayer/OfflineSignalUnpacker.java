/*
 * Builds the room data for offline playback from a signal tar archive. The output folder is named
 * from the room, session and sub-room ids. loadRoomData either reuses a previously extracted room
 * folder inside it or untars the archive, and keeps the entry list in mTdzList. It then locates
 * chat, command, user, expression and other JSON files, plus image files, by name suffix. The
 * result, or an error when nothing was unpacked, goes to the emitter.
 */
package com.baijiayun.videoplayer;

import io.reactivex.ObservableEmitter;

import android.text.TextUtils;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.mocklive.PBRoomImpl;
import com.baijiayun.playback.util.PBUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OfflineSignalUnpacker {
    public List<String> mTdzList;
    public File mSignalFile;
    public File mOutDir;
    public long mRoomId;
    public PBRoomImpl.OfflineEntry mEntry;

    /**
     * Ids of zero or less are left out of the folder name; room 12, session 34 and sub-room 0 give
     * 12_34.
     */
    public OfflineSignalUnpacker(String signalFilePath, File dataDir, long roomId, long sessionId, int subRoomId, PBRoomImpl.OfflineEntry entry) {
        mSignalFile = new File(signalFilePath);
        String dirName = String.valueOf(roomId);
        if (sessionId > 0) {
            dirName = dirName + "_" + sessionId;
        }
        if (subRoomId > 0) {
            dirName = dirName + "_" + subRoomId;
        }
        mOutDir = new File(dataDir, dirName);
        mRoomId = roomId;
        mEntry = entry;

        AliYunLogHelper.getInstance().addDebugLog("signalFilePath(待解压信令路径):" + signalFilePath + ", outDir(待解压目录):" + mOutDir.getAbsolutePath());
    }

    public void loadRoomData(ObservableEmitter<? super PBRoomData> observer) {
        // Reuse requires both the output folder and its room-id subfolder to be non-empty.
        boolean isSignalDirExist = mOutDir.exists() && mOutDir.listFiles().length > 0 && new File(mOutDir, String.valueOf(mRoomId)).exists() && new File(mOutDir, String.valueOf(mRoomId)).listFiles().length > 0;
        if (isSignalDirExist) {
            // 如果本地路径存在。使用本地文件
            mOutDir = new File(mOutDir, String.valueOf(mRoomId));
            // In this branch mTdzList holds bare names from that one folder, while after untarring
            // it holds the paths returned by the unpack.
            mTdzList = new ArrayList<>(Arrays.asList(mOutDir.list()));

            AliYunLogHelper.getInstance().addDebugLog("isSignalDirExist true。 mOutDir.size=" + mOutDir.list().length);
        } else {
            try {
                mTdzList = PBUtils.unTar(mSignalFile, mOutDir.getAbsolutePath());
            } catch (IOException e) {
                AliYunLogHelper.getInstance().addErrorLog("解压报错:" + e.getMessage());
                e.printStackTrace();
                mTdzList = null;
            }
        }
        if (mEntry != null) {
            // Measures mOutDir, which after reuse is the room-id subfolder.
            mEntry.signalSize = FileUtils.sizeOfDirectory(mOutDir);
        }

        PBRoomData pbRoomData = new PBRoomData();
        pbRoomData.signal = new PBRoomData.PBSignal();
        pbRoomData.signal.expression = new PBRoomData.FileUrl();
        pbRoomData.signal.expressionDir = new PBRoomData.FileUrl();
        // Runs before the empty check below; a null list yields no chat files.
        File[] chatFiles = listChatFiles();
        if (chatFiles.length > 0) {
            pbRoomData.signal.chat = new PBRoomData.FileUrl[chatFiles.length];
            for (int i = 0; i < pbRoomData.signal.chat.length; i++) {
                pbRoomData.signal.chat[i] = new PBRoomData.FileUrl();
                pbRoomData.signal.chat[i].localFile = chatFiles[i];
                pbRoomData.signal.chat[i].name = "chat_" + i + ".json";
            }
        }
        pbRoomData.pptFiles = new HashMap<>();
        // Reports onError and sends no onNext when extraction yielded nothing.
        if (mTdzList == null || mTdzList.size() == 0) {
            AliYunLogHelper.getInstance().addErrorLog("数据文件解压失败，请检查文件完整性");
            observer.onError(new LPError(1, "数据文件解压失败，请检查文件完整性"));
            return;
        }
        String virtualChatArtFile = findFile("virtualChatArt.json");
        if (!TextUtils.isEmpty(virtualChatArtFile)) {
            pbRoomData.signal.virtualChatArt = new PBRoomData.FileUrl();
            pbRoomData.signal.virtualChatArt.localFile = new File(mOutDir, virtualChatArtFile);
        }
        String allFile = findFile("all.json");
        if (!TextUtils.isEmpty(allFile)) {
            pbRoomData.signal.all = new PBRoomData.FileUrl();
            pbRoomData.signal.all.localFile = new File(mOutDir, allFile);
        }
        String commandFile = findFile("command.json");
        if (!TextUtils.isEmpty(commandFile)) {
            pbRoomData.signal.command = new PBRoomData.FileUrl();
            pbRoomData.signal.command.localFile = new File(mOutDir, commandFile);
        }
        String userFile = findFile("user.json");
        if (!TextUtils.isEmpty(userFile)) {
            pbRoomData.signal.user = new PBRoomData.FileUrl();
            pbRoomData.signal.user.localFile = new File(mOutDir, userFile);
        }
        String expressionFile = findFile("expression.json");
        if (TextUtils.isEmpty(expressionFile)) {
            pbRoomData.signal.expression.localFile = null;
        } else {
            pbRoomData.signal.expression.localFile = new File(mOutDir, expressionFile);
        }
        // With reused files the bare folder name is matched; otherwise the archive's directory
        // entry is matched with its trailing separator.
        String expressionDirFile = findFile("expression" + (isSignalDirExist ? "" : File.separator));
        if (TextUtils.isEmpty(expressionDirFile)) {
            pbRoomData.signal.expressionDir.localFile = null;
        } else {
            pbRoomData.signal.expressionDir.localFile = new File(mOutDir, expressionDirFile);
        }


        for (String s : mTdzList) {
            // Images outside expression paths go into pptFiles keyed by file name, so a later
            // image with the same name replaces an earlier one.
            if (s.endsWith(".png") || s.endsWith(".jpg")) {
                if (s.contains("expression"))
                    continue;
                File f = new File(mOutDir, s);
                pbRoomData.pptFiles.put(f.getName(), f.getAbsolutePath());
            }
        }
        observer.onNext(pbRoomData);
    }

    /**
     * Returns the first entry ending with the given suffix, or an empty string that callers treat
     * as not found.
     */
    public final String findFile(String filename) {
        for (String s : mTdzList) {
            if (s.endsWith(filename)) {
                return s;
            }
        }
        return "";
    }

    /**
     * Builds chat paths from the highest index seen, not from how many chat files exist. Entries
     * a/chat_0.json and a/chat_2.json give q of 2, so three paths, chat_0 to chat_2, are built
     * under the folder of the first chat entry seen.
     */
    public final File[] listChatFiles() {
        // nothing was unpacked, so there are no chat files
        if (mTdzList == null) {
            return new File[0];
        }
        int q = -1;
        String asample = "";
        for (String item : mTdzList) {
            if (item.endsWith(".json")) {
                String[] s = item.split(File.separator);
                if (s.length > 0 && s[s.length - 1].startsWith("chat_")) {
                    // The text between chat_ and .json must be a whole number, or parseInt throws.
                    int number = Integer.parseInt(s[s.length - 1].substring(5).split(".json")[0]);
                    if (TextUtils.isEmpty(asample)) {
                        asample = item;
                    }
                    q = Math.max(q, number);
                }
            }
        }
        String[] s = asample.split(File.separator);
        StringBuilder pathbuilder = new StringBuilder();
        for (int i = 0; i < s.length - 1; i++) {
            pathbuilder.append(File.separator).append(s[i]);
        }
        pathbuilder.append(File.separator);
        // With no chat entries, q goes from -1 to 0 and an empty array is returned.
        q += 1;
        File[] result = new File[q];
        for (int i = 0; i < q; i++) {
            result[i] = new File(mOutDir, pathbuilder.toString() + "chat_" + i + ".json");
        }
        return result;
    }
}
