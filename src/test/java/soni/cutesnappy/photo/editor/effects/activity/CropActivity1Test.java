/*
 * Checks CropActivity1 under Robolectric with real image decoding. A readable 300x200 PNG must
 * make the cropper visible. Choosing the 1:1 ratio and then save must finish the screen, start
 * EditorActivity1 and leave a square bitmap in BaseActivity.finalCropedImage. The editor must then
 * display that very bitmap object. A file holding text instead of image data must leave the
 * cropper invisible, while close still finishes the screen.
 */
package soni.cutesnappy.photo.editor.effects.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import soni.cutesnappy.photo.editor.effects.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivity1Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Passes a plain file path, not a content URI, as the imageuri extra, and settles so that
     * posted loading work is done before any assertion.
     */
    private CropActivity1 open(File file) {
        CropActivity1 activity = Robolectric.buildActivity(CropActivity1.class,
                new Intent().putExtra("imageuri", file.getPath())).setup().get();
        settle();
        return activity;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void squareCropGoesToTheEditor() throws Exception {
        File photo = folder.newFile("photo.png");
        // The source is not square, so a square result proves the 1:1 ratio was applied rather
        // than the source shape kept.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        CropActivity1 activity = open(photo);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());

        activity.findViewById(R.id.rl_ration_1_1).performClick();
        activity.findViewById(R.id.saveBtn).performClick();
        // Settling lets any posted crop work run before the finish and the started intent are
        // checked.
        settle();
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity1.class.getName(), started.getComponent().getClassName());
        Bitmap crop = BaseActivity.finalCropedImage;
        assertEquals(crop.getWidth(), crop.getHeight());

        EditorActivity1 editor = Robolectric.buildActivity(EditorActivity1.class, started).setup().get();
        ViewGroup content = editor.findViewById(android.R.id.content);
        // assertSame, not equality: the first child of the editor's content view must show the
        // exact bitmap the crop stored.
        assertSame(crop, ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap());
    }

    @Test
    public void fileThatIsNoImageLeavesTheCropperHiddenAndCloseFinishes() throws Exception {
        File text = folder.newFile("notes.jpg");
        // The file is named .jpg but holds plain text, so decoding fails and the extension alone
        // cannot pass it as an image.
        Files.write(text.toPath(), "not an image".getBytes());
        CropActivity1 activity = open(text);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());

        // No settle is needed here, because close must finish the screen at once.
        activity.findViewById(R.id.closeBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
