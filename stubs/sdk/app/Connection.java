// Stand-in for Xiaomi push (MiPush) internals: a connection to the push server.
package app;

public interface Connection {
    String getHost();
}
