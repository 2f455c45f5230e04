/*
 * Builds a list of BiaoQin items from two maps: each entry of the first map gives the id and
 * resource id, and the second map supplies the name for that id.
 */
package com.app.utils.util.view.expression.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BiaoQinList {

	public BiaoQinList() {
	}

	private List<BiaoQin> list;

	public List<BiaoQin> getList() {
		return list;
	}

	public void setList(List<BiaoQin> list) {
		this.list = list;
	}

	public BiaoQinList(Map<String, Integer> faceImg, Map<String, String> faceNameImg) {
		this.list = new ArrayList<BiaoQin>();
		for (Map.Entry<String, Integer> itemMap : faceImg.entrySet()) {
			BiaoQin biaoQin = new BiaoQin();
			// Adding "" turns a null key into the text "null", which is then also the key used to
			// look up the name.
			String key = itemMap.getKey() + "";
			biaoQin.setId(key);
			// A name missing from the second map leaves the item's name null, and list order
			// follows the first map's iteration order.
			biaoQin.setName(faceNameImg.get(key));
			biaoQin.setResourcesId(itemMap.getValue());
			this.list.add(biaoQin);
		}
	}

}
