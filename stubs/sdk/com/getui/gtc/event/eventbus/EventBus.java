// Stand-in for Getui GTC's event bus (greenrobot EventBus 3, repackaged): delivers each posted event to the
// subscriber methods that take its type, on the posting thread.
package com.getui.gtc.event.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static volatile EventBus defaultInstance;
    public final SubscriberFinder subscriberFinder = new SubscriberFinder();
    private final Map<Object, List<SubscriberMethod>> subscriptions = new HashMap<Object, List<SubscriberMethod>>();

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public synchronized void subscribe(Object subscriber, SubscriberMethod subscriberMethod) {
        List<SubscriberMethod> methods = subscriptions.get(subscriber);
        if (methods == null) {
            methods = new ArrayList<SubscriberMethod>();
            subscriptions.put(subscriber, methods);
        }
        if (methods.contains(subscriberMethod)) {
            throw new EventBusException("Subscriber " + subscriber.getClass() + " already registered to event "
                    + subscriberMethod.eventType);
        }
        methods.add(subscriberMethod);
    }

    public synchronized void unregister(Object subscriber) {
        subscriptions.remove(subscriber);
    }

    public void post(Object event) {
        List<Object[]> targets = new ArrayList<Object[]>();
        synchronized (this) {
            for (Map.Entry<Object, List<SubscriberMethod>> entry : subscriptions.entrySet()) {
                Iterator<SubscriberMethod> it = entry.getValue().iterator();
                while (it.hasNext()) {
                    SubscriberMethod method = it.next();
                    if (method.eventType.isInstance(event)) {
                        targets.add(new Object[]{entry.getKey(), method});
                    }
                }
            }
        }
        for (Object[] target : targets) {
            try {
                ((SubscriberMethod) target[1]).method.invoke(target[0], event);
            } catch (InvocationTargetException e) {
                throw new EventBusException("Invoking subscriber failed: " + e.getCause());
            } catch (IllegalAccessException e) {
                throw new EventBusException("Could not invoke subscriber: " + e);
            }
        }
    }
}
