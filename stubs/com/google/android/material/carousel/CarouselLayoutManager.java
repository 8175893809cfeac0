// Stand-in: Material's CarouselLayoutManager (absent from 1.4.0), as RunnableTask kind 3 uses it.
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    public void o0() {
    }
}
