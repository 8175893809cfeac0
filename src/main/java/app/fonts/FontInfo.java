// Library internal that only RunnableTask kind 4 uses, declared as far as it does.
package app.fonts;

import android.net.Uri;

/**
 * Plain mutable holder pairing a font's uri with an int result code.
 */
public final class FontInfo {
    public int resultCode;
    public Uri uri;
}
