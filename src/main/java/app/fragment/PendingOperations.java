// Library internal that only RunnableTask kind 6 uses, declared as far as it does.
package app.fragment;

import java.util.ArrayList;

public final class PendingOperations {
    /**
     * Final list that starts empty; callers add and remove operations directly.
     */
    public final ArrayList<Object> operations = new ArrayList<>();
}
