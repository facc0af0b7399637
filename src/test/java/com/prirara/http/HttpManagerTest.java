/*
 * Robolectric tests that send real HTTP requests from an HttpManager subclass to a local JDK
 * HttpServer. They check URL templating, request bodies, response parsing, file downloads, retries
 * and use from another thread. Each request gets a code through addRequestCode, and the shared
 * listener stores the reply under that code and notes whether it ran on the main looper.
 * onPreExecute and onPostExecute record the started codes and each attempt's response code.
 * Replies arrive through the main looper, so await keeps idling it until the expected reply is
 * stored.
 */
package com.prirara.http;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Xml;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirara.http.extra.UriTemplate;
import com.prirara.http.listener.OnHttpListener;
import com.prirara.http.model.FormBody;
import com.prirara.http.model.HttpParams;
import com.prirara.http.model.Request;
import com.prirara.http.model.RequestParams;
import com.prirara.http.model.Response;
import com.prirara.http.parse.ParseType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpManagerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    // As in README.md ("In-house libraries").
    public static class Api extends HttpManager {
        public Api(OnHttpListener listener) { super(listener); }

        @Override
        public Response parseResponse(RequestParams params, Response response) {
            // Returns the response unchanged, so the tests see exactly what the manager built.
            return response;
        }
    }

    public static class User { public String name; public int age; }

    /**
     * Mirrors the JSON written by the /echo handler: the request's Content-Type, its raw body and
     * its Authorization header.
     */
    public static class Echo { public String type; public String body; public String auth; }

    private final List<HttpServer> servers = new ArrayList<>();
    private String host;
    /**
     * Final replies by request code, written by the listener on the main looper and polled by
     * await.
     */
    private final Map<Integer, Response> replies = new HashMap<>();
    private final List<Boolean> onUiThread = new ArrayList<>();
    /**
     * Response code of every attempt, including failed ones that are later retried.
     */
    private final List<Integer> attempts = new ArrayList<>();
    private final List<Integer> started = new ArrayList<>();

    private final OnHttpListener listener = (request, response) -> {
        onUiThread.add(Looper.myLooper() == Looper.getMainLooper());
        replies.put(request.requestCode, response);
    };

    private final Api api = new Api(listener) {
        @Override
        public void onPreExecute(Request request) {
            // The null check skips a call without a request, so only real request codes are
            // recorded, in the order the requests start.
            if (request != null) started.add(request.requestCode);
        }

        @Override
        public void onPostExecute(Request request, Response response) {
            attempts.add(response.responseCode);
        }
    };

    /**
     * Starts a loopback server on the given port, where 0 picks any free one, and returns the
     * bound port. The server is kept in servers so that stop shuts it down.
     */
    private int serve(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // substring(6) drops the leading /user/, so /user/x replies with name x. getPath returns
        // the decoded path, so an encoded name comes back as it was typed.
        server.createContext("/user/", ex -> reply(ex, "{\"name\":\"" + ex.getRequestURI().getPath().substring(6) + "\",\"age\":7}"));
        server.createContext("/users", ex -> reply(ex, "[{\"name\":\"a\",\"age\":1},{\"name\":\"b\",\"age\":2}]"));
        server.createContext("/echo", ex -> {
            Map<String, String> echo = new HashMap<>();
            echo.put("type", ex.getRequestHeaders().getFirst("Content-Type"));
            echo.put("body", new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            echo.put("auth", ex.getRequestHeaders().getFirst("Authorization"));
            reply(ex, new Gson().toJson(echo));
        });
        server.createContext("/file", ex -> {
            // The 65536-byte file goes out as 32 chunks of 2048 bytes with a 20 ms pause after
            // each. A download therefore lasts at least about 640 ms and reports progress several
            // times. If writing fails, as when the client cancels, the catch closes the exchange.
            ex.sendResponseHeaders(200, 32 * 2048);
            try (OutputStream out = ex.getResponseBody()) {
                for (int i = 0; i < 32; i++) {
                    out.write(new byte[2048]);
                    out.flush();
                    Thread.sleep(20);
                }
            } catch (IOException | InterruptedException cancelled) {
                ex.close();
            }
        });
        server.createContext("/created", ex -> {
            // Any query string gives 204 with length -1, meaning no body; otherwise the reply is
            // 201 with the 7 bytes of {"a":1}.
            boolean empty = ex.getRequestURI().getQuery() != null;
            ex.sendResponseHeaders(empty ? 204 : 201, empty ? -1 : 7);
            ex.getResponseBody().write(empty ? new byte[0] : "{\"a\":1}".getBytes(StandardCharsets.UTF_8));
            ex.close();
        });
        // A cached pool lets slow /file downloads and other requests be served at the same time.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        servers.add(server);
        return server.getAddress().getPort();
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        // The byte length is sent rather than the character count, so multi-byte names are not cut
        // short.
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    @Before
    public void start() throws IOException {
        host = "http://127.0.0.1:" + serve(0);
    }

    @After
    public void stop() {
        for (HttpServer server : servers) server.stop(0);
    }

    /**
     * Polls for up to 10 s and fails after that. Each round idles the main looper so posted
     * replies run, then sleeps 20 ms to let the network threads move on.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no reply in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The code is registered right before the request it belongs to; the call then waits until the
     * listener has stored a reply for that code.
     */
    private Response call(int code, Runnable request) throws InterruptedException {
        api.addRequestCode(code);
        request.run();
        await(() -> replies.containsKey(code));
        return replies.get(code);
    }

    @Test
    public void getFillsTheUrlTemplateAndParsesIntoAClassOrAListOnTheUiThread() throws Exception {
        List<User> users = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        // README example (with the class Api above)
        Api api = new Api((request, response) -> {      // called on the UI thread
            if (response.isResponseOK()) {
                User user = response.cast(User.class);  // parsed from the JSON reply
                users.add(user);
            }
            urls.add(request.requestUrl);
        });
        api.setParseCls(ParseType.JSON, User.class);
        // The second argument fills {name} and is percent-encoded as UTF-8, with the space as %20,
        // as the URL check below confirms.
        api.request(host + "/user/{name}", "小 七");
        // end of README example
        await(() -> !urls.isEmpty());
        assertEquals("小 七", users.get(0).name);
        assertEquals(7, users.get(0).age);
        assertEquals(host + "/user/%E5%B0%8F%20%E4%B8%83", urls.get(0));

        // this.api is the field instance with the recording listener, not the README instance
        // above.
        this.api.setParseListCls(ParseType.JSON, new TypeToken<List<User>>() {});
        List<?> list = call(2, () -> this.api.request(host + "/users")).cast(List.class);
        assertEquals(2, list.size());
        assertEquals("b", ((User) list.get(1)).name);
        // Only this.api's listener records the thread, so there is a single true entry: the /users
        // reply came on the main looper.
        assertEquals(List.of(true), onUiThread);

        // Arguments fill the placeholders in order, and the slash in b/c is encoded as %2F; too
        // few arguments throw.
        assertEquals("/a/1?x=b%2Fc", new UriTemplate("/a/{id}?x={x}").expand(1, "b/c"));
        assertThrows(IllegalArgumentException.class, () -> new UriTemplate("/a/{id}").expand());
    }

    @Test
    public void postSendsFormJsonXmlAndMultipartBodiesWithTheirTypes() throws Exception {
        api.setParseCls(ParseType.JSON, Echo.class);
        Map<String, String> form = new HashMap<>();
        form.put("a", "1");
        form.put("b", "x y");
        Echo echo = call(1, () -> api.request("POST", host + "/echo", form)).cast(Echo.class);
        assertEquals("application/x-www-form-urlencoded", echo.type);
        // The form body encodes the space in x y as +.
        assertEquals("a=1&b=x+y", echo.body);
        HttpParams formParams = new HttpParams().addFormParam("a", "1");
        assertFalse(formParams.isFormKeyNull("a"));
        // isFormKeyNull is true for a key that was never added.
        assertTrue(formParams.isFormKeyNull("b"));

        api.setParseCls(ParseType.JSON, Echo.class);
        echo = call(2, () -> api.request("POST", host + "/echo", new JSONObject(form))).cast(Echo.class);
        // Both sides are parsed and printed again, so key order and spacing do not affect the
        // comparison.
        assertEquals(new JSONObject(form).toString(), new JSONObject(echo.body).toString());
        assertEquals("application/x-javascript", echo.type);

        HttpParams xml = new HttpParams();
        XmlSerializer serializer = Xml.newSerializer();
        // The serializer is handed to the params before the document is written, and the body sent
        // ends with the written element.
        xml.setXmlParams(serializer);
        serializer.startDocument("UTF-8", null);
        serializer.startTag(null, "a").text("1").endTag(null, "a");
        serializer.endDocument();
        api.setParseCls(ParseType.JSON, Echo.class);
        echo = call(3, () -> api.request("POST", host + "/echo", xml)).cast(Echo.class);
        assertEquals("text/xml", echo.type);
        assertTrue(echo.body, echo.body.endsWith("<a>1</a>"));

        File photo = tmp.newFile("photo.png");
        Files.write(photo.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        FormBody body = new FormBody();
        body.addFormParam("title", "t");
        body.addPart("img", photo);
        api.setParseCls(ParseType.JSON, Echo.class);
        echo = call(4, () -> api.request("POST", host + "/echo", body)).cast(Echo.class);
        // The Content-Type names --BOUNDARY--. Each part starts with two dashes plus that
        // boundary, and the body closes with the boundary between two pairs of dashes, as the
        // checks below expect.
        assertEquals("multipart/form-data;boundary=--BOUNDARY--", echo.type);
        assertTrue(echo.body, echo.body.contains("----BOUNDARY--\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nt\r\n"));
        assertTrue(echo.body, echo.body.contains("name=\"img\"; filename=\"photo.png\""));
        assertTrue(echo.body, echo.body.endsWith("\r\n\r\nPNGDATA\r\n----BOUNDARY----\r\n"));
    }

    @Test
    public void downloadReportsProgressCanBeCancelledAndKeepsItsErrorCodes() throws Exception {
        List<long[]> progress = new ArrayList<>();
        // add returns true, so the lambda returns false, which lets the download continue;
        // returning true in the next step cancels it.
        api.setHttpProgressUpdateListener((request, done, total) -> progress.add(new long[]{done, total}) && false);
        File dir = new File(tmp.getRoot(), "downloads");
        Response done = call(1, () -> api.downloadFile(host + "/file", dir.getPath()));
        assertEquals(200, done.responseCode);
        // Without a file name, the saved file takes the last URL segment, file, inside a directory
        // that did not exist before.
        assertEquals(new File(dir, "file"), done.file);
        assertEquals(65536, done.file.length());
        assertArrayEquals(new long[]{65536, 65536}, progress.get(progress.size() - 1));
        // More than one update, with the first below the total, shows that progress is reported
        // while data arrives and not only at the end.
        assertTrue(progress.size() > 1 && progress.get(0)[0] < 65536);

        api.setHttpProgressUpdateListener((request, got, total) -> true);
        Response cancelled = call(2, () -> api.downloadFile(host + "/file", dir.getPath(), "cancelled.bin"));
        // Cancelling gives 90002 and no file, and the partly written target is removed.
        assertEquals(90002, cancelled.responseCode);
        assertNull(cancelled.file);
        assertFalse(new File(dir, "cancelled.bin").exists());

        // plain is a regular file, so no directory can be created below it, and the download fails
        // with 90003.
        File blocked = new File(tmp.newFile("plain"), "sub");
        assertEquals(90003, call(3, () -> api.downloadFile(host + "/file", blocked.getPath())).responseCode);
    }

    @Test
    public void retryResendsTheFailedRequestAndDeliversOnlyTheFinalReply() throws Exception {
        int port;
        // Binds a free port and releases it at once, so the first request is refused because
        // nothing listens there.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        api.setParseCls(ParseType.JSON, User.class);
        // 1 and 1000 give one retry that waits on the main looper. The failed attempt is recorded
        // with 90006 but not delivered, and the retry runs only after a server is started on that
        // port and the looper clock moves on by 1000 ms.
        api.setRequstConnection(1, 1000);
        api.addRequestCode(1);
        api.request("http://127.0.0.1:" + port + "/user/{name}", "x");
        await(() -> attempts.size() == 1);
        assertEquals(Integer.valueOf(90006), attempts.get(0));
        assertTrue(replies.isEmpty());
        serve(port);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await(() -> replies.containsKey(1));
        assertEquals("x", replies.get(1).cast(User.class).name);
        // Two attempts, one failed and one successful, but a single delivered reply.
        assertEquals(2, attempts.size());

        servers.remove(servers.size() - 1).stop(0);
        // With two retries and the server stopped, all three attempts fail. The 2 earlier attempts
        // plus 3 give 5, while only the final 90006 reaches the listener, bringing its calls to 2.
        api.setRequstConnection(2);
        assertEquals(90006, call(2, () -> api.request("http://127.0.0.1:" + port + "/users")).responseCode);
        assertEquals(5, attempts.size());
        assertEquals(2, onUiThread.size());
    }

    @Test
    public void aHeaderKeepsItsSpacesAndA201Or204ReplyIsDeliveredAsAReply() throws Exception {
        // The header is added to the manager's shared config, so it goes with every later request;
        // the server reports it as Bearer abc, with the space between the words intact.
        api.getHttpConnectionConfig().getHeader().put("Authorization", " Bearer abc ");
        api.setParseCls(ParseType.JSON, Echo.class);
        assertEquals("Bearer abc", call(1, () -> api.request("POST", host + "/echo", new JSONObject())).cast(Echo.class).auth);

        Response created = call(2, () -> api.request(host + "/created"));
        assertEquals(201, created.responseCode);
        assertEquals("{\"a\":1}", created.data);
        // 204 carries no body but still arrives as a reply with its code.
        assertEquals(204, call(3, () -> api.request(host + "/created?empty")).responseCode);
        Response saved = call(4, () -> api.downloadFile(host + "/created", tmp.getRoot().getPath(), "c.json"));
        assertEquals(201, saved.responseCode);
        // A 201 download saves the 7-byte body.
        assertEquals(7, saved.file.length());
    }

    @Test
    public void httpsRequestsLeaveTheProcessWideCertificateAndHostChecksAlone() throws Exception {
        // The process-wide defaults are captured first, so the test can show they are the same
        // objects after the HTTPS calls.
        Object factory = HttpsURLConnection.getDefaultSSLSocketFactory();
        Object verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        String https;
        // Again a released port: no server answers, so both calls fail and neither returns 200.
        try (ServerSocket free = new ServerSocket(0)) {
            https = "https://127.0.0.1:" + free.getLocalPort();
        }
        assertNotEquals(200, call(1, () -> api.request(https + "/users")).responseCode);
        assertNotEquals(200, call(2, () -> api.downloadFile(https + "/file", tmp.getRoot().getPath())).responseCode);
        assertSame(factory, HttpsURLConnection.getDefaultSSLSocketFactory());
        assertSame(verifier, HttpsURLConnection.getDefaultHostnameVerifier());
    }

    @Test
    public void requestsFromAnotherThreadEachRunWithTheirOwnParams() throws Exception {
        // All calls come from one background thread, each setting its parse class and code right
        // before its request. The replies must match their own settings, and onPreExecute must see
        // codes 1, 2, 3 in order.
        Thread caller = new Thread(() -> {
            api.setParseCls(ParseType.JSON, User.class);
            api.addRequestCode(1);
            api.request(host + "/user/{name}", "a");
            api.addRequestCode(2);
            api.downloadFile(host + "/file", tmp.getRoot().getPath());
            api.setParseCls(ParseType.JSON, User.class);
            api.addRequestCode(3);
            api.request(host + "/user/{name}", "b");
        });
        caller.start();
        caller.join();
        await(() -> replies.size() == 3);
        assertEquals("a", replies.get(1).cast(User.class).name);
        // Request 2 is a download, so its reply carries the 65536-byte file rather than parsed
        // data.
        assertEquals(65536, replies.get(2).file.length());
        assertEquals("b", replies.get(3).cast(User.class).name);
        assertEquals(List.of(1, 2, 3), started);
    }
}
