/*
 * Static helpers for the sign-in flow. buildUri makes the address that starts sign-in for one
 * provider and carries a state made by the caller. storeSession stamps the time a callback handed
 * over a token. TOKEN_REGEX is the pattern that a received token has to fit.
 */
package login;

import android.content.Context;
import android.net.Uri;

import eu.belvelia.app.BuildConfig;

import kotlin.text.Regex;

/** Builds the site's sign-in address and keeps what the sign-in callback leaves behind. */
public final class AuthHelper {
    /**
     * The hand-off token the site sends to hsrd://auth: URL-safe Base64 characters (as the state
     * is), 16 to 512 of them.
     */
    public static final Regex TOKEN_REGEX = new Regex("[A-Za-z0-9_-]{16,512}");

    private AuthHelper() {
    }

    /** BASE_URL + LOGIN_START_PATH with the provider and the state as query parameters. */
    public static Uri buildUri(final AuthRequest request, final String state) {
        // appendQueryParameter encodes both values, so the state arrives exactly as given.
        return Uri.parse(BuildConfig.BASE_URL + BuildConfig.LOGIN_START_PATH)
            .buildUpon()
            .appendQueryParameter("provider", request.provider)
            .appendQueryParameter("state", state)
            .build();
    }

    /** Records in the "hsrd_auth" preferences when a sign-in last handed a token to the app. */
    public static void storeSession(final Context context) {
        context.getSharedPreferences("hsrd_auth", Context.MODE_PRIVATE)
            .edit()
            .putLong("session_time", System.currentTimeMillis())
            .apply();
    }
}
