/*
 * Stand-in server (not the real backend): one small JDK HttpServer on 127.0.0.1 with its state in
 * memory. It plays the app's backend SDK server (BackendApi), the document conversion gateway and
 * the OSS bucket (GatewayApi). Run it alone with `java standin.StandInServer [port]`.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public class StandInServer {
    /** The one setting: the system property that names the server's base URL. */
    public static final String PROPERTY = "pdfseries.server";

    private final HttpServer server;
    public final String baseUrl;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        BackendApi.register(server, baseUrl);
        GatewayApi.register(server, baseUrl);
        server.start();
    }

    /** Starts a server on the port (0 = a free one) and points the setting at it. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        System.setProperty(PROPERTY, s.baseUrl);
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + s.baseUrl);
    }
}
