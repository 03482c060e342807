/*
 * Pairs a user with a status that starts as NORMAL and can be COMMIT or READ.
 */
package com.baijiayun.groupclassui.model;

import com.baijiayun.livebase.models.imodels.IUserModel;

public class SbbStatusModel {
    public IUserModel user;


    public enum SbbStatus {
        NORMAL, COMMIT, READ
    }

    public SbbStatus sbbStatus = SbbStatus.NORMAL;



    public SbbStatusModel(IUserModel user, SbbStatus sbbStatus) {
        this.user = user;
        this.sbbStatus = sbbStatus;
    }

    public SbbStatusModel(IUserModel user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SbbStatusModel model = (SbbStatusModel) o;

        // Equality looks only at the user's number and ignores status, so list lookups such as
        // indexOf match any entry for the same user.
        return user.getNumber().equals(model.user.getNumber());
    }
}
