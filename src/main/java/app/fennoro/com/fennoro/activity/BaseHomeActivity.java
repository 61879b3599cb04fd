package app.fennoro.com.fennoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.fennoro.com.fennoro.Fragment.InboxFragment;
import app.fennoro.com.fennoro.Fragment.MessagesFragment;
import app.fennoro.com.fennoro.Fragment.SavedFragment;
import app.fennoro.com.fennoro.Fragment.SearchUserFragment;
import app.fennoro.com.fennoro.Fragment.SettingsFragment;
import app.fennoro.com.fennoro.R;

/**
 * Home after sign-in: a top bar with the screen title and the forward icon iv_savedmsg (shown only
 * by SavedFragment), the screens in frame_layout, and a row of tabs at the bottom.
 */
public class BaseHomeActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tvTitle;
    ImageView ivSavedmsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basehome_activity);
        tvTitle = findViewById(R.id.tv_title);
        ivSavedmsg = findViewById(R.id.iv_savedmsg);
        for (int id : new int[]{R.id.tab_threads, R.id.tab_inbox, R.id.tab_saved, R.id.tab_newchat, R.id.tab_settings, R.id.tab_profile}) {
            findViewById(id).setOnClickListener(this);
        }
        // After a re-creation the fragment manager has already restored the shown screen.
        if (savedInstanceState == null) {
            showFragment(new MessagesFragment(), "Messages");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_threads:
                showFragment(new MessagesFragment(), "Messages");
                break;
            case R.id.tab_inbox:
                showFragment(new InboxFragment(), "Inbox");
                break;
            case R.id.tab_saved:
                showFragment(SavedFragment.FragInstance(), "Saved");
                break;
            case R.id.tab_newchat:
                showFragment(SearchUserFragment.FragInstance(), "New chat");
                break;
            case R.id.tab_settings:
                showFragment(SettingsFragment.FragInstance(), "Settings");
                break;
            case R.id.tab_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
        }
    }

    /**
     * Drops the steps a screen pushed (SavedFragment's forward) and shows fragment in frame_layout.
     */
    private void showFragment(Fragment fragment, String title) {
        ivSavedmsg.setVisibility(View.GONE);
        tvTitle.setText(title);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.frame_layout, fragment).commit();
    }
}
