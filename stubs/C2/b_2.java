package C2;

/** Stand-in for kotlin.NoWhenBranchMatchedException under the machine name the code uses. */
public final class b_2 extends kotlin.NoWhenBranchMatchedException {
}
