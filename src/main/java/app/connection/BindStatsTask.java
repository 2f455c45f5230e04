package app.connection;

import com.xiaomi.push.service.XMPushService;

/**
 * This class represents the task to handle bind stats.
 */
class BindStatsTask extends XMPushService.Job {
    final BindListener owner;
    /**
     * BindListener always creates this task with type 4; the task keeps no state beyond its owner.
     */
    BindStatsTask(BindListener owner, int type) {
        super(type);
        this.owner = owner;
    }

    /**
     * Call {@link BindListener#handleBindStats()} to handle stats.
     */
    @Override
    public void process() {
        owner.handleBindStats();
    }

    @Override
    public String getDesc() {
        return "Handling bind stats";
    }
}
