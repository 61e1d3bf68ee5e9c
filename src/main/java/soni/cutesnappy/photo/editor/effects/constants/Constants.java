/*
 * One shared set of default image-loader display options, built when the class loads.
 */
package soni.cutesnappy.photo.editor.effects.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constants {

    public static DisplayImageOptions options = DisplayImageOptions.createSimple();
}
