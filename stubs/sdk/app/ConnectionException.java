// Stand-in for Xiaomi push (MiPush) internals: a connection failure, wrapping the error that caused it.
package app;

public class ConnectionException extends Exception {
    private final Throwable wrapped;

    public ConnectionException(String message, Throwable wrapped) {
        super(message, wrapped);
        this.wrapped = wrapped;
    }

    public Throwable getWrapped() {
        return wrapped;
    }
}
