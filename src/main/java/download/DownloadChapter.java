/*
 * Holds a download chapter's title, label and parent, all read and written through the stored
 * accessors required by ChapterContract. The plain getters and setters only forward to those
 * accessors, so overriding a stored accessor changes both paths. Only title carries the Persisted
 * annotation.
 */
package download;

import persistence.BaseModel;
import persistence.ChapterContract;

import annotations.Persisted;

import proxy.Initializable;

public class DownloadChapter extends BaseModel implements ChapterContract {


    @Persisted
    public String title;

    public String label;

    public DownloadParent parent;

    /**
     * A subclass that implements Initializable gets its initialize() call before the defaults
     * below. Each new chapter therefore starts with an empty title and label and a null parent,
     * whatever initialize() set.
     */
    public DownloadChapter(){
        super();
        if (this instanceof Initializable) {
            ((Initializable) this).initialize();
        }
        setStoredTitle("");
        setStoredParent(null);
        setStoredLabel("");
    }

    @Override
    public void setStoredParent(DownloadParent parent) {
        this.parent = parent;
    }

    @Override
    public DownloadParent getStoredParent() {
        return parent;
    }

    @Override
    public void setStoredTitle(String title) {
        this.title = title;
    }

    @Override
    public String getStoredTitle() {
        return title;
    }

    @Override
    public void setStoredLabel(String label) {
        this.label = label;
    }

    @Override
    public String getStoredLabel() {
        return label;
    }

    public String getTitle() {
        return getStoredTitle();
    }

    public void setTitle(String title) {
        setStoredTitle(title);
    }

    public String getLabel() {
        return getStoredLabel();
    }

    public void setLabel(String label) {
        setStoredLabel(label);
    }

    public DownloadParent getParent() {
        return getStoredParent();
    }

    public void setParent(DownloadParent parent) {
        setStoredParent(parent);
    }
}
