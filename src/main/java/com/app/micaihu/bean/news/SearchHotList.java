/*
 * Holds the list of hot search words, storing and returning the same list reference.
 */
package com.app.micaihu.bean.news;

import java.util.List;

public class SearchHotList {

    private List<String> hotWordsList;

    public List<String> getHotWordsList() {
        return hotWordsList;
    }

    public void setHotWordsList(List<String> hotWordsList) {
        this.hotWordsList = hotWordsList;
    }
}
