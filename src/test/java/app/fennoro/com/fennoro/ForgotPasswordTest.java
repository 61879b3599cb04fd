package app.fennoro.com.fennoro;

import org.junit.Test;

import app.fennoro.com.fennoro.activity.BaseHomeActivity;
import app.fennoro.com.fennoro.activity.ForgotPasswordActivity;
import app.fennoro.com.fennoro.activity.LandingSignInUpActivity;
import app.fennoro.com.fennoro.activity.OTPActivity;
import app.fennoro.com.fennoro.activity.SignInActivity;
import app.fennoro.com.fennoro.activity.UpdatePasswordActivity;
import stubs.ApiServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ForgotPasswordTest extends AppTestBase {

    @Test
    public void aNewPasswordThroughTheOtpReplacesTheOldOne() {
        String email = "forgotpasswordtest.erin@example.com";
        createUser("erin", email, "33300001");
        LandingSignInUpActivity landing = landing();
        click(landing, R.id.btn_signin);
        SignInActivity signIn = next(landing, SignInActivity.class);
        click(signIn, R.id.tv_forgotpassword);
        ForgotPasswordActivity forgot = next(signIn, ForgotPasswordActivity.class);
        type(forgot, R.id.et_email, email);
        click(forgot, R.id.tv_submit);
        waitUntil("OTP screen", () -> shadowOf(forgot).peekNextStartedActivity() != null);
        OTPActivity otpScreen = next(forgot, OTPActivity.class);
        assertEquals("forgotpassword", otpScreen.getIntent().getStringExtra("type"));

        String otp = ApiServerStub.otpFor(email);
        // Any code but the issued one: "1001" if the issued code is "1000", otherwise "1000".
        type(otpScreen, R.id.et_otp, otp.equals("1000") ? "1001" : "1000");
        click(otpScreen, R.id.tv_verifyotp);
        // The OTP screen opens the password screen without checking the code itself.
        UpdatePasswordActivity wrongCode = next(otpScreen, UpdatePasswordActivity.class);
        type(wrongCode, R.id.et_password, "newsecret1");
        type(wrongCode, R.id.et_confirmpassword, "newsecret1");
        click(wrongCode, R.id.tv_submit);
        waitForToast("Invalid OTP.");
        // A refused code leaves the user on the password screen.
        assertNull(shadowOf(wrongCode).peekNextStartedActivity());

        // Back on the same OTP screen, the right code starts a fresh password screen.
        type(otpScreen, R.id.et_otp, otp);
        click(otpScreen, R.id.tv_verifyotp);
        UpdatePasswordActivity update = next(otpScreen, UpdatePasswordActivity.class);
        type(update, R.id.et_password, "newsecret1");
        type(update, R.id.et_confirmpassword, "newsecret2");
        click(update, R.id.tv_submit);
        // The mismatch message comes from a string resource rather than a literal.
        waitForToast(app.getString(R.string.password_not_match));
        assertNull(shadowOf(update).peekNextStartedActivity());

        type(update, R.id.et_confirmpassword, "newsecret1");
        click(update, R.id.tv_submit);
        // A successful reset starts the sign-in screen again.
        waitUntil("sign-in", () -> shadowOf(update).peekNextStartedActivity() != null);
        SignInActivity again = next(update, SignInActivity.class);
        type(again, R.id.et_email, email);
        type(again, R.id.et_password, "password1");
        click(again, R.id.tv_signin);
        // The old password must no longer work.
        waitForToast("Invalid email/phone number or password.");
        type(again, R.id.et_password, "newsecret1");
        click(again, R.id.tv_signin);
        waitUntil("home", () -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, BaseHomeActivity.class);
    }
}
