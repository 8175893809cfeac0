// Stand-in: emoji2's MetadataListReader (emoji2 is not on the class path), as RunnableTask kind 4
// uses it.
package androidx.emoji2.text;

import java.nio.ByteBuffer;

public final class MetadataListReader {
    private MetadataListReader() {
    }

    /** Hands the mapped font on as its metadata list. */
    public static Object read(ByteBuffer buffer) {
        // Unparsed buffer; emoji2 returns a parsed MetadataList.
        return buffer;
    }
}
