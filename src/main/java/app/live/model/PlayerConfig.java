package app.live.model;

import com.baijiayun.livebase.models.LPHorseLamp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a player screen is opened with besides the video: the viewer's name and id (shown in the
 * horse lamp), a horse lamp that the app sets itself, which wins over the video's own, and the
 * sign-ins that stop the video at their seconds.
 */
public class PlayerConfig implements Serializable {
    public String userName;
    public String userId;
    public LPHorseLamp horseLamp;
    public ArrayList<PopupModel> signModels;

    public PlayerConfig() {
    }

    public PlayerConfig(String userName, String userId) {
        this.userName = userName;
        this.userId = userId;
    }
}
