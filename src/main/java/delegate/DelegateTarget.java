package delegate;

/**
 * The object a {@link proxy.delegate.DelegatingHandler} forwards to. It declares nothing itself: an
 * implementing class also implements the interfaces its proxy is built with, and each proxied call
 * runs that class's method.
 */
public interface DelegateTarget {
}
