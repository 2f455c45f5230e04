// Stand-in for Getui GTC's event bus (greenrobot EventBus 3, repackaged): its error.
package com.getui.gtc.event.eventbus;

public class EventBusException extends RuntimeException {
    public EventBusException(String message) {
        super(message);
    }
}
