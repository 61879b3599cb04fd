/*
 * Robolectric tests for the home thread list and the conversation screen, driven against accounts
 * and messages made through the API with AppTestBase helpers. Each test creates two fresh users
 * who exchange twelve messages, signs in as the first and waits on RecyclerView adapters, because
 * lists fill after asynchronous loads. The first test checks a thread row, the search filter, the
 * extras passed to SetMessageActivity and that a device SMS replaces the shown last message. The
 * second test pages through the conversation, selects two messages and finds them in the saved
 * tab.
 */
package app.fennoro.com.fennoro;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;

import app.fennoro.com.fennoro.activity.BaseHomeActivity;
import app.fennoro.com.fennoro.activity.SetMessageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThreadsTest extends AppTestBase {

    /** Two new users exchange m1..m12 (odd ones from the first). */
    private static void exchange12(String first, String second, String phone, String[] userIds) {
        // Phones differ in the second digit, so with phone "1" the users get "7400000001" and
        // "7410000001", and the test's "+1741" filter matches only the second.
        userIds[0] = createUser(first + " Threads", "threadstest." + first + "@example.com", "740000000" + phone);
        userIds[1] = createUser(second + " Threads", "threadstest." + second + "@example.com", "741000000" + phone);
        for (int i = 1; i <= 12; i++) {
            // For i = 1 the sender is userIds[0] and the receiver userIds[1]; for i = 2 they swap,
            // so odd messages come from the first user and m12, the newest, from the second.
            String from = userIds[(i + 1) % 2], to = userIds[i % 2];
            api("send-message", "user_id", from, "to_id", to, "message", "m" + i);
        }
    }

    private static View row(Activity activity, int listId, int position) {
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    private static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // An adapter that is not set yet gives -1 rather than 0, so a wait for an empty list
        // cannot pass before the list has loaded at all.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void threadListShowsEachConversationFiltersAndOpensIt() {
        String[] users = new String[2];
        exchange12("tina", "theo", "1", users);
        BaseHomeActivity home = signIn("threadstest.tina@example.com", "password1");
        waitUntil("the thread list", () -> count(home, R.id.rv_threads) == 1);
        View row = row(home, R.id.rv_threads, 0);
        assertEquals("theo Threads", text(row, R.id.tv_username));
        assertEquals("m12", text(row, R.id.tv_message));
        assertEquals("12 messages", text(row, R.id.tv_allmessagethird));
        // The messages were sent moments before, so the relative time can only read "just now" or
        // a count of seconds.
        assertTrue(text(row, R.id.tv_timemint).matches("just now|\\d+ sec ago"));

        type(home, R.id.et_search, "nobody");
        waitUntil("an empty filter", () -> count(home, R.id.rv_threads) == 0);
        type(home, R.id.et_search, "+1741");
        waitUntil("the filter by number", () -> count(home, R.id.rv_threads) == 1);

        row(home, R.id.rv_threads, 0).performClick();
        // The intent is peeked, which leaves it on the queue, so its extras can still be read
        // after next() has moved on to the started screen.
        Intent intent = shadowOf(home).peekNextStartedActivity();
        next(home, SetMessageActivity.class);
        assertEquals("12", intent.getStringExtra("count"));
        assertEquals("+17410000001", intent.getStringExtra("phonenumber"));
        // The first thread the server lists for the signed-in user is the only one, so its ids and
        // time must be the ones the row put into the intent.
        JsonObject served = api("get-message-thread", "user_id", users[0]).getAsJsonObject("data")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(served.get("localThreadId").getAsString(), intent.getStringExtra("local_thread_id"));
        assertEquals(served.get("threadId").getAsString(), intent.getStringExtra("thread_id"));
        assertEquals(served.getAsJsonObject("phoneMessages").get("messageTime").getAsString(), intent.getStringExtra("date"));

        // The newest SMS the device holds for the row's device thread id shows as its last message.
        ContentValues sms = new ContentValues();
        // The SMS goes into the row's device thread id; the row then shows "by SMS", which was
        // never sent through the API.
        sms.put("thread_id", intent.getStringExtra("thread_id"));
        sms.put("address", "+17410000001");
        sms.put("body", "by SMS");
        app.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        // The search is cleared before the tab is clicked again, so the reloaded list is not
        // narrowed by the earlier "+1741" filter.
        type(home, R.id.et_search, "");
        click(home, R.id.tab_threads);
        waitUntil("the reloaded list", () -> count(home, R.id.rv_threads) == 1);
        assertEquals("by SMS", text(row(home, R.id.rv_threads, 0), R.id.tv_message));
    }

    @Test
    public void threadShowsPagesAndSavesSelectedMessagesAsFavourites() {
        String[] users = new String[2];
        exchange12("fay", "finn", "2", users);
        BaseHomeActivity home = signIn("threadstest.fay@example.com", "password1");
        waitUntil("the thread list", () -> count(home, R.id.rv_threads) == 1);
        row(home, R.id.rv_threads, 0).performClick();
        SetMessageActivity thread = next(home, SetMessageActivity.class);

        // Twelve messages with pages of ten: the first page holds m3 to m12, oldest at the top,
        // and "view more" stays visible because two messages remain.
        waitUntil("the first page", () -> count(thread, R.id.recycler_view) == 10);
        assertEquals("m3", text(row(thread, R.id.recycler_view, 0), R.id.tv_chattext));
        assertEquals(View.VISIBLE, thread.findViewById(R.id.tv_view_more).getVisibility());
        // View more, tapped while a refresh reloads the first page, waits for it.
        RecyclerView.Adapter<?> firstPage = ((RecyclerView) thread.findViewById(R.id.recycler_view)).getAdapter();
        // The refresh reloads the first page while "view more" is tapped. The list must still hold
        // ten rows after the new adapter arrives, so the earlier page is not added onto a page
        // that is about to be replaced.
        thread.onMessage("REFRESH_MESSAGE");
        thread.findViewById(R.id.tv_view_more).performClick();
        waitUntil("the reloaded page", () -> ((RecyclerView) thread.findViewById(R.id.recycler_view)).getAdapter() != firstPage);
        assertEquals(10, count(thread, R.id.recycler_view));
        // The second tap loads the last two messages, giving m1 to m12, and "view more" is hidden
        // because nothing older is left.
        click(thread, R.id.tv_view_more);
        waitUntil("the earlier page", () -> count(thread, R.id.recycler_view) == 12);
        assertEquals("m1", text(row(thread, R.id.recycler_view, 0), R.id.tv_chattext));
        assertEquals("m12", text(row(thread, R.id.recycler_view, 11), R.id.tv_chattext));
        assertEquals(View.GONE, thread.findViewById(R.id.tv_view_more).getVisibility());

        // Long clicks on rows 0 and 1 select m1 and m2, which shows the save icon and the selected
        // mark on each row.
        row(thread, R.id.recycler_view, 0).performLongClick();
        row(thread, R.id.recycler_view, 1).performLongClick();
        assertEquals(View.VISIBLE, thread.findViewById(R.id.iv_savedmessage).getVisibility());
        assertEquals(View.VISIBLE, row(thread, R.id.recycler_view, 1).findViewById(R.id.selected).getVisibility());
        click(thread, R.id.iv_savedmessage);
        waitForToast("Message saved to favourites.");
        // After a save, the icon is hidden and no row of the twelve stays marked.
        assertEquals(View.GONE, thread.findViewById(R.id.iv_savedmessage).getVisibility());
        for (int i = 0; i < 12; i++) {
            assertEquals(View.GONE, row(thread, R.id.recycler_view, i).findViewById(R.id.selected).getVisibility());
        }

        // The saved tab of home now lists them, newest first.
        click(home, R.id.tab_saved);
        // The saved list is looked up inside the view of the fragment that the tab put in
        // frame_layout.
        RecyclerView saved = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView().findViewById(R.id.recycler_view);
        waitUntil("the saved list", () -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 2);
        // Newest first, so m2, the later of the two saved messages, comes before m1.
        assertEquals("m2", text(row(saved, 0), R.id.tv_msg));
        assertEquals("m1", text(row(saved, 1), R.id.tv_msg));
    }
}
