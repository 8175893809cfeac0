// Stand-in: Material's SideSheetBehavior (absent from 1.4.0), as RunnableTask kind 11 uses it.
package com.google.android.material.sidesheet;

import app.drag.DragHelper;

public class SideSheetBehavior {
    public DragHelper viewDragHelper;
    public int state;

    /**
     * Ignores state; Material's stores it.
     */
    public void setStateInternal(int state) {
    }
}
