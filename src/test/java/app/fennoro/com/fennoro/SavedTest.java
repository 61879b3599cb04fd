/*
 * Tests the saved-messages tab against the API server. Messages are created and marked as
 * favourites through direct API calls. The tab's list is then checked for paging, per-user
 * filtering, search, pull-to-refresh, deletion and forwarding to another user. Helpers find the
 * list inside the fragment shown in the home screen's frame, poll it until its count and first row
 * match, and fake a pull gesture on the swipe layout. The assertions rely on the list being
 * ordered newest first, so the last message saved is row 0.
 */
package app.fennoro.com.fennoro;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import app.fennoro.com.fennoro.Fragment.SearchUserFragment;
import app.fennoro.com.fennoro.activity.BaseHomeActivity;
import app.fennoro.com.fennoro.activity.ChatMessageActivity;
import app.fennoro.com.fennoro.apirequest.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SavedTest extends AppTestBase {

    /** Sends a message on the server and makes it a favourite of the owner (as the thread screen does). */
    private static void saved(String owner, String fromId, String toId, String text) {
        // The server's reply carries the new message's id under data.messageId, which the
        // favourite call needs; the owner may be either the sender or the receiver.
        String id = api("send-message", "from_id", fromId, "to_id", toId, "message", text)
                .getAsJsonObject("data").get("messageId").getAsString();
        api("set-msg-favorite", "user_id", owner, "message_id", id, "set_fav", "1");
    }

    private static RecyclerView savedList(BaseHomeActivity home) {
        // Valid only while the saved tab's fragment is the one in the frame.
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView().findViewById(R.id.recycler_view);
    }

    /** Waits until the saved list holds count rows, the first showing the message. */
    private static void waitForList(RecyclerView list, int count, String first) {
        // The adapter is checked first because it can still be null before the first load arrives.
        waitUntil(count + " saved, first " + first, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && first.equals(text(row(list, 0), R.id.tv_msg)));
    }

    /** Drags the list down and lets go; then draws the spinner's frames, which run its animation (an ended animation asks for one more frame). */
    private static void pullToRefresh(View swipe) {
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y position: press at 100, drag through 300 to 900 and
        // release there, an 800-pixel pull at x 100.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}};
        for (int[] move : moves) {
            // Each event is stamped 20 ms after the one before, since t is advanced inside the
            // call.
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, move[0], 100, move[1], 0));
        }
        Canvas frame = new Canvas(Bitmap.createBitmap(swipe.getWidth(), swipe.getHeight(), Bitmap.Config.ARGB_8888));
        // The spinner is a private child of the layout, so it is reached by reflection and drawn
        // through the protected drawChild with the current time.
        View spinner = ReflectionHelpers.getField(swipe, "mCircleView");
        for (int i = 0; i < 3; i++) {
            ReflectionHelpers.callInstanceMethod(swipe, "drawChild", ClassParameter.from(Canvas.class, frame),
                    ClassParameter.from(View.class, spinner), ClassParameter.from(long.class, SystemClock.uptimeMillis()));
            // Advancing the main looper a second between draws lets the spinner's animation and
            // any delayed callbacks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void listPagesSearchRefreshAndDelete() {
        String ann = createUser("savann", "savann@test.com", "5550300");
        String bob = createUser("savbob", "savbob@test.com", "5550301");
        // Ann's saved set is one message from Bob, then ten she sent him: eleven in all, with note
        // 10 the newest.
        saved(ann, bob, ann, "from bob");
        for (int i = 1; i <= 10; i++) {
            saved(ann, ann, bob, "note " + i);
        }
        // Only Bob saved this one, so it must not appear in Ann's list, where the counts would
        // otherwise be off by one.
        saved(bob, ann, bob, "bob's favourite only");

        BaseHomeActivity home = signIn("savann@test.com", "password1");
        click(home, R.id.tab_saved);
        RecyclerView list = savedList(home);
        waitUntil("saved messages", () -> list.getAdapter() != null);
        // The first page holds ten rows, newest first, so note 10 leads.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("note 10", text(row(list, 0), R.id.tv_msg));
        // The name column shows the other party, Bob, even for messages Ann sent.
        assertEquals("savbob", text(row(list, 0), R.id.name));
        assertTrue(text(row(list, 0), R.id.tv_date).matches("just now|\\d+ sec ago"));
        // Binding the tenth row, the last on the page, pulls in the next page, which brings the
        // eleventh and oldest message.
        row(list, 9);
        waitForList(list, 11, "note 10");
        assertEquals("from bob", text(row(list, 10), R.id.tv_msg));
        assertEquals("savbob", text(row(list, 10), R.id.name));

        // A search drops the selection, and with it the forward icon, while its reply is pending.
        View forward = home.findViewById(R.id.iv_savedmsg);
        row(list, 0).performLongClick();
        assertEquals(View.VISIBLE, forward.getVisibility());
        TextView search = home.findViewById(R.id.et_search);
        // Matching ignores case: NOTE 1 matches both note 1 and note 10, giving two rows with note
        // 10 first.
        search.setText("NOTE 1");
        assertEquals(View.GONE, forward.getVisibility());
        waitForList(list, 2, "note 10");
        search.setText("");
        // An empty search brings back the first page of ten.
        waitForList(list, 10, "note 10");

        // This is saved on the server outside the app, so only a refresh can show it; it becomes
        // the newest of twelve.
        saved(ann, ann, bob, "cherry");
        pullToRefresh(home.findViewById(R.id.swipe_layout));
        // The refresh reloads the first page: still ten rows, now led by cherry.
        waitForList(list, 10, "cherry");

        row(list, 1).findViewById(R.id.tv_delete).performClick();
        // No on the confirm dialog keeps note 10 in its place at row 1.
        press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("note 10", text(row(list, 1), R.id.tv_msg));
        // Row 0 is selected first so the deletion can be seen to clear the selection and hide the
        // forward icon.
        row(list, 0).performLongClick();
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        waitForToast("Message deleted from saved messages.");
        // Yes deletes cherry, leaving nine rows in the list with note 10 back at the top.
        waitForList(list, 9, "note 10");
        assertEquals(View.GONE, forward.getVisibility());
        // Reloaded, the list lacks the deleted message and keeps the one kept with No.
        pullToRefresh(home.findViewById(R.id.swipe_layout));
        waitForList(list, 10, "note 10");
    }

    @Test
    public void selectedMessagesAreForwardedOnceToThePickedUser() {
        String ann = createUser("fwdann", "fwdann@test.com", "5550310");
        String bob = createUser("fwdbob", "fwdbob@test.com", "5550311");
        createUser("fwdcat", "fwdcat@test.com", "5550312");
        // Saved in this order, the list shows second to forward, kept here and first to forward
        // from the top.
        saved(ann, bob, ann, "first to forward");
        saved(ann, ann, bob, "kept here");
        saved(ann, ann, bob, "second to forward");

        BaseHomeActivity home = signIn("fwdann@test.com", "password1");
        click(home, R.id.tab_saved);
        RecyclerView list = savedList(home);
        waitForList(list, 3, "second to forward");
        View forward = home.findViewById(R.id.iv_savedmsg);
        assertEquals(View.GONE, forward.getVisibility());
        // A long press selects a row, marks it and shows the forward icon; the second long press
        // adds the oldest message and leaves kept here out.
        row(list, 0).performLongClick();
        assertEquals(View.VISIBLE, forward.getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.selected).getVisibility());
        row(list, 2).performLongClick();
        click(home, R.id.iv_savedmsg);
        // Forwarding clears the selection and switches the frame to the user search, where the
        // receiver is picked.
        assertEquals(View.GONE, forward.getVisibility());

        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof SearchUserFragment);
        ChatMessageActivity chat = chatWith(home, "fwdcat");
        RecyclerView messages = chat.findViewById(R.id.chatrecyclerview);
        // The forwarded text must end up as the last message in the chat with Cat.
        waitUntil("the forward", () -> messages.getAdapter() != null && messages.getAdapter().getItemCount() > 0
                && "second to forward".equals(text(row(messages, messages.getAdapter().getItemCount() - 1), R.id.tv_chattext)));

        // A later chat sends nothing.
        click(home, R.id.tab_newchat);
        RecyclerView withBob = chatWith(home, "fwdbob").findViewById(R.id.chatrecyclerview);
        waitUntil("the chat with bob", () -> withBob.getAdapter() != null);
        // Half a second of real time gives any stray forward a chance to land before Bob's chat is
        // counted; it must still hold only the three saved messages.
        long later = System.currentTimeMillis() + 500;
        waitUntil("a while", () -> System.currentTimeMillis() > later);
        assertEquals(3, withBob.getAdapter().getItemCount());

        // Clearing the preferences drops Ann's stored user so Cat can sign in on the same app.
        Common.clearPreferences(app);
        home = signIn("fwdcat@test.com", "password1");
        click(home, R.id.tab_newchat);
        RecyclerView withAnn = chatWith(home, "fwdann").findViewById(R.id.chatrecyclerview);
        waitUntil("the chat with ann", () -> withAnn.getAdapter() != null);
        // Exactly two messages show that each was sent once; they arrive in the order they were
        // saved, not the order they were selected.
        assertEquals(2, withAnn.getAdapter().getItemCount());
        assertEquals("first to forward", text(row(withAnn, 0), R.id.tv_chattext));
        assertEquals("second to forward", text(row(withAnn, 1), R.id.tv_chattext));
    }
}
