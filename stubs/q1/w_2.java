// Stand-in: media3-ui's PlayerControlViewLayoutManager, as ClickHandler kind 10 uses it.
package q1;

import android.animation.Animator;

public class w_2 {
    public Animator q;
    public Animator r;

    public void g() {
    }
}
