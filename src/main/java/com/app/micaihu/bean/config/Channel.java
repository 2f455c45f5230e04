package com.app.micaihu.bean.config;

/**
 * 服务端下发的资讯频道，整组以 json 存入 PrefKeys.channelList
 */
public class Channel {

	private String id;
	private String name;
	private String typeid;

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

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
}
