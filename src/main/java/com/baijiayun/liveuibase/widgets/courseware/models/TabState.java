package com.baijiayun.liveuibase.widgets.courseware.models;

/**
 * The tab the courseware list shows: cloud files, the room's documents, or homework.
 */
public enum TabState {
    CloudFile, DocFile, HomeworkFile
}
