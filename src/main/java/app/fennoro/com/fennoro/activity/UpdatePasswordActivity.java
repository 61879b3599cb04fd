/*
 * Lets a user set a new password, using values handed over by the previous screen. onCreate reads
 * email, code, otp and user_id from the starting Intent. A tap on submit validates the two
 * password fields and, if they pass, sends user_id, the new password and the otp to the
 * update-password endpoint. On success stored preferences are cleared, and the sign-in screen
 * replaces the whole task.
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

public class UpdatePasswordActivity extends AppCompatActivity implements ResponseDelegate {

    ImageView ivLogo;
    TextView tvForgotpassword;
    EditText etPassword;
    EditText etConfirmpassword;
    TextView tvSubmit;
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Read once from the Intent in onCreate. Only user_id and otp are sent with the request.
     */
    String email, code, otp, user_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatepasswordactivity);
        ButterKnife.bind(this);
        email = getIntent().getStringExtra("email");
        code = getIntent().getStringExtra("code");
        otp = getIntent().getStringExtra("otp");
        user_id = getIntent().getStringExtra("user_id");

    }


    /**
     * The binder attaches this handler only to the submit button.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                checkValidation();
                break;
        }
    }

    /**
     * Stops at the first failing rule and shows that rule's message. The order is connectivity,
     * then each password non-empty and at least 8 characters after trim, then both equal. Example:
     * 'abcd1234' and 'abcd1234 ' pass, because the trailing space is trimmed before comparing.
     */
    private void checkValidation() {
        if (!Common.getConnectivityStatus(UpdatePasswordActivity.this)) {
            Common.showToast(UpdatePasswordActivity.this, getString(R.string.internet_connection_msg));
        } else if (etPassword.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(UpdatePasswordActivity.this, getString(R.string.enter_password_msg));
        } else if (etPassword.getText().toString().trim().length() < 8) {
            Common.showToast(UpdatePasswordActivity.this, getString(R.string.enter_min_length_passeord_msg));
        } else if (etConfirmpassword.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(UpdatePasswordActivity.this, getString(R.string.enter_confirm_pass_msg));
        } else if (etConfirmpassword.getText().toString().trim().length() < 8) {
            Common.showToast(UpdatePasswordActivity.this, getString(R.string.enter_min_length_passeord_msg));
        } else if (!(etPassword.getText().toString().trim()).equals(etConfirmpassword.getText().toString().trim())) {
            Common.showToast(UpdatePasswordActivity.this, getString(R.string.password_not_match));
        }else {
            serverRequestForUpdatePassword();
        }
    }

    private void serverRequestForUpdatePassword() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // Tag 105 is how onSuccess recognises this reply.
        baseRequestData.setTag(105);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("user_id", user_id);
        requestedServiceDataModel.putQuery("password", etPassword.getText().toString().trim());
        requestedServiceDataModel.putQuery("otp", otp);
        baseRequestData.setApiType("update-password");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }


    @Override
    public void onNoNetwork(String dialogTitle, BaseRequestData baseRequestData) {

    }

    @Override
    public void onSuccess(String jsonData, String message, BaseRequestData baseRequestData) {
        if (baseRequestData.getTag() == 105) {
            // Runs before navigation, so the sign-in screen starts after the stored preferences
            // have been cleared.
            Common.clearPreferences(UpdatePasswordActivity.this);
            Common.showToast(UpdatePasswordActivity.this, message);
            Intent intent = new Intent(UpdatePasswordActivity.this, SignInActivity.class);
            // NEW_TASK with CLEAR_TASK starts sign-in in a fresh task and removes the earlier
            // screens, so back cannot return to the reset flow. finishAffinity then closes this
            // activity as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
        }
    }

    @Override
    public void onFailure(String jsonData, String message, BaseRequestData baseRequestData) {
        // Shows the server's message and leaves the fields as typed so the user can retry.
        Common.showToast(UpdatePasswordActivity.this, message);
    }
}
