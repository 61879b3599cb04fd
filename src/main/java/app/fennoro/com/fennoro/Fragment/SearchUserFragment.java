/*
 * Shows two tabs, phone contacts and global users, over a pager whose pages come from
 * SearchUser_Pager. Listeners in both directions keep the tab strip and the pager in step. When it
 * is opened with a non-empty "id" argument, such as the comma-separated message ids sent from the
 * saved list, it jumps to the second tab and stores the ids on the application object. It also
 * hides the activity's send icon.
 */
package app.fennoro.com.fennoro.Fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.TouchHelper.MyApplication;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.modal.UserData;
import app.fennoro.com.fennoro.pager.SearchUser_Pager;

import butterknife.ButterKnife;

import com.google.gson.Gson;

public class SearchUserFragment extends Fragment {

    TabLayout tabLayout;
    ViewPager pager;
    View view;
    ImageView iv_savedmsg;
    UserData userData;
    public static SearchUserFragment FragInstance() {
        return new SearchUserFragment();
    }

    public SearchUserFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.searchuser_fragment, container, false);
        ButterKnife.bind(this, view);
        String getDataMsg = Common.getPreferences(getActivity(), "data");
        userData = new Gson().fromJson(getDataMsg, UserData.class);
        setView();
        setToolbar();
        return view;
    }
    private void setView(){
        tabLayout.addTab(tabLayout.newTab().setText("Phone Contacts"));
        tabLayout.addTab(tabLayout.newTab().setText("Global Users"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The page count is taken from the tab count, so both tabs must be added before this line.
        // The child fragment manager ties the pages to this fragment.
        SearchUser_Pager adapter =new SearchUser_Pager(getChildFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
        // opened with selected message ids: switch to the global users tab
        if (getArguments() != null && !getArguments().getString("id").equalsIgnoreCase("")){
            pager.setCurrentItem(1);
            MyApplication.getInstance().setMessageId(getArguments().getString("id"));
        }

    }
    private void setToolbar() {
        // The activity's send icon, which the saved list can show, is hidden on this screen.
        iv_savedmsg = getActivity().findViewById(R.id.iv_savedmsg);
        iv_savedmsg.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
