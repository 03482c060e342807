package com.baijiayun.liveuibase.widgets.courseware.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageUserModel;

import java.util.Date;

/**
 * A picture message of the current user while its file uploads: it stands in the chat list with
 * the local file as its url until the room echoes the sent picture (uploadUrl). Status 0 is
 * uploading, 1 is failed.
 */
public class UploadingImageModel extends LPMessageModel {

    private String uploadUrl;
    private int status;

    public UploadingImageModel(String path, IUserModel from, IUserModel toUser) {
        url = path;
        type = LPConstants.MessageType.Image;
        setTimestamp(new Date());
        this.from = messageUser(from);
        this.toUser = messageUser(toUser);
    }

    private static LPMessageUserModel messageUser(IUserModel user) {
        if (user == null) {
            return null;
        }
        LPMessageUserModel messageUser = new LPMessageUserModel();
        if (user instanceof LPUserModel) {
            messageUser.setUser((LPUserModel) user);
        }
        return messageUser;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
