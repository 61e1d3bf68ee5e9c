/*
 * Builds an ImageView in code, with no layout file, and fills the whole screen with the static
 * finalCropedImage bitmap inherited from BaseActivity.
 */
package soni.cutesnappy.photo.editor.effects.activity;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the crop that was given to setFinalCropedImage.
 */
public class EditorActivity1 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(finalCropedImage);
        setContentView(imageView);
    }
}
