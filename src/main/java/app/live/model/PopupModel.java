package app.live.model;

import java.io.Serializable;

/**
 * A sign-in prompt shown when playback reaches its second: logo, title, content and button text
 * (each may be empty, the dialog then shows its own).
 */
public class PopupModel implements Serializable {
    public int seconds;
    public String logo;
    public String title;
    public String content;
    public String btnText;
}
