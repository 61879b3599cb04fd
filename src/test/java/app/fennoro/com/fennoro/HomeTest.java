/*
 * Checks the home screen's bottom entries. Each tab entry swaps the fragment in frame_layout for
 * its own screen, which is resumed, while the saved-message forward icon stays hidden; the profile
 * entry starts ProfileActivity instead. A long press on a saved message shows that icon, and
 * moving to another screen hides it again. Leaving New chat must also take its pages with it, so
 * that recreating the activity shows no contacts progress dialog.
 */
package app.fennoro.com.fennoro;

import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.fennoro.com.fennoro.Fragment.InboxFragment;
import app.fennoro.com.fennoro.Fragment.MessagesFragment;
import app.fennoro.com.fennoro.Fragment.SavedFragment;
import app.fennoro.com.fennoro.Fragment.SearchUserFragment;
import app.fennoro.com.fennoro.Fragment.SettingsFragment;
import app.fennoro.com.fennoro.activity.BaseHomeActivity;
import app.fennoro.com.fennoro.activity.ProfileActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    private static Fragment shown(BaseHomeActivity home) {
        // The fragment that currently fills the home screen's content frame.
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private static void assertShows(BaseHomeActivity home, int tab, Class<? extends Fragment> screen) {
        // After the click, the new screen must be of the given class, resumed, and shown with the
        // forward icon hidden.
        click(home, tab);
        assertEquals(screen, shown(home).getClass());
        assertTrue(shown(home).isResumed());
        assertEquals(View.GONE, home.findViewById(R.id.iv_savedmsg).getVisibility());
    }

    @Test
    public void eachEntryShowsItsScreen() {
        createUser("Hana Home", "hometest.hana@example.com", "7300000001");
        BaseHomeActivity home = signIn("hometest.hana@example.com", "password1");
        // Message threads is the first screen after sign-in.
        assertEquals(MessagesFragment.class, shown(home).getClass());

        assertShows(home, R.id.tab_inbox, InboxFragment.class);
        assertShows(home, R.id.tab_saved, SavedFragment.class);
        assertShows(home, R.id.tab_newchat, SearchUserFragment.class);
        assertShows(home, R.id.tab_settings, SettingsFragment.class);
        // The threads entry brings the first screen back after the others.
        assertShows(home, R.id.tab_threads, MessagesFragment.class);
        click(home, R.id.tab_profile);
        next(home, ProfileActivity.class);
    }

    @Test
    public void leavingSavedHidesItsForwardIcon() {
        String hugo = createUser("Hugo Home", "hometest.hugo@example.com", "7300000002");
        String ida = createUser("Ida Home", "hometest.ida@example.com", "7300000003");
        // The message is sent and starred through the server directly, so the saved screen has
        // exactly one row.
        String id = api("send-message", "user_id", hugo, "to_id", ida, "message", "keep this")
                .getAsJsonObject("data").get("messageId").getAsString();
        api("set-msg-favorite", "user_id", hugo, "message_id", id, "set_fav", "1");
        BaseHomeActivity home = signIn("hometest.hugo@example.com", "password1");

        click(home, R.id.tab_saved);
        RecyclerView list = shown(home).getView().findViewById(R.id.recycler_view);
        waitUntil("saved messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Laying the list out at a fixed 1080 by 1920 gives position 0 a view holder to
        // long-press.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The long press selects the saved message and shows the forward icon on the home screen.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_savedmsg).getVisibility());

        // assertShows then requires the icon hidden again once the inbox is shown.
        assertShows(home, R.id.tab_inbox, InboxFragment.class);
    }

    @Test
    public void newChatsPagesCloseWithIt() {
        createUser("Nina Home", "hometest.nina@example.com", "7300000004");
        // Only the stored sign-in is used from here; a home built through a controller can be
        // recreated below.
        signIn("hometest.nina@example.com", "password1");
        ActivityController<BaseHomeActivity> controller = Robolectric.buildActivity(BaseHomeActivity.class).setup();
        click(controller.get(), R.id.tab_newchat);
        // Eleven seconds of looper time let work scheduled by the New chat pages come due before
        // switching away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertShows(controller.get(), R.id.tab_inbox, InboxFragment.class);

        // Turned, the inbox gets no contacts page's "Fetching Contacts..." over it.
        controller.recreate();
        // A showing progress dialog with this message would mean a contacts page came back with
        // the recreated activity.
        assertFalse("a page of New chat is still there", ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && dialog instanceof ProgressDialog && "Fetching Contacts...".equals(String.valueOf(shadowOf((ProgressDialog) dialog).getMessage()))));
    }
}
