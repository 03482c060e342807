/* Stand-in for Umeng share / OAuth (com.umeng.socialize, umeng share SDK: not served here).
 * No platform app (WeChat, QQ) is installed here: nothing is shared and no one is authorised;
 * a share ends as cancelled by the user. */
package com.umeng.socialize.media;

public class UMWeb {
    public final String url;
    public String title;
    public String description;
    public UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
