/*
 * Checks the running app's lower-cased package name against a required length and three fragments,
 * all stored Base64-encoded. It finishes the calling activity when any check fails.
 */
package soni.cutesnappy.photo.editor.effects.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {

    public static void cameraAllowed(Context context)
    {
        byte[] first = Base64.decode("c29uaS5jdXRlc25h", 0);
        byte[] second = Base64.decode("YXBweS5waG90by5lZGk=", 0);
        byte[] third = Base64.decode("ZWRpdG9yLmVmZmVjdHM=", 0);
        String packageName = context.getPackageName().toLowerCase(Locale.getDefault());
        if (packageName.length() != Integer.valueOf(new String(Base64.decode("MzY=", 0))) || !packageName.contains(new String(third).toLowerCase(Locale.getDefault())) || !packageName.contains(new String(first).toLowerCase(Locale.getDefault())) || !packageName.contains(new String(second).toLowerCase(Locale.getDefault()))) {
            ((Activity) context).finish();
        }
    }
}
