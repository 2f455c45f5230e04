package com.app.micaihu;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StandInServer;

/**
 * The backend stand-in (stubs/server) on ports 80 and 443 of this machine, started once for the test JVM;
 * the JVM's hosts file points the code's hosts at it.
 */
public final class Backend {

    private static StandInServer server;
    private static final File overlay = new File("target/server-overlay");

    private Backend() {
    }

    public static synchronized void start() {
        // one server for the JVM, whichever Robolectric sandbox asks first
        if (server == null && !System.getProperties().containsKey("backend.restart")) {
            try {
                server = new StandInServer(new File("stubs/server/data")).overlay(overlay).start(80, 443, new File("target/server.jks"));
                // a JDK type, so that reset() reaches this server from any sandbox's copy of Backend
                System.getProperties().put("backend.restart", (Runnable) server::restart);
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
    }

    /** Answers PATH with JSON instead of the data file, until {@link #reset()}. */
    public static void answer(String path, String json) throws IOException {
        File file = new File(overlay, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Drops the answers set by {@link #answer}, starts the lists of answers again and forgets the favourites. */
    public static void reset() throws IOException {
        ((Runnable) System.getProperties().get("backend.restart")).run();
        if (overlay.isDirectory()) {
            Files.walk(overlay.toPath()).map(java.nio.file.Path::toFile).sorted((a, b) -> b.getPath().length() - a.getPath().length()).forEach(File::delete);
        }
    }
}
