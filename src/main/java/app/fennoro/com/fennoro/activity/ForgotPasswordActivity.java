/*
 * Asks the server to start password recovery for the typed email and, on success, opens
 * OTPActivity with what that screen needs to check the code. The input watcher keeps the email
 * lower-case as it is typed. A submit click runs checkValidation, which checks connectivity and a
 * non-empty field before serverRequestForForgotPassword sends the request with tag 104. The reply
 * comes back through onSuccess, which builds the next screen's intent, or onFailure, which shows
 * the server's message.
 */
package app.fennoro.com.fennoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import com.hbb20.CountryCodePicker;

import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity implements ResponseDelegate {
    ImageView ivLogo;
    TextView tvForgotpassword;
    EditText etEmail;
    TextView tvSubmit;
    CountryCodePicker countryCode;
    private RequestedServiceDataModel requestedServiceDataModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpasswordactivity);
        ButterKnife.bind(this);
        setView();
    }
    private final TextWatcher editTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
              String email = editable.toString();
            // Text is only rewritten when it differs from its lower-case form. setText fires this
            // watcher again, and that second pass finds the text already lower-case, so the
            // recursion stops after one step. Example: typing "A" gives "a" with the cursor moved
            // to position 1.
            if (!email.equals(email.toLowerCase())) {
                email = email.toLowerCase();
                etEmail.setText(email);
                etEmail.setSelection(etEmail.getText().toString().length());
            }
        }
    };



    private void setView() {

        etEmail.addTextChangedListener(editTextWatcher);

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                checkValidation();
                break;
        }
    }

    private void checkValidation() {

        if (!Common.getConnectivityStatus(ForgotPasswordActivity.this)) {
            Common.showToast(ForgotPasswordActivity.this, getString(R.string.internet_connection_msg));
        } else if (etEmail.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(ForgotPasswordActivity.this, getString(R.string.enter_email_or_phone_msg));
        } else {
            serverRequestForForgotPassword();
        }
    }


    private void serverRequestForForgotPassword() {

        // The picker's country is taken from the SIM. Its selected code is what later goes to
        // OTPActivity, while this request itself always sends "+1".
        TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        String countryCodeValue = tm.getSimCountryIso();
        Log.e("countrycode",""+countryCodeValue);
        countryCode.setCountryForNameCode(countryCodeValue);

        requestedServiceDataModel = new RequestedServiceDataModel(ForgotPasswordActivity.this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(104);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("email", etEmail.getText().toString().trim());
        requestedServiceDataModel.putQuery("code", "+1");
        baseRequestData.setApiType("forgot");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }



    @Override
    public void onNoNetwork(String jsondata, BaseRequestData baseRequestData) {

    }

    @Override
    public void onSuccess(String jsondata, String message, BaseRequestData baseRequestData) {

        switch (baseRequestData.getTag()) {
            case 104:
                try {
                    // getJSONObject, getString and getBoolean throw if their key is absent, so a
                    // reply lacking data, message, status or data.user_id skips navigation and is
                    // only printed. optString lets a missing otp through as an empty string.
                    JSONObject jsonObject = new JSONObject(jsondata);
                    JSONObject userObject=jsonObject.getJSONObject("data");
                    jsonObject.getString("message");
                    jsonObject.getBoolean("status");
                    Intent i= new Intent(ForgotPasswordActivity.this,OTPActivity.class);
                    i.putExtra("type", "forgotpassword");
                    i.putExtra("email",etEmail.getText().toString().trim());
                    i.putExtra("code",countryCode.getSelectedCountryCode());
                    i.putExtra("otp",userObject.optString("otp"));
                    i.putExtra("user_id",userObject.getString("user_id"));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

        }
    }

    @Override
    public void onFailure(String jsondata, String message, BaseRequestData baseRequestData) {
        // Shown for every failed request, whatever its tag.
        Common.showToast(ForgotPasswordActivity.this,message);
    }
}
