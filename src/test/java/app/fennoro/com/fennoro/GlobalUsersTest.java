/*
 * Checks the Global Users page of New chat. With an empty search box it lists the other accounts
 * but not the signed-in one. Typing part of an email narrows the list to the account it matches.
 * Tapping that row opens the chat carrying the account's id.
 */
package app.fennoro.com.fennoro;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

import app.fennoro.com.fennoro.Fragment.GlobleFragment;
import app.fennoro.com.fennoro.activity.BaseHomeActivity;
import app.fennoro.com.fennoro.activity.ChatMessageActivity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class GlobalUsersTest extends AppTestBase {

    @Test
    public void anEmptyBoxListsAllOthersAKeywordNarrowsAndATapOpensTheChat() {
        createUser("GlobalUsersMe", "globalusers.me@x.test", "5550107001");
        createUser("GlobalUsersAnn", "globalusers.ann@x.test", "5550107002");
        String bob = createUser("GlobalUsersBob", "globalusers.bob@x.test", "5550107003");
        BaseHomeActivity home = signIn("globalusers.me@x.test", "password1");
        click(home, R.id.tab_newchat);
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        assertEquals("Phone Contacts", tabs.getTabAt(0).getText());
        assertEquals("Global Users", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        // Selecting the second tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        // The page fragment may sit inside a child fragment manager, which fragment() also
        // searches.
        GlobleFragment global = fragment(home, GlobleFragment.class);
        RecyclerView list = (RecyclerView) global.getView().findViewById(R.id.globleuser_recyclerview);

        // containsAll rather than an exact list, so other accounts on the server do not matter.
        waitUntil("all other users", () -> rowTexts(list, R.id.user_name).containsAll(asList("GlobalUsersAnn", "GlobalUsersBob")));
        assertFalse(rowTexts(list, R.id.user_name).contains("GlobalUsersMe"));

        ((TextView) global.getView().findViewById(R.id.et_search)).setText("globalusers.b");
        // "globalusers.b" is found in no username, with its dot, only in the email, so the match
        // must come from email.
        waitUntil("users found by email", () -> rowTexts(list, R.id.user_name).equals(asList("GlobalUsersBob")));
        row(list, 0).performClick();
        // The chat's user_id extra is the id the server returned at signup.
        assertEquals(bob, next(home, ChatMessageActivity.class).getIntent().getStringExtra("user_id"));
    }
}
