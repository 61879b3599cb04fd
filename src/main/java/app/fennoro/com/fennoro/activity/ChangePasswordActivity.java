/*
 * Collects the old password and a new one entered twice, checks them in checkValidation, and then
 * sends a tag-128 change-password request with user_id, old_password and new_password. The
 * signed-in user is parsed once in onCreate from the JSON stored under "data", and its id fills
 * the request. Replies come back through the ResponseDelegate methods. On success the server's
 * message is shown and the screen closes; on failure or with no network only the message is shown,
 * and the form stays open for another try.
 */
package app.fennoro.com.fennoro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.apirequest.BaseRequestData;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.apirequest.RequestedServiceDataModel;
import app.fennoro.com.fennoro.apirequest.ResponseDelegate;
import app.fennoro.com.fennoro.modal.UserData;

import com.google.gson.Gson;

/**
 * Changes the signed-in user's password: the old one and the new one twice, checked as
 * UpdatePasswordActivity checks them.
 */
public class ChangePasswordActivity extends AppCompatActivity implements ResponseDelegate {

    EditText etOldpassword;
    EditText etPassword;
    EditText etConfirmpassword;
    private RequestedServiceDataModel requestedServiceDataModel;
    UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepassword_activity);
        etOldpassword = findViewById(R.id.et_oldpassword);
        etPassword = findViewById(R.id.et_password);
        etConfirmpassword = findViewById(R.id.et_confirmpassword);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_submit).setOnClickListener(v -> checkValidation());
        // Parsed once here; the request later reads only the user id from it.
        userData = new Gson().fromJson(Common.getPreferences(this, "data"), UserData.class);
    }

    private void checkValidation() {
        // The checks run in order and stop at the first one that fails, so only one toast appears
        // at a time; connectivity is tested before any field.
        if (!Common.getConnectivityStatus(this)) {
            Common.showToast(this, getString(R.string.internet_connection_msg));
        } else if (etOldpassword.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(this, getString(R.string.enter_old_password_msg));
        } else if (etPassword.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(this, getString(R.string.enter_password_msg));
        } else if (etPassword.getText().toString().trim().length() < 8) {
            Common.showToast(this, getString(R.string.enter_min_length_passeord_msg));
        } else if (etConfirmpassword.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(this, getString(R.string.enter_confirm_pass_msg));
        } else if (etConfirmpassword.getText().toString().trim().length() < 8) {
            Common.showToast(this, getString(R.string.enter_min_length_passeord_msg));
        } else if (!(etPassword.getText().toString().trim()).equals(etConfirmpassword.getText().toString().trim())) {
            Common.showToast(this, getString(R.string.password_not_match));
        } else {
            serverRequestForChangePassword();
        }
    }

    private void serverRequestForChangePassword() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // onSuccess acts only on a reply carrying tag 128.
        baseRequestData.setTag(128);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId());
        requestedServiceDataModel.putQuery("old_password", etOldpassword.getText().toString().trim());
        // Only the new password is sent; the confirmation is checked on this screen alone.
        requestedServiceDataModel.putQuery("new_password", etPassword.getText().toString().trim());
        baseRequestData.setApiType("change-password");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {
        Common.showToast(this, message);
    }

    @Override
    public void onSuccess(String jsondata, String message, BaseRequestData baseRequestData) {
        // A reply with any other tag is ignored and the screen stays open.
        if (baseRequestData.getTag() == 128) {
            Common.showToast(this, message);
            finish();
        }
    }

    @Override
    public void onFailure(String jsondata, String message, BaseRequestData baseRequestData) {
        Common.showToast(this, message);
    }
}
