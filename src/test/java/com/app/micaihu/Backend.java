package com.app.micaihu;

import java.io.File;

import server.StandInServer;

/**
 * The backend stand-in (stubs/server) on ports 80 and 443 of this machine, started once for the test JVM;
 * the JVM's hosts file points the code's hosts at it.
 */
public final class Backend {

    private static StandInServer server;

    private Backend() {
    }

    public static synchronized void start() {
        if (server == null) {
            try {
                server = new StandInServer(new File("stubs/server/data")).start(80, 443, new File("target/server.jks"));
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
    }
}
