/*
 * Shows one chat conversation with the user whose id arrives in the "user_id" extra, loading
 * history page by page and sending messages through the shared request model. setView starts a
 * history request (tag 121) and, if the application holds a pending message id, a send request
 * (tag 120); both reply through onSuccess or onFailure, which dispatch on the tag. chatMessageList
 * and chatAdapter are created by whichever successful reply comes first. Later replies, the "view
 * more" button and the new-message receiver then edit that one list in place and hand it back to
 * the adapter. ButterKnife.bind must run before setView, which reads the bound views.
 */
package app.fennoro.com.fennoro.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.TouchHelper.MyApplication;
import app.fennoro.com.fennoro.adapter.ChatAdapter;
import app.fennoro.com.fennoro.apirequest.BaseRequestData;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.apirequest.RequestedServiceDataModel;
import app.fennoro.com.fennoro.apirequest.ResponseDelegate;
import app.fennoro.com.fennoro.modal.ChatMessageList;
import app.fennoro.com.fennoro.modal.ChatNotificationPayload;
import app.fennoro.com.fennoro.modal.ItemNavMenu;
import app.fennoro.com.fennoro.modal.SendMessage;
import app.fennoro.com.fennoro.modal.UserData;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatMessageActivity extends AppCompatActivity implements ResponseDelegate {
    /**
     * Replaced by a new instance on every request, so it only ever refers to the latest request.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    private Activity mActivity;
    private String other_user_id;
    ImageView ivBackarrow;
    CircleImageView ivUsericon;
    ImageView ivInfoIconinactive;
    TextView tvUsername;
    ImageView camera;
    ImageView tvAppstoreicon;
    ImageView tvSendicon;
    RecyclerView chatrecyclerview;
    LinearLayout llTop;
    EditText etMessage;
    LinearLayout llBottom;
    TextView tvViewMore;
    LinearLayout llLayoutb;
    ChatAdapter chatAdapter;
    private UserData userData;
    String thread_id;
    SendMessage sendMessage;
    ChatMessageList chatMessageList;
    ArrayList<ItemNavMenu> message=new ArrayList<>();
    private String last_message_id="0";
    /**
     * Page number sent with each history request. It starts at 1 and is incremented before each
     * "view more" request, so it counts pages asked for, whether or not their replies succeeded.
     */
    private int page=1;

    ChatNotificationPayload chatNotificationPayload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatmessageactivity);
        mActivity = this;
        ButterKnife.bind(this);
        setView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onStop, so new-message broadcasts are
        // received only between those two calls.
        IntentFilter iflt = new IntentFilter("com.FennoRo.NewMessage");
        registerReceiver(newMessageReceiver, iflt);
    }


    @Override
    protected void onStop() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the catch absorbs that so super.onStop still runs.
        try {
            if (newMessageReceiver != null) {
                unregisterReceiver(newMessageReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onStop();
    }

    //Broadcast receiver for new messages
    BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The "payload" extra holds JSON for a ChatNotificationPayload, and its dictionary
                // entry is added to the list directly, so it has the list's element type.
                chatNotificationPayload=new Gson().fromJson(intent.getExtras().getString("payload"), ChatNotificationPayload.class);
                // Only messages from this conversation's other user are appended; any other
                // broadcast still refreshes the adapter with the unchanged list.
                if(chatNotificationPayload.getDictionary().getFromId().equals(other_user_id)) {
                    chatMessageList.getData().getData().add(chatNotificationPayload.getDictionary());
                }
                chatAdapter.setData(chatMessageList.getData().getData());
                if (chatMessageList.getData().getData().size() > 0) {
                    chatrecyclerview.smoothScrollToPosition(chatMessageList.getData().getData().size()-1);
                }
            }catch (Exception e){
                // Any exception here is printed and the broadcast is dropped. This covers a
                // missing extra, and chatMessageList not yet being set because no reply has
                // arrived.
                e.printStackTrace();
            }
        }
    };




    private void setView() {

        // If the extra is absent, this is null, and the "" + concatenation in the request methods
        // sends it as the text "null".
        other_user_id=getIntent().getStringExtra("user_id");
        // The "data" preference holds JSON for the signed-in user. userData must be set before
        // either request method runs, since both read its user id.
        String datamsg = Common.getPreferences(ChatMessageActivity.this, "data");
        userData = new Gson().fromJson(datamsg, UserData.class);

        // The first page is requested with last_msg_id "0" and the initial page value 1.
        serverRequestForGetForwardMessage("0");

        // A non-empty message id stored on the application is sent to this user as well.
        // serverRequestForSendMessage clears it first, so it goes out at most once.
        if(MyApplication.getInstance().getMessageId() != null && !MyApplication.getInstance().getMessageId().equalsIgnoreCase(""))
        {
            serverRequestForSendMessage(MyApplication.getInstance().getMessageId());
        }



       tvViewMore.setOnClickListener(v -> {

           // Example: after the first page, a tap sends page 2 with the id of the oldest shown
           // message. That message sits at index 0 because every loaded page is reversed and
           // inserted at the front.
           page++;
           serverRequestForGetForwardMessage(chatMessageList.getData().getData().get(0).getMessageId());

       });

    }


    /**
     * Only the back arrow and send icon have cases; other bound views that forward here match
     * none.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backarrow:
                finish();
                break;
            case R.id.tv_sendicon:
                // An empty message_id makes this a plain send of the trimmed text in etMessage.
                serverRequestForSendMessage("");
                break;
        }
    }




    /**
     * Builds a history query for this pair of users; the reply reaches onSuccess or onFailure with
     * tag 121. The parameter shadows the field of the same name, so the field keeps "0".
     */
    private void serverRequestForGetForwardMessage(String last_message_id) {
        requestedServiceDataModel = new RequestedServiceDataModel(ChatMessageActivity.this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(121);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId());
        requestedServiceDataModel.putQuery("other_user_id", "" + other_user_id);
        requestedServiceDataModel.putQuery("last_msg_id", "" + last_message_id);
        requestedServiceDataModel.putQuery("page", "" + page);
        baseRequestData.setApiType("get-forward-message");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    private void serverRequestForSendMessage(String message_id) {
        // Cleared before sending, whether the request later succeeds or fails, so a later setView
        // does not send the same stored id again.
        MyApplication.getInstance().setMessageId(null);
        requestedServiceDataModel = new RequestedServiceDataModel(ChatMessageActivity.this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(120);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId());
        requestedServiceDataModel.putQuery("from_id", "" + userData.getData().getUserId());
        requestedServiceDataModel.putQuery("other_user_id", "" + other_user_id);
        requestedServiceDataModel.putQuery("to_id", "" + other_user_id);
        requestedServiceDataModel.putQuery("message_id", message_id);
        // Both the stored-id send and the plain send include the current text of etMessage.
        requestedServiceDataModel.putQuery("message", etMessage.getText().toString().trim());
        baseRequestData.setApiType("send-message");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }


    @Override
    public void onNoNetwork(String jsondata, BaseRequestData baseRequestData) {

    }

    @Override
    public void onSuccess(String jsondata, String message, BaseRequestData baseRequestData) {

        // The tag tells which request replied: 120 for send, 121 for history.
        switch (baseRequestData.getTag()) {
            case 120:
                 sendMessage=new Gson().fromJson(jsondata,SendMessage.class);
                 // chatMessageList is still null when a send reply arrives before any history
                 // reply. In that case the else branch builds an empty list wrapper so the sent
                 // message can still be shown.
                 if(chatMessageList!=null) {
                     chatMessageList.getData().getData().add(sendMessage.getData());
                     chatAdapter.setData(chatMessageList.getData().getData());
                 }
                 else{
                     chatMessageList= new ChatMessageList();
                     // Data is an inner class, so it needs an enclosing ChatMessageList instance;
                     // a throwaway one is created just for that.
                     ChatMessageList.Data data= new ChatMessageList().new Data();
                     List<ChatMessageList.Datum> list= new ArrayList<>();
                     data.setData(list);
                     chatMessageList.setData(data);
                     chatMessageList.getData().getData().add(sendMessage.getData());
                     // The adapter exists only if an earlier reply set it up; otherwise the
                     // recycler view gets its layout manager and adapter here, as the first
                     // history reply would do.
                     if (chatAdapter != null) {
                         chatAdapter.setData(chatMessageList.getData().getData());
                     } else {
                         RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
                         chatrecyclerview.setLayoutManager(mLayoutManager);
                         chatAdapter = new ChatAdapter(this, chatMessageList.getData().getData());
                         chatrecyclerview.setAdapter(chatAdapter);
                     }
                 }

                 if(chatMessageList.getData().getData().size()>0){
                     chatrecyclerview.smoothScrollToPosition(chatMessageList.getData().getData().size()-1);
                 }
                 // The input is cleared only on success, so the typed text stays when the send
                 // fails.
                 etMessage.setText("");
                break;
            case 121:
                // This is the first history reply. The page is reversed before the adapter sees
                // it, so index 0, the entry "view more" reads, holds the last message in the
                // received order.
                if(chatMessageList==null) {
                    chatMessageList = new Gson().fromJson(jsondata, ChatMessageList.class);
                    // set recycler view data
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
                    chatrecyclerview.setLayoutManager(mLayoutManager);
                    Collections.reverse(chatMessageList.getData().getData());
                    chatAdapter = new ChatAdapter(this, chatMessageList.getData().getData());
                    chatrecyclerview.setAdapter(chatAdapter);
                    // Example: a total of 25 shows the button after the first page, and a total of
                    // 8 hides it; the threshold of 10 is compared with the total, not with the
                    // size of the page received.
                    if(chatMessageList.getData().getTotal() > 10)
                    {
                        tvViewMore.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tvViewMore.setVisibility(View.GONE);
                    }

                }
                else {
                    // Later pages land here, and so does the first history reply if a send created
                    // the list first. Each page is reversed and inserted at index 0, so the older
                    // messages sit above the ones already shown.
                    ChatMessageList localsetmessage = new Gson().fromJson(jsondata, ChatMessageList.class);
                    if (localsetmessage.getData().getData().size() > 0) {
                        Collections.reverse(localsetmessage.getData().getData());
                        chatMessageList.getData().getData().addAll(0,localsetmessage.getData().getData());

                        chatAdapter.setData(chatMessageList.getData().getData());
                        // Example: with a total of 25, a first page of 10 and a second of 10 give
                        // 20 shown, so the button stays; a further 5 give 25, which is not greater
                        // than 25, so it hides. An empty page changes nothing, including the
                        // button.
                        if( chatMessageList.getData().getTotal() >  chatMessageList.getData().getData().size())
                        {
                            tvViewMore.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            tvViewMore.setVisibility(View.GONE);
                        }
                    }
                }
                // Every history reply scrolls to the last entry, including after "view more" has
                // put older messages at the front.
                if (chatMessageList.getData().getData().size()>0) {
                   chatrecyclerview.smoothScrollToPosition(chatMessageList.getData().getData().size()-1);
                }
                break;
            default:
                break;

        }

    }

    @Override
    public void onFailure(String jsondata, String message, BaseRequestData baseRequestData) {

        // Failures of both requests show the server's message as a toast; any other tag is
        // ignored.
        switch (baseRequestData.getTag()) {
            case 120:
            case 121:
                try {
                    Common.showToast(mActivity, message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }


}
