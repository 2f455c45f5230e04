/*
 * Translates exceptions from four connection stages (gslb, connect, bind, channel) into an
 * ErrorInfo holding a StatsCode and, for generic codes only, a detail string of the form
 * SimpleClassName:message. Each builder rejects null input and unwraps a ConnectionException to
 * its wrapped throwable when one is present. It then asks ErrorCodes for a numeric code and maps
 * it to a StatsCode for that stage. The gslb and connect builders derive the StatsCode by adding
 * an offset, while the bind and channel builders switch on fixed values.
 */
package app.connection;

import app.ConnectionException;
import app.ErrorCodes;
import app.stats.StatsCode;

import java.net.UnknownHostException;
import java.util.Objects;

import static app.stats.StatsCode.*;

/**
 * This class provides mapping list between {@link Exception} and
 * {@link StatsCode}.
 * <p>
 * All the methods have similar structure.
 * </p>
 */
final class ErrorMapper {

    /**
     * Build error information from exceptions caused in gslb
     * procedure.
     */
    static ErrorInfo buildGslbError(Exception e) {
        requireException(e);
        Throwable raw = e;
        // Unwrapping makes the class name and message describe the underlying failure; a wrapper
        // with no wrapped throwable is used itself.
        if ((e instanceof ConnectionException)
                && ((ConnectionException) e).getWrapped() != null) {
            raw = ((ConnectionException) e).getWrapped();
        }
        ErrorInfo ret = new ErrorInfo();
        // The cause's message is preferred when a cause exists, so an exception whose cause says
        // "reset" yields key "reset" whatever its own message is.
        String key = (raw.getCause() == null) ? raw.getMessage() : raw.getCause().getMessage();
        String exceptionClass = raw.getClass().getSimpleName() + ":" + key;
        int errCode = ErrorCodes.fromThrowable(raw);
        if (errCode != 0) {
            // The StatsCode is looked up by adding the error code to the gslb success code; an
            // error code of 0 skips the lookup and falls through to GSLB_TCP_ERR_OTHER.
            ret.code = StatsCode.fromCode(errCode + GSLB_REQUEST_SUCCESS.getCode());
        }
        if (ret.code == null) {
            ret.code = GSLB_TCP_ERR_OTHER;
        }
        if (ret.code == GSLB_TCP_ERR_OTHER) {
            ret.detail = exceptionClass;
        }
        return ret;
    }

    /**
     * Build error information from exceptions caused in connect
     * procedure.
     */
    static ErrorInfo buildConnectError(Exception e) {
        requireException(e);
        Throwable raw = e;
        if ((e instanceof ConnectionException)
                && ((ConnectionException) e).getWrapped() != null) {
            raw = ((ConnectionException) e).getWrapped();
        }
        ErrorInfo ret = new ErrorInfo();
        String key = (raw.getCause() == null) ? raw.getMessage() : raw.getCause().getMessage();
        int errCode = ErrorCodes.fromThrowable(raw);
        String exceptionClass = raw.getClass().getSimpleName() + ":" + key;
        if (errCode != 0) {
            // Same offset scheme as gslb, based on CONN_SUCCESS; no fallback is applied to the
            // result of fromCode here.
            ret.code = StatsCode.fromCode(errCode + CONN_SUCCESS.getCode());
            if (ret.code == CONN_BOSH_ERR) {
                Throwable cause = raw.getCause();
                // A BOSH error whose cause is an UnknownHostException gets its own code.
                if ((cause != null) && (cause instanceof UnknownHostException)) {
                    ret.code = CONN_BOSH_UNKNOWNHOST;
                }
            }
        } else {
            // A zero error code is reported as an XMPP error.
            ret.code = CONN_XMPP_ERR;
        }
        if ((ret.code == CONN_TCP_ERR_OTHER) || (ret.code == CONN_XMPP_ERR) || (ret.code == CONN_BOSH_ERR)) {
            ret.detail = exceptionClass;
        }
        return ret;
    }

    /**
     * Build error information from exceptions caused in bind
     * procedure.
     */
    static ErrorInfo buildBindError(Exception e) {
        requireException(e);
        Throwable raw = e;
        if ((e instanceof ConnectionException)
                && ((ConnectionException) e).getWrapped() != null) {
            raw = ((ConnectionException) e).getWrapped();
        }
        ErrorInfo ret = new ErrorInfo();
        String key = (raw.getCause() == null) ? raw.getMessage() : raw.getCause().getMessage();
        int errCode = ErrorCodes.fromThrowable(raw);
        String exceptionClass = raw.getClass().getSimpleName() + ":" + key;
        // Error codes map to fixed bind codes, and any value not listed, including 0, becomes
        // BIND_XMPP_ERR; for example 109 gives BIND_TCP_CONNRESET with no detail, while 199 gives
        // BIND_TCP_ERR with detail.
        switch (errCode) {
            case 105:
                ret.code = BIND_TCP_READ_TIMEOUT;
                break;
            case 199:
                ret.code = BIND_TCP_ERR;
                break;
            case 499:
                ret.code = BIND_BOSH_ERR;
                // BOSH errors whose key begins with this item-not-found text are split out under
                // their own code.
                if (key.startsWith("Terminal binding condition encountered: item-not-found")) {
                    ret.code = BIND_BOSH_ITEM_NOT_FOUND;
                }
                break;
            case 109:
                ret.code = BIND_TCP_CONNRESET;
                break;
            case 110:
                ret.code = BIND_TCP_BROKEN_PIPE;
                break;

            default:
                ret.code = BIND_XMPP_ERR;
        }
        if ((ret.code == BIND_TCP_ERR) || (ret.code == BIND_XMPP_ERR) || (ret.code == BIND_BOSH_ERR)) {
            ret.detail = exceptionClass;
        }
        return ret;
    }

    /**
     * Build error information from exceptions caused in a channel.
     */
    static ErrorInfo buildChannelError(Exception e) {
        requireException(e);
        Throwable raw = e;
        if ((e instanceof ConnectionException)
                && ((ConnectionException) e).getWrapped() != null) {
            raw = ((ConnectionException) e).getWrapped();
        }
        ErrorInfo ret = new ErrorInfo();
        // Unlike the other builders, the channel key always uses the thrown object's own message,
        // never its cause's.
        String key = raw.getMessage();
        int errCode = ErrorCodes.fromThrowable(raw);
        String exceptionClass = raw.getClass().getSimpleName() + ":" + key;
        // Same value table as the bind builder, mapped to channel codes; unlisted values become
        // CHANNEL_XMPPEXCEPTION.
        switch (errCode) {
            case 105:
                ret.code = CHANNEL_TCP_READTIMEOUT;
                break;
            case 199:
                ret.code = CHANNEL_TCP_ERR;
                break;
            case 499:
                ret.code = CHANNEL_BOSH_EXCEPTION;
                if (key.startsWith("Terminal binding condition encountered: item-not-found")) {
                    ret.code = CHANNEL_BOSH_ITEMNOTFIND;
                }
                break;
            case 109:
                ret.code = CHANNEL_TCP_CONNRESET;
                break;
            case 110:
                ret.code = CHANNEL_TCP_BROKEN_PIPE;
                break;

            default:
                ret.code = CHANNEL_XMPPEXCEPTION;
        }
        if ((ret.code == CHANNEL_TCP_ERR) || (ret.code == CHANNEL_XMPPEXCEPTION) || (ret.code == CHANNEL_BOSH_EXCEPTION)) {
            ret.detail = exceptionClass;
        }
        return ret;
    }

    /**
     * Throws NullPointerException for a null exception before any mapping starts.
     */
    private static void requireException(Exception e) {
        Objects.requireNonNull(e);
    }

    /**
     * Mapped status code and optional detail text.
     */
    static class ErrorInfo {
        /**
         * The mapped status for the stage.
         */
        StatsCode code;
        /**
         * Stays null unless the code is one of the stage's generic codes.
         */
        String detail;
    }


}
