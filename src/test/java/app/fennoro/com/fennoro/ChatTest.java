/*
 * Drives a two-user chat from the app's start. Each user signs in anew, opens New chat, finds the
 * partner under Global Users and lands in the conversation. Messages are typed and sent through
 * the screen. Pushed messages arrive as a "com.FennoRo.NewMessage" broadcast built here. The
 * assertions expect a conversation to load as its latest ten messages, with the view-more control
 * fetching the earlier page, and each account to see the same messages from its own side.
 */
package app.fennoro.com.fennoro;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import app.fennoro.com.fennoro.activity.BaseHomeActivity;
import app.fennoro.com.fennoro.activity.ChatMessageActivity;
import app.fennoro.com.fennoro.apirequest.Common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestBase {

    /** Signs the user in from the app's start (after a logout) and opens the chat with the partner from New chat. */
    private ChatMessageActivity openChat(String email, String partner) {
        // Clearing the stored preferences stands for a logout, so one test can switch accounts and
        // signIn can start again at splash and go through the landing screen.
        Common.clearPreferences(app);
        BaseHomeActivity home = signIn(email, "password1");
        click(home, R.id.tab_newchat);
        ChatMessageActivity chat = chatWith(home, partner);
        RecyclerView list = chat.findViewById(R.id.chatrecyclerview);
        // The adapter is set only once the conversation reply has been handled on the main looper,
        // and callers read its item count straight after this returns.
        waitUntil("the conversation", () -> list.getAdapter() != null);
        return chat;
    }

    private static RecyclerView list(ChatMessageActivity chat) {
        return chat.findViewById(R.id.chatrecyclerview);
    }

    private static void send(ChatMessageActivity chat, String text) {
        // Counts the rows before sending, so the wait can require exactly one more row; a list
        // with no adapter counts as zero.
        int before = list(chat).getAdapter() == null ? 0 : list(chat).getAdapter().getItemCount();
        type(chat, R.id.et_message, text);
        click(chat, R.id.tv_sendicon);
        waitUntil("sent " + text, () -> list(chat).getAdapter() != null && list(chat).getAdapter().getItemCount() == before + 1);
        // The message box must be empty again once the message is in the list.
        assertEquals("", text(chat, R.id.et_message));
    }

    /** The text of the row and whether it is on the right (own) layout. */
    private static String row(ChatMessageActivity chat, int position) {
        // View type 1 marks the signed-in user's own message and gets " >"; any other type gets "
        // <". After eleven sends, row 10 reads "ann 11 >".
        return text(row(list(chat), position), R.id.tv_chattext)
                + (list(chat).getAdapter().getItemViewType(position) == 1 ? " >" : " <");
    }

    private void broadcast(String fromId, String text) {
        // The JSON is put together by hand: messageId is "900" followed by the sender id, and the
        // text goes in unescaped, so it must not contain quotes or backslashes.
        app.sendBroadcast(new Intent("com.FennoRo.NewMessage").putExtra("payload", "{\"dictionary\":{\"messageId\":\"900"
                + fromId + "\",\"fromId\":\"" + fromId + "\",\"message\":\"" + text + "\",\"createdAt\":\"2024-01-01 10:00:00\"}}"));
        // Idling runs the receiver before the caller looks at the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoUsersExchangeMessagesAndBroadcastsFromThePartnerOnlyAreAppended() {
        String annId = createUser("chatann", "chatann@test.com", "5550101");
        createUser("chatbob", "chatbob@test.com", "5550102");
        // The third account sends a push later that must not reach the other two's chat.
        String carlId = createUser("chatcarl", "chatcarl@test.com", "5550103");

        ChatMessageActivity annChat = openChat("chatann@test.com", "chatbob");
        assertEquals(0, list(annChat).getAdapter().getItemCount());
        // An empty box sends nothing: a toast appears and the count stays zero.
        click(annChat, R.id.tv_sendicon);
        waitForToast("Please enter a message.");
        assertEquals(0, list(annChat).getAdapter().getItemCount());
        // Eleven messages are one more than a page of ten, so the partner's first load leaves the
        // oldest behind.
        for (int i = 1; i <= 11; i++) {
            send(annChat, "ann " + i);
        }
        assertEquals("ann 11 >", row(annChat, 10));

        ChatMessageActivity bobChat = openChat("chatbob@test.com", "chatann");
        // The latest ten of eleven start with the second message, and the view-more control is
        // shown.
        assertEquals(10, list(bobChat).getAdapter().getItemCount());
        assertEquals("ann 2 <", row(bobChat, 0));
        assertEquals(View.VISIBLE, bobChat.findViewById(R.id.tv_view_more).getVisibility());
        click(bobChat, R.id.tv_view_more);
        // The earlier page is put in front: eleven rows, the first message on top, and the control
        // hidden because nothing older is left.
        waitUntil("the earlier page", () -> list(bobChat).getAdapter().getItemCount() == 11);
        assertEquals("ann 1 <", row(bobChat, 0));
        assertEquals(View.GONE, bobChat.findViewById(R.id.tv_view_more).getVisibility());
        send(bobChat, "hi ann");
        assertEquals("hi ann >", row(bobChat, 11));

        // A push from the partner of the open chat is appended as row 12 on the left.
        broadcast(annId, "pushed from ann");
        assertEquals(13, list(bobChat).getAdapter().getItemCount());
        assertEquals("pushed from ann <", row(bobChat, 12));
        // A push from another sender leaves the count at 13.
        broadcast(carlId, "pushed from carl");
        assertEquals(13, list(bobChat).getAdapter().getItemCount());

        ChatMessageActivity annAgain = openChat("chatann@test.com", "chatbob");
        // The server holds twelve messages: eleven sent by the first user plus the reply. The
        // pushes were only broadcast, so the latest ten end with that user's eleventh message at 8
        // and the reply at 9.
        assertEquals(10, list(annAgain).getAdapter().getItemCount());
        assertEquals("hi ann <", row(annAgain, 9));
        assertEquals("ann 11 >", row(annAgain, 8));
    }
}
