/*
 * Tests LoginActivity as the app's launcher: which login buttons it shows and what each one does.
 * The google button saves a new state with its time in hsrd_auth and opens the login start page in
 * a Custom Tab with that state in the URL; AuthCallbackActivity later compares that state. When no
 * activity can open the tab, a login_unavailable toast appears instead. Guest opens MainActivity
 * at BASE_URL, and quit only finishes.
 */
package eu.belvelia.app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import eu.belvelia.app.BuildConfig;
import eu.belvelia.app.MainActivity;
import eu.belvelia.app.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each test builds from the manifest's launch intent, after checking that the intent names
     * LoginActivity.
     */
    private LoginActivity start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    @Test
    public void startsLoginActivityAsTheManifestDeclaresItAndFindsItsFourButtons() {
        LoginActivity activity = start();
        // The facebook button is in the layout but GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_facebook).getVisibility());
        for (int id : new int[] {R.id.btn_google, R.id.btn_guest, R.id.btn_quit}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void googleStartsCustomTabWithStoredStateOrShowsUnavailable() {
        LoginActivity activity = start();
        activity.binding.googleButton.performClick();
        SharedPreferences prefs = app.getSharedPreferences("hsrd_auth", 0);
        String state = prefs.getString("pending_state", "");
        // Only the state's length is checked here, and the same value must then appear in the
        // tab's URL.
        assertEquals(43, state.length());
        // The state was saved within the last minute.
        assertTrue(System.currentTimeMillis() - prefs.getLong("pending_state_time", 0) < 60_000);
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        // The SESSION extra marks the intent as a Custom Tabs launch.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        assertEquals(BuildConfig.BASE_URL + BuildConfig.LOGIN_START_PATH + "&provider=google&state=" + state,
            tab.getDataString());

        // From here Robolectric resolves started intents, and with nothing to handle this one,
        // startActivity throws ActivityNotFoundException; the activity answers with the toast
        // instead.
        shadowOf(app).checkActivities(true);
        activity.binding.googleButton.performClick();
        assertEquals(app.getString(R.string.login_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestOpensMainWithBaseUrlAndQuitFinishes() {
        LoginActivity activity = start();
        activity.binding.guestButton.performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(BuildConfig.BASE_URL, main.getStringExtra("eu.belvelia.app.LOAD_URL"));
        // Guest also finishes the login screen.
        assertTrue(activity.isFinishing());

        // A second activity is needed because the first one is finishing.
        LoginActivity second = start();
        second.binding.quitButton.performClick();
        assertTrue(second.isFinishing());
    }
}
