/*
 * Holds one shop item as plain strings for id, name, price and source, plus a list of thumbnails,
 * with getters and setters that apply no conversion, checks or defaults. Values come back exactly
 * as set, and shopThumb keeps the caller's list object.
 */
package com.app.micaihu.bean.shop;

import java.util.List;

/**
  * 中文类名: ShoInfo
  * 概要说明: 商城实体
  */
public class ShoInfo {
    private String shopId;
    private String shopName;
    private String shopPrice;
    private String shopSource;
    private List<String> shopThumb;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getShopSource() {
        return shopSource;
    }

    public List<String> getShopThumb() {
        return shopThumb;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public void setShopSource(String shopSource) {
        this.shopSource = shopSource;
    }

    public void setShopThumb(List<String> shopThumb) {
        this.shopThumb = shopThumb;
    }
}
