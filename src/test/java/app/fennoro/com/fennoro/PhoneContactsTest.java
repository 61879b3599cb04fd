/*
 * Tests the contacts page of New chat. The page reads the device's contacts, sends their numbers
 * to the server, and splits them into accounts to chat with and numbers to invite. The fields hold
 * the home screen, the page's view and its two lists, filled by openContacts or by a test itself,
 * so that the helpers work on the same screen. The cases cover matching numbers written in
 * different forms, the search box, the not-found text, access granted only when asked, and a
 * screen turned before the contacts are read.
 */
package app.fennoro.com.fennoro;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.fennoro.com.fennoro.Fragment.NewFragmentConatactData;
import app.fennoro.com.fennoro.activity.BaseHomeActivity;
import app.fennoro.com.fennoro.activity.ChatMessageActivity;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PhoneContactsTest extends AppTestBase {

    /**
     * Set anew in each test before the helpers use them.
     */
    private BaseHomeActivity home;
    private View contacts;
    private RecyclerView matched, invites;

    /** Signs in, opens New chat and lets the contacts page read the device's contacts and sync them. */
    private void openContacts(String email) {
        home = signIn(email, "password1");
        click(home, R.id.tab_newchat);
        contacts = fragment(home, NewFragmentConatactData.class).getView();
        matched = (RecyclerView) contacts.findViewById(R.id.phonecontacts);
        invites = (RecyclerView) contacts.findViewById(R.id.phonecontactsinvite);
        // Idling gives the page's contact reading and sync their main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // An adapter on the invite list marks the sync reply as handled.
        waitUntil("synced numbers", () -> invites.getAdapter() != null);
    }

    /** Grants contacts access as the user does when the app asks for it. */
    private void grantWhenAsked() {
        // The last permission the home asked for must be READ_CONTACTS alone.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(asList(Manifest.permission.READ_CONTACTS), asList(asked.requestedPermissions));
        // Granted in the shadow first, so a check made while handling the result sees access, then
        // reported as the system reports an answer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private String chatUserId() {
        // Takes the chat started by a row tap and returns its user_id extra.
        return next(home, ChatMessageActivity.class).getIntent().getStringExtra("user_id");
    }

    @Test
    public void contactsWithAccountsAreListedTheOthersInvitedAndATapOpensTheChat() {
        createUser("PhoneContactsMe", "phonecontacts.me@x.test", "5550108001");
        createUser("PhoneContactsAnn", "phonecontacts.ann@x.test", "5550108002");
        String bob = createUser("PhoneContactsBob", "phonecontacts.bob@x.test", "5550108003");
        // With a country code and dashes, the number still matches the account's 5550108002.
        addContact("Ann", "+1 555-010-8002");
        addContact("Bob", "(555) 010-8003");
        addContact("Carl", "+1 555 010 8009");
        // The user's own number, which must not appear among the matches.
        addContact("Me", "5550108001");
        openContacts("phonecontacts.me@x.test");

        // Only the other two accounts are matched; the own number is left out of both lists.
        assertEquals(asList("PhoneContactsAnn", "PhoneContactsBob"), rowTexts(matched, R.id.user_name));
        // The unmatched contact is invited under its number as stored, spaces and code included.
        assertEquals(asList("+1 555 010 8009"), rowTexts(invites, R.id.user_name));
        assertEquals(View.GONE, contacts.findViewById(R.id.tvrecordnotfound).getVisibility());
        // Row 1 is the second match.
        row(matched, 1).performClick();
        assertEquals(bob, chatUserId());
    }

    @Test
    public void theSearchButtonFiltersBothListsAndAnEmptiedBoxRestoresThem() {
        createUser("PhoneSearchMe", "phonesearch.me@x.test", "5550108101");
        createUser("PhoneSearchAnn", "phonesearch.ann@x.test", "5550108102");
        String bob = createUser("PhoneSearchBob", "phonesearch.bob@x.test", "5550108103");
        addContact("Ann", "5550108102");
        addContact("Bob", "5550108103");
        addContact("Carl", "5550108109");
        openContacts("phonesearch.me@x.test");

        // The filter applies on the search button, and "bob" leaves one account and no invite.
        type(home, R.id.et_search, "bob");
        click(home, R.id.tvSearch);
        waitUntil("filtered", () -> rowTexts(matched, R.id.user_name).equals(asList("PhoneSearchBob"))
                && rowTexts(invites, R.id.user_name).isEmpty());
        row(matched, 0).performClick();
        assertEquals(bob, chatUserId());

        // Emptying the box restores both lists without pressing search.
        type(home, R.id.et_search, "");
        waitUntil("restored", () -> rowTexts(matched, R.id.user_name).size() == 2
                && rowTexts(invites, R.id.user_name).equals(asList("5550108109")));
    }

    @Test
    public void withNoMatchTheNotFoundTextShows() {
        createUser("PhoneNoMatchMe", "phonenomatch.me@x.test", "5550108201");
        addContact("Dora", "5550108299");
        openContacts("phonenomatch.me@x.test");

        // No account matches, so the matched list is empty and the not-found text shows.
        assertEquals(emptyList(), rowTexts(matched, R.id.user_name));
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.tvrecordnotfound).getVisibility());
        assertEquals(asList("5550108299"), rowTexts(invites, R.id.user_name));
    }

    @Test
    public void contactsAreReadOnceTheUserGrantsAccessWhenAsked() {
        createUser("PhoneGrantMe", "phonegrant.me@x.test", "5550108301");
        addContact("Gus", "5550108309");
        // Denying access undoes the grant from setUpDevice, so the page has to ask.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        home = signIn("phonegrant.me@x.test", "password1");
        click(home, R.id.tab_newchat);
        invites = (RecyclerView) fragment(home, NewFragmentConatactData.class).getView().findViewById(R.id.phonecontactsinvite);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The contacts are read only after this grant.
        grantWhenAsked();
        waitUntil("synced numbers", () -> rowTexts(invites, R.id.user_name).equals(asList("5550108309")));
    }

    @Test
    public void turningTheScreenBeforeTheContactsAreReadStillReadsThem() {
        createUser("PhoneTurnMe", "phoneturn.me@x.test", "5550108401");
        addContact("Hal", "5550108409");
        signIn("phoneturn.me@x.test", "password1");
        // Only the stored sign-in is used; a home built through a controller can be recreated.
        ActivityController<BaseHomeActivity> controller = Robolectric.buildActivity(BaseHomeActivity.class).setup();
        click(controller.get(), R.id.tab_newchat);
        // Recreated right after opening New chat, before the contacts are read, the new home must
        // still read and sync them.
        home = controller.recreate().get();
        invites = (RecyclerView) fragment(home, NewFragmentConatactData.class).getView().findViewById(R.id.phonecontactsinvite);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil("synced numbers", () -> rowTexts(invites, R.id.user_name).equals(asList("5550108409")));
    }
}
