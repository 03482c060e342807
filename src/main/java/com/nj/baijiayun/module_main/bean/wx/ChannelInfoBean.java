package com.nj.baijiayun.module_main.bean.wx;

import com.google.gson.annotations.SerializedName;

/**
 * One channel (section) of the home page: its name, what kind of items it lists, and whether it
 * offers a "more" link. A special column also carries the url its tile opens.
 */
public class ChannelInfoBean {
    public static final String TYPE_COURSE = "course";
    public static final String TYPE_BOOK = "book";
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_TEACHER = "teacher";
    public static final String TYPE_OPEN_COURSE = "open_course";
    public static final String TYPE_SPECIAL_COLUMN = "special_column";

    private int id;
    private String name;
    private String type;
    private String url;
    @SerializedName("is_show_more")
    private int isShowMore;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean needShowMore() {
        return isShowMore == 1;
    }

    public boolean isCourseType() {
        return TYPE_COURSE.equals(type);
    }

    public boolean isBookType() {
        return TYPE_BOOK.equals(type);
    }

    public boolean isNewsType() {
        return TYPE_NEWS.equals(type);
    }

    public boolean isTeacherType() {
        return TYPE_TEACHER.equals(type);
    }

    public boolean isPublicOpenCourse() {
        return TYPE_OPEN_COURSE.equals(type);
    }

    public boolean isSpecialColumn() {
        return TYPE_SPECIAL_COLUMN.equals(type);
    }
}
