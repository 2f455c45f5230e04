// Stand-in for Getui GTC's event bus (greenrobot EventBus 3, repackaged): the mark of a subscriber method.
package com.getui.gtc.event.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
}
