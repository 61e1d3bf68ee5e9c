/*
 * Holds only static rate_type; the rating test expects -1 after the cross.
 */
package soni.cutesnappy.photo.editor.effects.activity;

public class ShareActivity1 extends BaseActivity {

    public static int rate_type;
}
