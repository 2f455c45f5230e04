// Stand-in for Xiaomi push (MiPush) internals: the error code of a connection failure (105 read timeout, 109
// connection reset, 110 broken pipe, 199 other socket error, 499 BOSH error; 0 when unknown).
package app;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class ErrorCodes {
    public static int fromThrowable(Throwable t) {
        if (t instanceof SocketTimeoutException) return 105;
        String message = t.getMessage() == null ? "" : t.getMessage();
        if (t instanceof IOException) {
            if (message.contains("Connection reset")) return 109;
            if (message.contains("Broken pipe")) return 110;
            return 199;
        }
        if (t instanceof ConnectionException) return 499;
        return 0;
    }
}
