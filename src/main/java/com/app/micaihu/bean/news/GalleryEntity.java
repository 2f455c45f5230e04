/*
 * Plain data holder for one picture in a gallery, pairing its title, address and id with optional
 * shop details and a sort key. Every field is a String that is set and read directly, with no
 * checks or conversion.
 */
package com.app.micaihu.bean.news;

public class GalleryEntity{
	private String galleryTitle;
	private String galleryUrl;
	private String id;
	//店铺
	private String shopId;
	private String shopName;
	private String shopPrice;
	private String shopSource;
	/**
	 * The sort key is kept as text and nothing here parses it, so callers that use it as a number
	 * must convert it themselves.
	 */
	private String sort;
	public String getGalleryTitle()
	{
		return galleryTitle;
	}
	public String getGalleryUrl()
	{
		return galleryUrl;
	}
	public String getId()
	{
		return id;
	}
	public String getShopId()
	{
		return shopId;
	}
	public String getShopName()
	{
		return shopName;
	}
	public String getShopPrice()
	{
		return shopPrice;
	}
	public String getShopSource()
	{
		return shopSource;
	}
	public String getSort()
	{
		return sort;
	}
	public void setGalleryTitle(String galleryTitle)
	{
		this.galleryTitle = galleryTitle;
	}
	public void setGalleryUrl(String galleryUrl)
	{
		this.galleryUrl = galleryUrl;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public void setShopId(String shopId)
	{
		this.shopId = shopId;
	}
	public void setShopName(String shopName)
	{
		this.shopName = shopName;
	}
	public void setShopPrice(String shopPrice)
	{
		this.shopPrice = shopPrice;
	}
	public void setShopSource(String shopSource)
	{
		this.shopSource = shopSource;
	}
	public void setSort(String sort)
	{
		this.sort = sort;
	}
	
}
