package N2;

/** Stand-in for kotlin.jvm.functions.Function0 under the machine name the code uses. */
public interface a_2 {
    /** Function0.invoke. */
    Object b();
}
