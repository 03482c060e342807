package app.live.model;

import com.baijiayun.livebase.models.LPHorseLamp;

import java.io.Serializable;

/**
 * What a player screen is opened with besides the video: the viewer's name and id (shown in the
 * horse lamp) and a horse lamp that the app sets itself, which wins over the video's own.
 */
public class PlayerConfig implements Serializable {
    public String userName;
    public String userId;
    public LPHorseLamp horseLamp;

    public PlayerConfig() {
    }

    public PlayerConfig(String userName, String userId) {
        this.userName = userName;
        this.userId = userId;
    }
}
