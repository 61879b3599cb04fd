/*
 * Tests the splash screen's first-run notice and where it leads. OK opens landing when no user is
 * stored and home when one is. Exit finishes with nothing opened, and the notice returns on the
 * next launch. After an OK, a later launch goes straight to landing. A last test leaves the splash
 * before its delay runs and checks that no screen opens.
 */
package app.fennoro.com.fennoro;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.fennoro.com.fennoro.activity.BaseHomeActivity;
import app.fennoro.com.fennoro.activity.LandingSignInUpActivity;
import app.fennoro.com.fennoro.activity.SplashActivity;
import app.fennoro.com.fennoro.apirequest.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    private AlertDialog firstRunNotice() {
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // The notice is the latest dialog, still showing and carrying the app's msg text.
        assertEquals(app.getString(R.string.msg), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void okOpensLandingWhenSignedOut() {
        Activity splash = launchSplash();
        press(firstRunNotice(), AlertDialog.BUTTON_POSITIVE);
        next(splash, LandingSignInUpActivity.class);
    }

    @Test
    public void okOpensHomeWhenAUserIsStored() {
        // A stored reply with status and a userId is enough for OK to lead to home.
        Common.SetPreferences(app, "data", "{\"status\":true,\"data\":{\"userId\":\"1\",\"username\":\"ann\"}}");
        Activity splash = launchSplash();
        press(firstRunNotice(), AlertDialog.BUTTON_POSITIVE);
        next(splash, BaseHomeActivity.class);
    }

    @Test
    public void exitFinishesAndTheNoticeShowsAgain() {
        Activity splash = launchSplash();
        AlertDialog first = firstRunNotice();
        press(first, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        launchSplash();
        // A later launch shows the notice again as a different dialog.
        assertNotSame(first, firstRunNotice());
    }

    @Test
    public void afterOkTheNextLaunchGoesStraightOn() {
        Activity splash = launchSplash();
        press(firstRunNotice(), AlertDialog.BUTTON_POSITIVE);
        next(splash, LandingSignInUpActivity.class);
        // No press this time: after the earlier OK the launch moves on by itself.
        next(launchSplash(), LandingSignInUpActivity.class);
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensNothing() {
        Common.SetPreferences(app, "isDialogShow", "yes");
        // With isDialogShow preset to yes no notice is pressed here. The activity is set up, then
        // paused, stopped and destroyed at once, and 2100 ms of main-looper time lets any delayed
        // start run.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
