/*
 * Stand-in for the game server. It is not the real server and holds no game rules: it serves the
 * server config that SplashScreen fetches, and answers each "req" the app sends on its socket.io
 * connection with the replies a data file lists for that event name (replies.json beside this
 * file: {"SP": [{"en":"SP","data":{...}}], ...}). An event the file does not list gets no reply.
 * Both servers bind to the loopback address on a free port.
 */
package standin;

import app.socket.AesCipher;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.Transport;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Start with {@link #start(File)}; point the app at {@link #configUrl()} (and {@link #socketUrl()});
 * {@link #received()} lists every "req" as the app sent it, decoded to its JSON text.
 *
 * The "req"/"res" encoding follows the app: a "req" that comes as a string is Base64 of AES with
 * the key and IV that app.socket.PopupDialogs holds when it arrives, and is answered the same way;
 * one that comes as a plain object is answered with plain objects. The config is encrypted with
 * the key and IV SplashScreen holds (plain when it holds none). Its "proto", "host" and "port" name
 * this server, and its "config" is config.json with "BU" set to this server's HTTP address and
 * "MOREGAME" to its "/moregame", which serves the games list moregame.json; the HTTP server
 * answers 404 to everything else.
 */
public class StandInServer {

    public static final File REPLIES = new File("stubs/server/replies.json");
    public static final File CONFIG = new File("stubs/server/config.json");
    public static final File MOREGAME = new File("stubs/server/moregame.json");

    private static final ObjectMapper JSON = new ObjectMapper();

    private final Map<String, List<Object>> replies;
    private final Map<String, Object> config;
    private final String host = InetAddress.getLoopbackAddress().getHostAddress();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final List<Object> receivedRaw = new CopyOnWriteArrayList<>();
    private final Map<SocketIOClient, Boolean> plainClients = new ConcurrentHashMap<>();
    private SocketIOServer socketServer;
    private HttpServer httpServer;
    private int port;

    private StandInServer(File replies, File config) throws IOException {
        this.replies = JSON.readValue(replies, new TypeReference<Map<String, List<Object>>>() { });
        this.config = JSON.readValue(config, new TypeReference<Map<String, Object>>() { });
    }

    public static StandInServer start(File replies) throws IOException {
        return start(replies, CONFIG);
    }

    public static StandInServer start(File replies, File config) throws IOException {
        StandInServer server = new StandInServer(replies, config);
        server.startSocket();
        server.startHttp();
        return server;
    }

    private void startSocket() throws IOException {
        // The socket.io server does not report back a port it was given as 0, so find one first.
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        Configuration configuration = new Configuration();
        configuration.setHostname(host);
        configuration.setPort(port);
        configuration.setBossThreads(1);
        configuration.setWorkerThreads(2);
        // Long polling only: with no upgrade offered, a "req" sent right after connecting cannot be
        // lost in the switch to a websocket.
        configuration.setTransports(Transport.POLLING);
        socketServer = new SocketIOServer(configuration);
        socketServer.addEventListener("req", Object.class, (client, data, ack) -> onRequest(client, data));
        socketServer.addDisconnectListener(plainClients::remove);
        socketServer.start();
    }

    private void startHttp() throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        httpServer.createContext("/", exchange -> {
            byte[] body = new byte[0];
            int status = 404;
            if (exchange.getRequestURI().getPath().equals("/config")) {
                body = configBody().getBytes(StandardCharsets.UTF_8);
                status = 200;
            } else if (exchange.getRequestURI().getPath().equals("/moregame")) {
                body = Files.readAllBytes(MOREGAME.toPath());
                status = 200;
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        httpServer.start();
    }

    private String configBody() throws IOException {
        Map<String, Object> inner = new LinkedHashMap<>(config);
        inner.put("BU", httpUrl() + "/");
        inner.put("MOREGAME", httpUrl() + "/moregame");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("proto", "http");
        body.put("host", host);
        body.put("port", String.valueOf(port));
        body.put("config", inner);
        String text = JSON.writeValueAsString(body);
        byte[][] key = clientKey("com.drarirel.tonkonline.activity.SplashScreen", "keyBytes", "decryptKey");
        return key == null ? text : encrypt(key, text);
    }

    private void onRequest(SocketIOClient client, Object data) throws Exception {
        boolean plain = !(data instanceof String);
        byte[][] key = plain ? null : socketKey();
        String text;
        if (plain) {
            text = JSON.writeValueAsString(data);
        } else if (key != null) {
            text = new String(AesCipher.decrypt(key[0], key[1], Base64.getDecoder().decode((String) data)), StandardCharsets.UTF_8);
        } else {
            text = (String) data;
        }
        plainClients.put(client, plain);
        receivedRaw.add(data);
        received.add(text);
        String en = String.valueOf(JSON.readValue(text, Map.class).get("en"));
        List<Object> answers = replies.getOrDefault(en, new ArrayList<>());
        System.out.println("stand-in server: req " + en + ", " + answers.size() + " repl" + (answers.size() == 1 ? "y" : "ies"));
        for (Object answer : answers) {
            send(client, answer);
        }
    }

    private void send(SocketIOClient client, Object answer) throws Exception {
        byte[][] key = socketKey();
        if (plainClients.getOrDefault(client, false) || key == null) {
            client.sendEvent("res", answer);
        } else {
            client.sendEvent("res", encrypt(key, JSON.writeValueAsString(answer)));
        }
    }

    /** Sends one reply (JSON text such as {"en":"ITPP","data":{…}}) to every connected app, unasked. */
    public void push(String reply) throws Exception {
        Object answer = JSON.readValue(reply, Object.class);
        for (SocketIOClient client : socketServer.getAllClients()) {
            send(client, answer);
        }
    }

    private static byte[][] socketKey() {
        return clientKey("app.socket.PopupDialogs", "mysc_key", "lastError");
    }

    /**
     * The IV and key as the app's class holds them when asked ({iv, key}), or null when it holds
     * no usable key.
     */
    private static byte[][] clientKey(String className, String ivField, String keyField) {
        try {
            Class<?> owner = Class.forName(className, false, StandInServer.class.getClassLoader());
            Field iv = owner.getDeclaredField(ivField);
            Field key = owner.getDeclaredField(keyField);
            iv.setAccessible(true);
            key.setAccessible(true);
            String keyText = (String) key.get(null);
            if (keyText == null || keyText.isEmpty()) {
                return null;
            }
            return new byte[][]{(byte[]) iv.get(null), keyText.getBytes(StandardCharsets.UTF_8)};
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    private static String encrypt(byte[][] key, String text) throws IOException {
        try {
            return Base64.getEncoder().encodeToString(AesCipher.encrypt(key[0], key[1], text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Every "req" received so far, in order, as its JSON text ({"en":…,"data":{…}}). */
    public List<String> received() {
        return new ArrayList<>(received);
    }

    /**
     * Every "req" received so far, in order, as it came: a String (Base64 of AES) or, when the app
     * sent a plain object, a Map.
     */
    public List<Object> receivedRaw() {
        return new ArrayList<>(receivedRaw);
    }

    /** The JSON text of the last "req" received with this event name, or null. */
    public String last(String en) throws IOException {
        String found = null;
        for (String text : received) {
            if (en.equals(JSON.readValue(text, Map.class).get("en"))) {
                found = text;
            }
        }
        return found;
    }

    /** The replies the data file lists for this event name, as JSON text (empty when none). */
    public List<String> replies(String en) throws IOException {
        List<String> texts = new ArrayList<>();
        for (Object answer : replies.getOrDefault(en, new ArrayList<>())) {
            texts.add(JSON.writeValueAsString(answer));
        }
        return texts;
    }

    public int port() {
        return port;
    }

    public String socketUrl() {
        return "http://" + host + ":" + port;
    }

    public String configUrl() {
        return httpUrl() + "/config";
    }

    private String httpUrl() {
        return "http://" + host + ":" + httpServer.getAddress().getPort();
    }

    public void stop() {
        socketServer.stop();
        httpServer.stop(0);
    }
}
