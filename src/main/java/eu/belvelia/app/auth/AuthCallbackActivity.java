package eu.belvelia.app.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import eu.belvelia.app.MainActivity;
import eu.belvelia.app.R;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import kotlin.text.Charsets;

import login.AuthHelper;
import login.ErrorResult;
import login.FailureResult;
import login.TokenResult;

import result.AuthResult;

/**
 * Receives the auth deep-link redirect, validates it, re-opens {@link MainActivity}
 * and finishes.
 *
 * <p>The whole callback exchange is one chain: <em>build an {@link AuthResult},
 * store the session, dispatch it</em>. {@link #validateCallback} turns every path
 * into an {@link AuthResult}, and {@link #dispatch} acts on it.
 */
public final class AuthCallbackActivity extends AppCompatActivity {
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuse the running instance instead of stacking a new one.
        final Intent main = new Intent(this, MainActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The order is fixed: validate, then store, then dispatch. Dispatch must run before
        // startActivity because it adds the handoff token to main.
        dispatch(storeSession(validateCallback(getIntent())), main);

        startActivity(main);
        finish();
    }

    /**
     * Validates the redirect intent into an {@link AuthResult}. A missing URI or a wrong
     * scheme or host gives an {@link ErrorResult} with {@code bad_uri}. The {@code state}
     * parameter is compared in constant time against the nonce stored by
     * {@link LoginActivity}; that nonce is consumed on first use and is only accepted for
     * ten minutes. A state that doesn't match gives {@link FailureResult#INSTANCE}.
     */
    private AuthResult validateCallback(final Intent intent) {
        if (intent == null || intent.getData() == null) {
            return new ErrorResult("bad_uri");
        }

        final Uri data = intent.getData();
        // Both scheme and host must match. These literals equal BuildConfig.DEEP_LINK_SCHEME and
        // DEEP_LINK_HOST and have to stay in step with them.
        final boolean schemeMatches = "hsrd".equals(data.getScheme()) &&
            "auth".equals(data.getHost());
        if (!schemeMatches) {
            return new ErrorResult("bad_uri");
        }

        final SharedPreferences prefs = getSharedPreferences(
            "hsrd_auth",
            Context.MODE_PRIVATE
        );
        final String pendingState = prefs.getString("pending_state", null);
        // 0 when nothing is stored, which makes the age the whole current time, far beyond ten
        // minutes, so the check fails.
        final long pendingTime = prefs.getLong("pending_state_time", 0L);

        // Consume the nonce: single-use even on failure.
        prefs.edit()
            .remove("pending_state")
            .remove("pending_state_time")
            .apply();

        final String state = data.getQueryParameter("state");
        // A negative age, from a clock set back, is rejected too.
        final long age = System.currentTimeMillis() - pendingTime;
        final Charset charset = Charsets.UTF_8;
        // isEqual returns false for different lengths, and its timing doesn't depend on where the
        // bytes differ.
        final boolean stateMatches = pendingState != null && state != null &&
            age >= 0 && age <= 600_000L && // ten minutes
            MessageDigest.isEqual(
                pendingState.getBytes(charset),
                state.getBytes(charset)
            );
        if (!stateMatches) {
            return FailureResult.INSTANCE;
        }

        // A provider error is reported only after the state has been verified; any callback before
        // that point ends as FailureResult.
        final String error = data.getQueryParameter("error");
        if (error != null) {
            return new ErrorResult(error);
        }

        final String token = data.getQueryParameter("token");
        // matches() requires the whole token to fit the pattern, not just part of it.
        final boolean valid = token != null && AuthHelper.TOKEN_REGEX.matches(token);
        return valid ? new TokenResult(token) : new ErrorResult("bad_token");
    }

    /** Lets {@link AuthHelper} store the session when a valid token arrived; every result is passed on. */
    private AuthResult storeSession(final AuthResult result) {
        // Only a TokenResult stores a session; errors and failures pass through untouched.
        if (result instanceof TokenResult) {
            AuthHelper.storeSession(this);
        }
        return result;
    }

    /** Acts on the final {@link AuthResult}: toast + hand the token to {@link MainActivity}, or a failure toast. */
    private void dispatch(final AuthResult result, final Intent main) {
        if (result instanceof TokenResult) {
            Toast.makeText(this, R.string.login_verifying, Toast.LENGTH_SHORT).show();
            main.putExtra("eu.belvelia.app.HANDOFF_TOKEN", ((TokenResult) result).token);
        } else if (result.equals(FailureResult.INSTANCE)) {
            Toast.makeText(this, R.string.login_failure, Toast.LENGTH_LONG).show();
        } else if (result instanceof ErrorResult) {
            Toast.makeText(this, R.string.error_auth_callback, Toast.LENGTH_LONG).show();
        }
    }
}
