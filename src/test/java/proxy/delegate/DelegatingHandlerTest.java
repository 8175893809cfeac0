/*
 * Checks that a JDK dynamic proxy built on DelegatingHandler forwards calls to its target. It also
 * checks that an exception thrown by the target reaches the caller as the very same object, not
 * wrapped in the InvocationTargetException that reflective calls throw.
 */
package proxy.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import delegate.DelegateTarget;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import org.junit.Test;

public class DelegatingHandlerTest {
    /**
     * Callable gives the proxy a method to forward, and failure, when set, is thrown from call.
     */
    private static final class Target implements DelegateTarget, Callable<String> {
        Exception failure;

        @Override
        public String call() throws Exception {
            if (failure != null) {
                throw failure;
            }
            return "from target";
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void forwardsCallsAndRethrowsTheTargetsOwnException() throws Exception {
        Target target = new Target();
        Callable<String> proxy = (Callable<String>) Proxy.newProxyInstance(
                DelegateTarget.class.getClassLoader(), new Class<?>[]{Callable.class}, new DelegatingHandler(target));
        assertEquals("from target", proxy.call());

        // This is a checked exception, and because Callable.call declares Exception, the proxy can
        // pass it through rather than throw UndeclaredThrowableException.
        target.failure = new IOException("boom");
        try {
            proxy.call();
            fail();
        } catch (IOException e) {
            // The caught exception must be the identical object, neither wrapped nor copied.
            assertSame(target.failure, e);
        }
    }
}
