/*
 * Successful sign-in outcome holding the received token in a final field.
 */
package login;

import result.AuthResult;

/** A callback that passed every check, with the hand-off token the site sent. */
public final class TokenResult extends AuthResult {
    public final String token;

    public TokenResult(final String token) {
        this.token = token;
    }
}
