// Library internal that only RunnableTask kind 17 uses, declared as far as it does.
package app.session;

import android.content.ServiceConnection;

/**
 * Abstract, so each subclass supplies the ServiceConnection callbacks.
 */
public abstract class BinderConnection implements ServiceConnection {
}
