package app.fennoro.com.fennoro.utility;

import android.content.Context;

/**
 * One app-wide "please wait" dialog. showProgress replaces any dialog still open; hideProgress
 * may be called any number of times.
 */
public class ProgressDialog {

    private static android.app.ProgressDialog progressDialog;

    public static void showProgress(Context context) {
        hideProgress();
        progressDialog = new android.app.ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
