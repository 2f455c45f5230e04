/*
 * Static helpers for configuring an HttpsURLConnection: one installs a socket factory from a
 * freshly initialised SSLContext, one tests a URL's scheme and one installs a delegating hostname
 * verifier. If creating the context fails, the error is logged and the connection keeps its
 * current factory.
 */
package com.getui.gs.ias.net;

import com.getui.gs.ias.util.Logger;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class SslUtils {
    public static void applySslSocketFactory(HttpsURLConnection httpsURLConnection) {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // null trust managers: the platform's default certificate validation is used
            sslContext.init(null, null, new SecureRandom());
            httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Throwable e) {
            Logger.logError(e);
        }
    }

    public static boolean isHttps(String str) {
        return str.startsWith("https://");
    }

    public static void applyHostnameVerifier(HttpsURLConnection httpsURLConnection) {
        httpsURLConnection.setHostnameVerifier(new SystemHostnameVerifier());
    }
}
