package proxy.delegate;

import delegate.DelegateTarget;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * An {@link InvocationHandler} that forwards each call to the same-named method of the
 * wrapped {@link DelegateTarget}. The declaring class of the invoked method is looked up
 * again through {@link DelegateTarget}'s class loader.
 */
public final class DelegatingHandler implements InvocationHandler {
    /**
     * Set once at construction; every call is forwarded to this same target.
     */
    public final DelegateTarget target;

    public DelegatingHandler(final DelegateTarget target) {
        this.target = target;
    }

    @Override
    public final Object invoke(
            final Object proxy,
            final Method method,
            final Object[] args
    ) throws Throwable {
        // The declaring interface is resolved again through this loader, so the target's copy is
        // used; if it isn't visible there, forName fails and the RuntimeException below is thrown.
        final ClassLoader classLoader = DelegateTarget.class.getClassLoader();

        try {
            return Class
                .forName(method.getDeclaringClass().getName(), true, classLoader)
                .getDeclaredMethod(method.getName(), method.getParameterTypes())
                .invoke(this.target, args);
        } catch (final InvocationTargetException exception) {
            // Rethrow the callee's own exception so callers see it unwrapped.
            throw exception.getTargetException();
        } catch (final ReflectiveOperationException exception) {
            throw new RuntimeException("Reflection failed for method " + method, exception);
        }
    }
}
