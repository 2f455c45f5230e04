/*
 * Holds the process-wide Android Context in a static field, and derives a short device fingerprint
 * and the debuggable flag from it.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Base64;

import com.xiaomi.push.service.DeviceInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.base.logging.Logger;

public class AppContext {
    private static Context appContext;
    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        // Only the application context is kept, so the component passed in is not held; this must
        // run before getDeviceHash.
        appContext = context.getApplicationContext();
    }

    public static String getDeviceHash () {
        String deviceId = DeviceInfo.getDeviceId(appContext);
        if (deviceId == null) {
            deviceId = DeviceInfo.getAndroidId(appContext);
            if (deviceId == null) {
                return null;
            }
        }
        try {
            // SHA-1 gives 20 bytes, which Base64 turns into 28 characters, so taking the first 16
            // stays in range; URL_SAFE avoids + and /.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] hashBytes = md.digest(deviceId.getBytes());
            String hash = Base64.encodeToString(hashBytes, Base64.URL_SAFE);
            return hash.substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            Logger.log(e);
            return null;
        }
    }

    public static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        catch (Exception e) {
            Logger.log(e);
        }
        // Any failure reading the flags is logged and reported as not debuggable.
        return false;
    }

}
