// Stand-in for Getui IAS (geshu analytics) Logger: the SDK's debug log, written through its SdkLogger.
package com.getui.gs.ias.util;

import com.getui.gs.sdk.log.SdkLogger;

public class Logger {
    public static void debug(Object message) {
        SdkLogger.log(message);
    }

    public static void log(Object message) {
        SdkLogger.logInfo(message);
    }

    public static void error(Object error) {
        if (error instanceof Throwable) {
            SdkLogger.logError((Throwable) error);
        } else {
            SdkLogger.log(error);
        }
    }

    public static void logError(Throwable error) {
        SdkLogger.logError(error);
    }
}
