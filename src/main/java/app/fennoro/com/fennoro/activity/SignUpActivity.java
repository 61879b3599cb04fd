/*
 * Collects a new user's name, email, phone and password, checks them locally, then asks the server
 * through the request model whether the account can be created. onCreate inflates the layout,
 * binds the views, makes the email field force lower case and turns the agreement text into two
 * tappable links. A tap on the sign-up button runs checkValidation, which either shows the first
 * failing rule as a toast or sends the request. The result comes back through the ResponseDelegate
 * callbacks, and on success the entered values and the OTP from the reply are passed on to the OTP
 * screen.
 */
package app.fennoro.com.fennoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.apirequest.BaseRequestData;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.apirequest.RequestedServiceDataModel;
import app.fennoro.com.fennoro.apirequest.ResponseDelegate;

import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.hbb20.CountryCodePicker;

import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity implements ResponseDelegate{


    /**
     * These fields are filled in by the view binder during ButterKnife.bind and nulled on unbind.
     * They stay package-private so the binder, in the same package, can assign them.
     */
    ImageView ivLogo;
    EditText etUsername;
    EditText etEmail;
    EditText edtPhone;
    EditText etPassword;
    EditText etConfirmpassword;
    TextView tvSignup;
    TextView tvsignin;
    RelativeLayout rlSignin;
    CountryCodePicker countryCode;
    TextView tvTemCondition;
    /**
     * Created anew on each request in serverRequestForSignup, with this activity passed for both
     * constructor arguments.
     */
    private RequestedServiceDataModel requestedServiceDataModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_activity);
        // Binding must follow setContentView because the binder looks the views up in the layout
        // just inflated. setView and the link setup both use bound fields, so they come after it.
        ButterKnife.bind(this);
        setView();
        makeTermsAndPolicyLink();
    }

    /*for click on i agree with Terms of Use and Privacy Policy*/
    private void makeTermsAndPolicyLink() {
        // The spans below sit at fixed character offsets into this string resource. Rewording or
        // translating the string means moving those offsets too.
        SpannableString spannable = new SpannableString(getString(R.string.i_agree_terms_policy));
        ClickableSpan terms_of_use = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                TextView tv = (TextView) widget;
                Spanned s = (Spanned) tv.getText();
                // The span finds its own range in the displayed text, so the check below looks at
                // exactly the linked characters.
                int start = s.getSpanStart(this);
                int end = s.getSpanEnd(this);
                String theWord = s.subSequence(start, end).toString();
                // Opens the web screen only when the linked text ends with the terms string. If
                // the offsets no longer cover those words, a tap does nothing.
                if (theWord.endsWith(getResources().getString(R.string.terms))) {
                    Intent intent = new Intent(SignUpActivity.this, WebView_Activity.class);
                    intent.putExtra("type", "terms-of-use");
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link styling and forces an underline so the words read as a
                // link.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan privacy_policy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                TextView tv = (TextView) widget;
                Spanned s = (Spanned) tv.getText();
                int start = s.getSpanStart(this);
                int end = s.getSpanEnd(this);
                String theWord = s.subSequence(start, end).toString();
                // Same check as the terms link, but against the privacy string, and it opens the
                // web screen with the privacy-policy type.
                if (theWord.endsWith(getResources().getString(R.string.privacy))) {
                    Intent intent = new Intent(SignUpActivity.this, WebView_Activity.class);
                    intent.putExtra("type", "privacy-policy");
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true); // set to false to remove underline
            }
        };

        // The terms link covers characters 17 to 34 and the privacy link covers 40 to 53, because
        // each end index is exclusive. EXCLUSIVE_EXCLUSIVE keeps the spans from growing when text
        // is inserted at their edges.
        spannable.setSpan(terms_of_use, 17, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacy_policy, 40, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // set colour
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)), 17, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Together with the colour span above, this gives both link ranges the primary dark
        // colour. Each colour range must keep the same offsets as its clickable span, or colour
        // and tap area drift apart.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)), 40, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTemCondition.setText(spannable);
        // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans, so the
        // links would not react.
        tvTemCondition.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void setView() {
        // Only the email field gets the lower-casing watcher.
        etEmail.addTextChangedListener(editTextWatcher);
    }

    private final TextWatcher editTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String email = s.toString();
            // Setting the text inside afterTextChanged calls this watcher again. On that second
            // pass the text is already lower case, so this check ends the repeat. Example: typing
            // 'A' is replaced by 'a', and the next call sees 'a' equal to its lower-case form and
            // does nothing.
            if (!email.equals(email.toLowerCase())) {
                email = email.toLowerCase();
                etEmail.setText(email);
                // setText resets the cursor, so it is put back at the end of the text and typing
                // can continue.
                etEmail.setSelection(etEmail.getText().toString().length());
            }

        }
    };


    /**
     * The binder attaches this handler to both the sign-up button and the sign-in row, and the
     * view id picks the action.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_signin:
                startActivity(new Intent(SignUpActivity.this, SignInActivity.class));
                // Finishing removes the sign-up screen, so pressing back from sign-in does not
                // return to it.
                finish();
                break;

            case R.id.tv_signup:
                checkValidation();
                break;

        }
    }

    /**
     * Checks run in order and stop at the first failure, whose message is the only one shown.
     * Lengths are measured after trim, so '  ab  ' counts as 2 characters and fails the
     * three-character username minimum. The email format test uses the untrimmed text. Phone and
     * both passwords need at least 8 characters after trimming, and the two passwords must be
     * equal.
     */
    private void checkValidation() {
        if (!Common.getConnectivityStatus(SignUpActivity.this)) {
            Common.showToast(SignUpActivity.this, getString(R.string.internet_connection_msg));
        } else if (etUsername.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(SignUpActivity.this, getString(R.string.enter_username_msg));
        } else if (etUsername.getText().toString().trim().length() < 3) {
            Common.showToast(SignUpActivity.this, getString(R.string.enter_min));
        } else if (etEmail.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(SignUpActivity.this, getString(R.string.please_enter_your_email_address));
        } else if (!Common.isValidEmail(etEmail.getText().toString())) {
            Common.showToast(SignUpActivity.this, getString(R.string.invalid_email));
        } else if (edtPhone.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(SignUpActivity.this, getString(R.string.enter_phone_number));
        } else if (edtPhone.getText().toString().trim().length() < 8) {
            Common.showToast(SignUpActivity.this, getString(R.string.invalid_phone));
        } else if (etPassword.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(SignUpActivity.this, getString(R.string.enter_password_msg));
        } else if (etPassword.getText().toString().trim().length() < 8) {
            Common.showToast(SignUpActivity.this, getString(R.string.enter_min_length_passeord_msg));
        } else if (etConfirmpassword.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(SignUpActivity.this, getString(R.string.enter_confirm_pass_msg));
        } else if (etConfirmpassword.getText().toString().trim().length() < 8) {
            Common.showToast(SignUpActivity.this, getString(R.string.enter_min_length_passeord_msg));
        } else if (!(etPassword.getText().toString().trim()).equals(etConfirmpassword.getText().toString().trim())) {
            Common.showToast(SignUpActivity.this, getString(R.string.password_not_match));
        } else {
            serverRequestForSignup();
        }
    }

    /**
     * Sends the fields to the check-user-exist endpoint with tag 100, which onSuccess uses to
     * recognise the reply. The values are trimmed the same way as in validation.
     */
    private void serverRequestForSignup() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(100);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("username", etUsername.getText().toString().trim());
        requestedServiceDataModel.putQuery("email", etEmail.getText().toString().trim());
        requestedServiceDataModel.putQuery("password", etPassword.getText().toString().trim());
        // The code chosen in the picker is sent separately from the phone number itself.
        requestedServiceDataModel.putQuery("phone_code", countryCode.getSelectedCountryCode());
        requestedServiceDataModel.putQuery("phone_no", edtPhone.getText().toString().trim());
        requestedServiceDataModel.putQuery("device_type", "ANDROID");
        // Concatenating with an empty string turns the token into text. A null token becomes the
        // text null.
        requestedServiceDataModel.putQuery("device_id", "" + FirebaseInstanceId.getInstance().getToken());
        baseRequestData.setApiType("check-user-exist");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }


    @Override
    public void onNoNetwork(String dialogTitle, BaseRequestData baseRequestData) {

    }

    @Override
    public void onSuccess(String jsonData, String message, BaseRequestData baseRequestData) {
        // Tag 100 matches the request built in serverRequestForSignup, and replies with any other
        // tag are ignored.
        if (baseRequestData.getTag() == 100) {
            try {
                JSONObject mJson = new JSONObject(jsonData);
                // getJSONObject throws when the reply has no data object. The catch below then
                // only prints the stack trace and the screen stays as it is. optString gives an
                // empty string if otp is absent.
                JSONObject object = mJson.getJSONObject("data");
                Intent i = new Intent(SignUpActivity.this, OTPActivity.class);
                i.putExtra("type", "signup");
                // The values are read again from the views, so they reflect what the inputs hold
                // when the reply arrives.
                i.putExtra("username", etUsername.getText().toString().trim());
                i.putExtra("email", etEmail.getText().toString().trim());
                i.putExtra("password", etPassword.getText().toString().trim());
                // The selected country code is passed under both code and phone_code.
                i.putExtra("code", countryCode.getSelectedCountryCode());
                i.putExtra("otp", object.optString("otp"));
                i.putExtra("phone_code", countryCode.getSelectedCountryCode());
                i.putExtra("phone_no", edtPhone.getText().toString().trim());
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure(String jsonData, String message, BaseRequestData baseRequestData) {
        // Shows the message from the failed call and leaves the form filled so the user can
        // correct it and retry.
        Common.showToast(SignUpActivity.this, message);
    }

}
