/*
 * Checks Ads against the InterstitialAd stub, where a load completes on the next main-looper turn
 * and a shown ad closes on the turn after. Before any load finishes, showInterstitial starts its
 * target at once. Once an ad has loaded, a start waits until that ad closes. With Activity
 * arguments, the test expects the first two calls to finish their screens at once and the third to
 * finish only after the ad closes.
 */
package soni.cutesnappy.photo.editor.effects.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import soni.cutesnappy.photo.editor.effects.activity.EditorActivity1;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static Activity screen() {
        return Robolectric.buildActivity(EditorActivity1.class).setup().get();
    }

    @Test
    public void screensStartAfterALoadedAdAndEveryThirdFinishShowsOne() {
        // As a screen makes it, on its own context.
        Activity home = screen();
        // The Ads object is built on the activity itself, so the intents it starts land in that
        // activity's shadow.
        Ads ads = new Ads(home);
        // The ad has not loaded yet, so the screen starts at once.
        ads.showInterstitial(EditorActivity1.class);
        assertEquals(EditorActivity1.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Runs the stub's posted load, so the ad now counts as loaded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = new Intent(home, EditorActivity1.class);
        // The editor's ad takes the loaded one, so the next screen starts at once; its close loads another.
        ads.showInterstitialEditor();
        ads.showInterstitial(editor);
        assertSame(editor, shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        ads.showInterstitial(editor);
        // null shows that the start is deferred, not dropped: the same intent appears once idle
        // runs the ad's close.
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(editor, shadowOf(home).getNextStartedActivity());

        Activity first = screen();
        Activity second = screen();
        Activity third = screen();
        ads.showInterstitial(first);
        ads.showInterstitial(second);
        ads.showInterstitial(third);
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        // The third call showed the reloaded ad, so its finish waits for the stub's posted close.
        assertFalse(third.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(third.isFinishing());
    }
}
