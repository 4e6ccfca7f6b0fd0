/*
 * Runs the app's launcher screen on the JVM: main starts the local server, runs Host as a JUnit
 * test under HostRunner, prints failures and exits with the result. launch builds the launcher
 * activity and follows one redirect if it finishes at once. It then lets the main looper settle,
 * prints the visible texts depth-first and saves the drawing.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The program's start: does the host's part of Android, launching the launcher activity the way the
 * system does, then prints the texts the screen shows and saves a screenshot (target/launcher.png).
 * The stand-in server starts first, and the app's HTTP client is sent to it.
 */
public final class StartApp {
    public static void main(String[] args) throws Exception {
        // Started first so it answers the app's very first request.
        System.out.println("Stand-in server: " + standin.StandInServer.start().baseUrl);
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // 0 on success, 1 otherwise; exit ends the JVM whatever threads are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(HostRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static final class Host {
        @Test
        public void launch() throws Exception {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // setup drives create, start and resume, then makes the window visible.
            Activity activity = Robolectric.buildActivity(AccountEntryActivity.class, launch).setup().get();
            if (activity.isFinishing()) { // a first start goes on to onboarding (the consent screen over it)
                // The shadow records the next intent instead of starting it, so it is built here
                // by its component's class name.
                Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            // Runs tasks posted to the main thread, such as view updates, before the screen is
            // read.
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getName());
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/launcher.png");
        }

        private static void printTexts(View view) {
            // Hidden or gone views are skipped together with all their children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Children are visited in index order, so texts print in view-tree order.
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
