package Q2;

import kotlin.random.Random;

/** Stand-in for kotlin.random.Random (the default instance) under the machine name the code uses. */
public final class e_2 {
    /** Random.Default. */
    public static final Random.Default k = Random.Default;
    /** The default random that l.b(until) draws from. */
    public static final e_2 l = new e_2();

    private e_2() {
    }

    /** Random.Default.nextInt(until): 0 inclusive to until exclusive. */
    public int b(int until) {
        return Random.Default.nextInt(until);
    }
}
