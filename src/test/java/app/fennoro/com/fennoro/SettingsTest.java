/*
 * Tests the settings tab: the notification box, changing the password, the about, terms and
 * privacy pages, and logging out. Every test signs in a fresh user and keeps the home screen in a
 * field, which openSettings needs. The settings fragment is then taken from the home screen's
 * frame. Each tap idles the main looper, so the click's posted work has run before the test looks.
 * Results are checked in the UI, in the stored "data" preference and on the server.
 */
package app.fennoro.com.fennoro;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Test;

import app.fennoro.com.fennoro.activity.BaseHomeActivity;
import app.fennoro.com.fennoro.activity.ChangePasswordActivity;
import app.fennoro.com.fennoro.activity.SignInActivity;
import app.fennoro.com.fennoro.activity.WebView_Activity;
import app.fennoro.com.fennoro.apirequest.ApiClass;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.service.MyService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    /**
     * Must be set by the test's sign-in before openSettings is called.
     */
    private BaseHomeActivity home;

    private Fragment openSettings() {
        click(home, R.id.tab_settings);
        // Each call clicks the tab again and returns the fragment then in the frame, which the
        // tests use as a fresh view of the stored state.
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private static void tap(Fragment settings, int id) {
        settings.getView().findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CheckBox box(Fragment settings) {
        return settings.getView().findViewById(R.id.iv_notification);
    }

    private String storedNotification() {
        // Pulls the is_notification value out of the stored JSON text. The whole string matches
        // and is replaced by the captured value, so {"data":{"is_notification":"0"}} gives 0. The
        // greedy lead means the last such key wins, and a string without the key comes back
        // unchanged.
        return Common.getPreferences(app, "data").replaceAll(".*\"is_notification\":\"([^\"]*)\".*", "$1");
    }

    @Test
    public void notificationBoxSendsTheChoiceAndShowsTheStoredState() {
        String id = createUser("SettingsTest Ann", "settingstest.ann@example.com", "81810001");
        home = signIn("settingstest.ann@example.com", "password1");
        Fragment settings = openSettings();
        // A new user starts with notifications on.
        assertTrue(box(settings).isChecked());

        // Tapping the row, not only the box, toggles it; the choice lands both in the stored user
        // and on the server.
        tap(settings, R.id.ll_notification);
        waitForToast("Notifications turned off.");
        assertFalse(box(settings).isChecked());
        assertEquals("0", storedNotification());
        assertEquals("0", api("get-profile", "user_id", id).getAsJsonObject("data").get("is_notification").getAsString());

        Fragment reopened = openSettings();
        assertFalse(box(reopened).isChecked());
        // The box itself toggles too, here back on.
        tap(reopened, R.id.iv_notification);
        waitForToast("Notifications turned on.");
        assertEquals("1", storedNotification());
        assertTrue(box(openSettings()).isChecked());
    }

    @Test
    public void changePasswordChecksTheOldOneAndOnlyTheNewOneSignsIn() {
        createUser("SettingsTest Bob", "settingstest.bob@example.com", "81810002");
        home = signIn("settingstest.bob@example.com", "password1");
        tap(openSettings(), R.id.ll_changepassword);
        ChangePasswordActivity change = next(home, ChangePasswordActivity.class);

        // The server refuses the wrong old password, while the too-short and mismatched new
        // passwords are refused with the app's own messages.
        type(change, R.id.et_oldpassword, "wrongpass1");
        type(change, R.id.et_password, "newpass123");
        type(change, R.id.et_confirmpassword, "newpass123");
        click(change, R.id.tv_submit);
        waitForToast("Old password is incorrect.");
        type(change, R.id.et_oldpassword, "password1");
        type(change, R.id.et_password, "short");
        click(change, R.id.tv_submit);
        waitForToast(app.getString(R.string.enter_min_length_passeord_msg));
        type(change, R.id.et_password, "newpass124");
        click(change, R.id.tv_submit);
        waitForToast(app.getString(R.string.password_not_match));
        // None of the refusals closes the screen.
        assertFalse(change.isFinishing());

        type(change, R.id.et_password, "newpass123");
        click(change, R.id.tv_submit);
        waitUntil("change-password", change::isFinishing);
        // The server now refuses password1 and accepts newpass123.
        assertFalse(api("login", "email", "settingstest.bob@example.com", "password", "password1").get("status").getAsBoolean());
        assertTrue(api("login", "email", "settingstest.bob@example.com", "password", "newpass123").get("status").getAsBoolean());
    }

    @Test
    public void infoRowsOpenTheirPages() {
        createUser("SettingsTest Cy", "settingstest.cy@example.com", "81810003");
        home = signIn("settingstest.cy@example.com", "password1");
        Fragment settings = openSettings();
        int[] rows = {R.id.ll_about, R.id.ll_terms, R.id.ll_privacy};
        String[] pages = {"about-us", "terms-of-use", "privacy-policy"};
        // Each row opens the web page screen with its page key as the type extra, and the page
        // loads BASE_URL plus api/ plus that key, for example ending in api/about-us.
        for (int i = 0; i < rows.length; i++) {
            tap(settings, rows[i]);
            WebView_Activity page = next(home, WebView_Activity.class);
            assertEquals(pages[i], page.getIntent().getStringExtra("type"));
            WebView web = page.findViewById(R.id.web_view);
            assertEquals(ApiClass.BASE_URL + "api/" + pages[i], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void logoutAsksThenSignsOut() {
        createUser("SettingsTest Dee", "settingstest.dee@example.com", "81810004");
        home = signIn("settingstest.dee@example.com", "password1");
        Fragment settings = openSettings();
        tap(settings, R.id.ll_logout);
        // No closes the dialog and changes nothing: no screen is started, no service is stopped
        // and the user stays stored.
        press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(shadowOf(home).getNextStoppedService());
        assertTrue(Common.getPreferences(app, "data").contains("settingstest.dee@example.com"));

        tap(settings, R.id.ll_logout);
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        waitForToast("Logged out successfully.");
        // Logging out leaves 0 in the stored preference, the same value a refused sign-in leaves.
        // It then opens sign-in, finishes home and stops the background service.
        assertEquals("0", Common.getPreferences(app, "data"));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals(MyService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
    }
}
