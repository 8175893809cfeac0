// Library internal that only RunnableTask kind 0 uses, declared as far as it does.
package app.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Implements every ActivityLifecycleCallbacks method, so an instance can be registered through
 * Application.registerActivityLifecycleCallbacks and receive each activity's lifecycle events. The
 * constructor takes one Activity.
 */
public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public RecreateCallbacks(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
