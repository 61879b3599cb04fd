package app.fennoro.com.fennoro.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service of the app; SettingsFragment stops it at logout. It offers no binding.
 */
public class MyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
