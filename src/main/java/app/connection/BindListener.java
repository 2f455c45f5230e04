package app.connection;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.u0;

import app.Connection;
import app.stats.StatsCode;
import app.stats.StatsEvent;

class BindListener implements u0.b.a {

    private XMPushService service;
    private u0.b manager;
    private  u0.c_2 bindState;
    private  int bindCode;
    private  Connection connection;
    /**
     * Mark the current BindListener has a result or not.
     */
    private boolean done = false;

    BindListener(XMPushService service, u0.b manager) {
        this.service = service;
        bindState = u0.c_2.binding;
        this.manager = manager;
    }

    private void notifyStateChange() {
        this.manager.g(this);
    }

    /**
     * Record connection result.
     */
    final void handleBindStats() {
        notifyStateChange();
        if (this.done) {
        } else {
            return;
        }
        if (bindCode == 11) {
            return;
        }
        StatsEvent bindStats = StatsManager.getInstance().newEvent();
        StatsCode mConnStats = null;
        switch (bindState) {
            case unbind:
                if (bindCode == 17) {
                    mConnStats = StatsCode.BIND_TCP_READ_TIMEOUT;
                } else if (bindCode == 21) {
                    mConnStats = StatsCode.BIND_TIMEOUT;
                } else {
                    try {
                        // Any NullPointerException here drops the event.
                        ErrorMapper.ErrorInfo errorInfo = ErrorMapper.buildBindError(StatsManager.getTracker().getBindException());
                        mConnStats = errorInfo.code;
                        bindStats.setDetail(errorInfo.detail);
                    } catch (NullPointerException e) {
                        bindStats = null;
                    }

                }
                break;
            case binded:
                mConnStats = StatsCode.BIND_SUCCESS;
                break;
            default:
                break;
        }
        if (bindStats != null) {
            if (mConnStats != null) {
                bindStats.code = mConnStats.getCode();
            }
            bindStats.setHost(connection.getHost());
            bindStats.setUser(manager.b);
            bindStats.source = 1;
            try {
                bindStats.setCategory((byte) Integer.parseInt(manager.h));
            } catch (NumberFormatException pe) {}
            StatsManager.getInstance().record(bindStats);
        }
    }

    @Override
    public void a(u0.c_2 old, u0.c_2 cur, int bindCode) {
        if (!this.done && old == u0.c_2.binding) {
            this.bindState = cur;
            this.bindCode = bindCode;
            this.done = true;
        }

        this.service.s(new BindStatsTask(this, 4));
    }

    void attach() {
        this.manager.d(this);
        this.connection = this.service.W();
    }
}
