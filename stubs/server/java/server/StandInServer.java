/*
 * Stand-in for the app's backend, which can't be had: it answers every path the app asks for, whatever
 * `.example` host the code names, from the JSON file named after the path under stubs/server/data
 * (`sys/appStartUp` -> data/sys/appStartUp.json; a list page N other than the first -> `<path>_N.json` when
 * that file exists, else the answer with its lists emptied: the end of the list). Image urls in the data point
 * back at it and get a PNG of one colour, each url its own; apk urls a small package (a zip of 64 KB). A path
 * with no file gets 404.
 * An answer about one item is that item's: where the folder `<path>/` exists, the file `<path>/NAME/VALUE.json`
 * of the request's parameter NAME=VALUE answers (`news/newArcDetail/articleId/201.json`), or a file of a second
 * parameter in the folder `<path>/NAME/VALUE/` (`video/svideoList/id/11/setNum/2.json`); with none, the plain
 * file answers where there is one (an empty list), else a "not found" answer (code "1").
 * A file that holds a list of answers gives the next of them each time it is asked (换一批, the next quote).
 * A request with `keywords` (a search) gets only the rows whose `articleTitle` holds them.
 * It remembers one kind of write for the run: each uid's favourites added (`my/addFavorite`, `ids` comma-separated)
 * and removed (`my/delFavorites`); `my/collectionList` answers them ahead of its file's rows, newest first, each
 * the item's own `my/addFavorite/ids/ID.json` data, and leaves out the removed; an item's detail answers its
 * `isCollect` from them. Any other write is forgotten.
 * A write answer carries back what the request sent: `${name}` in a file stands for the request's parameter
 * `name` (the url's value where both the url and the form carry one, as the app sends both); `${newId}` is a
 * fresh id each time.
 * A file of the same name in the overlay folder, when one is set (tests), is answered first.
 * It prints each request's path and parameters. Plain HTTP on one port, HTTPS on another (the keystore that
 * the build makes), both on this machine; a hosts file points the code's hosts at 127.0.0.1.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    private final File dataDir;
    private File overlayDir;
    private final byte[] apk;
    private final Map<File, Integer> turns = new ConcurrentHashMap<>();
    private final AtomicInteger newIds = new AtomicInteger(9100);
    /** Each uid's favourites of this run: id -> added (true) or removed (false), the newest last. */
    private final Map<String, LinkedHashMap<String, Boolean>> favorites = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;

    public StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream entries = new ZipOutputStream(zip)) {
            entries.setLevel(0);
            entries.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            entries.write(new byte[64 * 1024]);
        }
        apk = zip.toByteArray();
    }

    /** Answers from files in this folder before the data folder's. */
    public StandInServer overlay(File dir) {
        overlayDir = dir;
        return this;
    }

    /** Starts HTTP on httpPort and HTTPS on httpsPort with the key in keyStore (JKS, password "changeit"). */
    public StandInServer start(int httpPort, int httpsPort, File keyStore) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        http.createContext("/", this::handle);
        http.start();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.start();
        return this;
    }

    /** Starts every file's list of answers again from its first, and forgets the favourites. */
    public synchronized void restart() {
        turns.clear();
        favorites.clear();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** A PNG of one colour, the path's own, dark enough for the white text laid on pictures. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xFFFF) / 65536f, 0.5f, 0.65f);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 3; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> params = new LinkedHashMap<>();
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        parse(exchange.getRequestURI().getRawQuery(), params);
        System.out.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host")
                + "/" + path + " " + params);
        remember(path, params);
        if (path.matches(".*\\.(png|jpg|jpeg|gif|webp)")) {
            send(exchange, 200, "image/png", png(path));
            return;
        }
        if (path.endsWith(".apk")) {
            send(exchange, 200, "application/vnd.android.package-archive", apk);
            return;
        }
        String page = params.containsKey("page") ? params.get("page") : params.get("pageNum");
        File file = overlayDir == null ? null : find(overlayDir, path, page, params);
        if (file == null) {
            file = find(dataDir, path, page, params);
        }
        if (path.isEmpty() || file == null) {
            if (!path.isEmpty() && new File(dataDir, path).isDirectory()) {
                send(exchange, 200, "application/json; charset=utf-8", "{\"code\":\"1\",\"msg\":\"内容不存在\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", ("no stand-in data for " + path).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        boolean end = page != null && !page.isEmpty() && !page.equals("1") && !file.getName().endsWith("_" + page + ".json");
        boolean collection = path.equals("my/collectionList") && text.startsWith("{");
        boolean detail = path.matches("news/(newArcDetail|videoDetail|galleryDetail)") && text.startsWith("{");
        if (text.startsWith("[") || params.containsKey("keywords") || end || collection || detail) {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonArray()) {
                json = json.getAsJsonArray().get((turns.merge(file, 1, Integer::sum) - 1) % json.getAsJsonArray().size());
            }
            if (params.containsKey("keywords") || end) {
                keep(json, end ? null : params.get("keywords"));
            } else if (collection) {
                collect(json.getAsJsonObject(), params.get("uid"));
            } else if (detail) {
                mark(json.getAsJsonObject(), params.get("uid"), params.get("articleId"));
            }
            text = json.toString();
        }
        Matcher names = Pattern.compile("\\$\\{(\\w+)}").matcher(text);
        StringBuffer answer = new StringBuffer();
        while (names.find()) {
            String value = names.group(1).equals("newId") ? String.valueOf(newIds.incrementAndGet()) : params.getOrDefault(names.group(1), "");
            names.appendReplacement(answer, Matcher.quoteReplacement(value.replace("\\", "\\\\").replace("\"", "\\\"")));
        }
        names.appendTail(answer);
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Remembers the favourites that my/addFavorite and my/delFavorites change for the request's uid. */
    private synchronized void remember(String path, Map<String, String> params) {
        String uid = params.get("uid");
        if ((path.equals("my/addFavorite") || path.equals("my/delFavorites")) && uid != null && !uid.isEmpty()) {
            LinkedHashMap<String, Boolean> ids = favorites.computeIfAbsent(uid, key -> new LinkedHashMap<>());
            for (String id : params.getOrDefault("ids", "").split(",")) {
                ids.remove(id);
                ids.put(id, path.equals("my/addFavorite"));
            }
        }
    }

    /** Puts the uid's favourites of this run ahead of the rows of the collection list ANSWER, newest first, without the removed. */
    private synchronized void collect(JsonObject answer, String uid) throws IOException {
        LinkedHashMap<String, Boolean> ids = favorites.getOrDefault(uid, new LinkedHashMap<>());
        List<String> newestFirst = new ArrayList<>(ids.keySet());
        Collections.reverse(newestFirst);
        JsonArray rows = new JsonArray();
        for (String id : newestFirst) {
            File item = new File(dataDir, "my/addFavorite/ids/" + id + ".json");
            if (ids.get(id) && item.isFile()) {
                rows.add(JsonParser.parseString(new String(Files.readAllBytes(item.toPath()), StandardCharsets.UTF_8)).getAsJsonObject().get("data"));
            }
        }
        for (JsonElement row : answer.getAsJsonArray("data")) {
            if (!ids.containsKey(row.getAsJsonObject().get("articleId").getAsString())) {
                rows.add(row);
            }
        }
        answer.add("data", rows);
    }

    /** Sets the item ANSWER's isCollect to "1" when the uid favourited ID in this run, "0" when he removed it. */
    private synchronized void mark(JsonObject answer, String uid, String id) {
        Boolean favourite = favorites.getOrDefault(uid, new LinkedHashMap<>()).get(id);
        if (favourite != null && answer.get("data").isJsonObject()) {
            answer.getAsJsonObject("data").addProperty("isCollect", favourite ? "1" : "0");
        }
    }

    /** The file in DIR that answers PATH: its page file, the file of its item, or its plain file; null when none. */
    private static File find(File dir, String path, String page, Map<String, String> params) {
        if (page != null && new File(dir, path + "_" + page + ".json").isFile()) {
            return new File(dir, path + "_" + page + ".json");
        }
        File item = item(dir, path, params);
        return item != null ? item : new File(dir, path + ".json").isFile() ? new File(dir, path + ".json") : null;
    }

    /** The file `PATH/NAME/VALUE.json` in DIR of a parameter in PARAMS, or one of a second parameter in `PATH/NAME/VALUE/`. */
    private static File item(File dir, String path, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            String value = path + "/" + param.getKey() + "/" + param.getValue();
            File deeper = param.getValue().matches("[^./]+") && new File(dir, value).isDirectory() ? item(dir, value, params) : null;
            if (deeper != null) {
                return deeper;
            }
            if (new File(dir, value + ".json").isFile()) {
                return new File(dir, value + ".json");
            }
        }
        return null;
    }

    /** Keeps in every list of JSON only the rows whose articleTitle holds the keywords; no rows when they are null. */
    private static void keep(JsonElement json, String keywords) {
        if (json.isJsonArray()) {
            for (Iterator<JsonElement> rows = json.getAsJsonArray().iterator(); rows.hasNext(); ) {
                JsonElement row = rows.next();
                if (keywords == null || row.isJsonObject() && row.getAsJsonObject().has("articleTitle")
                        && !row.getAsJsonObject().get("articleTitle").getAsString().contains(keywords)) {
                    rows.remove();
                }
            }
        }
        if (json.isJsonObject()) {
            json.getAsJsonObject().entrySet().forEach(member -> keep(member.getValue(), keywords));
        }
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server alone: java server.StandInServer DATA_DIR KEYSTORE [HTTP_PORT HTTPS_PORT] */
    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 2 ? Integer.parseInt(args[2]) : 80;
        int httpsPort = args.length > 3 ? Integer.parseInt(args[3]) : 443;
        new StandInServer(new File(args[0])).start(httpPort, httpsPort, new File(args[1]));
        System.out.println("[server] listening on " + httpPort + " and " + httpsPort);
    }
}
