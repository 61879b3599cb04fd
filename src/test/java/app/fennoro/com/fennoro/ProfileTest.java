/*
 * Drives the profile screens against the API server. One test changes a user on the server after
 * sign-in, then checks that the profile tab and the edit screen show the server's values. The
 * other walks the edit form through a too-short name and a taken email, then makes a save that
 * reaches both the stored user and the profile. Each test creates its own accounts with distinct
 * emails and phone numbers, so they don't clash on the shared server.
 */
package app.fennoro.com.fennoro;

import com.google.gson.Gson;

import org.junit.Test;

import app.fennoro.com.fennoro.activity.BaseHomeActivity;
import app.fennoro.com.fennoro.activity.EditProfileActivity;
import app.fennoro.com.fennoro.activity.ProfileActivity;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.modal.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProfileTest extends AppTestBase {

    @Test
    public void profileShowsTheServersDetailsAndEditOpensThemFilled() {
        String id = createUser("ProfileTest Ann", "profiletest.ann@example.com", "81800001");
        BaseHomeActivity home = signIn("profiletest.ann@example.com", "password1");
        // Changed on the server after sign-in: the profile must show get-profile's reply, not the stored user.
        api("update-profile", "user_id", id, "username", "ProfileTest Anna", "email", "profiletest.ann@example.com",
                "phone_code", "44", "phone_no", "81800001");
        click(home, R.id.tab_profile);
        ProfileActivity profile = next(home, ProfileActivity.class);
        waitUntil("profile", () -> text(profile, R.id.tv_username).equals("ProfileTest Anna"));
        assertEquals("profiletest.ann@example.com", text(profile, R.id.tv_emailphone));
        // The phone is shown as plus, code, hyphen, number: code 44 and number 81800001 give
        // +44-81800001.
        assertEquals("+44-81800001", text(profile, R.id.txtMobile));

        click(profile, R.id.iv_edit);
        EditProfileActivity edit = next(profile, EditProfileActivity.class);
        assertEquals("ProfileTest Anna", text(edit, R.id.et_username));
        assertEquals("profiletest.ann@example.com", text(edit, R.id.et_email));
        assertEquals("81800001", text(edit, R.id.edtPhone));
        // The country picker carries the server's phone code, 44, apart from the number field.
        assertEquals("44", edit.<com.hbb20.CountryCodePicker>findViewById(R.id.country_code).getSelectedCountryCode());
    }

    @Test
    public void editRefusesBadValuesThenSavesAndTheProfileShowsThem() {
        createUser("ProfileTest Bob", "profiletest.bob@example.com", "81800002");
        createUser("ProfileTest Cy", "profiletest.cy@example.com", "81800003");
        BaseHomeActivity home = signIn("profiletest.bob@example.com", "password1");
        click(home, R.id.tab_profile);
        ProfileActivity profile = next(home, ProfileActivity.class);
        waitUntil("profile", () -> text(profile, R.id.tv_username).equals("ProfileTest Bob"));
        click(profile, R.id.iv_edit);
        EditProfileActivity edit = next(profile, EditProfileActivity.class);

        // A two-letter name is refused with the app's minimum-length message.
        type(edit, R.id.et_username, "Bo");
        click(edit, R.id.tv_save);
        waitForToast(app.getString(R.string.enter_min));
        type(edit, R.id.et_username, "ProfileTest Robert");
        type(edit, R.id.edtPhone, "81800022");
        // Another account's email is refused by the server.
        type(edit, R.id.et_email, "profiletest.cy@example.com");
        click(edit, R.id.tv_save);
        waitForToast("This email is already registered.");
        // A refused save leaves the edit screen open so the values can be corrected.
        assertFalse(edit.isFinishing());

        type(edit, R.id.et_email, "profiletest.robert@example.com");
        click(edit, R.id.tv_save);
        // A successful save closes the edit screen; the stored user is then read back from the
        // "data" preference as UserData.
        waitUntil("save", edit::isFinishing);
        UserData stored = new Gson().fromJson(Common.getPreferences(app, "data"), UserData.class);
        assertEquals("ProfileTest Robert", stored.getData().getUsername());
        // The profile screen opened earlier updates in place, so it is polled rather than
        // reopened.
        waitUntil("update_profile", () -> text(profile, R.id.tv_username).equals("ProfileTest Robert"));
        assertEquals("profiletest.robert@example.com", text(profile, R.id.tv_emailphone));
        // After the save the country code reads 1, joined to the new number as +1-81800022.
        assertEquals("+1-81800022", text(profile, R.id.txtMobile));
        // Editing the profile changes the email the account signs in with but keeps its password.
        assertTrue(api("login", "email", "profiletest.robert@example.com", "password", "password1").get("status").getAsBoolean());
    }
}
