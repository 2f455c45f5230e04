/*
 * Records one statistics event for the outcome of a client bind. attach registers this listener
 * with a ClientLoginInfo and captures the service's current connection. onChange stores the first
 * status that leaves the binding state and queues a BindStatsTask on the push service. That task
 * calls handleBindStats, which unregisters the listener, maps the stored status and code to a
 * StatsCode, and records an event carrying the host, user and channel category.
 */
package app.connection;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.PushClientsManager;

import app.Connection;
import app.stats.StatsCode;
import app.stats.StatsEvent;

class BindListener implements PushClientsManager.ClientLoginInfo.ClientStatusListener {

    private XMPushService service;
    private PushClientsManager.ClientLoginInfo manager;
    /**
     * Starts as binding and is overwritten only once, by the first onChange whose old status is
     * binding.
     */
    private  PushClientsManager.ClientStatus bindState;
    private  int bindCode;
    /**
     * Set by attach, so the host in the event is that of the connection current at attach time,
     * not at recording time.
     */
    private  Connection connection;
    /**
     * Mark the current BindListener has a result or not.
     */
    private boolean done = false;

    BindListener(XMPushService service, PushClientsManager.ClientLoginInfo manager) {
        this.service = service;
        bindState = PushClientsManager.ClientStatus.binding;
        this.manager = manager;
    }

    private void notifyStateChange() {
        this.manager.removeClientStatusListener(this);
    }

    /**
     * Record connection result.
     */
    final void handleBindStats() {
        // Unregistering comes first, so no further status changes reach this listener once a
        // queued task runs, even when no result was captured.
        notifyStateChange();
        if (this.done) {
        } else {
            return;
        }
        // A captured code of 11 ends here without recording an event.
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
                    // When the tracker holds no bind exception, requireException in buildBindError
                    // throws NullPointerException, so the event is dropped.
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
            bindStats.setUser(manager.userId);
            bindStats.source = 1;
            try {
                // The channel id is parsed as a decimal int and narrowed to a byte, so "5" gives 5
                // and "200" wraps to -56; a non-numeric id leaves the category unset.
                bindStats.setCategory((byte) Integer.parseInt(manager.chid));
            } catch (NumberFormatException pe) {}
            StatsManager.getInstance().record(bindStats);
        }
    }

    @Override
    public void onChange(PushClientsManager.ClientStatus old, PushClientsManager.ClientStatus cur, int bindCode) {
        // Only the first transition out of binding is captured, but every call still queues a
        // task.
        if (!this.done && old == PushClientsManager.ClientStatus.binding) {
            this.bindState = cur;
            this.bindCode = bindCode;
            this.done = true;
        }

        this.service.executeJob(new BindStatsTask(this, 4));
    }

    void attach() {
        this.manager.addClientStatusListener(this);
        this.connection = this.service.getCurrentConnection();
    }
}
