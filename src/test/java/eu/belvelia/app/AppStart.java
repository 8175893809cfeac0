/*
 * Launches whichever activity the manifest's launch intent names, while PortalServer answers the
 * app's fetches from the portal.dir folder or, without that property, from an empty temporary
 * folder. After setup and a drained main looper, print walks the decor view, and the same view is
 * drawn into a bitmap written as app-start.png. GraphicsMode NATIVE lets draw produce real pixels
 * rather than a blank bitmap.
 */
package eu.belvelia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import portal.PortalServer;

/**
 * Starts the app as a phone's launcher does and shows its screen: the visible texts and buttons, and a PNG
 * screenshot. The README's start command runs it (surefire leaves it out of the tests); the portal stand-in
 * serves the folder that -Dportal.dir names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        String dir = System.getProperty("portal.dir");
        // try-with-resources stops the server however start ends, including when a step below
        // throws.
        try (PortalServer portal = PortalServer.start(dir != null ? Path.of(dir) : Files.createTempDirectory("portal"))) {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The launcher class is read from the launch intent at run time, so this follows
            // whatever activity the manifest marks as launcher.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Work the activity posted during setup runs first, so the printed views and the
            // screenshot show the settled screen.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen of " + launcher.getName() + ":");
            print(screen);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // A relative buildDir, or the default target, resolves against the working directory,
            // and an existing file of that name is overwritten.
            File png = new File(System.getProperty("buildDir", "target"), "app-start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }
    }

    /**
     * Prints the tree depth first, each parent before its children, with one line for each
     * non-empty TextView and for each ImageButton that has a content description.
     */
    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Button is a TextView, so it lands here and is told apart by the inner check, while
        // ImageButton is not a TextView and needs its own branch.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view instanceof Button ? "  [button] " : "  [text]   ") + ((TextView) view).getText());
        } else if (view instanceof ImageButton && view.getContentDescription() != null) {
            System.out.println("  [button] " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
