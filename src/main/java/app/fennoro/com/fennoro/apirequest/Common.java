/*
 * Static helpers shared across screens: two private SharedPreferences files hold string values,
 * one for general app state and one for contact-related values, and both read back the UNSET
 * default when a key is missing. The other helpers show a short toast, report whether an active
 * network is connected, and check an email address against the platform's email pattern.
 */
package app.fennoro.com.fennoro.apirequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.Toast;

/**
 * Shared helpers. An unset preference reads as "0" (never null): SplashActivity takes it as
 * "first run / signed out" and PhoneContactsFragment as "contacts not read yet".
 */
public class Common {

    /**
     * These are two separate files, so clearPreferences wipes PREFS but leaves every value stored
     * through SetPreferencesforcontact in place.
     */
    private static final String PREFS = "fennoro_prefs";
    private static final String CONTACT_PREFS = "fennoro_contact_prefs";
    private static final String UNSET = "0";

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getPreferences(Context context, String key) {
        return prefs(context, PREFS).getString(key, UNSET);
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a
     * getPreferences call right after this already sees the new value.
     */
    public static void SetPreferences(Context context, String key, String value) {
        prefs(context, PREFS).edit().putString(key, value).apply();
    }

    public static void clearPreferences(Context context) {
        prefs(context, PREFS).edit().clear().apply();
    }

    public static String getPreferencescontact(Context context, String key) {
        return prefs(context, CONTACT_PREFS).getString(key, UNSET);
    }

    public static void SetPreferencesforcontact(Context context, String key, String value) {
        prefs(context, CONTACT_PREFS).edit().putString(key, value).apply();
    }

    public static void showToast(Context context, String text) {
        // A fragment's getActivity() is null once it is detached.
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both end up as a null info, which
        // counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isValidEmail(String email) {
        // A null email returns false here instead of reaching the matcher, which would throw on
        // null.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
