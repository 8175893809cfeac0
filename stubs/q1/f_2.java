// Stand-in: media3-ui's track selection adapter, as ClickHandler kinds 7 and 9 use it.
package q1;

public class f_2 {
    public r_2 g;
}
