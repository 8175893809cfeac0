/*
 * Enum of sign-in providers, each carrying the exact name sent as the provider query parameter.
 */
package login;

/** The sign-in providers that LoginActivity offers; {@link #provider} is the name the site's login start expects. */
public enum AuthRequest {
    GOOGLE("google"),
    FACEBOOK("facebook");

    public final String provider;

    AuthRequest(final String provider) {
        this.provider = provider;
    }
}
