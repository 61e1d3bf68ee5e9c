/*
 * Drives CropActivity1 by hand from system properties. It starts the screen with the imageuri
 * property as its extra, then clicks each view named in the comma-separated tap property, looking
 * each one up by its resource id name. If those clicks started another screen, it builds that
 * screen from the started intent. Finally it saves the drawn window to target/start.png. settle
 * runs after each step so posted work finishes before the next one.
 */
package soni.cutesnappy.photo.editor.effects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import soni.cutesnappy.photo.editor.effects.activity.CropActivity1;

/**
 * The start, run by the README: does the host's part for CropActivity1 under Robolectric.
 * mvn test -Dtest=Start -Dimageuri=/path/photo.jpg [-Dtap=rl_ration_1_1,saveBtn]
 * It taps the named views in order, opens the screen that was started, and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent().putExtra("imageuri", System.getProperty("imageuri"));
        Activity activity = Robolectric.buildActivity(CropActivity1.class, intent).setup().get();
        settle();
        // When tap is unset, the empty default splits into one empty name, which the isEmpty check
        // skips; empty names from doubled commas are skipped the same way.
        for (String name : System.getProperty("tap", "").split(",")) {
            if (!name.isEmpty()) {
                activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).performClick();
                settle();
            }
        }
        // Only the first started intent is used; if no tap started a screen, the screenshot is of
        // CropActivity1 itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            // The started intent must name an explicit component, because its class name is loaded
            // to build the next activity.
            Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, started).setup().get();
            settle();
        }
        View window = activity.getWindow().getDecorView();
        // setup has laid out the decor view, so its size gives the bitmap size; a zero width or
        // height would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " screenshot: " + file.getAbsolutePath());
    }

    private static void settle() {
        // Advances the paused main looper's clock by one second and runs each task due by then, so
        // delayed posts also complete between steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
