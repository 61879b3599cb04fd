/*
 * Checks the invite sheet on New chat's contacts page. A device contact without an account shows
 * in the invite list. Tapping it opens a dialog with the number split into country code and
 * national number. The Invite button refuses an empty or short number with a toast and keeps the
 * sheet open. A valid number sends the invite, toasts the full number and closes the sheet.
 */
package app.fennoro.com.fennoro;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.fennoro.com.fennoro.Fragment.NewFragmentConatactData;
import app.fennoro.com.fennoro.activity.BaseHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteTest extends AppTestBase {

    @Test
    public void theSheetChecksTheNumberAndSendsTheInvite() {
        createUser("InviteMe", "invite.me@x.test", "5550109001");
        // Stored with a country code and spaces, so the sheet must split off 91 and keep
        // 9810010901 without spaces.
        addContact("Eve", "+91 98100 10901");
        BaseHomeActivity home = signIn("invite.me@x.test", "password1");
        click(home, R.id.tab_newchat);
        RecyclerView invites = (RecyclerView) fragment(home, NewFragmentConatactData.class).getView()
                .findViewById(R.id.phonecontactsinvite);
        // The page's contact reading and sync run on the main looper, so it is idled before the
        // list is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil("the invite list", () -> invites.getAdapter() != null && invites.getAdapter().getItemCount() == 1);

        row(invites, 0).performClick();
        // The sheet is the latest dialog shown after the tap.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        EditText phone = (EditText) sheet.findViewById(R.id.edtPhone);
        assertEquals("9810010901", phone.getText().toString());
        assertEquals("91", ((CountryCodePicker) sheet.findViewById(R.id.country_code)).getSelectedCountryCode());

        phone.setText("");
        sheet.findViewById(R.id.txtInvite).performClick();
        waitForToast("Phone Number can't be empty.");
        // Seven digits fail the number check.
        phone.setText("9810010");
        sheet.findViewById(R.id.txtInvite).performClick();
        waitForToast("Invalid Phone Number");
        assertTrue(sheet.isShowing());

        phone.setText("9810010901");
        sheet.findViewById(R.id.txtInvite).performClick();
        // The toast joins "+", the code 91 and the national number into +919810010901.
        waitForToast("Invitation sent to +919810010901");
        assertFalse(sheet.isShowing());
    }
}
