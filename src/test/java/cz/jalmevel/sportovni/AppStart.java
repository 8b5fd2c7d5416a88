/*
 * Runs a full app start under Robolectric with native graphics and records what appears, asserting
 * nothing. The launcher class is read from the package's launch intent, built through setup, and
 * the first activity it started is then built and made visible. The resulting screen's view tree
 * is printed with indentation and rendered into a PNG, so the run passes whenever every step
 * completes without throwing.
 */
package cz.jalmevel.sportovni;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host (README): Robolectric creates the Application from the manifest, the
 * launcher activity runs and hands on to the dashboard, whose texts are printed and whose screen
 * is drawn to target/dashboard.png. Run on request only: mvn test -Dtest=AppStart ...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The launcher is looked up from the manifest rather than named here, so a different
        // launcher activity needs no change in this test.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the launcher through create, start and resume, which is when it starts the
        // activity it hands on to.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("launcher: " + splash.getClass().getName());
        // This is the intent the launcher passed to startActivity; if it started nothing the value
        // is null and the next step throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // visible() attaches the window, which the decor view needs before it can be measured and
        // drawn.
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
        // Runs whatever the screen posted to the main looper during start, so content filled in
        // afterwards is present in the dump and the image.
        ShadowLooper.idleMainLooper();
        System.out.println("screen: " + main.getClass().getName());
        print(main.getWindow().getDecorView(), "  ");
        View root = main.getWindow().getDecorView();
        // The width is fixed at exactly 480 px, while AT_MOST lets the height follow the content
        // up to 1600 px, so content 900 px tall gives a 480 by 900 image.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        // Without this layout pass getWidth and getHeight stay 0, and createBitmap rejects a zero
        // size.
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The relative path resolves against the working directory, so a target directory must
        // exist there or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/dashboard.png");
    }

    /**
     * Walks the tree depth first with two more spaces of indent per level; a view that is not
     * VISIBLE is skipped together with all of its children. A line is printed for every TextView,
     * since its quoted text is never an empty string, and for every other view that has an id.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!text.isEmpty() || view.getId() != View.NO_ID) {
            String id = view.getId() != View.NO_ID && view.getId() > 0
                    ? view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
