// Stand-in for Getui GTC's event bus (greenrobot EventBus 3, repackaged): the generated index's entry for one
// subscriber class: its methods and its superclass's entry.
package com.getui.gtc.event.eventbus.meta;

import com.getui.gtc.event.eventbus.SubscriberMethod;

public interface Subscription {
    Class<?> getSubscriberClass();

    Subscription getParent();

    SubscriberMethod[] getSubscriberMethods();
}
