/*
 * Shows the signed-in user's profile from the UserData JSON kept under the data preference. On
 * creation it parses that cached JSON to get the user ID and asks the server for the current
 * profile with request tag 106. On success it both caches the reply and redraws the views from it.
 * A broadcast receiver for the update_profile action re-reads the cache and redraws; it stays
 * registered from setGUI until onDestroy.
 */
package app.fennoro.com.fennoro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.apirequest.BaseRequestData;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.apirequest.RequestedServiceDataModel;
import app.fennoro.com.fennoro.apirequest.ResponseDelegate;
import app.fennoro.com.fennoro.modal.UserData;
import app.fennoro.com.fennoro.utility.CircleTransform;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity extends AppCompatActivity implements ResponseDelegate {

    ImageView ivBack;
    ImageView ivToolbarlogo;
    CircleImageView ivUsericon;
    TextView tvUsername;
    TextView tvEmailphone;
    ImageView ivEdit;
    TextView txtMobile;
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Replaced whenever fresh JSON is parsed, from the cache or from the server; setUserData reads
     * only from this object.
     */
    UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profileactivity);
        ButterKnife.bind(this);
        setGUI();
    }

    private void setGUI() {
        String data = Common.getPreferences(ProfileActivity.this, "data");
        // The cached JSON must already exist and hold a user ID, because the request below reads
        // the ID straight from this object.
        userData = new Gson().fromJson(data, UserData.class);
        // Registered here and unregistered in onDestroy, so the pair spans the activity's
        // lifetime.
        registerReceiver(mBroadcastReceiver, new IntentFilter("update_profile"));
        serverRequestForGetProfile();
    }

    private void serverRequestForGetProfile() {
        requestedServiceDataModel = new RequestedServiceDataModel(ProfileActivity.this, ProfileActivity.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // 106: get profile request
        baseRequestData.setTag(106);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId());
        baseRequestData.setApiType("get-profile");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh is skipped while the text views are not bound.
            if (tvUsername != null) {
                String data = Common.getPreferences(ProfileActivity.this, "data");
                userData = new Gson().fromJson(data, UserData.class);
                setUserData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.iv_edit) {
            startActivity(new Intent(ProfileActivity.this, EditProfileActivity.class));

        }
    }

    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {

    }

    @Override
    public void onSuccess(String jsondata, String message, BaseRequestData baseRequestData) {

        switch (baseRequestData.getTag()) {
            case 106:
                Log.i("data",jsondata);
                // The reply overwrites both the in-memory object and the cached preference, so
                // later screens and broadcasts see the newest profile.
                userData = new Gson().fromJson(jsondata, UserData.class);
                Common.SetPreferences(ProfileActivity.this,"data",jsondata);
                setUserData();
                break;
        }
    }

    private void setUserData() {
        if (userData.getData().getUsername().equalsIgnoreCase("")) {
            tvUsername.setText("");
        } else {
            tvUsername.setText(userData.getData().getUsername());
        }
        tvEmailphone.setText(userData.getData().getEmail());
        // Joins code and number with a plus sign and a hyphen: for example, code 91 and number
        // 12345 give +91-12345.
        txtMobile.setText("+"+userData.getData().getPhone_code()+"-"+userData.getData().getPhone_no());
        // Picasso shows the placeholder icon until the picture loads, then passes it through
        // CircleTransform before setting it on ivUsericon.
        Picasso.with(ProfileActivity.this)
                .load(userData.getData().getProfilePicture())
                .placeholder(R.mipmap.userprofile)
                .transform(new CircleTransform())
                .into(ivUsericon);

    }

    @Override
    public void onFailure(String jsondata, String message, BaseRequestData baseRequestData) {
        // Any failed request only shows the message, and the views keep their last values.
        Common.showToast(ProfileActivity.this, message);
    }
}
