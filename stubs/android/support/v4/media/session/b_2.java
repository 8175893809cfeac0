package android.support.v4.media.session;

import android.view.View;
import android.view.ViewGroup;

import java.nio.MappedByteBuffer;

/** Stand-in for androidx.viewbinding.ViewBindings (not on the class path) under the machine name the code uses. */
public final class b_2 {

    private b_2() {
    }

    /** ViewBindings.findChildViewById: the first child subtree of root holding id, or null. */
    public static View B(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0, n = group.getChildCount(); i < n; i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Stand-in for emoji2's MetadataListReader.read (emoji2 is not on the class path): hands the mapped font on. */
    public static Object f0(MappedByteBuffer buffer) {
        return buffer;
    }
}
