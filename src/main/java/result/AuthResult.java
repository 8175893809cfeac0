package result;

/** Outcome of the sign-in callback: a {@code TokenResult}, an {@code ErrorResult} or {@code FailureResult.INSTANCE}. */
public abstract class AuthResult {
}
