// Stand-in: Material's clear-text end icon delegate, as ClickHandler kind 3 uses it.
package j2;

import android.widget.EditText;

public class d_2 {
    public EditText i;

    public void q() {
    }
}
