// Stand-in for Xiaomi push (MiPush) internals: one connection statistics record.
package app.stats;

public class StatsEvent {
    public int code;
    public int source;
    public String detail;
    public String host;
    public String user;
    public byte category;

    public void setDetail(String detail) { this.detail = detail; }
    public void setHost(String host) { this.host = host; }
    public void setUser(String user) { this.user = user; }
    public void setCategory(byte category) { this.category = category; }

    @Override
    public String toString() {
        return "code=" + code + ",source=" + source + ",host=" + host + ",user=" + user + ",category=" + category
                + ",detail=" + detail;
    }
}
