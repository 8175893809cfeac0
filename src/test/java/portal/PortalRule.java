/*
 * Gives a test its own served folder: before creates a temporary folder and starts PortalServer on
 * it, and after stops the server and then deletes the folder. put writes a body to the file that
 * PortalServer.fileFor maps the URL to.
 */
package portal;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.URI;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/** Runs the portal stand-in on a fresh folder for each test: {@code @Rule public PortalRule portal = new PortalRule();} */
public class PortalRule extends ExternalResource {
    /**
     * The folder is managed by hand rather than as its own rule, so it exists before the server
     * starts and is deleted only after the server stops.
     */
    private final TemporaryFolder folder = new TemporaryFolder();
    private PortalServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        server = PortalServer.start(folder.getRoot().toPath());
    }

    @Override
    protected void after() {
        server.close();
        folder.delete();
    }

    /** Serves body at url, e.g. put("https://updates.example/app/version.json", "{...}"). */
    public void put(String url, byte[] body) throws Exception {
        Path file = PortalServer.fileFor(folder.getRoot().toPath().toAbsolutePath().normalize(), URI.create(url));
        Files.createDirectories(file.getParent());
        // This replaces any body put for the same URL earlier in the test.
        Files.write(file, body);
    }

    public void put(String url, String body) throws Exception {
        put(url, body.getBytes(StandardCharsets.UTF_8));
    }
}
