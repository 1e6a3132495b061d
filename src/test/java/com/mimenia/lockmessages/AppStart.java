/*
 * A single test that walks the app screen by screen. Each activity is built from the current
 * intent, given 20 simulated seconds, dumped, and then replaced by the next activity started with
 * an explicit component. Intents without a component, such as system action intents, are skipped
 * rather than followed. The walk stops when nothing more was started or after 8 screens.
 */
package com.mimenia.lockmessages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.koin.core.context.GlobalContext;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of starting the app: launches the manifest's launcher activity as Android would
 * (or -Dactivity=<class> with -Dextra=key=value), lets the app's own flow run, follows every
 * activity it starts, and for each screen prints its class and texts and writes target/screens/N-Class.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // A name with no dot is taken as a simple class name in the activity package, so
        // -Dactivity=HomeActivity becomes com.mimenia.lockmessages.activity.HomeActivity.
        Intent intent = name == null || name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.contains(".") ? name : "com.mimenia.lockmessages.activity." + name);
        String extra = System.getProperty("extra");
        // Only the first '=' splits, so "a=b=c" gives key "a" and value "b=c", and the value is
        // always put as a String.
        if (extra != null && extra.contains("=")) {
            intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // intent is null when the package has no launcher activity, and the loop then never runs.
        for (int screen = 1; intent != null && screen <= 8; screen++) {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collect(root, texts);
            System.out.println("== " + screen + " " + cls.getName() + (activity.isFinishing() ? " (finishing)" : "") + texts);
            write(root, new File(dir, screen + "-" + cls.getSimpleName() + ".png"));
            // Pops started intents in start order until one names a component; null ends the walk.
            do intent = shadowOf(app).getNextStartedActivity(); while (intent != null && intent.getComponent() == null);
        }
        GlobalContext.INSTANCE.stopKoin();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void write(View root, File file) throws Exception {
        // A root that was never laid out has zero size, and createBitmap would throw on it, so no
        // image is written.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what lets draw render real pixels here.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
