/*
 * Invocation handler behind the dynamic-proxy page-change listener that PageResolver adds to a
 * ViewPager. A call to a method named onPageSelected or b notifies the resolver's callback. equals
 * returns true for any argument, which lets registerPageListener find and remove earlier proxies.
 * Every other call returns null.
 */
package com.getui.gs.ias.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import com.getui.gs.ias.util.Logger;

/**
 * ViewpagerHander for view pager monitor
 */

class PageChangeHandler implements InvocationHandler {

    final PageResolver owner;

    PageChangeHandler(PageResolver resolver) {
        this.owner = resolver;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            if ("onPageSelected".equals(method.getName()) || "b".equals(method.getName())) {
                //发生页面切换
                if (owner.callback != null) {
                    owner.callback.onPageChange();
                }
            }
            //override the equal method
            if ("equals".equals(method.getName())) {
                return true;
            }

        } catch (Throwable t) {
            Logger.error(t);
        }

        return null;
    }

}
