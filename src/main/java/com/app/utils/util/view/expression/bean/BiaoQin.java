package com.app.utils.util.view.expression.bean;

/**
 * 表情：文本标识、名称和对应的图片资源
 */
public class BiaoQin {

	private String id;
	private String name;
	private int resourcesId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getResourcesId() {
		return resourcesId;
	}

	public void setResourcesId(int resourcesId) {
		this.resourcesId = resourcesId;
	}
}
