/*
 * Launches the app's launcher Activity under Robolectric, then alternates real sleeps with
 * draining the main looper so its timer can tick. If the Activity is a startUpActivity, its timer
 * is cancelled before anything is read. The visible widget tree is then printed depth-first, and
 * the decor view is drawn into a bitmap that is saved as a PNG.
 */
package com.bririlio.medievalidlerpg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a device's launcher does, with Robolectric as the host: the launch
 * intent of the package names the Activity, which then runs its one-second timer for a few
 * seconds. Prints what the screen shows and writes target/start-screen.png. Not part of the test
 * run; the README names the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, and loading its component's
        // class name gives buildActivity the same Activity a device would open.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Sleeping lets wall-clock time pass for the timer, and idling the main looper then runs
        // whatever was queued for the UI thread; 20 rounds of 200 ms is about four seconds, so
        // roughly four ticks.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Stopping the timer first keeps the counters from changing while the screen is printed
        // and drawn.
        if (activity instanceof startUpActivity) {
            ((startUpActivity) activity).timer.cancel();
        }
        System.out.println("Screen: " + screen.getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // The size comes from the layout pass that setup() triggered, and the native graphics mode
        // set on the class makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // or the stream constructor throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Hidden views and their whole subtrees are skipped. Button is tested before TextView because
     * a Button is a TextView, so buttons print in brackets. Images print only their content
     * description, and any other leaf view prints nothing.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            System.out.println("  image: " + view.getContentDescription());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
