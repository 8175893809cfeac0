package F;

/** Stand-in for the outlined data-class hashCode step of the Kotlin compiler under the machine name the code uses. */
public final class e_2 {

    private e_2() {
    }

    /** (hash + text.hashCode()) * factor: one field step of a data class hashCode. */
    public static int b(int hash, int factor, String text) {
        return (hash + text.hashCode()) * factor;
    }
}
