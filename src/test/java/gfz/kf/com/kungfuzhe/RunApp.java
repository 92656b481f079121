/*
 * Robolectric does not follow startActivity, so run reads the Intent that SplashActivity started
 * from its shadow. It loads that Intent's class by name and builds the activity from the same
 * Intent. After three seconds it lays the window's decor view out at a fixed 1080×1920 and hands
 * it both to printTexts and to a bitmap. printTexts walks the view tree depth first, so the
 * printed order follows the view hierarchy, parents before children.
 */
package gfz.kf.com.kungfuzhe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import gfz.kf.com.kungfuzhe.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the README's start command. Runs the launcher against the server replacement, goes
 * on to the screen it opens, prints that screen's visible texts and saves it as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        // setup() runs the create, start and resume steps. The splash screen's startActivity call
        // is only recorded in its shadow, so nothing else is built yet.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The component's class name is loaded by reflection and narrowed with asSubclass so
        // buildActivity accepts it. Passing next keeps its extras. visible() attaches the window,
        // so the decor view holds the content to print and draw.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
        // end is captured once, so the condition below turns true only when three seconds of
        // wall-clock time have passed from this point.
        long end = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > end);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // Measuring and laying out with EXACTLY specs makes the view tree fill the same 1080×1920
        // area as the bitmap, whatever size the emulated display has.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist. The quality argument 100 has no effect on lossless PNG output.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A view is printed only if it is a TextView, isShown() is true (it and all its ancestors are
     * visible) and its text is non-empty. Buttons and EditTexts are TextView subclasses, so they
     * are printed too. ViewGroup children are visited in child-index order.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
