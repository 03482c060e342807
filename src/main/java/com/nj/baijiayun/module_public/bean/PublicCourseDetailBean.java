/*
 * A course detail reply as Gson reads it: the course itself, plus the recommended books under the
 * book_list key.
 */
package com.nj.baijiayun.module_public.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A course's detail page: the course and the books recommended with it. Prices are in fen.
 */
public class PublicCourseDetailBean {
    private PublicCourseBean course;
    @SerializedName("book_list")
    private List<BookBean> bookList;

    public PublicCourseBean getCourse() {
        return course;
    }

    public List<BookBean> getBookList() {
        return bookList;
    }

    /**
     * A recommended book. Its price is in fen, and its cover comes from cover_img.
     */
    public static class BookBean {
        private int id;
        private String name;
        @SerializedName("cover_img")
        private String coverImg;
        private int price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public int getPrice() {
            return price;
        }
    }
}
