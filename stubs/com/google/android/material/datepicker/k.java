// Stand-in: a Material date picker internal (machine name), as ClickHandler kind 2 uses it.
package com.google.android.material.datepicker;

public class k {
    public void M() {
    }
}
