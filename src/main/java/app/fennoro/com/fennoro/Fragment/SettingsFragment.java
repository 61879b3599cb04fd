/*
 * Runs the settings screen: a notification toggle, rows that open change-password and web pages,
 * and a confirmed logout. The user JSON saved under the "data" preference sets the toggle's
 * starting state. Toggling sends a "notification" request, and logout sends a "logout" request.
 * Both go through RequestedServiceDataModel with this fragment as the ResponseDelegate. onSuccess
 * routes each reply by its tag: 122 updates the saved user data, and 108 clears preferences and
 * restarts at sign-in.
 */
package app.fennoro.com.fennoro.Fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.activity.ChangePasswordActivity;
import app.fennoro.com.fennoro.activity.SignInActivity;
import app.fennoro.com.fennoro.activity.WebView_Activity;
import app.fennoro.com.fennoro.apirequest.BaseRequestData;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.apirequest.RequestedServiceDataModel;
import app.fennoro.com.fennoro.apirequest.ResponseDelegate;
import app.fennoro.com.fennoro.modal.Notificationsc;
import app.fennoro.com.fennoro.modal.UserData;
import app.fennoro.com.fennoro.service.MyService;

import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

public class SettingsFragment extends Fragment implements ResponseDelegate {

    // Suppresses the checkbox listener while the state is set from code
    private boolean isProgramming;
    CheckBox ivNotification;
    LinearLayout llNotification;
    LinearLayout llChangepassword;
    ImageView ivNextarow;
    LinearLayout llAbout;
    ImageView ivNextlogot;
    LinearLayout llLogout;
    LinearLayout llTerms;
    LinearLayout llPrivacy;
    ImageView iv_savedmsg;
    View view;
    /**
     * Mirrors the checkbox. serverRequestForNotification reads it to send "1" or "0", so it must
     * be set before that request is built.
     */
    private boolean is_noti = false;
    /**
     * A new instance is created for every request, so this holds only the most recent one.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    private Notificationsc notificationsc;
    /**
     * Parsed in initView. Both request methods read the user id from it.
     */
    UserData userData;

    public static SettingsFragment FragInstance() {
        return new SettingsFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.setting_fragment, container, false);
        // Binding has to come before initView, which puts a listener on ivNotification.
        ButterKnife.bind(this, view);
        setToolbar();
        initView();
        return view;
    }

    private void initView() {
        // Reads the saved user JSON under the key "data" and parses it with Gson.
        String data = Common.getPreferences(getActivity(), "data");
        userData = new Gson().fromJson(data, UserData.class);
        // Both branches send the same request; only is_noti differs, so the server receives the
        // new state.
        ivNotification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isProgramming) {
                return;
            }
            if (isChecked) {
                is_noti = true;
                serverRequestForNotification();
            } else {
                is_noti = false;
                serverRequestForNotification();
            }
        });

        // Only a stored value of "1", in any case, turns the toggle on. For example, "0", a null
        // flag, or missing user data all take the else branch and leave it off.
        if (userData != null && userData.getData() != null && userData.getData().getIs_notification() != null && userData.getData().getIs_notification().equalsIgnoreCase("1")) {
            // isProgramming is raised around setChecked so the listener returns early and
            // restoring the saved state sends no request.
            isProgramming = true;
            is_noti = true;
            ivNotification.setChecked(true);
            isProgramming = false;
        } else {
            isProgramming = true;
            is_noti = false;
            ivNotification.setChecked(false);
            isProgramming = false;
        }
    }

    private void setToolbar() {
        // Looks the view up in the host activity's layout, not in this fragment's, and hides it
        // while this screen is shown.
        iv_savedmsg = getActivity().findViewById(R.id.iv_savedmsg);
        iv_savedmsg.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the row flips is_noti and then the checkbox. isProgramming is false, so
            // setChecked fires the listener, which sets is_noti to the same value and sends the
            // notification request.
            case R.id.ll_notification:
                if (is_noti) {
                    is_noti = false;
                    ivNotification.setChecked(false);
                } else {
                    is_noti = true;
                    ivNotification.setChecked(true);
                }
                break;
            case R.id.ll_changepassword:
                Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_about:
                // WebView_Activity learns which page to show from the "type" extra. The about,
                // terms and privacy rows differ only in that value.
                Intent aboutIntent = new Intent(getActivity(), WebView_Activity.class).putExtra("type", "about-us");
                startActivity(aboutIntent);
                break;
            case R.id.ll_logout:
                logout();
                break;
            case R.id.ll_terms:
                Intent termsIntent = new Intent(getActivity(), WebView_Activity.class).putExtra("type", "terms-of-use");
                startActivity(termsIntent);
                break;
            case R.id.ll_privacy:
                Intent privacyIntent = new Intent(getActivity(), WebView_Activity.class).putExtra("type", "privacy-policy");
                startActivity(privacyIntent);
                break;
            default:
                break;
        }
    }

    private void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setMessage(R.string.Are_you_sure_you_want_to_logout)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, id) -> {
                    dialog.dismiss();
                    serverRequestForLogout();
                })
                .setNegativeButton(R.string.no, (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void serverRequestForNotification() {
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // onSuccess switches on this tag to recognise the reply to the notification request.
        baseRequestData.setTag(122);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId());
        if (is_noti) {
            requestedServiceDataModel.putQuery("is_notification", "1");
        } else {
            requestedServiceDataModel.putQuery("is_notification", "0");
        }
        baseRequestData.setApiType("notification");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }


    private void serverRequestForLogout() {
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // Tag 108 sends the reply to the logout branch of onSuccess.
        baseRequestData.setTag(108);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId());
        requestedServiceDataModel.putQuery("device_type", "ANDROID");
        // The current Firebase token is sent as the device id along with the user id and platform.
        requestedServiceDataModel.putQuery("device_id", "" + FirebaseInstanceId.getInstance().getToken());
        baseRequestData.setApiType("logout");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Without a network, no message or state change happens here, so the checkbox keeps whatever
     * state the user gave it.
     */
    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {

    }

    @Override
    public void onSuccess(String jsondata, String message, BaseRequestData baseRequestData) {
        switch (baseRequestData.getTag()) {
            case 108:
                // Stored preferences are cleared first, then sign-in starts in a fresh task.
                // MyService is stopped, and finishAffinity closes this task's activities so Back
                // cannot return to signed-in screens.
                Common.clearPreferences(getActivity());
                Common.showToast(getActivity(), message);
                Intent intent = new Intent(getActivity(), SignInActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().stopService(new Intent(getActivity(), MyService.class));
                getActivity().finishAffinity();
                break;
            case 122:
                Common.showToast(getActivity(), message);
                // The reply is parsed for the new flag, which is copied into the in-memory
                // userData. The raw reply JSON then replaces the "data" preference that initView
                // reads next time.
                notificationsc = new Gson().fromJson(jsondata, Notificationsc.class);
                userData.getData().setIs_notification("" + notificationsc.getData().getIsNotification());
                Common.SetPreferences(getActivity(), "data", jsondata);

                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String jsondata, String message, BaseRequestData baseRequestData) {
        // A failure only shows the message. The checkbox and is_noti keep the new state and are
        // not set back.
        Common.showToast(getActivity(), message);
    }
}
