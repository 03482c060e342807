/*
 * Product shown for sale during a live session, read from JSON and exposed through getters. It
 * carries an original and a discounted price as doubles, a flag for hiding the discount price, a
 * serial number and a display order. The shelf flag is transient, so it never comes from or goes
 * to JSON and changes only through setOnShelf.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPLiveProductModel extends LPDataModel {

    /**
     * 老师侧使用 商品是否已经上架
     * */
    public transient boolean isOnShelf;

    /**
     * Product id as a string, separate from the integer serial number and the display order.
     */
    @SerializedName("id")
    public String id;
    /**
     * 商品的图片的url
     */
    @SerializedName("good_img")
    public String imgUrl;
    /**
     * 商品描述
     */
    @SerializedName("desc")
    public String desc;
    /**
     * 商品购买链接
     */
    @SerializedName("url")
    public String buyUrl;
    /**
     * 是否隐藏折扣价
     */
    @SerializedName("is_discount_price_hide")
    public boolean isDiscountPriceHide;
    /**
     * 商品折后价格
     */
    @SerializedName("discount_price")
    public double discountPrice;
    /**
     * 商品原价格
     */
    @SerializedName("price")
    public double price;
    /**
     * 商品名称
     */
    @SerializedName("good_name")
    public String name;
    /**
     * 商品序号
     */
    @SerializedName("serial_number")
    public int serialNumber;
    /**
     * 房间号
     */
    @SerializedName("room_id")
    public int roomId;
    /**
     * 展示顺序
     */
    @SerializedName("display_order")
    public int order;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public boolean isDiscountPriceHide() {
        return isDiscountPriceHide;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public double getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getOrder() {
        return order;
    }

    public boolean isOnShelf() {
        // Reports the local shelf state, which starts false after parsing since JSON cannot fill
        // it.
        return isOnShelf;
    }

    /**
     * Changes the local shelf state only; being transient, it is left out when the model is
     * serialized.
     */
    public void setOnShelf(boolean onShelf) {
        isOnShelf = onShelf;
    }

    /**
     * Besides setOnShelf, the only setter, letting the name be replaced after parsing.
     */
    public void setName(String name) {
        this.name = name;
    }
}
