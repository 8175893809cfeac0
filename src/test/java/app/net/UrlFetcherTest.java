/*
 * Plain JUnit test of UrlFetcher against PortalRule: a registered address returns its body as
 * text.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import portal.PortalRule;

public class UrlFetcherTest {
    @Rule public PortalRule portal = new PortalRule();

    @Test
    public void fetchesFileFromPortalAndFailsOnMissingOne() throws Exception {
        String url = "https://www.radio-portal.example/index.php?option=com_songs&view=playlist&format=json";
        portal.put(url, "[{\"title\":\"Song\"}]");
        assertEquals("[{\"title\":\"Song\"}]", new UrlFetcher(url, 5000, Map.of()).fetch());
        // An address with nothing registered makes fetch throw IOException rather than return an
        // empty string.
        assertThrows(IOException.class, () -> new UrlFetcher("https://updates.example/app/none.json", 5000, Map.of()).fetch());
    }
}
