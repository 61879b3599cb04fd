/*
 * Builds a fresh fragment whenever the pager asks for a page: position 0 gives the contact list
 * and every other position gives the global search.
 */
package app.fennoro.com.fennoro.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.fennoro.com.fennoro.Fragment.GlobleFragment;
import app.fennoro.com.fennoro.Fragment.NewFragmentConatactData;

/**
 * Pages of SearchUserFragment: 0 "Phone Contacts", 1 "Global Users".
 */
public class SearchUser_Pager extends FragmentStatePagerAdapter {

    private final int tabs;

    public SearchUser_Pager(FragmentManager fm, int tabs) {
        super(fm);
        // The count comes from the caller, so tabs = 3 would show a second GlobleFragment at
        // position 2.
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new NewFragmentConatactData() : new GlobleFragment();
    }

    @Override
    public int getCount() {
        return tabs;
    }
}
