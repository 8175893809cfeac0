// Library internal that only RunnableTask kind 0 uses, declared as far as it does.
package app.task;

import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Static slots for reflected members and a Handler, shared by every caller in the process; each
 * starts null until assigned.
 */
public final class ActivityRecreator {
    public static Class<?> activityThreadClass;
    public static Method relaunchMethod;
    public static Method performStopLegacyMethod;
    public static Method performStopMethod;
    public static Field tokenField;
    public static Field mainThreadField;
    public static Handler mainHandler;
}
