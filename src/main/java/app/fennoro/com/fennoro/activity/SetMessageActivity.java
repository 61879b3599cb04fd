/*
 * Shows the messages of one thread, which it loads from the server a page at a time, and lets the
 * user mark the selected ones as favourites. Each server reply comes back through the
 * ResponseDelegate callbacks, and onSuccess picks its branch by the tag set on the request: 113
 * for a page of messages and 116 for the favourite call. messageList holds every loaded message,
 * oldest first. The first page builds the adapter, and each later page is put in front of the
 * messages already shown. last_msg_id is the paging cursor, and setting messageList to null makes
 * the next page rebuild the list from scratch.
 */
package app.fennoro.com.fennoro.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.adapter.MessageThreadAdapter;
import app.fennoro.com.fennoro.apirequest.BaseRequestData;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.apirequest.RequestedServiceDataModel;
import app.fennoro.com.fennoro.apirequest.ResponseDelegate;
import app.fennoro.com.fennoro.modal.MessageThread;
import app.fennoro.com.fennoro.modal.SetMessage;
import app.fennoro.com.fennoro.modal.UserData;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetMessageActivity extends AppCompatActivity implements ResponseDelegate, SwipeRefreshLayout.OnRefreshListener {

    // Views are bound by SetMessageActivity$$ViewBinder
    ImageView ivBack;
    ImageView ivToolbarlogo;

    RecyclerView recyclerView;

    LinearLayout rlLayout;

    ImageView ivsavedmessage;

    TextView tvViewMore;

    private RequestedServiceDataModel requestedServiceDataModel;
    BaseRequestData baseRequestData;
    private UserData userData;

    String thread_id;
    MessageThread messageThread;
    ArrayList<MessageThread> messageThreads;
    Cursor smsInboxCursor;
    ContentResolver contentResolver;
    Cursor cursor;
    MessageThreadAdapter messageThreadAdapter;

    /**
     * Sent as the last_msg_id query. "0" asks for the first page, and after that it holds the
     * local id of the oldest message loaded so far.
     */
    private String last_msg_id = "0";
    /**
     * Null until the first page arrives. After that, its inner list is the same list object the
     * adapter shows, so prepends to it change the adapter's data.
     */
    private SetMessage messageList;
    private String local_thread_id;
    private String phonenumber;
    private String count;
    private String date;
    StringBuilder builder;

    /**
     * EventBus passes every posted String here, and only "REFRESH_MESSAGE" has any effect. It
     * resets both the cursor and the list and reloads without a progress bar.
     */
    @Subscribe
    public void onMessage(String message) {
        if (message.equals("REFRESH_MESSAGE")) {
            last_msg_id = "0";
            messageList = null;
            serverRequestForGetUserMessage(false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setmessagevactivity);
        // Must run before setView, which uses recyclerView that the view binder fills in.
        ButterKnife.bind(this);
        setView();
        // Reads the login response JSON that SignInActivity stores under "data". Every request
        // here takes user_id from it.
        String data = Common.getPreferences(this, "data");
        userData = new Gson().fromJson(data, UserData.class);
        thread_id = getIntent().getStringExtra("thread_id");
        local_thread_id = getIntent().getStringExtra("local_thread_id");
        phonenumber = getIntent().getStringExtra("phonenumber");
        count = getIntent().getStringExtra("count");
        date = getIntent().getStringExtra("date");
        // The first load goes out with last_msg_id "0" and shows a progress bar.
        serverRequestForGetUserMessage(true);

        ivsavedmessage.setOnClickListener(view -> serverRequestForSetMessageFavorite());

        // Load older messages, starting before the oldest one shown
        tvViewMore.setOnClickListener(view -> {
            // Index 0 is the oldest loaded message, because each page is reversed before it is
            // stored. After a refresh there is none until the first page is back.
            if (messageList == null) return;
            // Adding "" turns the id into the string the query takes. For example, with messages
            // 41..50 loaded oldest first, index 0 gives "41".
            last_msg_id = (messageList.getData().getData().get(0).getLocalMessageId()) + "";
            serverRequestForGetUserMessage(true);

        });
        // Registered only after the views and the user data are ready, and unregistered in
        // onDestroy so the bus keeps no reference to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Joins the ids of the selected messages with commas and cuts the trailing comma. For example,
     * if 7 and 9 are selected, "7,9," becomes "7,9". It reads messageList, so it needs a loaded
     * page.
     */
    private void serverRequestForSetMessageFavorite() {
        builder = new StringBuilder();
        for (SetMessage.Data.Datum datum : messageList.getData().getData()) {
            if (datum.isSelected())
                builder.append(datum.getMessageId() + ",");
        }

        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        baseRequestData = new BaseRequestData();
        // Tag 116 sends the reply to the branch in onSuccess that clears the selection.
        baseRequestData.setTag(116);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId());
        requestedServiceDataModel.putQuery("message_id", builder.toString().substring(0, builder.toString().length() - 1));
        requestedServiceDataModel.putQuery("set_fav", "1");
        baseRequestData.setApiType("set-msg-favorite");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Only sets a vertical list layout. The first page in onSuccess replaces it with a new
     * LinearLayoutManager.
     */
    private void setView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);


    }

    /**
     * Called by the back arrow's listener from the view binder.
     */
    public void onClick() {
        finish();
    }

    /**
     * isProgress picks between execute, which shows a progress bar, and executeWithoutProgressbar.
     * The EventBus refresh uses the quiet path.
     */
    private void serverRequestForGetUserMessage(boolean isProgress) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        baseRequestData = new BaseRequestData();
        baseRequestData.setTag(113);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId());
        // The thread is identified by the intent's "local_thread_id", not by thread_id.
        requestedServiceDataModel.putQuery("thread_id", "" + local_thread_id);
        requestedServiceDataModel.putQuery("last_msg_id", "" + last_msg_id);
        baseRequestData.setApiType("get-user-message");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        if (isProgress)
            requestedServiceDataModel.execute();
        else
            requestedServiceDataModel.executeWithoutProgressbar();


    }

    @Override
    public void onNoNetwork(String error, BaseRequestData baseRequestData) {

    }

    @Override
    public void onSuccess(String jsondata, String message, BaseRequestData baseRequestData) {
        switch (baseRequestData.getTag()) {
            case 113:
                // A null list means this is a first page, either on start or after a refresh.
                if (messageList == null) {
                    messageList = new Gson().fromJson(jsondata, SetMessage.class);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(layoutManager);
                    // Reversing puts the oldest message at index 0, which the view-more handler
                    // reads.
                    Collections.reverse(messageList.getData().getData());
                    messageThreadAdapter = new MessageThreadAdapter(this, messageList.getData().getData());
                    recyclerView.setAdapter(messageThreadAdapter);
                    // For example, a total of 25 shows the view-more link and a total of 8 hides
                    // it.
                    if (messageList.getData().getTotal() > 10)
                        tvViewMore.setVisibility(View.VISIBLE);
                    else
                        tvViewMore.setVisibility(View.GONE);

                } else {
                    // Older messages go in front of the ones already loaded
                    SetMessage localsetMessage = new Gson().fromJson(jsondata, SetMessage.class);
                    // An empty page changes nothing, and the link keeps its current visibility.
                    if (localsetMessage.getData().getData().size() > 0) {
                        Collections.reverse(localsetMessage.getData().getData());
                        // For example, with 41..50 loaded and a page that comes in as 40..31,
                        // reversing gives 31..40 and prepending it gives 31..50.
                        messageList.getData().getData().addAll(0, localsetMessage.getData().getData());
                        messageThreadAdapter.setData(messageList.getData().getData());
                        // For example, a total of 25 keeps the link while 20 are loaded, and hides
                        // it once all 25 are.
                        if (messageList.getData().getTotal() > messageList.getData().getData().size())
                            tvViewMore.setVisibility(View.VISIBLE);
                        else
                            tvViewMore.setVisibility(View.GONE);
                    }
                }
                break;
            case 116:
                // After the favourite call succeeds, every selection flag is cleared, the save
                // icon is hidden and the whole list is redrawn.
                for (SetMessage.Data.Datum datum : messageList.getData().getData()) {
                    datum.setSelected(false);
                }
                enableButton(false);
                recyclerView.getAdapter().notifyDataSetChanged();
                Common.showToast(this, message);
                break;
            // A reply with tag 112 reloads the messages with the current cursor and a progress
            // bar.
            case 112:
                serverRequestForGetUserMessage(true);

                break;

        }
    }

    /**
     * Shows or hides the icon that sends the favourite request.
     */
    public void enableButton(boolean isEnable) {
        if (isEnable) {
            ivsavedmessage.setVisibility(View.VISIBLE);
        } else {
            ivsavedmessage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the server's message, whatever the request tag. onNoNetwork does nothing.
     */
    @Override
    public void onFailure(String jsondata, String message, BaseRequestData baseRequestData) {
        Common.showToast(this, message);
    }


    /**
     * Clears the list so that the reply rebuilds the adapter and the link state from that page.
     */
    @Override
    public void onRefresh() {
        messageList = null;
        serverRequestForGetUserMessage(true);

    }
}
