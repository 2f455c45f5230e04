/*
 * Converts byte arrays in memory: gzip compression and decompression, each returning null on
 * failure, and Base64 encoding that pushes the bytes through Base64OutputStream. copyStream is the
 * shared pump that moves data in 1 KB chunks until the input reports end of stream.
 */
package com.getui.gtc.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtils {
    private static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                // Only the first read bytes of the buffer are written, since a read may fill it
                // only partly.
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }

    public static byte[] gzipCompress(byte[] data) {
        byte[] toByteArray = null;
        GZIPOutputStream gZIPOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(data);
            // finish writes the remaining compressed data and the gzip trailer into the byte
            // stream, and reading the array before it would give an incomplete archive.
            gZIPOutputStream.finish();
            toByteArray = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            // Any failure leaves toByteArray null, so callers must check for null rather than
            // catch an exception.
            e.toString();
        } finally {
            if (gZIPOutputStream != null) {
                try {
                    gZIPOutputStream.close();
                } catch (Exception e3) {
                    e3.toString();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e3) {
                    e3.toString();
                }
            }
        }
        return toByteArray;
    }

    public static byte[] gzipDecompress(byte[] data) {
        byte[] result = null;
        ByteArrayInputStream byteArrayInputStream = null;
        GZIPInputStream gZIPInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(data);
            // The constructor reads the gzip header at once, so input that is not gzip fails here
            // and the method returns null.
            gZIPInputStream = new GZIPInputStream(byteArrayInputStream);
            byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                // Reads one byte at a time until end of stream, and a corrupt or truncated body
                // throws and also yields null.
                int read = gZIPInputStream.read();
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(read);
            }
            result = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.toString();
        } finally {
            if (gZIPInputStream != null) {
                try {
                    gZIPInputStream.close();
                } catch (Exception e3) {
                    e3.toString();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e3) {
                    e3.toString();
                }
            }
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (Exception e3) {
                    e3.toString();
                }
            }
        }
        return result;
    }

    public static byte[] base64Encode(byte[] bArr) {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream);
            copyStream(byteArrayInputStream, base64OutputStream);
            // flushBlock emits the last one or two bytes with padding. Five input bytes, for
            // example, become one full block written during the copy and a two-byte block ending
            // in one '=', eight characters in all.
            base64OutputStream.flushBlock();
        } catch (IOException e) {
            // Unlike the gzip methods, an IOException here is rethrown unchecked rather than
            // turned into null.
            throw new RuntimeException("Unexpected I/O error", e);
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Throwable th) {
                th.toString();
            }
            try {
                byteArrayOutputStream.close();
            } catch (Throwable th2) {
                th2.toString();
            }
        }
        // Closing a ByteArrayOutputStream has no effect, so its bytes are still readable here.
        return byteArrayOutputStream.toByteArray();
    }
}
