package eu.belvelia.app.auth;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import bindings.LoginBinding;

import com.google.android.material.button.MaterialButton;

import eu.belvelia.app.BuildConfig;
import eu.belvelia.app.MainActivity;
import eu.belvelia.app.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import insets.InsetsListener;

import java.security.SecureRandom;

import login.AuthHelper;
import login.AuthRequest;


/**
 * Login chooser: starts the sign-in for the chosen provider in a Custom Tab, or goes
 * on to {@link MainActivity} directly.
 *
 * <p>{@link #launchMainWithUrl} opens the main screen without signing in; the
 * sign-in buttons drive {@link #startLogin}.
 */
public final class LoginActivity extends AppCompatActivity {
    public LoginBinding binding;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Edge-to-edge setup, before super.onCreate().
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        final View root = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // missingId is set before each lookup, so the exception names the first required view that
        // wasn't found.
        int missingId = R.id.btn_facebook;
        final MaterialButton facebookButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_facebook);
        if (facebookButton != null) {
            missingId = R.id.btn_google;
            final MaterialButton googleButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_google);
            if (googleButton != null) {
                missingId = R.id.btn_guest;
                final MaterialButton guestButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_guest);
                if (guestButton != null) {
                    missingId = R.id.btn_quit;
                    final MaterialButton quitButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_quit);
                    if (quitButton != null) {
                        // The layout root itself must be the ScrollView, or this cast throws.
                        final ScrollView scrollView = (ScrollView) root;
                        binding = new LoginBinding(scrollView, facebookButton, googleButton, guestButton, quitButton);
                        setContentView(scrollView);

                        // Apply the window insets to the scroll view.
                        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView, new InsetsListener(16));

                        // Google sign-in shown, Facebook sign-in hidden.
                        binding.googleButton.setVisibility(View.VISIBLE);
                        // The Facebook listener is still attached below, but a GONE button can't
                        // be clicked.
                        binding.facebookButton.setVisibility(View.GONE);

                        binding.googleButton.setOnClickListener(v -> {
                            startLogin(AuthRequest.GOOGLE);
                        });
                        binding.facebookButton.setOnClickListener(v -> {
                            startLogin(AuthRequest.FACEBOOK);
                        });

                        // Address-only escape hatch — no auth.
                        binding.guestButton.setOnClickListener(v -> {
                            launchMainWithUrl(BuildConfig.BASE_URL);
                        });

                        // Close the app.
                        binding.quitButton.setOnClickListener(v -> {
                            // Finishes this activity and every activity below it in the task with
                            // the same affinity.
                            finishAffinity();
                        });
                        return;
                    }
                }
            }
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /** Launches {@link MainActivity} with an optional URL to load, then closes this screen. */
    public final void launchMainWithUrl(final String url) {
        // With CLEAR_TOP | SINGLE_TOP, a running MainActivity receives this intent instead of a
        // second copy being stacked.
        final Intent intent = new Intent(this, MainActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A null url starts MainActivity without a LOAD_URL extra.
        if (url != null) {
            intent.putExtra("eu.belvelia.app.LOAD_URL", url);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Starts the login with the given auth request.
     *
     * <p>Generates a fresh random {@code state}, persists it (with a time stamp) for
     * {@link AuthCallbackActivity} to verify, and opens the login URL in a Custom Tab.
     */
    public final void startLogin(final AuthRequest request) {
        // Random state to defeat CSRF; remember it so the callback can prove it originated here.
        final byte[] bytes = new byte[32];
        // 32 bytes encode to 43 URL-safe Base64 characters (256 bits / 6 = 42.7, rounded up). With
        // no padding and no wrapping, the value goes into a query parameter without escaping or a
        // newline.
        new SecureRandom().nextBytes(bytes);
        final String state = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        // Each call overwrites the previous nonce, so only the latest login attempt can pass the
        // callback check.
        getSharedPreferences("hsrd_auth", Context.MODE_PRIVATE)
            .edit()
            .putString("pending_state", state)
            .putLong("pending_state_time", System.currentTimeMillis())
            .apply();

        final Intent browserIntent = new Intent(Intent.ACTION_VIEW);

        // Custom Tabs extras, set directly on the plain VIEW intent.
        final int accentColor = getColor(R.color.orange);
        // Only the alpha byte is forced: 0x00FF8800 becomes 0xFFFF8800.
        final int colorWithAlpha = 0xFF000000 | accentColor; // force full opacity
        final Bundle toolbarColor = new Bundle();
        toolbarColor.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorWithAlpha);
        browserIntent.putExtra("androidx.browser.customtabs.extra.COLOR_SCHEME", 2);
        browserIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
        browserIntent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", false);
        if (!browserIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
            final Bundle sessionBinder = new Bundle();
            // The SESSION key, even with a null binder, is what marks the VIEW intent as a Custom
            // Tabs request.
            sessionBinder.putBinder("android.support.customtabs.extra.SESSION", null);
            browserIntent.putExtras(sessionBinder);
        }
        browserIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        browserIntent.putExtras(new Bundle());
        // The toolbar color bundle is merged in after the other extras.
        browserIntent.putExtras(toolbarColor);
        browserIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

        // Send the locale as Accept-Language header, unless one is already set.
        final LocaleList locales = LocaleList.getAdjustedDefault();
        final String langHeader = locales.size() > 0 ? locales.get(0).toLanguageTag() : null;
        if (!TextUtils.isEmpty(langHeader)) {
            final Bundle bundle = browserIntent.hasExtra("com.android.browser.headers")
                ? browserIntent.getBundleExtra("com.android.browser.headers")
                : new Bundle();
            // A header that is already present is kept, not replaced.
            if (!bundle.containsKey("Accept-Language")) {
                bundle.putString("Accept-Language", langHeader);
                browserIntent.putExtra("com.android.browser.headers", bundle);
            }
        }

        // Launch options, only on Android 14 and later.
        final ActivityOptions options;
        if (Build.VERSION.SDK_INT >= 34) {
            options = ActivityOptions.makeBasic();
            options.setShareIdentityEnabled(false);
        } else {
            options = null;
        }
        // Below API 34 this stays null, and startActivity gets no options.
        final Bundle optionsBundle = options != null ? options.toBundle() : null;

        // Both building the URI and launching are inside the try, so a failure in either shows the
        // toast. The stored nonce stays until the next login or callback.
        try {
            browserIntent.setData(AuthHelper.buildUri(request, state));
            startActivity(browserIntent, optionsBundle);
        } catch (final Exception exception) {
            Toast.makeText(this, R.string.login_unavailable, Toast.LENGTH_LONG).show();
        }
    }

    public static final int INITIAL_STATE = 0;
}
