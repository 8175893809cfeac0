package eu.belvelia.app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import eu.belvelia.app.MainActivity;
import eu.belvelia.app.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthCallbackActivityTest {
    private static final String TOKEN = "tok_0123456789abcdef";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("hsrd_auth", 0);

    /** Stores the nonce (unless null) aged by ageMs, opens the callback and returns its HANDOFF_TOKEN. */
    private String callback(String uri, String nonce, long ageMs, int toast) {
        // With a null nonce the prefs keep whatever the previous callback left in them.
        if (nonce != null) {
            prefs.edit().putString("pending_state", nonce)
                .putLong("pending_state_time", System.currentTimeMillis() - ageMs).commit();
        }
        // A null uri gives an intent with no data at all.
        Intent intent = uri == null ? new Intent() : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Only create runs, because the activity is already finishing by the end of onCreate.
        AuthCallbackActivity activity = Robolectric.buildActivity(AuthCallbackActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main.getStringExtra("eu.belvelia.app.HANDOFF_TOKEN");
    }

    @Test
    public void rejectsBadUriStateProviderErrorAndBadToken() {
        // Missing data and a host other than auth are callback errors, not login failures.
        assertNull(callback(null, "s1", 0, R.string.error_auth_callback));
        assertNull(callback("hsrd://other?state=s1&token=" + TOKEN, "s1", 0, R.string.error_auth_callback));
        // A state other than the stored one is a login failure, and so is the right state stored
        // 601 000 ms ago, just over ten minutes.
        assertNull(callback("hsrd://auth?state=s2&token=" + TOKEN, "s1", 0, R.string.login_failure));
        assertNull(callback("hsrd://auth?state=s1&token=" + TOKEN, "s1", 601_000, R.string.login_failure));
        // A provider error and a token with a space in it are callback errors, even with the right
        // state.
        assertNull(callback("hsrd://auth?state=s1&error=access_denied", "s1", 0, R.string.error_auth_callback));
        assertNull(callback("hsrd://auth?state=s1&token=bad%20token", "s1", 0, R.string.error_auth_callback));
        // None of the rejected callbacks stored a session.
        assertEquals(0, prefs.getLong("session_time", 0));
    }

    @Test
    public void validTokenGoesToMainOnceAndStoresSession() {
        String uri = "hsrd://auth?state=s1&token=" + TOKEN;
        assertEquals(TOKEN, callback(uri, "s1", 0, R.string.login_verifying));
        assertTrue(prefs.getLong("session_time", 0) > 0);
        // Replaying the same redirect without a new nonce fails, because the first callback left
        // no matching pending state behind.
        assertNull(callback(uri, null, 0, R.string.login_failure));
    }
}
