/*
 * Carries one shop listing: goods id, name, image, price with its unit, sales count, area, and the
 * store's id, name and collection value. Every value is a string, including price and sales count.
 * Callers must parse these before comparing or calculating.
 */
package com.garvavia.yz.news.bean;

/**
 * 商品
 */
public class GoodBean {

	private String area_info;
	private String goods_id;
	private String goods_image;
	private String goods_name;
	/**
	 * A price string such as "12.50" is kept as text, so its unit comes separately from
	 * price_unit.
	 */
	private String goods_price;
	private String goods_salenum;
	private String price_unit;
	private String store_collect;
	private String store_name;
	private String store_id;

	public void setArea_info(String area_info) {
		this.area_info = area_info;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public void setGoods_salenum(String goods_salenum) {
		this.goods_salenum = goods_salenum;
	}

	public void setPrice_unit(String price_unit) {
		this.price_unit = price_unit;
	}

	public void setStore_collect(String store_collect) {
		this.store_collect = store_collect;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
}
