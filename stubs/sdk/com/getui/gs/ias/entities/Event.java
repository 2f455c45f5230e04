// Stand-in for Getui IAS (geshu analytics) Event: one custom event or typed record, as stored and uploaded.
package com.getui.gs.ias.entities;

import java.util.Properties;

public class Event {
    private int id;
    private String eventId;
    private long beginTime;
    private long endTime;
    private int type = -1;
    private int category = -1;
    private Properties properties;
    private String propertiesStr;
    private String data;
    private String qudao;
    private String version;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getEventId() { return eventId; }
    public void setEventId(String eventId) { this.eventId = eventId; }
    public long getBeginTime() { return beginTime; }
    public void setBeginTime(long beginTime) { this.beginTime = beginTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }
    public Properties getProperties() { return properties; }
    public String getPropertiesStr() { return propertiesStr; }
    public void setPropertiesStr(String propertiesStr) { this.propertiesStr = propertiesStr; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public void setQudao(String qudao) { this.qudao = qudao; }
    public void setVersion(String version) { this.version = version; }
}
