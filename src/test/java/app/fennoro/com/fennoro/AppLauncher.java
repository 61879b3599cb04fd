package app.fennoro.com.fennoro;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start command (README): Robolectric stands in for the device that hosts the app. This does
 * only the host's part: it launches SplashActivity, runs its main looper past the splash delay and
 * prints the activity and the texts on screen. The API server stand-in and the device's stores
 * are started as AppTestBase sets them up.
 */
public class AppLauncher extends AppTestBase {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppLauncher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() {
        Activity splash = launchSplash();
        System.out.println("Activity: " + splash.getClass().getName());
        print(splash.getWindow().getDecorView());
        Dialog dialog = ShadowAlertDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
