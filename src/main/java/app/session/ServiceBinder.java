// Library internal that only RunnableTask kind 17 uses, declared as far as it does.
package app.session;

import android.content.Context;

import java.util.ArrayList;

public final class ServiceBinder {
    /**
     * Final and built with the binder, so the entries list always exists and starts empty.
     */
    public final Registry registry = new Registry();
    public Context context;
    public BinderConnection connection;

    public static final class Registry {
        public final ArrayList<Object> entries = new ArrayList<>();
    }
}
