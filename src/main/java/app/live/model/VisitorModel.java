package app.live.model;

import java.io.Serializable;

/**
 * The sign-in that a visitor must pass at a second of the video. Integer.MAX_VALUE (the default)
 * means there is none.
 */
public class VisitorModel implements Serializable {
    public int seconds = Integer.MAX_VALUE;
}
