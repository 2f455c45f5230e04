// Stand-in for Xiaomi push (MiPush) internals: the codes of connection statistics. Each step (gslb, connect, bind,
// channel) counts from its success code, its failures at success + the error code.
package app.stats;

public enum StatsCode {
    GSLB_REQUEST_SUCCESS(10000), GSLB_TCP_ERR_OTHER(10199),
    CONN_SUCCESS(20000), CONN_TCP_ERR_OTHER(20199), CONN_XMPP_ERR(20399), CONN_BOSH_UNKNOWNHOST(20498),
    CONN_BOSH_ERR(20499),
    BIND_SUCCESS(30000), BIND_TIMEOUT(30021), BIND_TCP_READ_TIMEOUT(30105), BIND_TCP_CONNRESET(30109),
    BIND_TCP_BROKEN_PIPE(30110), BIND_TCP_ERR(30199), BIND_XMPP_ERR(30399), BIND_BOSH_ITEM_NOT_FOUND(30498),
    BIND_BOSH_ERR(30499),
    CHANNEL_TCP_READTIMEOUT(40105), CHANNEL_TCP_CONNRESET(40109), CHANNEL_TCP_BROKEN_PIPE(40110),
    CHANNEL_TCP_ERR(40199), CHANNEL_XMPPEXCEPTION(40399), CHANNEL_BOSH_ITEMNOTFIND(40498),
    CHANNEL_BOSH_EXCEPTION(40499);

    private final int code;

    StatsCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static StatsCode fromCode(int code) {
        for (StatsCode c : values()) {
            if (c.code == code) return c;
        }
        return null;
    }
}
