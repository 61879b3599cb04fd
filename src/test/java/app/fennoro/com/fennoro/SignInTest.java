/*
 * Tests signing in from the landing screen: the right password stores the server's user and opens
 * home, while a missing or wrong password shows a message, opens nothing and stores no user.
 */
package app.fennoro.com.fennoro;

import com.google.gson.JsonParser;

import org.junit.Test;

import app.fennoro.com.fennoro.activity.LandingSignInUpActivity;
import app.fennoro.com.fennoro.activity.SignInActivity;
import app.fennoro.com.fennoro.apirequest.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestBase {

    @Test
    public void theAccountsPasswordOpensHomeAndStoresTheUser() {
        String id = createUser("carol", "signintest.carol@example.com", "33200001");
        signIn("signintest.carol@example.com", "password1");
        // The stored preference holds the sign-in reply, whose data.userId must be the id the
        // account was created with.
        assertEquals(id, JsonParser.parseString(Common.getPreferences(app, "data"))
                .getAsJsonObject().getAsJsonObject("data").get("userId").getAsString());
    }

    @Test
    public void aWrongOrEmptyPasswordStaysOnSignIn() {
        createUser("dave", "signintest.dave@example.com", "33200002");
        LandingSignInUpActivity landing = landing();
        click(landing, R.id.btn_signin);
        SignInActivity signIn = next(landing, SignInActivity.class);
        type(signIn, R.id.et_email, "signintest.dave@example.com");
        click(signIn, R.id.tv_signin);
        // With the password left empty the app shows its own message; a wrong one gets the
        // server's message instead.
        waitForToast(app.getString(R.string.enter_password_msg));

        type(signIn, R.id.et_password, "password2");
        click(signIn, R.id.tv_signin);
        waitForToast("Invalid email/phone number or password.");
        // peek leaves the started-activity queue as it is; no screen was started, and the
        // preference still holds 0.
        assertNull(shadowOf(signIn).peekNextStartedActivity());
        assertEquals("0", Common.getPreferences(app, "data"));
    }
}
