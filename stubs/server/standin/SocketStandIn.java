/*
 * Accepts connections on a daemon thread and serves each one on its own daemon thread, reading one
 * JSON line at a time and ignoring anything that is not a login. A login registers the socket
 * under its openid, adds the openid to logins, sends an acknowledgement and then any queued
 * pushes. Each socket is locked while it is written, so lines sent to it never interleave, and a
 * closed connection is removed from its openid's list.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's socket server: plain TCP on 127.0.0.1, one JSON text per line both ways.
 * A client logs in with {"type":"login","openid":…} (answered with a "login" line); afterwards
 * every push for that openid goes to it. Pushes for a user who is not connected wait until they log in.
 */
public class SocketStandIn {
    /** Every openid that logged in, in order (tests read it). */
    public final List<String> logins = Collections.synchronizedList(new ArrayList<>());
    final Map<String, List<Socket>> online = new HashMap<>();
    final Map<String, List<String>> waiting = new HashMap<>();
    ServerSocket server;

    public int start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    daemon(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return server.getLocalPort();
    }

    static void daemon(Runnable r) {
        Thread t = new Thread(r, "socket-stand-in");
        t.setDaemon(true);
        t.start();
    }

    static void log(String s) { System.out.println("[socket] " + s); }

    void serve(Socket s) {
        String openid = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                log("<- " + line);
                JsonObject o;
                try {
                    o = new Gson().fromJson(line, JsonObject.class);
                } catch (RuntimeException e) {
                    continue;
                }
                if (o == null || !o.has("type") || !"login".equals(o.get("type").getAsString()) || !o.has("openid")) continue;
                openid = o.get("openid").getAsString();
                List<String> pending;
                synchronized (this) {
                    online.computeIfAbsent(openid, k -> new ArrayList<>()).add(s);
                    pending = waiting.remove(openid);
                }
                logins.add(openid);
                JsonObject ack = new JsonObject();
                ack.addProperty("type", "login");
                ack.addProperty("openid", openid);
                ack.addProperty("msg", "登录成功");
                write(s, ack.toString());
                if (pending != null) for (String p : pending) write(s, p);
            }
        } catch (IOException e) {
            log("connection closed: " + e.getMessage());
        } finally {
            synchronized (this) {
                if (openid != null && online.containsKey(openid)) online.get(openid).remove(s);
            }
        }
    }

    /** Sends one JSON line to every connection of the user, or keeps it until they log in. */
    public void push(String openid, String json) {
        List<Socket> to;
        synchronized (this) {
            List<Socket> now = online.get(openid);
            if (now == null || now.isEmpty()) {
                waiting.computeIfAbsent(openid, k -> new ArrayList<>()).add(json);
                log("queued for " + openid + ": " + json);
                return;
            }
            to = new ArrayList<>(now);
        }
        for (Socket s : to) write(s, json);
    }

    static void write(Socket s, String json) {
        try {
            synchronized (s) {
                OutputStream out = s.getOutputStream();
                out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            log("-> " + json);
        } catch (IOException e) {
            log("send failed: " + e.getMessage());
        }
    }
}
