/*
 * Singleton that checks and requests the contacts permission on behalf of whichever Activity it
 * currently holds. isAllPermissionAvailable and requestPermissionsIfDenied both go through
 * deniedPermissions, so a permission that is already granted is never requested again.
 */
package app.fennoro.com.fennoro.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions the contact screens need. The answer goes to the activity's
 * onRequestPermissionsResult with REQUEST_CODE.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 101;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS};
    private static PermissionHelper instance;
    /**
     * This Activity is kept in the static instance until setActivity replaces it.
     */
    private Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the first call stores its activity; later callers must call setActivity, or checks and
     * requests keep going through the first Activity.
     */
    public static synchronized PermissionHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new PermissionHelper(activity);
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public boolean isAllPermissionAvailable() {
        return deniedPermissions().isEmpty();
    }

    /**
     * When nothing is denied, nothing is requested and no result callback follows, so callers
     * should check isAllPermissionAvailable rather than wait for the callback.
     */
    public void requestPermissionsIfDenied() {
        List<String> denied = deniedPermissions();
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
