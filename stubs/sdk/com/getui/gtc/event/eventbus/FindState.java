// Stand-in for Getui GTC's event bus (greenrobot EventBus 3, repackaged): the state of one search for a class's
// subscriber methods, walking up its superclasses.
package com.getui.gtc.event.eventbus;

import com.getui.gtc.event.eventbus.meta.Subscription;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FindState {
    public final List<SubscriberMethod> subscriberMethods = new ArrayList<SubscriberMethod>();
    private final Set<String> signatures = new HashSet<String>();
    public Class<?> clazz;
    public Subscription subscription;

    public void initForSubscriber(Class<?> subscriberClass) {
        clazz = subscriberClass;
        subscription = null;
    }

    // A method overridden in a subclass is taken once.
    public boolean checkAdd(Method method, Class<?> eventType) {
        return signatures.add(method.getName() + ">" + eventType.getName());
    }

    public void moveToSuperclass() {
        clazz = clazz.getSuperclass();
        String name = clazz == null ? null : clazz.getName();
        if (name == null || name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
            clazz = null;
        }
    }

    void recycle() {
        subscriberMethods.clear();
        signatures.clear();
        clazz = null;
        subscription = null;
    }
}
