// Library internal that only RunnableTask kind 4 uses, declared as far as it does.
package app.emojidata;

import android.graphics.Typeface;

public final class EmojiMetadata {
    /**
     * Built from a Typeface and a metadata list passed as an untyped Object.
     */
    public EmojiMetadata(Typeface typeface, Object metadataList) {
    }
}
