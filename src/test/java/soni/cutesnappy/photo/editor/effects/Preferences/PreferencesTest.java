/*
 * Checks two helpers under Robolectric with native graphics. AISPreference must round-trip a
 * bitmap without changing its pixels and give null for null. Each key is one .txt file in the
 * external files folder "aisPreferece": remove deletes the named keys and skips missing ones, and
 * clear empties the folder. CameraSc.cameraAllowed must leave an activity of the app's own package
 * running and finish one whose package name differs.
 */
package soni.cutesnappy.photo.editor.effects.Preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import soni.cutesnappy.photo.editor.effects.activity.EditorActivity1;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreferencesTest {

    /**
     * Only the package name differs from a plain Activity, so cameraAllowed sees a screen that
     * belongs to another app.
     */
    public static class OtherPackageActivity extends Activity {
        @Override
        public String getPackageName() {
            return "com.example.another.photo.editor";
        }
    }

    @Test
    public void bitmapsGoThroughPngAndKeyFilesAreRemovedAndCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AISPreference preference = AISPreference.getInstance(context);
        // A 3x2 bitmap with one red pixel at (1,1), so sameAs catches any change of size or
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(1, 1, Color.RED);
        assertTrue(bitmap.sameAs(preference.deserializeBitmap(preference.serializeBitmap(bitmap))));
        assertNull(preference.deserializeBitmap(null));

        File folder = new File(context.getExternalFilesDir(null), "aisPreferece");
        for (String key : new String[]{"first", "second", "kept"}) {
            assertTrue(new File(folder, key + ".txt").createNewFile());
        }
        // No file exists for "missing"; remove must skip it and still delete second, which leaves
        // only kept.txt.
        preference.remove("first", "missing", "second");
        assertArrayEquals(new String[]{"kept.txt"}, folder.list());
        preference.clear();
        assertEquals(0, folder.list().length);
    }

    @Test
    public void onlyTheAppsOwnPackageGoesOn() {
        // EditorActivity1 reports the app's real package, so it must stay open.
        Activity own = Robolectric.buildActivity(EditorActivity1.class).setup().get();
        CameraSc.cameraAllowed(own);
        assertFalse(own.isFinishing());

        Activity other = Robolectric.buildActivity(OtherPackageActivity.class).setup().get();
        CameraSc.cameraAllowed(other);
        assertTrue(other.isFinishing());
    }
}
