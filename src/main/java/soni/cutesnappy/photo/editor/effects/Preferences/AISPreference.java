/*
 * Keeps one shared instance tied to a folder in the app's external files directory, and converts
 * bitmaps to and from PNG bytes. Keys map to files named key plus ".txt" inside that folder.
 * remove deletes those files by key, and clear deletes every entry in the folder.
 */
package soni.cutesnappy.photo.editor.effects.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {

    static AISPreference aisPreference = null;
    static File prefFile;
    private static Context context;


    public AISPreference(Context ctx)
    {
        context = ctx;
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }


    /**
     * Each call replaces the stored context and recreates the folder, so the latest caller's
     * context wins even when the instance already exists.
     */
    public static AISPreference getInstance(Context ctx)
    {
        context = ctx;
        if (aisPreference == null)
        {
            aisPreference = new AISPreference(context);
        }
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] bytes) {
        if (bytes != null)
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        return null;
    }


    public void remove(String... keys) {
        for (String key:keys)
        {
            File toRemove = new File(prefFile, key+".txt");
            if(toRemove.exists())
                toRemove.delete();
        }
    }

    public void clear() {
        for (File child:prefFile.listFiles())
            child.delete();
    }

}
