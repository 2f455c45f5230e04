// Stand-in for Getui GTC's event bus (greenrobot EventBus 3, repackaged): finds a subscriber class's methods marked
// @Subscribe, from the generated index or by reflection.
package com.getui.gtc.event.eventbus;

import com.getui.gtc.event.eventbus.meta.SubscriptionLink;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SubscriberFinder {
    public static final Map<Class<?>, List<SubscriberMethod>> methodCache =
            new ConcurrentHashMap<Class<?>, List<SubscriberMethod>>();
    public List<SubscriptionLink> links;
    public boolean ignoreIndex = true;

    public static FindState prepareFindState() {
        return new FindState();
    }

    public static List<SubscriberMethod> getMethodsAndRelease(FindState findState) {
        List<SubscriberMethod> methods = new ArrayList<SubscriberMethod>(findState.subscriberMethods);
        findState.recycle();
        return methods;
    }

    public void findUsingReflection(FindState findState) {
        for (Method method : findState.clazz.getDeclaredMethods()) {
            if (!Modifier.isPublic(method.getModifiers()) || method.getAnnotation(Subscribe.class) == null) continue;
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (parameterTypes.length != 1) {
                throw new EventBusException("@Subscribe method " + method + " must have exactly 1 parameter");
            }
            if (findState.checkAdd(method, parameterTypes[0])) {
                findState.subscriberMethods.add(new SubscriberMethod(method, parameterTypes[0]));
            }
        }
    }
}
