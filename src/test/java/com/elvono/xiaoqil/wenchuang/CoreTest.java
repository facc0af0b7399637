/*
 * Runs Robolectric tests of the app's retrofit calls, cache interceptor, presenter lifecycle,
 * socket service and consent dialog against local servers. startServers opens an HttpServer and a
 * ServerSocket on free loopback ports and points the three system properties at them. stopServers
 * puts those properties back. The HTTP handler records each request in forms and chooses its reply
 * from the query's r= suffix. BroadCastEvents posted on the default EventBus are collected in
 * events between register and unregister.
 */
package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseView;
import com.elvono.xiaoqil.wenchuang.bean.UserResult;
import com.elvono.xiaoqil.wenchuang.config.Config;
import com.elvono.xiaoqil.wenchuang.event.BroadCastEvent;
import com.elvono.xiaoqil.wenchuang.http.CacheInterceptor;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.presenter.BasePresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscription;

/**
 * App, presenter, socket service and consent dialog, against a tiny HTTP server and a ServerSocket on
 * 127.0.0.1. The system properties are set before ServerUtil loads: this class has its own sandbox
 * (instrumentedPackages), and puts the properties back afterwards for the other tests.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.elvono.xiaoqil.wenchuang.coretest")
public class CoreTest {
    /**
     * Keys overwritten in startServers and restored or cleared in stopServers.
     */
    private static final String[] KEYS = {"wenchuang.api.host", "wenchuang.socket.ip", "wenchuang.socket.port"};
    /**
     * Holds only the keys that were set beforehand; any other key is cleared afterwards.
     */
    private static final Properties saved = new Properties();
    private static HttpServer http;
    private static ServerSocket socketServer;
    /**
     * Static because the static server handler fills it. A blocking queue is used because the
     * handler runs on the server's thread while the tests poll from theirs.
     */
    private static final LinkedBlockingQueue<String> forms = new LinkedBlockingQueue<>();
    /**
     * An instance field, and JUnit makes a new instance for each test, so each test sees only its
     * own events.
     */
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startServers() throws Exception {
        for (String k : KEYS) {
            if (System.getProperty(k) != null) saved.setProperty(k, System.getProperty(k));
        }
        // Port 0 lets the system pick a free port.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            String form = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            // Each entry has the form "query|form", for example
            // "i=9&r=ldesigner_login|mobile=13800000000&pwd=pw&isajax=0".
            forms.add(ex.getRequestURI().getQuery() + "|" + form);
            // Login gets a status-1 body, get_user_info gets a non-JSON page, and every other
            // request gets a status-0 error message.
            String body = ex.getRequestURI().getQuery().endsWith("r=ldesigner_login")
                    ? "{\"status\":1,\"message\":\"ok\",\"result\":{\"openid\":\"u1\"}}"
                    : ex.getRequestURI().getQuery().endsWith("r=get_user_info") ? "<html>502 Bad Gateway</html>"
                    : "{\"status\":0,\"message\":\"验证码发送太频繁\",\"result\":\"\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Every reply is HTTP 200, so the failures under test must come from reading the body,
            // not from the HTTP status.
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.start();
        // Port 0, a backlog of 5, and bound to loopback only.
        socketServer = new ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
        // accept gives up after 10 s with a SocketTimeoutException, so a service that never
        // connects fails the test instead of hanging it.
        socketServer.setSoTimeout(10000);
        System.setProperty("wenchuang.api.host", "http://127.0.0.1:" + http.getAddress().getPort() + "/api/");
        System.setProperty("wenchuang.socket.ip", "127.0.0.1");
        System.setProperty("wenchuang.socket.port", "" + socketServer.getLocalPort());
    }

    @AfterClass
    public static void stopServers() throws Exception {
        http.stop(0);
        socketServer.close();
        for (String k : KEYS) {
            if (saved.getProperty(k) != null) System.setProperty(k, saved.getProperty(k));
            else System.clearProperty(k);
        }
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BroadCastEvent event) {
        events.add(event.getMessage());
    }

    @Test
    public void converterGivesTheBeanOnStatus1AndTheServersMessageOtherwise() throws Exception {
        // toBlocking().first() waits for the reply and rethrows any error on the test thread.
        UserResult user = App.getInstance().getRetrofitManager().login("13800000000", "pw", "0").toBlocking().first();
        assertEquals("u1", user.getResult().getOpenid());
        // The poll waits up to 5 s; on timeout it returns null, giving "s.php?null" and a failed
        // comparison.
        assertEquals("s.php?i=9&r=ldesigner_login|mobile=13800000000&pwd=pw&isajax=0",
                "s.php?" + forms.poll(5, TimeUnit.SECONDS));
        try {
            App.getInstance().getRetrofitManager().obtainCode("13800000000", "sms_reg").toBlocking().first();
            fail("status 0 must fail");
        } catch (HttpException e) {
            assertEquals("验证码发送太频繁", e.getMessage());
        }
        try {
            // The get_user_info reply is HTML; the error arrives as a RuntimeException whose cause
            // is an IOException.
            Object placeholder = App.getInstance().getRetrofitManager().obtainUserinfo().toBlocking().first();
            fail("a reply that is not JSON must fail, not give " + placeholder);
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
    }

    @Test
    public void cacheInterceptorPutsItsCachePolicyOnTheReply() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CacheInterceptor()).build();
        // This request also reaches the handler and adds an entry to forms.
        try (Response r = client.newCall(new Request.Builder().url(System.getProperty("wenchuang.api.host") + "s.php?i=9&r=x").build()).execute()) {
            assertEquals("public, max-age=0", r.header("Cache-Control"));
        }
        // Cleared so that the converter test's poll reads its own login request first.
        forms.clear(); // the converter's test reads its own requests
    }

    @Test
    public void presenterEndsItsSubscriptionsOnDetach() {
        // Every method of the proxy view returns null; the test needs only its identity.
        BaseView view = (BaseView) Proxy.newProxyInstance(BaseView.class.getClassLoader(), new Class[]{BaseView.class}, (p, m, a) -> null);
        Subscription[] sub = new Subscription[1];
        BasePresenter<BaseView> presenter = new BasePresenter<BaseView>(App.getInstance().getRetrofitManager()) {
            @Override
            public void attachView(BaseView v) {
                super.attachView(v);
                // Observable.never never completes, so this subscription stays open until
                // detachView ends it.
                sub[0] = Observable.never().subscribe();
                addSubscribe(sub[0]);
            }
        };
        presenter.attachView(view);
        assertTrue(presenter.isViewAttached());
        assertSame(view, presenter.getView());
        presenter.detachView();
        assertTrue(sub[0].isUnsubscribed());
        assertFalse(presenter.isViewAttached());
        try {
            presenter.checkViewAttached();
            fail("detached presenter must refuse requests");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void socketSendsTheLoginAfterConnectingAndPostsEachServerLine() throws Exception {
        // Set before sendMsg because the test expects this JSON as the first line the service
        // writes after connecting.
        Config.loginJson = "{\"type\":\"login\",\"openid\":\"u1\"}";
        App.getInstance().mWebSocketService.sendMsg(Config.loginJson);
        // Blocks for up to 10 s until the service connects.
        try (Socket client = socketServer.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            assertEquals(Config.loginJson, in.readLine());
            String push = "{\"type\":\"apply\",\"openid\":\"u1\",\"task_id\":\"3\",\"from_user\":\"李四\",\"task_name\":\"海报\",\"msg\":\"李四申请了海报\"}";
            OutputStream out = client.getOutputStream();
            // Ends with a newline so that the pushed JSON forms one complete line.
            out.write((push + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            assertEquals(push, events.poll(5, TimeUnit.SECONDS));
        }
    }

    @Test
    public void agreeingToTheConsentDialogRecordsItAndTellsTheSplash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] clicked = new boolean[1];
        DialogUtil.showYinsiXieyiAlertDialog(activity, false, () -> clicked[0] = true);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs any work still queued on the main looper, so the click's effects have finished
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).getBoolean("FIRSTStart", true));
        // poll without a timeout relies on EventBus delivering the event on the posting thread
        // during the click.
        assertEquals("同意隐私政策", events.poll());
        assertTrue(clicked[0]);
    }

    /**
     * Reads until read returns 0 or -1 and returns every byte read.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
