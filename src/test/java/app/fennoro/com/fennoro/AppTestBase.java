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
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import app.fennoro.com.fennoro.activity.BaseHomeActivity;
import app.fennoro.com.fennoro.activity.ChatMessageActivity;
import app.fennoro.com.fennoro.activity.LandingSignInUpActivity;
import app.fennoro.com.fennoro.activity.SignInActivity;
import app.fennoro.com.fennoro.activity.SplashActivity;
import app.fennoro.com.fennoro.apirequest.ApiClass;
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
        ApiServerStub.start(URI.create(ApiClass.BASE_URL).getPort());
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

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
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

    /** Calls the API server stand-in directly (test input, not the app's path): name, then key, value pairs. */
    public static JsonObject api(String name, String... keyValues) {
        try {
            StringBuilder query = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                query.append(i == 0 ? "?" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiClass.BASE_URL + "api/" + name + query).openConnection();
            connection.setRequestMethod("POST");
            try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Makes an account on the server (password "password1") and returns its user id. */
    public static String createUser(String username, String email, String phoneNo) {
        api("check-user-exist", "username", username, "email", email, "password", "password1",
                "phone_code", "1", "phone_no", phoneNo);
        String otp = ApiServerStub.otpFor(email);
        JsonObject reply = api("signup", "username", username, "email", email, "password", "password1",
                "phone_code", "1", "phone_no", phoneNo, "otp", otp, "code", "+1", "device_type", "ANDROID", "device_id", "t");
        return reply.getAsJsonObject("data").get("userId").getAsString();
    }

    /** From the app's start: splash, Ok on the first-run notice; returns the landing screen. */
    public static LandingSignInUpActivity landing() {
        Activity splash = launchSplash();
        AlertDialog notice = latestDialog();
        if (notice != null && notice.isShowing()) {
            press(notice, AlertDialog.BUTTON_POSITIVE);
        }
        return next(splash, LandingSignInUpActivity.class);
    }

    /** From the app's start: splash, the first-run notice, landing, sign in; returns the home screen. */
    public static BaseHomeActivity signIn(String email, String password) {
        LandingSignInUpActivity landing = landing();
        click(landing, R.id.btn_signin);
        SignInActivity signIn = next(landing, SignInActivity.class);
        type(signIn, R.id.et_email, email);
        type(signIn, R.id.et_password, password);
        click(signIn, R.id.tv_signin);
        waitUntil("sign-in", () -> shadowOf(signIn).peekNextStartedActivity() != null);
        return next(signIn, BaseHomeActivity.class);
    }

    /** The activity's fragment of the given type (or a page of a pager on one of its screens), once it is there. */
    public static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        waitUntil(type.getSimpleName(), () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getSupportFragmentManager().getFragments().stream()
                    .flatMap(f -> f.isAdded() ? Stream.concat(Stream.of(f), f.getChildFragmentManager().getFragments().stream()) : Stream.of(f))
                    .filter(type::isInstance).forEach(f -> found.add(type.cast(f)));
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** The text of the view id in each row of the list (none while it has no adapter). */
    public static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Scrolls the list to the position, lays it out at its size on screen and returns that row. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        int width = list.getWidth() > 0 ? list.getWidth() : 1080, height = list.getHeight() > 0 ? list.getHeight() : 1920;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** On the shown SearchUserFragment: the Global Users tab, the user searched by name and tapped; returns the chat. */
    public static ChatMessageActivity chatWith(BaseHomeActivity home, String username) {
        View search = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
        ((TabLayout) search.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView users = search.findViewById(R.id.globleuser_recyclerview);
        waitUntil("the first list of users", () -> users.getAdapter() != null);
        ((TextView) ((View) users.getParent()).findViewById(R.id.et_search)).setText(username);
        waitUntil("user " + username, () -> users.getAdapter() != null && users.getAdapter().getItemCount() == 1
                && username.equals(((TextView) row(users, 0).findViewById(R.id.user_name)).getText().toString()));
        row(users, 0).performClick();
        return next(home, ChatMessageActivity.class);
    }
}
