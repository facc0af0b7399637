package standin;

import java.io.IOException;

/**
 * Starts the backend and socket stand-ins once per JVM and points the app at them through the
 * system properties wenchuang.api.host, wenchuang.socket.ip and wenchuang.socket.port.
 * Run alone: mvn -q test-compile, then mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.StandIns
 * [-Dexec.args="HTTP_PORT SOCKET_PORT"].
 */
public class StandIns {
    private static Store store;
    private static Backend backend;
    private static SocketStandIn socket;

    /** Starts both on free ports (or returns at once if already started). */
    public static void start() { start(0, 0); }

    public static synchronized void start(int httpPort, int socketPort) {
        if (backend != null) return;
        try {
            store = Store.load();
            socket = new SocketStandIn();
            int sp = socket.start(socketPort);
            backend = new Backend(store, socket);
            String host = backend.start(httpPort);
            System.setProperty("wenchuang.api.host", host);
            System.setProperty("wenchuang.socket.ip", "127.0.0.1");
            System.setProperty("wenchuang.socket.port", "" + sp);
        } catch (IOException e) {
            throw new IllegalStateException("stand-ins did not start", e);
        }
    }

    public static Store store() { return store; }

    public static SocketStandIn socket() { return socket; }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("backend stand-in: " + System.getProperty("wenchuang.api.host") + "s.php?i=9&r=<route>");
        System.out.println("socket stand-in:  " + System.getProperty("wenchuang.socket.ip") + ":"
                + System.getProperty("wenchuang.socket.port"));
        Thread.currentThread().join();
    }
}
