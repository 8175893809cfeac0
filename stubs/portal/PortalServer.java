// Stand-in for the portal site, which can't be had here: an HTTPS server on 127.0.0.1:443 that serves the
// files of a folder for the host names the code fetches from. The file for https://<host>/<path>?<query> is
// <folder>/<host>/<path>?<query> ("?<query>" only when the URL has one); a missing file answers 404.
// The code's addresses stay as they are: -Djdk.net.hosts.file=stubs/portal/hosts points the names at this
// machine, and scripts/portal-cert.sh makes the key store (read from -Dportal.keyStore) and the trust store
// (-Djavax.net.ssl.trustStore) for them; app.xml's surefire argLine sets all three.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PortalServer implements AutoCloseable {
    private static final char[] PASSWORD = "changeit".toCharArray(); // as scripts/portal-cert.sh writes it
    private static final Map<String, String> TYPES = Map.of("json", "application/json", "mp4", "video/mp4",
            "mp3", "audio/mpeg", "html", "text/html; charset=utf-8", "jpg", "image/jpeg", "png", "image/png");

    private final HttpsServer server;
    private final Path folder;

    private PortalServer(HttpsServer server, Path folder) {
        this.server = server;
        this.folder = folder.toAbsolutePath().normalize();
    }

    /** Serves folder on 127.0.0.1:443; waits up to 60 s while another run holds the port. */
    public static PortalServer start(Path folder) throws IOException, GeneralSecurityException, InterruptedException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("portal.keyStore")))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), 443);
        for (int attempt = 1; ; attempt++) {
            try {
                HttpsServer server = HttpsServer.create(address, 0);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                PortalServer portal = new PortalServer(server, folder);
                server.createContext("/", portal::serve);
                server.start();
                return portal;
            } catch (BindException e) {
                if (attempt == 60) throw e;
                Thread.sleep(1000);
            }
        }
    }

    /** The file that answers url. */
    public static Path fileFor(Path folder, URI url) {
        String name = url.getRawPath() + (url.getRawQuery() == null ? "" : "?" + url.getRawQuery());
        return folder.resolve(url.getHost() + name).normalize();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        URI url = URI.create("https://" + host + exchange.getRequestURI());
        Path file = fileFor(folder, url);
        if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String query = url.getRawQuery() == null ? "" : url.getRawQuery();
        String path = url.getPath();
        String type = query.matches("(.*&)?format=json(&.*)?") ? "json" : path.substring(path.lastIndexOf('.') + 1);
        exchange.getResponseHeaders().set("Content-Type", TYPES.getOrDefault(type, "application/octet-stream"));
        long size = Files.size(file);
        exchange.sendResponseHeaders(200, size == 0 ? -1 : size);
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
