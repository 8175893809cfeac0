package C2;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Stand-in for kotlin.Lazy (LazyKt.lazy) under the machine name the code uses. */
public final class f_2 {
    public final Lazy<Object> lazy;

    public f_2(N2.a_2 initializer) {
        this.lazy = LazyKt.lazy(initializer::b);
    }

    /** Lazy.getValue: the initializer runs once, on the first call. */
    public final Object a() {
        return lazy.getValue();
    }
}
