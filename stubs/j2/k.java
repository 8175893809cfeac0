// Stand-in: a Material text field end icon delegate, as ClickHandler kind 4 uses it.
package j2;

public class k {
    public void u() {
    }
}
