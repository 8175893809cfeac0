package app.lang;

/** Thrown when no branch of an exhaustive choice matched (Kotlin's NoWhenBranchMatchedException). */
public final class UnmatchedBranchException extends kotlin.NoWhenBranchMatchedException {
}
