/*
 * Posts UTF-8 bodies that are gzip-compressed and then AES-encrypted with a key derived from
 * Config.sid and Config.aesKey, and on HTTP 200 decrypts and gunzips the reply. Session state
 * lives in static Config fields: post refreshes them through exchangeAesKey once
 * Config.aesKeyExpireTime has passed, and a 401 can trigger one exchange followed by one retry.
 * Because post and exchangeAesKey are both static synchronized methods, they share the class lock,
 * so a key exchange never overlaps a request.
 */
package com.getui.gs.ias.net.client;

import com.getui.gs.ias.core.Config;
import com.getui.gs.ias.net.request.ExchangeRequest;
import com.getui.gs.ias.net.response.ExchangeResponse;
import com.getui.gs.ias.database.dao.EventDatabase;
import com.getui.gs.ias.util.HttpHelper;
import com.getui.gs.ias.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class SecureHttpClient {
    /**
     * Set by the first 401 response, and nothing here resets it, so any later 401 is only logged,
     * with no exchange or retry.
     */
    private static boolean keyExchanged;

    private SecureHttpClient() {
    }

    public static SecureHttpClient create() {
        return new SecureHttpClient();
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. It returns null on any read
     * error and closes the input stream in every case.
     */
    public static byte[] readStream(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                return byteArrayOutputStream.toByteArray();
            } catch (Throwable e) {
                Logger.logError(e);
                return null;
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (Throwable e) {
                Logger.logError(e);
            }
        }
    }

    public static synchronized byte[] post(String url, String body) throws UnsupportedEncodingException {
        // Expiry is compared in epoch milliseconds. If the exchange fails, Config is unchanged and
        // the post still goes out with the old key.
        if (System.currentTimeMillis() > Config.aesKeyExpireTime) {
            Logger.log("aes key is expired...");
            exchangeAesKey();
        }
        return doPost(url, body.getBytes("UTF-8"));
    }

    /**
     * Returns the decoded reply on 200 or the retry's result on the first 401. It returns null on
     * any other status, on a repeated 401, or when anything throws.
     */
    private static byte[] doPost(String url, byte[] body) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        byte[] response = null;
        try {
            httpURLConnection = openConnection(url, "POST");
            if (body != null) {
                Logger.log("【http request】 " + url + "\nsid:" + Config.sid + ", etype:" + Config.etype + "\n" + new String(body));
                byte[] bytes = (Config.sid + Config.aesKey).getBytes("UTF-8");
                // MD5 of sid+aesKey yields 16 bytes, SHA-1 of those yields 20, and copyOf keeps
                // the first 16, giving an AES-128 key.
                byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(MessageDigest.getInstance("MD5").digest(bytes)), 16);
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(new CipherOutputStream(httpURLConnection.getOutputStream(), cipher));
                gZIPOutputStream.write(body, 0, body.length);
                gZIPOutputStream.flush();
                // Closing the gzip stream writes the gzip trailer, then makes the cipher emit its
                // final padded block; without it the server receives a truncated body.
                gZIPOutputStream.close();
            }
            // getResponseCode sends the request if it has not been sent yet; with a null body,
            // nothing is written first.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The same derivation as for the request, from the same Config values, since the
                // class lock keeps them from changing during this call.
                byte[] bytes2 = (Config.sid + Config.aesKey).getBytes("UTF-8");
                byte[] keyBytes2 = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(MessageDigest.getInstance("MD5").digest(bytes2)), 16);
                Cipher cipher2 = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher2.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes2, "AES"));
                // The reverse of the request layering: bytes are decrypted first, then
                // decompressed.
                inputStream = new GZIPInputStream(new CipherInputStream(httpURLConnection.getInputStream(), cipher2));
                response = readStream(inputStream);
                Logger.log("【http response】 " + (response != null ? new String(response) : "null"));
            } else if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                Logger.log("check auth failed, start fetch exchange key...");
                if (!keyExchanged) {
                    keyExchanged = true;
                    exchangeAesKey();
                    // retry once with the newly exchanged key
                    response = doPost(url, body);
                } else {
                    Logger.log("already exchanged key...");
                }
            }
        } catch (Throwable e) {
            try {
                Logger.logError(e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable e2) {
                        Logger.logError(e2);
                    }
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            // Exceptions raised inside a retry are handled by that inner call, so they never reach
            // this handler.
            return null;
        }
        // readStream has already closed this stream, so this second close has no effect on the
        // response.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Throwable e) {
                Logger.logError(e);
            }
        }
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
        return response;
    }

    private static HttpURLConnection openConnection(String url, String method) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each time out after 10000 ms.
        httpURLConnection.setConnectTimeout(10000);
        httpURLConnection.setReadTimeout(10000);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setRequestMethod(method);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setInstanceFollowRedirects(true);
        httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
        // Header values are read when the connection is opened, so a later key exchange does not
        // change this connection.
        httpURLConnection.setRequestProperty("sid", Config.sid);
        httpURLConnection.setRequestProperty("etype", Config.etype);
        return httpURLConnection;
    }

    /**
     * Builds the request from Config.appId, and only if a response arrives and parses does it
     * overwrite the four session fields in Config and then persist them. Errors are logged and
     * swallowed, so callers cannot tell whether the exchange succeeded; getBytes() here uses the
     * platform default charset.
     */
    public static synchronized void exchangeAesKey() {
        try {
            Logger.log("exchange aes key...");
            ExchangeRequest exchangeRequest = new ExchangeRequest();
            exchangeRequest.setAppId(Config.appId);
            byte[] bytes = exchangeRequest.toString().getBytes();
            byte[] send = HttpHelper.send(Config.exchangeKeyUrl, bytes, null);
            if (send != null) {
                Logger.log("【http response】 " + send.length + " bytes");
                ExchangeResponse parse = ExchangeResponse.parse(send);
                if (parse != null) {
                    Logger.log("response aes key received");
                    Config.etype = parse.getEtype();
                    Config.aesKeyExpireTime = parse.getExpireTime();
                    Config.aesKey = parse.getAesKey();
                    Config.sid = parse.getSid();
                    // Config is updated before anything is saved, so if saving throws, the new key
                    // still stays in use in memory.
                    EventDatabase.getInstance().saveLong(Config.aesKeyExpireTime);
                    EventDatabase.getInstance().saveString(Config.aesKey);
                    EventDatabase.getInstance().saveSecondaryString(Config.sid);
                    EventDatabase.getInstance().saveDynamicTag(Config.etype);
                }
            }
        } catch (Throwable e) {
            Logger.logError(e);
        }
    }
}
