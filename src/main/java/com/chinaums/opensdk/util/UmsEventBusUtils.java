/*
 * Wraps the default greenrobot EventBus and logs registration and unregistration errors instead of
 * throwing them.
 */
package com.chinaums.opensdk.util;

import de.greenrobot.event.EventBus;

/**
 * 事件总线(onEventMainThread 风格订阅)
 */
public final class UmsEventBusUtils {

    public static void register(Object subscriber) {
        try {
            // Checking isRegistered first means registering the same subscriber again is skipped,
            // so EventBus never sees a second registration.
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        } catch (Exception e) {
            // 没有 onEvent* 方法的订阅者
            UmsLog.e("", e);
        }
    }

    public static void unregister(Object subscriber) {
        try {
            EventBus.getDefault().unregister(subscriber);
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }

    public static void post(Object event) {
        // Unlike register and unregister, this call has no catch, so anything EventBus throws
        // reaches the caller.
        EventBus.getDefault().post(event);
    }
}
