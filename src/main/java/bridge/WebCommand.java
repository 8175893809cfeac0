package bridge;

import app.text.UrlKey;

/**
 * Base of the commands read from the site's HsrdNative messages (PlaylistUrl, PlayUrl, Seek,
 * PlaybackCommand).
 */
public abstract class WebCommand extends UrlKey {
}
