/*
 * Builds and shows the app's rate-me dialog through the RateMeDialog library, either gated by the
 * library's timer or on demand. The dialog goes through the activity's fragment manager, so
 * callers must pass an Activity context. A rating listener resets ShareActivity1.rate_type and the
 * opt-out flag when the user refuses feedback, shares the app or dismisses the dialog.
 */
package soni.cutesnappy.photo.editor.effects.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.androidsx.rateme.DefaultOnRatingListener;
import com.androidsx.rateme.OnRatingListener;
import com.androidsx.rateme.RateMeDialog;
import com.androidsx.rateme.RateMeDialogTimer;

import java.util.Arrays;
import java.util.List;

import soni.cutesnappy.photo.editor.effects.R;
import soni.cutesnappy.photo.editor.effects.activity.ShareActivity1;

public class CalledClass {

    /**
     * The dialog is shown only when the timer check with arguments 3 and 6 passes and the app has
     * not already been rated.
     */
    public static void RateUs(Context context) {
        if (RateMeDialogTimer.shouldShowRateDialog(context, 3, 6)) {
            if (!RateMeDialogTimer.wasRated(context)) {
                showCustomRateMeDialog(context);
            }
        }
    }

    public static void showRateMe(Context context) {
        showCustomRateMeDialog(context);
    }

    /**
     * The cast in show() throws ClassCastException if mContext is not an Activity.
     */
    private static void showCustomRateMeDialog(Context mContext) {
        new RateMeDialog.Builder(mContext.getPackageName(), mContext.getString(R.string.app_name))
                .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("feedback@mail.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new DefaultOnRatingListener() {
                    @Override
                    public void onRating(OnRatingListener.RatingAction action, float rating) {
                        Log.d("Rate", action.name());
                        // Actions are matched by enum constant name. Any listed action sets
                        // rate_type to -1 and calls setOptOut with false on the application
                        // context.
                        final List<String> sad = Arrays.asList("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK", "SHARED_APP", "DISMISSED_WITH_BACK_OR_CLICK", "DISMISSED_WITH_CROSS", "SHARED_APP");
                        if (sad.contains(action.name())) {
                            ShareActivity1.rate_type = -1;
                            RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);
                        }

                    }

                    // These are Parcelable hooks required by the listener type; nothing is
                    // written, so no state travels with a parceled listener.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                })
                .setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent))
                .setShowShareButton(true)
                .build()
                .show(((Activity) mContext).getFragmentManager(), "custom-dialog");

    }

}
