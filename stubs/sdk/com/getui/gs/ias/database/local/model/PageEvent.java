// Stand-in for Getui IAS (geshu analytics) PageEvent: one page view, as stored and uploaded.
package com.getui.gs.ias.database.local.model;

public class PageEvent {
    private long rowId;
    private String pageName;
    private String from;
    private String title;
    private String webViewTitle;
    private long enterTime;
    private long exitTime;
    private String isExit;
    private String qudao;
    private String version;

    public long getRowId() { return rowId; }
    public void setRowId(long rowId) { this.rowId = rowId; }
    public String getPageName() { return pageName; }
    public void setPageName(String pageName) { this.pageName = pageName; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getWebViewTitle() { return webViewTitle; }
    public void setWebViewTitle(String webViewTitle) { this.webViewTitle = webViewTitle; }
    public long getEnterTime() { return enterTime; }
    public void setEnterTime(long enterTime) { this.enterTime = enterTime; }
    public long getExitTime() { return exitTime; }
    public void setExitTime(long exitTime) { this.exitTime = exitTime; }
    public String getIsExit() { return isExit; }
    public void setIsExit(String isExit) { this.isExit = isExit; }
    public void setQudao(String qudao) { this.qudao = qudao; }
    public void setVersion(String version) { this.version = version; }
}
