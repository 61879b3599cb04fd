/*
 * Runs the one-time-code step that follows either signup or a password reset. Details arrive as
 * intent extras in onCreate. A tap on verify either forwards the typed code to
 * UpdatePasswordActivity or sends a signup request carrying it, and a tap on resend asks the
 * server for a fresh code. Both requests go through RequestedServiceDataModel with this activity
 * as the ResponseDelegate, and onSuccess switches on the numeric tag set on each request to tell
 * the replies apart. A successful signup caches the reply and opens the home screen in a fresh
 * task.
 */
package app.fennoro.com.fennoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.apirequest.BaseRequestData;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.apirequest.RequestedServiceDataModel;
import app.fennoro.com.fennoro.apirequest.ResponseDelegate;

import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;

public class OTPActivity extends AppCompatActivity implements ResponseDelegate {

    ImageView ivLogo;
    TextView tvForgotpassword;
    EditText etOtp;
    TextView tvVerifyotp;
    TextView tvResendotp;
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Filled from same-named intent extras in onCreate and reused when building requests or
     * forwarding to the next screen; each is null if its extra was absent.
     */
    String email, username, code, otp, password, user_id;
String phoneNumber="",phoneCode="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otpactivity);
        ButterKnife.bind(this);
        username = getIntent().getStringExtra("username");
        email = getIntent().getStringExtra("email");
        password = getIntent().getStringExtra("password");
        code = getIntent().getStringExtra("code");
        otp = getIntent().getStringExtra("otp");
        user_id = getIntent().getStringExtra("user_id");
        // getStringExtra returns null rather than throwing when an extra is missing, so an absent
        // phone extra replaces the empty-string default with null.
        try {
            phoneNumber=getIntent().getStringExtra("phone_no");
            phoneCode=getIntent().getStringExtra("phone_code");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_resendotp) {
            // Resend wipes the stored preferences before asking the server for a new code.
            Common.clearPreferences(OTPActivity.this);
            serverRequestForResendotp();

        } else if (id == R.id.tv_verifyotp) {
            checkValidation();
        }
    }

    private void serverRequestForResendotp() {
        requestedServiceDataModel = new RequestedServiceDataModel(OTPActivity.this, OTPActivity.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // 102: resend OTP request
        baseRequestData.setTag(102);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("email", email);
        requestedServiceDataModel.putQuery("code", "+1");
        baseRequestData.setApiType("resend-otp");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();

    }

    /**
     * The checks run in order and stop at the first failure: no connectivity, then an empty code,
     * and then the flow type decides where the code goes.
     */
    private void checkValidation() {
        if (!Common.getConnectivityStatus(this)) {
            Common.showToast(OTPActivity.this, getString(R.string.internet_connection_msg));
        } else if (etOtp.getText().toString().length() == 0) {
            Common.showToast(OTPActivity.this, getString(R.string.enter_otp));
        } else if (getIntent().getStringExtra("type").equals("forgotpassword")) {
            // The reset path makes no request here; the trimmed code travels on as the otp extra
            // for UpdatePasswordActivity to use.
            Intent intent = new Intent(OTPActivity.this, UpdatePasswordActivity.class);
            intent.putExtra("email", email);
            intent.putExtra("otp", etOtp.getText().toString().trim());
            intent.putExtra("code", code);
            intent.putExtra("user_id", user_id);
            startActivity(intent);
        } else {
            serverRequestForOtp();
        }
    }

    private void serverRequestForOtp() {
        // A new model is built for each request, and the field keeps only the latest one.
        requestedServiceDataModel = new RequestedServiceDataModel(OTPActivity.this, OTPActivity.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // 101: signup with verified OTP
        baseRequestData.setTag(101);
        baseRequestData.setServiceType(2);

        requestedServiceDataModel.putQuery("username", username);
        requestedServiceDataModel.putQuery("email", email);
        requestedServiceDataModel.putQuery("password", password);
        requestedServiceDataModel.putQuery("code", "+1");
        requestedServiceDataModel.putQuery("device_type", "ANDROID");
        // String concatenation sends a null token as the text null instead of failing.
        requestedServiceDataModel.putQuery("device_id", "" + FirebaseInstanceId.getInstance().getToken());
        // The code is read from the field at send time and trimmed, so surrounding spaces are
        // dropped.
        requestedServiceDataModel.putQuery("otp", etOtp.getText().toString().trim());
        requestedServiceDataModel.putQuery("phone_code", phoneCode);
        requestedServiceDataModel.putQuery("phone_no", phoneNumber);
        baseRequestData.setApiType("signup");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {

    }

    @Override
    public void onSuccess(String jsondata, String message, BaseRequestData baseRequestData) {
        // The tags are the ones set in the request builders, 102 for resend and 101 for signup;
        // replies with any other tag are ignored.
        switch (baseRequestData.getTag()) {
            case 102:
                try {
                    // Only the message field of the resend reply is used. A missing field or bad
                    // JSON is caught and logged, and then no toast appears.
                    JSONObject jsonObject = new JSONObject(jsondata);
                    String message1 = jsonObject.getString("message");
                    Common.showToast(OTPActivity.this, message1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 101:
                // The raw signup reply is stored under the data key, which ProfileActivity later
                // parses as UserData.
                Common.SetPreferences(OTPActivity.this, "data", jsondata);
                Intent intent = new Intent(OTPActivity.this, BaseHomeActivity.class);
                // NEW_TASK with CLEAR_TASK makes the home screen the root of a fresh task, and
                // finishAffinity closes this activity and the ones below it, so back cannot return
                // to the OTP screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finishAffinity();

                break;
        }

    }

    @Override
    public void onFailure(String jsondata, String message, BaseRequestData baseRequestData) {
        // A failure from either request only shows the server's message and changes no state.
        Common.showToast(OTPActivity.this, message);
    }
}
