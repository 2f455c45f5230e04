package com.getui.gtc;

import com.getui.gtc.event.eventbus.EventBus;
import com.getui.gtc.event.eventbus.EventBusException;
import com.getui.gtc.event.eventbus.FindState;
import com.getui.gtc.event.eventbus.SubscriberFinder;
import com.getui.gtc.event.eventbus.SubscriberMethod;
import com.getui.gtc.event.eventbus.meta.Subscription;
import com.getui.gtc.event.eventbus.meta.SubscriptionLink;

import java.util.Iterator;
import java.util.List;

public class GtcEventBus {
    public static void postEvent(Object event) {
        try {
            EventBus eventBus = EventBus.getDefault();
            eventBus.post(event);
            return;
        } catch (Throwable e) {
            e.toString();
        }
    }

    public static void register(Object subscriber) {
        try {
            EventBus eventBus = EventBus.getDefault();
            Class subscriberClass = subscriber.getClass();
            SubscriberFinder finder = eventBus.subscriberFinder;
            List subscriberMethods = (List) SubscriberFinder.methodCache.get(subscriberClass);
            // 缓存中没有时查找订阅方法
            if (subscriberMethods == null) {
                FindState findState;
                if (finder.ignoreIndex) {
                    findState = SubscriberFinder.prepareFindState();
                    findState.initForSubscriber(subscriberClass);
                    while (findState.clazz != null) {
                        finder.findUsingReflection(findState);
                        findState.moveToSuperclass();
                    }
                } else {
                    findState = SubscriberFinder.prepareFindState();
                    findState.initForSubscriber(subscriberClass);
                    while (findState.clazz != null) {
                        Subscription subscription;
                        // 先看父级订阅信息，再查索引
                        lookup:
                        {
                            Subscription current = findState.subscription;
                            if (current != null && current.getParent() != null) {
                                subscription = findState.subscription.getParent();
                                if (findState.clazz == subscription.getSubscriberClass()) {
                                    break lookup;
                                }
                            }
                            List links = finder.links;
                            if (links != null) {
                                Iterator iterator = links.iterator();
                                while (iterator.hasNext()) {
                                    subscription = ((SubscriptionLink) iterator.next()).getSubscription(findState.clazz);
                                    if (subscription != null) {
                                        break lookup;
                                    }
                                }
                            }
                            subscription = null;
                        }
                        findState.subscription = subscription;
                        if (subscription != null) {
                            for (SubscriberMethod subscriberMethod : subscription.getSubscriberMethods()) {
                                if (findState.checkAdd(subscriberMethod.method, subscriberMethod.eventType)) {
                                    findState.subscriberMethods.add(subscriberMethod);
                                }
                            }
                        } else {
                            finder.findUsingReflection(findState);
                        }
                        findState.moveToSuperclass();
                    }
                }
                subscriberMethods = SubscriberFinder.getMethodsAndRelease(findState);
                if (subscriberMethods.isEmpty()) {
                    throw new EventBusException("Subscriber " + subscriberClass
                            + " and its super classes have no public methods with the @Subscribe annotation");
                }
                SubscriberFinder.methodCache.put(subscriberClass, subscriberMethods);
            }
            synchronized (eventBus) {
                Iterator m = subscriberMethods.iterator();
                while (m.hasNext()) {
                    SubscriberMethod subscriberMethod = (SubscriberMethod) m.next();
                    eventBus.subscribe(subscriber, subscriberMethod);
                }
            }
        } catch (Throwable e) {
            e.toString();
        }

    }

    public static void unregister(Object subscriber) {
        try {
            EventBus eventBus = EventBus.getDefault();
            eventBus.unregister(subscriber);
            return;
        } catch (Throwable e) {
            e.toString();
        }
    }

}
