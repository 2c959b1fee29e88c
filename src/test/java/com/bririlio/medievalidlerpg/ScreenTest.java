package com.bririlio.medievalidlerpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opens screens as the app does and acts on them through their layouts. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts a screen with the hero under "heroObject", as every screen hands it on. */
    static <T extends Activity> T open(Class<T> screen, Hero hero) {
        return started(screen, hero).get();
    }

    /** Starts a screen as open does, keeping the controller that drives the rest of its life. */
    static <T extends Activity> ActivityController<T> started(Class<T> screen, Hero hero) {
        return Robolectric.buildActivity(screen, new Intent(app(), screen).putExtra("heroObject", hero)).setup();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Follows the intent that the screen started last, checking where it goes. */
    static Intent next(Activity from, Class<? extends Activity> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks each view, by id or by label, and checks that its screen opens with the hero. */
    static void assertEachOpens(Activity from, Hero hero, Object[][] ways) {
        for (Object[] way : ways) {
            if (way[0] instanceof Integer) {
                click(from, (Integer) way[0]);
            } else {
                click(from, (String) way[0]);
            }
            assertSame(hero, heroOf(next(from, ((Class<?>) way[1]).asSubclass(Activity.class))));
        }
    }

    static Hero heroOf(Intent intent) {
        return (Hero) intent.getSerializableExtra("heroObject");
    }

    static SharedPreferences saved() {
        return app().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    static void click(Activity a, int id) {
        assertShown(a, id);
        a.findViewById(id).performClick();
    }

    /** Clicks the view with no id that shows this text (a button) or description (an image). */
    static void click(Activity a, String label) {
        View view = find(a.getWindow().getDecorView(), label);
        assertNotNull("no view " + label, view);
        view.performClick();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())
                || label.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void assertShown(Activity a, int id) {
        if (!shown(a, id)) {
            fail(a.getResources().getResourceEntryName(id) + " is hidden");
        }
    }

    /** Cancels the screen's one-second timer, so that no tick reaches the next test. */
    static void stopTimer(Activity a) throws IllegalAccessException {
        for (java.lang.reflect.Field field : a.getClass().getDeclaredFields()) {
            if (field.getType() == java.util.Timer.class) {
                ((java.util.Timer) field.get(a)).cancel();
            }
        }
    }

    /** Lets any timer tick for this long, running its posts on the main looper. */
    static void idleFor(int millis) throws InterruptedException {
        for (int waited = 0; waited < millis; waited += 200) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the one-second timer tick, running its posts on the main looper, until done holds. */
    static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("not reached within " + seconds + " s");
    }
}
