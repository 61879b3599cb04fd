package app.fennoro.com.fennoro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.fennoro.com.fennoro.activity.SplashActivity;
import device.stubs.ContactsProviderStub;
import device.stubs.SmsProviderStub;
import stubs.ApiServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the device and the host give the app: the API server stand-in, the SMS and contacts
 * stores, the permissions; and the steps a user takes on screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void setUpDevice() {
        ApiServerStub.start(8321);
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SmsProviderStub.class, SmsProviderStub.AUTHORITY);
        Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsProviderStub.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS);
    }

    /** Launches SplashActivity as the host does and runs its main looper past the splash delay. */
    public static Activity launchSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return splash;
    }

    /** Starts, as the system would, the activity that the given one started last; checks its class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper until the condition holds: replies from the server arrive there. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with the given text. */
    public static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a button of the dialog, as AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Puts a contact with one number into the device's contacts store. */
    protected void addContact(String name, String number) {
        ContentResolver resolver = app.getContentResolver();
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        Uri uri = resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact);
        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContentUris.parseId(uri));
        phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
    }
}
