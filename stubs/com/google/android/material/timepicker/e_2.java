// Stand-in: a Material time picker internal (machine name), as RunnableTask kind 10 uses it.
package com.google.android.material.timepicker;

public class e_2 {
    public void f() {
    }
}
