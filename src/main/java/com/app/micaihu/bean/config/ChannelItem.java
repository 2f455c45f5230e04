/*
 * Describes a channel through public fields plus accessors and is Serializable. orderId and
 * selected are boxed Integers, so they stay null after the no-argument constructor until they are
 * assigned.
 */
package com.app.micaihu.bean.config;

import java.io.Serializable;

public class ChannelItem implements  Serializable {

	public String id;
	public String name;
	public Integer orderId;
	public Integer selected;
	public String typeid;

	public ChannelItem() {
	}



	/**
	 * Auto-unboxes orderId, so orderId must be set first. On an object built with the no-argument
	 * constructor, this throws NullPointerException.
	 */
	public int getOrderId() {
		return orderId;
	}

	public Integer getSelected() {
		return selected;
	}


	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}



	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setSelected(Integer selected) {
		this.selected = selected;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	/**
	 * 初始化频道
	 */
	public ChannelItem(String id, String name, int orderId, int selected, String typeid) {
		// The int arguments are autoboxed into the Integer fields, so an object built here never
		// has a null orderId or selected.
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
		this.typeid = typeid;
	}




}
