/*
 * Stateless sign-in outcome: the private constructor leaves INSTANCE as the only value.
 */
package login;

import result.AuthResult;

/** A callback whose state didn't match the stored nonce (wrong, expired or already used). */
public final class FailureResult extends AuthResult {
    public static final FailureResult INSTANCE = new FailureResult();

    private FailureResult() {
    }
}
