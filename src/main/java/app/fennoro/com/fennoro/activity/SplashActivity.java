/*
 * Shows a splash screen for two seconds, then routes the user based on two stored preferences: a
 * notice flag and saved data. If the notice has not been accepted, a dialog is shown first.
 * Otherwise, saved data leads to the home screen and its absence leads to the sign-in/up landing
 * screen. The delayed task is cancelled if the activity is destroyed first.
 */
package app.fennoro.com.fennoro.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.apirequest.Common;

import com.google.firebase.iid.FirebaseInstanceId;

public class SplashActivity extends AppCompatActivity {

    Handler handler = new Handler();
    /**
     * isDialogShow starts as no but is replaced by the stored value in onCreate. The delayed task
     * treats no or 0 as not yet accepted.
     */
    String data, isDialogShow = "no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        data = Common.getPreferences(this, "data");
        isDialogShow = Common.getPreferences(SplashActivity.this, "isDialogShow");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the window extend beyond the screen decorations on API 19 and above.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any other stored value, such as the yes written by the Ok button, skips the
                // dialog. Example: stored no shows the dialog, while stored yes with data saved
                // goes straight to home.
                if (!isDialogShow.equalsIgnoreCase("no") && !isDialogShow.equalsIgnoreCase("0")) {
                    // data counts as present only when it is non-null, non-empty and not 0.
                    // finishAffinity also closes the screens below this one in the task, so back
                    // does not return to the splash.
                    if (data != null && !data.equalsIgnoreCase("") && !data.equalsIgnoreCase("0")) {
                        Intent intent = new Intent(SplashActivity.this, BaseHomeActivity.class);
                        startActivity(intent);
                        finishAffinity();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, LandingSignInUpActivity.class);
                        startActivity(intent);
                        finishAffinity();
                    }
                } else {
                    showDialogPermission();
                }
            }
        }, 2000L);

        String token = FirebaseInstanceId.getInstance().getToken();
        // Logs only whether a token exists, never the token itself.
        Log.d("LunchBx", "FCM Token available: " + (token != null));
    }

    @Override
    protected void onDestroy() {
        // Removes the pending two-second task so it cannot start a screen after this activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showDialogPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this,R.style.MyDialogTheme);
        builder.setMessage(getString(R.string.msg))
                .setCancelable(false)
                .setPositiveButton("Ok", (dialog, id) -> {
                    dialog.dismiss();
                    // Saving yes makes the next launch skip this dialog, and the routing then
                    // matches the delayed task.
                    Common.SetPreferences(SplashActivity.this, "isDialogShow", "yes");
                    if (data != null && !data.equalsIgnoreCase("") && !data.equalsIgnoreCase("0")) {
                        Intent intent = new Intent(SplashActivity.this, BaseHomeActivity.class);
                        startActivity(intent);
                        finishAffinity();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, LandingSignInUpActivity.class);
                        startActivity(intent);
                        finishAffinity();
                    }
                })
                .setNegativeButton("Exit", (dialog, id) -> {
                    // Saving no makes the dialog appear again on the next launch. finish closes
                    // the splash without opening another screen.
                    Common.SetPreferences(SplashActivity.this, "isDialogShow", "no");
                    dialog.cancel();
                    finish();
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
