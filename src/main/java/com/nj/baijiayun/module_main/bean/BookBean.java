/*
 * Gson bean for a book item of a home channel. cover_img maps to cover. The two flag fields arrive
 * as ints, and each reads as true only when it is exactly 1.
 */
package com.nj.baijiayun.module_main.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A book of a home channel. The price is in fen.
 */
public class BookBean {
    private int id;
    private String title;
    @SerializedName("cover_img")
    private String cover;
    private int price;
    @SerializedName("is_has_coupon")
    private int isHasCoupon;
    @SerializedName("is_has_assemble")
    private int isHasAssemble;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Any value other than 1, including 0 when the field is missing, reads as false.
     */
    public boolean hasCoupon() {
        return isHasCoupon == 1;
    }

    public boolean hasAssemble() {
        return isHasAssemble == 1;
    }
}
