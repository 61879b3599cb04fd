/*
 * Sets up eleven conversations for one user straight through the server, then checks that user's
 * inbox. Rows are newest first, ten to a page. Scrolling to the last row loads the remaining one
 * and no more. A tap opens the chat with the other party, also when the signed-in user wrote last.
 * Pausing and resuming the home through instrumentation stands for going to a chat and coming
 * back, after which the inbox reloads from the top with no conversation twice.
 */
package app.fennoro.com.fennoro;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.util.HashSet;

import app.fennoro.com.fennoro.activity.BaseHomeActivity;
import app.fennoro.com.fennoro.activity.ChatMessageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InboxTest extends AppTestBase {

    @Test
    public void rowsShowTheConversationsPageByPageAndOpenTheChatWithTheOtherUser() {
        String amyId = createUser("inboxamy", "inboxamy@test.com", "5550200");
        String beaId = createUser("inboxbea", "inboxbea@test.com", "5550201");
        // Bea wrote last to the oldest of her 11 conversations; Amy wrote to Bea last of all.
        String firstId = createUser("inboxu0", "inboxu0@test.com", "5550210");
        // Here the signed-in user is the sender, so this row must still point at the other party.
        api("send-message", "from_id", beaId, "to_id", firstId, "message", "bea to u0");
        for (int i = 1; i <= 9; i++) {
            // The phone numbers run 5550211 to 5550219, distinct from 5550210 used above.
            String id = createUser("inboxu" + i, "inboxu" + i + "@test.com", "555021" + i);
            api("send-message", "from_id", id, "to_id", beaId, "message", "u" + i + " to bea");
        }
        api("send-message", "from_id", amyId, "to_id", beaId, "message", "hello bea");

        BaseHomeActivity home = signIn("inboxbea@test.com", "password1");
        click(home, R.id.tab_inbox);
        RecyclerView rows = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout)
                .getView().findViewById(R.id.rv_chat);
        waitUntil("the inbox", () -> rows.getAdapter() != null);
        // Eleven conversations give a first page of ten.
        assertEquals(10, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertEquals("inboxamy", text(first, R.id.user_name));
        assertEquals("hello bea", text(first, R.id.tv_msg));
        // The time label of a message a few seconds old.
        assertTrue(text(first, R.id.tv_time).matches("Just now|\\d+ sec ago"));

        // Scrolled to its end, the list loads the last page, and no more.
        row(rows, 9);
        waitUntil("the second page", () -> rows.getAdapter().getItemCount() == 11);
        assertEquals("bea to u0", text(row(rows, 10), R.id.tv_msg));
        // Half a second in which no further page may load, after which the count must still be 11.
        long later = System.currentTimeMillis() + 500;
        waitUntil("a while for a third page", () -> System.currentTimeMillis() > later);
        assertEquals(11, rows.getAdapter().getItemCount());

        // The oldest row is the conversation the signed-in user started; the chat opens with its
        // recipient.
        row(rows, 10).performClick();
        assertEquals(firstId, next(home, ChatMessageActivity.class).getIntent().getStringExtra("user_id"));
        row(rows, 0).performClick();
        // Pauses the home as the system would when the chat covers it, so the resume below reloads
        // the inbox.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        ChatMessageActivity chat = next(home, ChatMessageActivity.class);
        assertEquals(amyId, chat.getIntent().getStringExtra("user_id"));
        RecyclerView messages = chat.findViewById(R.id.chatrecyclerview);
        waitUntil("the conversation", () -> messages.getAdapter() != null);
        assertEquals("hello bea", text(row(messages, 0), R.id.tv_chattext));

        // Meanwhile u0 writes; back on the inbox, the list starts over with the newest on top, each once.
        api("send-message", "from_id", firstId, "to_id", beaId, "message", "u0 back to bea");
        // The resume reloads the list; the wait ends once the new message is on top.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        waitUntil("the inbox again", () -> "u0 back to bea".equals(text(row(rows, 0), R.id.tv_msg)));
        // The reload starts again from a first page of ten.
        assertEquals(10, rows.getAdapter().getItemCount());
        row(rows, 9);
        waitUntil("the second page again", () -> rows.getAdapter().getItemCount() == 11);
        // Eleven distinct names across both pages show that no conversation is listed twice.
        assertEquals(11, new HashSet<>(rowTexts(rows, R.id.user_name)).size());
    }
}
