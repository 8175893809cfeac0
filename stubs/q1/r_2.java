// Stand-in: media3-ui's PlayerControlView (private members), as ClickHandler kinds 6-9 use it.
package q1;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.media3.common.Player;

public class r_2 extends FrameLayout {
    public Player t0;
    public boolean v0;
    public View J;
    public PopupWindow u;
    public Settings p;
    public Object q;
    public Object s;

    /**
     * The real PlayerControlView constructor inflates its controls layout and sets up its child
     * views. This stub only builds an empty FrameLayout, and every field stays at its default
     * value until a caller assigns it.
     */
    public r_2(Context context) {
        super(context);
    }

    public void k(boolean fullScreen) {
    }

    public void d(Object adapter, View anchor) {
    }

    public static class Settings {
        public String[] e;
    }
}
