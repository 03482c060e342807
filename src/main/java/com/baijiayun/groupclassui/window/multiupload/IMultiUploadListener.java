/*
 * Lets a question window fill the panel (text, remote image paths, image limit, uploaded state)
 * and read back what the user wrote and which images are local or already remote.
 */
package com.baijiayun.groupclassui.window.multiupload;

import android.view.View;

import java.util.List;

/**
 * What a question window asks of its text-and-images upload panel.
 */
public interface IMultiUploadListener {
    View getView();

    void setImgCountLimit(int imgCountLimit);

    void refresh();

    void setContent(String content);

    void setRemoteImgPaths(List<String> imgPaths);

    void setUploaded(boolean isUploaded);

    void setUploaded(boolean isUploaded, boolean isShowEditContent);

    String getContent();

    List<String> getLocalImgPaths();

    List<String> getRemoteImgPaths();
}
