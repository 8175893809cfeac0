// Library internal that only RunnableTask kind 5 uses, declared as far as it does.
package app.fragment;

import android.os.Bundle;

public final class HostedFragment {
    /**
     * Final and created with the fragment, so childManager is never null, though its stateRestorer
     * may be.
     */
    public final ChildManager childManager = new ChildManager();
    public Bundle savedState;

    public static final class ChildManager {
        public StateRestorer stateRestorer;
    }

    public interface StateRestorer {
        void restore(Bundle state);
    }
}
