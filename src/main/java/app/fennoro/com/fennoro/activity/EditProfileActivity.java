/*
 * Fills the form from the user JSON stored under "data", checks the fields in checkValidation, and
 * sends a tag-127 update-profile request with user_id, username, email, phone_code and phone_no.
 * The country picker is set from the stored phone code, and its current selection is read back
 * when the request is built. On a tag-127 success the screen shows the server's message, writes
 * the reply, sends the refresh broadcast and closes. On failure or with no network it only shows
 * the message.
 */
package app.fennoro.com.fennoro.activity;

import android.content.Intent;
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
import com.hbb20.CountryCodePicker;

/**
 * Edits the signed-in user's name, email and phone. The reply replaces the stored user under
 * "data", and the "update_profile" broadcast tells ProfileActivity to show it.
 */
public class EditProfileActivity extends AppCompatActivity implements ResponseDelegate {

    EditText etUsername;
    EditText etEmail;
    EditText edtPhone;
    CountryCodePicker countryCode;
    private RequestedServiceDataModel requestedServiceDataModel;
    UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editprofile_activity);
        etUsername = findViewById(R.id.et_username);
        etEmail = findViewById(R.id.et_email);
        edtPhone = findViewById(R.id.edtPhone);
        countryCode = findViewById(R.id.country_code);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> checkValidation());
        // Parsed once in onCreate; both the prefilled fields and the user_id in the request come
        // from it.
        userData = new Gson().fromJson(Common.getPreferences(this, "data"), UserData.class);
        etUsername.setText(userData.getData().getUsername());
        etEmail.setText(userData.getData().getEmail());
        edtPhone.setText(userData.getData().getPhone_no());
        try {
            // The stored code is parsed as an integer, so "91" selects the country whose calling
            // code is 91.
            countryCode.setCountryForPhoneCode(Integer.parseInt(userData.getData().getPhone_code()));
        } catch (NumberFormatException e) {
            // No stored code: the picker keeps its default country.
            e.printStackTrace();
        }
    }

    private void checkValidation() {
        // The checks run in order and stop at the first one that fails; connectivity is tested
        // before any field.
        if (!Common.getConnectivityStatus(this)) {
            Common.showToast(this, getString(R.string.internet_connection_msg));
        } else if (etUsername.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(this, getString(R.string.enter_username_msg));
        } else if (etUsername.getText().toString().trim().length() < 3) {
            Common.showToast(this, getString(R.string.enter_min));
        } else if (etEmail.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(this, getString(R.string.please_enter_your_email_address));
        } else if (!Common.isValidEmail(etEmail.getText().toString())) {
            Common.showToast(this, getString(R.string.invalid_email));
        } else if (edtPhone.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(this, getString(R.string.enter_phone_number));
        } else if (edtPhone.getText().toString().trim().length() < 8) {
            Common.showToast(this, getString(R.string.invalid_phone));
        } else {
            serverRequestForUpdateProfile();
        }
    }

    private void serverRequestForUpdateProfile() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(127);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId());
        requestedServiceDataModel.putQuery("username", etUsername.getText().toString().trim());
        requestedServiceDataModel.putQuery("email", etEmail.getText().toString().trim());
        // The picker's current selection is sent, so a country the user changed on this screen is
        // saved.
        requestedServiceDataModel.putQuery("phone_code", countryCode.getSelectedCountryCode());
        requestedServiceDataModel.putQuery("phone_no", edtPhone.getText().toString().trim());
        baseRequestData.setApiType("update-profile");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {
        Common.showToast(this, message);
    }

    @Override
    public void onSuccess(String jsondata, String message, BaseRequestData baseRequestData) {
        if (baseRequestData.getTag() == 127) {
            // The raw reply is stored as-is, so it must have the shape of UserData, because
            // screens that read "data" parse it into that class.
            Common.SetPreferences(this, "data", jsondata);
            Common.showToast(this, message);
            // ProfileActivity registers for this action with registerReceiver.
            sendBroadcast(new Intent("update_profile").setPackage(getPackageName()));
            // Closes after the broadcast has gone out, so the profile screen can refresh itself.
            finish();
        }
    }

    @Override
    public void onFailure(String jsondata, String message, BaseRequestData baseRequestData) {
        Common.showToast(this, message);
    }
}
