// Stand-in: Material's password toggle end icon delegate, as ClickHandler kind 5 uses it.
package j2;

import android.widget.EditText;

public class v_2 {
    public EditText f;

    public void q() {
    }
}
