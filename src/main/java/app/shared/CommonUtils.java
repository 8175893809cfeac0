// Library internal that only RunnableTask kind 4 uses, declared as far as it does.
package app.shared;

import android.os.Trace;

public final class CommonUtils {
    public static void beginTrace(String sectionName) {
        // Must be matched by Trace.endSection on the same thread, or the section stays open in the
        // trace.
        Trace.beginSection(sectionName);
    }
}
