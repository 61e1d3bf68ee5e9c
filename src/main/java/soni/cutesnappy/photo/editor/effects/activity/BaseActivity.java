package soni.cutesnappy.photo.editor.effects.activity;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

/**
 * Holds the crop that CropActivity1 hands on, for the editor to read.
 */
public class BaseActivity extends AppCompatActivity {

    protected static Bitmap finalCropedImage;

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }
}
