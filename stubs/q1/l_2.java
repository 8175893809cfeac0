// Stand-in: media3-ui's setting view holder, as ClickHandler kind 8 uses it.
package q1;

public class l_2 {
    public r_2 x;

    public int b() {
        return -1;
    }
}
