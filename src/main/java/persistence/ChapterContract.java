/*
 * Declares getter and setter pairs for a stored chapter's title, label and owning download parent.
 */
package persistence;

import download.DownloadParent;

/**
 * Stored fields of a download chapter.
 */
public interface ChapterContract {
    void setStoredTitle(String title);

    String getStoredTitle();

    void setStoredLabel(String label);

    String getStoredLabel();

    void setStoredParent(DownloadParent parent);

    DownloadParent getStoredParent();
}
