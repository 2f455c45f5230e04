// Stand-in for Getui IAS (geshu analytics) PageEventBuilder: builds the PageEvent of the last page stay. The page
// id and url name the page when it has no name; whether the stay was short goes where the record's flag is.
package com.getui.gs.ias.database.local.model;

public class PageEventBuilder {
    private final PageEvent event = new PageEvent();
    private String pageId;
    private String pageUrl;

    public PageEventBuilder pageName(String pageName) { event.setPageName(pageName); return this; }
    public PageEventBuilder pageId(String pageId) { this.pageId = pageId; return this; }
    public PageEventBuilder pageTitle(String pageTitle) { event.setTitle(pageTitle); return this; }
    public PageEventBuilder pageUrl(String pageUrl) { this.pageUrl = pageUrl; return this; }
    public PageEventBuilder enterTime(long enterTime) { event.setEnterTime(enterTime); return this; }
    public PageEventBuilder exitTime(long exitTime) { event.setExitTime(exitTime); return this; }
    public PageEventBuilder inOnePage(String inOnePage) { event.setIsExit(inOnePage); return this; }

    public PageEvent build() {
        if (event.getPageName() == null) {
            event.setPageName(pageId != null ? pageId : pageUrl);
        }
        return event;
    }
}
