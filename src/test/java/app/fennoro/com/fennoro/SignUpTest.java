/*
 * Tests sign-up. The form is checked on the client, and the OTP the server makes is read back from
 * a stub that records it per email. A wrong code is refused, and the right one opens home with the
 * new user stored. A taken email is refused with the server's message. The terms and privacy links
 * are followed to the web page screen and then fetched over the network to check their titles.
 */
package app.fennoro.com.fennoro;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.fennoro.com.fennoro.activity.BaseHomeActivity;
import app.fennoro.com.fennoro.activity.LandingSignInUpActivity;
import app.fennoro.com.fennoro.activity.OTPActivity;
import app.fennoro.com.fennoro.activity.SignUpActivity;
import app.fennoro.com.fennoro.activity.WebView_Activity;
import app.fennoro.com.fennoro.apirequest.ApiClass;
import app.fennoro.com.fennoro.apirequest.Common;
import stubs.ApiServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTestBase {

    private static SignUpActivity openSignUp() {
        LandingSignInUpActivity landing = landing();
        click(landing, R.id.btn_signup);
        return next(landing, SignUpActivity.class);
    }

    /**
     * Both password fields get the same value, so only the fields passed in can make the form
     * fail.
     */
    private static void fill(SignUpActivity signUp, String username, String email, String phone) {
        type(signUp, R.id.et_username, username);
        type(signUp, R.id.et_email, email);
        type(signUp, R.id.edtPhone, phone);
        type(signUp, R.id.et_password, "secret123");
        type(signUp, R.id.et_confirmpassword, "secret123");
    }

    @Test
    public void signUpWithTheOtpTheServerMade() {
        String email = "signuptest.ann@example.com";
        SignUpActivity signUp = openSignUp();
        fill(signUp, "an", email, "33100001");
        click(signUp, R.id.tv_signup);
        waitForToast(app.getString(R.string.enter_min));
        assertNull(shadowOf(signUp).peekNextStartedActivity());
        // No OTP is recorded yet for the email.
        assertNull(ApiServerStub.otpFor(email));

        type(signUp, R.id.et_username, "ann");
        click(signUp, R.id.tv_signup);
        // The OTP screen opens only after the server replies, so it is polled for.
        waitUntil("OTP screen", () -> shadowOf(signUp).peekNextStartedActivity() != null);
        OTPActivity otpScreen = next(signUp, OTPActivity.class);
        // The code is read from the stub, not from the screen's intent.
        String otp = ApiServerStub.otpFor(email);
        assertEquals("", otpScreen.getIntent().getStringExtra("otp"));

        click(otpScreen, R.id.tv_resendotp);
        waitForToast("The OTP has been sent again to " + email);

        // Any code but the real one will do: 1000 unless that is the real code, otherwise 1001.
        type(otpScreen, R.id.et_otp, otp.equals("1000") ? "1001" : "1000");
        click(otpScreen, R.id.tv_verifyotp);
        waitForToast("Invalid OTP.");
        // The stub is read again because the resend may have issued a new code.
        type(otpScreen, R.id.et_otp, ApiServerStub.otpFor(email));
        click(otpScreen, R.id.tv_verifyotp);
        waitUntil("home", () -> shadowOf(otpScreen).peekNextStartedActivity() != null);
        next(otpScreen, BaseHomeActivity.class);
        // The stored user's email shows that the verified account is the one now signed in.
        assertEquals(email, JsonParser.parseString(Common.getPreferences(app, "data"))
                .getAsJsonObject().getAsJsonObject("data").get("email").getAsString());
    }

    @Test
    public void aTakenEmailIsRefusedWithTheServersMessage() {
        createUser("bob", "signuptest.bob@example.com", "33100002");
        SignUpActivity signUp = openSignUp();
        fill(signUp, "bobby", "signuptest.bob@example.com", "33100003");
        click(signUp, R.id.tv_signup);
        // The toast carries the server's own text, and no OTP screen opens.
        waitForToast("This email is already registered.");
        assertNull(shadowOf(signUp).peekNextStartedActivity());
    }

    @Test
    public void termsAndPrivacyOpenTheServersPages() throws Exception {
        SignUpActivity signUp = openSignUp();
        TextView terms = signUp.findViewById(R.id.tv_tem_condition);
        Spanned text = (Spanned) terms.getText();
        String[][] links = {{app.getString(R.string.terms), "terms-of-use", "Terms of Use"},
                {app.getString(R.string.privacy), "privacy-policy", "Privacy Policy"}};
        for (String[] link : links) {
            // Every clickable span is checked, and the one whose covered text equals the link's
            // label is clicked, as a tap on that word would.
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(link[0])) {
                    span.onClick(terms);
                }
            }
            Intent intent = shadowOf(signUp).peekNextStartedActivity();
            assertEquals(link[1], intent.getStringExtra("type"));
            // next takes the started activity; its web view must have loaded the page URL for the
            // type.
            WebView webView = next(signUp, WebView_Activity.class).findViewById(R.id.web_view);
            String url = ApiClass.BASE_URL + "api/" + link[1];
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
            try (InputStream in = new URL(url).openStream()) {
                // The \A delimiter makes Scanner return the whole stream as one token; the page
                // doubles as the failure message.
                String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertTrue(page, page.contains("<title>" + link[2] + "</title>"));
            }
        }
    }
}
