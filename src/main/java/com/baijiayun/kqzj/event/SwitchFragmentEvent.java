package com.baijiayun.kqzj.event;

/** Asks the download screen to open the files of one classification. */
public class SwitchFragmentEvent {
    private String classification;

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }
}
