// Stand-in for Getui GTC's event bus (greenrobot EventBus 3, repackaged): a generated index of subscriber classes.
package com.getui.gtc.event.eventbus.meta;

public interface SubscriptionLink {
    Subscription getSubscription(Class<?> subscriberClass);
}
