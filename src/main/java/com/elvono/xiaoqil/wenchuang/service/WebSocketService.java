/*
 * Work runs on two threads per connection: a daemon loop thread that connects and reads, and a
 * writer thread that drains the shared queue. The synchronized sendMsg is the only entry point,
 * and it creates the loop thread once.
 */
package com.elvono.xiaoqil.wenchuang.service;

import android.util.Log;

import com.elvono.xiaoqil.wenchuang.config.Config;
import com.elvono.xiaoqil.wenchuang.event.BroadCastEvent;
import com.elvono.xiaoqil.wenchuang.util.ServerUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 推送长连接：TCP连到ServerUtil的地址，双向每行一条JSON文本（UTF-8）。
 * 连上后先发Config.loginJson，未连上时sendMsg的内容排队；服务器发来的每一行以BroadCastEvent粘性发到EventBus（之后打开的页面也收到最后一条）。
 * 断开后隔SERVER_ConnectionTimeout重连。第一次sendMsg（登录）时开始连接。
 */
public class WebSocketService {
    private static final String TAG = "WebSocketService";
    /**
     * The queue is unbounded and shared across reconnects, so messages sent while offline wait
     * here and go out on the next connection.
     */
    private final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
    private Thread thread;

    public synchronized void sendMsg(String msg) {
        queue.offer(msg);
        // thread is never reset, so the loop starts only once per instance even if it later exits.
        if (thread == null) {
            thread = new Thread(this::run, TAG);
            thread.setDaemon(true);
            thread.start();
        }
    }

    private void run() {
        while (true) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(ServerUtil.SERVER_IP, ServerUtil.SERVER_PORT), (int) ServerUtil.SERVER_ConnectionTimeout);
                Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
                // Re-sends the stored login on each reconnect, but skips it while the same text is
                // still queued, so the server does not get it twice. For example, the first
                // sendMsg(login) leaves login in the queue, so it is skipped here and the writer
                // sends it.
                if (!Config.loginJson.isEmpty() && !queue.contains(Config.loginJson)) {
                    write(out, Config.loginJson);
                }
                // A fresh writer is made for each connection and bound to this socket's stream. It
                // inherits daemon status from the loop thread, blocks on take(), and stops when it
                // is interrupted or a write throws.
                Thread writer = new Thread(() -> {
                    try {
                        while (true) {
                            write(out, queue.take());
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "send stopped: " + e);
                    }
                }, TAG + "-send");
                writer.start();
                // readLine blocks; the loop ends only when the server closes the stream, and an
                // IOException jumps to the catch.
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"), ServerUtil.SERVER_ReadBufferSize);
                for (String line; (line = in.readLine()) != null; ) {
                    // Sticky posting replaces the previous sticky event of this type, so late
                    // subscribers see only the latest line.
                    EventBus.getDefault().postSticky(new BroadCastEvent(line));
                }
                // Wakes the writer out of take() so it stops before the next connection starts its
                // own; otherwise it could take a queued message and write it to this closed
                // socket.
                writer.interrupt();
            } catch (IOException e) {
                Log.w(TAG, "connection: " + e);
            }
            // Waits the connect-timeout span before retrying, whether the last attempt failed or
            // ended normally; an interrupt here ends the loop for good.
            try {
                Thread.sleep(ServerUtil.SERVER_ConnectionTimeout);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void write(Writer out, String msg) throws IOException {
        out.write(msg + "\n");
        out.flush();
    }
}
