// Stand-in for the rate-me library, which is not served: a dialog, built in code, that asks for a
// star rating. A high rating opens the store page, a low one asks for feedback by email when an
// address is given; share sends the store link. Every outcome opts out of further asking and goes
// to the OnRatingListener.
package com.androidsx.rateme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.androidsx.rateme.OnRatingListener.RatingAction;

/**
 * The Builder writes its settings straight into one RateMeDialog instance, and build returns that
 * same instance, so onCreateDialog reads those fields when it lays out the header, stars and
 * buttons. The Rate button stays hidden until the first star change, unless
 * setShowOKButtonByDefault(true) was called. A rating of four or more stars is the only path that
 * calls setRated. Each outcome goes through report, which passes the current star value to the
 * listener.
 */
public class RateMeDialog extends DialogFragment {

    private String appPackageName;
    private String appName;
    private String feedbackEmail;
    private int headerBackgroundColor = Color.DKGRAY;
    private int bodyBackgroundColor = Color.WHITE;
    private int bodyTextColor = Color.BLACK;
    private int rateButtonPressedBackgroundColor = Color.GRAY;
    private int iconResId;
    private boolean showShareButton;
    private boolean showOKButtonByDefault;
    private OnRatingListener onRatingListener;
    private RatingBar stars;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        LinearLayout header = new LinearLayout(activity);
        header.setBackgroundColor(headerBackgroundColor);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(16, 16, 16, 16);
        if (iconResId != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(iconResId);
            header.addView(icon);
        }
        TextView title = new TextView(activity);
        title.setText(appName);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setPadding(16, 0, 0, 0);
        header.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        ImageButton close = new ImageButton(activity);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setBackground(null);
        close.setContentDescription("Close");
        header.addView(close);

        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.setBackgroundColor(bodyBackgroundColor);
        body.setPadding(16, 16, 16, 16);
        body.addView(header, new LinearLayout.LayoutParams(-1, -2));
        TextView message = new TextView(activity);
        message.setText("How would you rate " + appName + "?");
        message.setTextColor(bodyTextColor);
        message.setPadding(0, 24, 0, 8);
        body.addView(message);
        stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setContentDescription("Stars");
        body.addView(stars, new LinearLayout.LayoutParams(-2, -2));

        LinearLayout buttons = new LinearLayout(activity);
        body.addView(buttons);
        if (showShareButton) {
            Button share = new Button(activity);
            share.setText("Share");
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
                    activity.startActivity(Intent.createChooser(intent, appName));
                    report(activity, RatingAction.SHARED_APP);
                }
            });
            buttons.addView(share);
        }
        final Button rate = new Button(activity);
        rate.setText("Rate");
        rate.setTextColor(Color.WHITE);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(rateButtonPressedBackgroundColor));
        background.addState(new int[0], new ColorDrawable(headerBackgroundColor));
        rate.setBackground(background);
        rate.setVisibility(showOKButtonByDefault ? View.VISIBLE : View.GONE);
        buttons.addView(rate);
        stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                rate.setVisibility(View.VISIBLE);
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (stars.getRating() >= 4) {
                    RateMeDialogTimer.setRated(activity);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    report(activity, RatingAction.HIGH_RATING_WENT_TO_STORE);
                } else if (feedbackEmail == null) {
                    report(activity, RatingAction.LOW_RATING);
                } else {
                    askForFeedback(activity);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                report(activity, RatingAction.DISMISSED_WITH_CROSS);
            }
        });

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(body);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        report(getActivity(), RatingAction.DISMISSED_WITH_BACK_OR_CLICK);
    }

    private void askForFeedback(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Would you tell us by email what would make " + appName + " better?")
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + feedbackEmail))
                                .putExtra(Intent.EXTRA_SUBJECT, appName));
                        report(activity, RatingAction.LOW_RATING_GAVE_FEEDBACK);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report(activity, RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK);
                    }
                })
                .show();
    }

    private void report(Activity activity, RatingAction action) {
        RateMeDialogTimer.setOptOut(activity, true);
        if (onRatingListener != null) {
            onRatingListener.onRating(action, stars.getRating());
        }
    }

    public static class Builder {

        private final RateMeDialog dialog = new RateMeDialog();

        public Builder(String appPackageName, String appName) {
            dialog.appPackageName = appPackageName;
            dialog.appName = appName;
        }

        public Builder setHeaderBackgroundColor(int color) {
            dialog.headerBackgroundColor = color;
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            dialog.bodyBackgroundColor = color;
            return this;
        }

        public Builder setBodyTextColor(int color) {
            dialog.bodyTextColor = color;
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            dialog.feedbackEmail = email;
            return this;
        }

        public Builder showAppIcon(int iconResId) {
            dialog.iconResId = iconResId;
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            dialog.showShareButton = show;
            return this;
        }

        public Builder setShowOKButtonByDefault(boolean show) {
            dialog.showOKButtonByDefault = show;
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            dialog.onRatingListener = listener;
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            dialog.rateButtonPressedBackgroundColor = color;
            return this;
        }

        public RateMeDialog build() {
            return dialog;
        }
    }
}
