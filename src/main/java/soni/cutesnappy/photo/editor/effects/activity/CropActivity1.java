/*
 * Loads the image named by the "imageuri" extra, scales it to fit the screen area, and lets the
 * user crop it at a free or fixed aspect ratio. onCreate binds views through initCrop, gives the
 * ratio buttons one shared listener, then loads the bitmap and hands it to setCropLayout, which
 * sizes the crop container once layout is done. Saving stores the cropped bitmap through
 * BaseActivity.setFinalCropedImage and passes an EditorActivity1 intent to the interstitial
 * helper. Closing, a null crop or a rejected crop just finish the activity.
 */
package soni.cutesnappy.photo.editor.effects.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;

import soni.cutesnappy.photo.editor.effects.R;
import soni.cutesnappy.photo.editor.effects.app.Ads;
import soni.cutesnappy.photo.editor.effects.constants.Constants;

public class CropActivity1 extends AppCompatActivity {

    private ImageLoader imageLoader;
    CropImageView iv_cropimage;
    Bitmap origBitmap;
    public DisplayImageOptions options = Constants.options;
    RelativeLayout rl_cropper_layout;
    RelativeLayout rl_cropresize;
    RelativeLayout main_layout;
    ImageView btnSave;
    ImageView btnClose;
    View.OnClickListener cropListener;
    private Ads ads;
    private RelativeLayout ration_1_1;
    private RelativeLayout ration_3_2;
    private RelativeLayout ration_9_16;
    private RelativeLayout ration_16_9;
    private RelativeLayout ration_free;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_v2);
        initCrop();
        ads = new Ads(getApplicationContext());
        // imageLoader is only assigned in initCrop, so initCrop must run before this line.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        cropListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed ratio is switched on first so each ratio case below only has to set the
                // proportions; the free case turns it back off.
                iv_cropimage.setFixedAspectRatio(true);
                switch (v.getId()) {
                    case R.id.rl_ratio_free:
                        iv_cropimage.setFixedAspectRatio(false);
                        break;
                    case R.id.rl_ration_1_1:
                        iv_cropimage.setFixedAspectRatio(true);
                        iv_cropimage.setAspectRatio(1, 1);
                        break;
                    case R.id.rl_ration_3_2:
                        iv_cropimage.setAspectRatio(3, 2);
                        break;
                    case R.id.rl_ration_9_16:
                        iv_cropimage.setAspectRatio(9, 16);
                        break;
                    case R.id.rl_ration_16_9:
                        iv_cropimage.setAspectRatio(16, 9);
                        break;
                }
            }
        };
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null crop ends the activity without opening the editor.
                if (iv_cropimage.getCroppedImage() == null) {
                    CropActivity1.this.finish();
                    return;
                }
                try {
                    BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedImage());
                } catch (IllegalArgumentException e) {
                    CropActivity1.this.finish();
                    return;
                }
                Intent i = new Intent(CropActivity1.this, EditorActivity1.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Launching the editor is left to ads.showInterstitial, which receives the intent;
                // this activity finishes right after.
                ads.showInterstitial(i);
                finish();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropActivity1.this.finish();
            }
        });
        ration_free.setOnClickListener(cropListener);
        ration_1_1.setOnClickListener(cropListener);
        ration_3_2.setOnClickListener(cropListener);
        ration_16_9.setOnClickListener(cropListener);
        ration_9_16.setOnClickListener(cropListener);
        String uri = getIntent().getStringExtra("imageuri");
        if (uri.contains("content")) {
            origBitmap = imageLoader.loadImageSync(uri, options);
        } else {
            origBitmap = imageLoader.loadImageSync("file://" + uri, options);
        }
        setCropLayout(origBitmap);
    }

    private void setCropLayout(final Bitmap bitmap) {
        // A failed load leaves the cropper untouched and the activity open.
        if (bitmap == null) {
            return;
        }
        // Posting defers the sizing until main_layout has been laid out and its width and height
        // are known.
        main_layout.post(new Runnable() {
            public void run() {
                int finalWidth;
                int finalHeight;
                // Compares aspect ratios. If the container is wider than the image, the height is
                // fitted and the width follows; otherwise the width is fitted. Example: a
                // 1080x1500 container and a 4000x3000 image give 0.72 versus 1.33, so finalWidth
                // is 1080 and finalHeight is 1080*3000/4000 = 810.
                if ((float) main_layout.getWidth() / main_layout.getHeight() > (float) bitmap.getWidth() / bitmap.getHeight()) {
                    finalHeight = main_layout.getHeight();
                    if (finalHeight == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                        CropActivity1.this.finish();
                    }
                    finalWidth = (finalHeight * bitmap.getWidth()) / bitmap.getHeight();
                } else {
                    finalWidth = main_layout.getWidth();
                    if (finalWidth == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                        CropActivity1.this.finish();
                    }
                    finalHeight = (finalWidth * bitmap.getHeight()) / bitmap.getWidth();
                }
                // createScaledBitmap rejects a zero width or height, so the activity finishes
                // instead of scaling.
                if (finalWidth == 0 || finalHeight == 0) {
                    CropActivity1.this.finish();
                    return;
                }
                Bitmap resized = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, false);
                // The crop container is given exactly the scaled size and centred in its parent.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rl_cropresize.setLayoutParams(params);
                iv_cropimage.setImageBitmap(resized);
                rl_cropper_layout.setVisibility(View.VISIBLE);
                // bringToFront places the cropper layout above its siblings in drawing order.
                rl_cropper_layout.bringToFront();
            }
        });
    }

    public void initCrop() {
        // The loader is a process-wide singleton; onCreate initialises it with the default
        // configuration.
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);
        main_layout = findViewById(R.id.main_layout);
        rl_cropper_layout = findViewById(R.id.rl_cropper_layout);
        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);
        ration_free = findViewById(R.id.rl_ratio_free);
        ration_1_1 = findViewById(R.id.rl_ration_1_1);
        ration_3_2 = findViewById(R.id.rl_ration_3_2);
        ration_16_9 = findViewById(R.id.rl_ration_16_9);
        ration_9_16 = findViewById(R.id.rl_ration_9_16);
        rl_cropresize = findViewById(R.id.rl_cropresize);
    }

    /**
     * Inserts the bitmap into the device media store under the title "Title" and returns the URI
     * parsed from the string that call returns.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return Uri.parse(MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null));
    }
}
