package com.baijiayun.kqzj.download.bean;

/** One folder of finished downloads: the classification they were downloaded under. */
public class ClassificationBean {
    private String classification;

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }
}
