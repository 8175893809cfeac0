/*
 * Sign-in outcome holding only the error string the callback produced, fixed once built.
 */
package login;

import result.AuthResult;

/** A callback that failed with an error code ({@code bad_uri}, {@code bad_token} or the provider's error). */
public final class ErrorResult extends AuthResult {
    public final String error;

    public ErrorResult(final String error) {
        this.error = error;
    }
}
