/*
 * Checks CalledClass.RateUs and showRateMe against the rate-me stub, where each timer check counts
 * as a launch and every outcome sets the opt-out. The test expects nothing from the first five
 * RateUs calls and a dialog on the sixth. Closing that dialog must set rate_type to -1 and clear
 * the opt-out. A five-star rating must open the store page. Once the app is rated, RateUs must
 * stay quiet even though the opt-out is cleared.
 */
package soni.cutesnappy.photo.editor.effects.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import soni.cutesnappy.photo.editor.effects.activity.EditorActivity1;
import soni.cutesnappy.photo.editor.effects.activity.ShareActivity1;

@RunWith(RobolectricTestRunner.class)
public class CalledClassTest {

    /**
     * Flushes fragment transactions and the main looper, then returns the dialog of the fragment
     * tagged custom-dialog, or null when no such fragment is attached.
     */
    private static Dialog shown(Activity activity) {
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("custom-dialog");
        return fragment == null ? null : fragment.getDialog();
    }

    private static View find(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // findViewsWithText matches substrings and ignores case, so "Rate" also hits the message
        // above it; the last match is the later view, the button.
        return found.get(found.size() - 1);
    }

    @Test
    public void dialogFollowsTheTimerTheRatingAndTheListedActions() {
        Activity activity = Robolectric.buildActivity(EditorActivity1.class).setup().get();
        // The static value outlives other tests, so it is reset first.
        ShareActivity1.rate_type = 0;
        // Five calls stay under the launch threshold, and the fresh install date keeps the day
        // rule false.
        for (int launch = 1; launch < 6; launch++) {
            CalledClass.RateUs(activity);
            assertNull(shown(activity));
        }
        CalledClass.RateUs(activity);
        // The cross is a listed action: rate_type becomes -1 and the opt-out that it set is cleared.
        find(shown(activity), "Close").performClick();
        assertEquals(-1, ShareActivity1.rate_type);
        assertNull(shown(activity));

        CalledClass.RateUs(activity);
        Dialog dialog = shown(activity);
        ((RatingBar) find(dialog, "Stars")).setRating(5);
        find(dialog, "Rate").performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // showRateMe skips the timer; its cross clears the opt-out, but the app is rated now.
        CalledClass.showRateMe(activity);
        assertNotNull(shown(activity));
        find(shown(activity), "Close").performClick();
        CalledClass.RateUs(activity);
        assertNull(shown(activity));
    }
}
