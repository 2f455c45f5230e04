// Stand-in for Getui GTC EntityCallback: told when a part has been unloaded.
package com.getui.gtc.entity;

public interface EntityCallback {
    void onResult(int entityId, EntityResult result);
}
