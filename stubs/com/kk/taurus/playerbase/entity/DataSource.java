/* Stand-in for KK PlayerBase (com.kk.taurus.playerbase, not served here): what to play. */
package com.kk.taurus.playerbase.entity;

import java.io.Serializable;

public class DataSource implements Serializable {
    private final String data;
    private String title;

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
