// Library internal that only RunnableTask kind 4 uses, declared as far as it does.
package app.files;

import android.content.Context;
import android.net.Uri;

import java.nio.MappedByteBuffer;

/**
 * Stateless; its one static method takes a Context and a Uri and returns a MappedByteBuffer.
 */
public final class FileMapper {
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        return null;
    }
}
