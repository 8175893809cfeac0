/*
 * Bundles the login screen's root ScrollView and its four buttons in final fields, set once by the
 * constructor from views the caller has already found. It does no lookup or inflation and checks
 * nothing for null, so a missing view simply stays null here.
 */
package bindings;

import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;

/** Views of layout activity_login, as LoginActivity looks them up. */
public final class LoginBinding {
    public final ScrollView rootView;
    public final MaterialButton facebookButton;
    public final MaterialButton googleButton;
    public final MaterialButton guestButton;
    public final MaterialButton quitButton;

    public LoginBinding(final ScrollView rootView, final MaterialButton facebookButton,
            final MaterialButton googleButton, final MaterialButton guestButton,
            final MaterialButton quitButton) {
        this.rootView = rootView;
        this.facebookButton = facebookButton;
        this.googleButton = googleButton;
        this.guestButton = guestButton;
        this.quitButton = quitButton;
    }
}
