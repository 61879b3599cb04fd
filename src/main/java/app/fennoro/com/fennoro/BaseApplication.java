/*
 * Application subclass that installs MultiDex support on top of MultiDexApplication when the app
 * process starts.
 */
package app.fennoro.com.fennoro;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(getApplicationContext());
    }
}
