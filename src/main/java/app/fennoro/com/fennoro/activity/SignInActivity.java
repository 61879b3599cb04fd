/*
 * Signs a user in with email and password. The email field is turned into lower case as the user
 * types. A sign-in click checks the connection and both fields, then sends a login request with
 * tag 103 that includes the device's Firebase token. On success the raw response JSON is stored
 * under the preference "data", the same key SetMessageActivity reads the user from, and the app
 * restarts at BaseHomeActivity in a fresh task. Any failure shows the server's message.
 */
package app.fennoro.com.fennoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

public class SignInActivity extends AppCompatActivity implements ResponseDelegate {

    // Views are bound by SignInActivity$$ViewBinder
    ImageView ivLogo;
    EditText etEmail;
    EditText etPassword;
    TextView tvForgotpassword;
    TextView tvSignin;
    TextView tvsignin;
    RelativeLayout rlSignup;

    private RequestedServiceDataModel requestedServiceDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_activity);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because etEmail is null until the binder sets it.
        setView();

    }

    private void setView() {
        etEmail.addTextChangedListener(editTextWatcher);
    }

    // Keeps the email field in lower case
    private final TextWatcher editTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable e) {
            String email = e.toString();
            // setText calls this watcher again. On that second pass the text is already lower
            // case, so the equals check ends the loop.
            if (!email.equals(email.toLowerCase())) {
                email = email.toLowerCase();
                etEmail.setText(email);
                // setText moves the cursor to the start, so it is put back at the end. For
                // example, typing "Ab" gives "ab" with the cursor after the "b".
                etEmail.setSelection(etEmail.getText().toString().length());
            }
        }
    };

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forgotpassword:
                startActivity(new Intent(this, ForgotPasswordActivity.class).putExtra("type","forgotpassword"));
                break;
            case R.id.tv_signin:
                checkValidation();
                break;
            case R.id.rl_signup:
                startActivity(new Intent(this, SignUpActivity.class).putExtra("type","signup"));
                // Sign-up replaces this screen, so pressing back there will not come back to
                // sign-in.
                finish();
                break;

        }
    }

    /**
     * Checks run in order, and only the first one that fails shows its toast. The password is
     * measured after trimming: "  abc1234 " trims to 7 characters and is rejected.
     */
    private void checkValidation() {
        if (!Common.getConnectivityStatus(this))
            Common.showToast(this, getString(R.string.internet_connection_msg));
        else if (etEmail.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(this, getString(R.string.enter_email_or_phone_msg));
        } else if (etPassword.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(this, getString(R.string.enter_password_msg));
        } else if (etPassword.getText().toString().trim().length() < 8) {
            Common.showToast(this, getString(R.string.enter_min_length_passeord_msg));
        } else
            serverRequestForSignIn();

    }

    private void serverRequestForSignIn() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(103);
        baseRequestData.setServiceType(2);
        // Sends the same trimmed values that passed validation.
        requestedServiceDataModel.putQuery("email", etEmail.getText().toString().trim());
        requestedServiceDataModel.putQuery("password", etPassword.getText().toString().trim());
        requestedServiceDataModel.putQuery("device_type", "ANDROID");
        // If getToken returns null, joining it with "" sends the text "null".
        requestedServiceDataModel.putQuery("device_id", FirebaseInstanceId.getInstance().getToken() + "");
        baseRequestData.setApiType("login");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();

    }

    @Override
    public void onNoNetwork(String error, BaseRequestData baseRequestData) {

    }

    @Override
    public void onSuccess(String jsondata, String message, BaseRequestData baseRequestData) {
        // Only the login tag is handled; other tags are ignored.
        if (baseRequestData.getTag() == 103) {

            Log.i("data", jsondata);
            Common.SetPreferences(this, "data", jsondata);
            Intent startApp = new Intent(this, BaseHomeActivity.class);
            // NEW_TASK together with CLEAR_TASK starts the home screen as the only activity in a
            // new task. finishAffinity also closes this activity and the others in its task, so
            // back cannot return to sign-in.
            startApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startApp);
            finishAffinity();
        }
    }

    @Override
    public void onFailure(String jsondata, String message, BaseRequestData baseRequestData) {
        // Shows the server's message. Nothing is stored and the user stays on this screen.
        Common.showToast(this, message);
    }

}
