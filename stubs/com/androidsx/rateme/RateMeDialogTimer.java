// Stand-in for the rate-me library, which is not served: when to ask for a rating, kept in
// SharedPreferences. Each call of shouldShowRateDialog counts as a launch; the first one sets the
// install day.
package com.androidsx.rateme;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class RateMeDialogTimer {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("rate_me", Context.MODE_PRIVATE);
    }

    public static boolean shouldShowRateDialog(Context context, int installDays, int launchTimes) {
        SharedPreferences preferences = preferences(context);
        long now = System.currentTimeMillis();
        long installDate = preferences.getLong("install_date", now);
        int launches = preferences.getInt("launch_times", 0) + 1;
        preferences.edit().putLong("install_date", installDate).putInt("launch_times", launches).apply();
        return !preferences.getBoolean("opt_out", false)
                && (now - installDate >= TimeUnit.DAYS.toMillis(installDays) || launches >= launchTimes);
    }

    public static boolean wasRated(Context context) {
        return preferences(context).getBoolean("rated", false);
    }

    static void setRated(Context context) {
        preferences(context).edit().putBoolean("rated", true).apply();
    }

    public static void setOptOut(Context context, boolean optOut) {
        preferences(context).edit().putBoolean("opt_out", optOut).apply();
    }
}
