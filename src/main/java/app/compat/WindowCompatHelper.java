/*
 * Thin static wrappers that pass window-inset, foreground-service, audio-capture, window-contrast
 * and styleable-attribute calls straight to platform and AndroidX APIs added in API level 29, so
 * callers can keep those calls in one place. Nothing here checks the running API level, so callers
 * must do that first.
 */
package app.compat;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.media.AudioAttributes;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Abstract only to prevent instantiation, because it holds static methods and no state.
 */
public abstract class WindowCompatHelper {
    public static void applyMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void applyTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static WindowInsets.Builder newInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * Starts from the given insets, so any inset type not set afterwards keeps its existing value.
     */
    public static WindowInsets.Builder newInsetsBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void startForegroundCompat(Service service, Notification notification) {
        // The fixed id 1001 must be non-zero, and every call posts or replaces that same
        // notification; the third argument is the foreground service type flags.
        service.startForeground(1001, notification, 2);
    }

    public static void applyCapturePolicy(AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    /**
     * Records the resolved attribute data against this view; the final 0 means no default style
     * resource.
     */
    public static void saveStyleableAttributes(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attrs, TypedArray array) {
        // Default style attribute given as its raw resource id
        layout.saveAttributeDataForStyleable(context, styleable, attrs, array, androidx.coordinatorlayout.R.attr.coordinatorLayoutStyle, 0);
    }

    public static void enableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
