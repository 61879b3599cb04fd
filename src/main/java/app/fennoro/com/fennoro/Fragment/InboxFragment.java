/*
 * Shows the user's inbox as a paged list. Each onResume resets page to 1 and requests the first
 * page with a progress bar. When the scroll listener calls onLoadMore, the next page is requested
 * without one, as long as page is below the server's last_page. Replies tagged 123 reach onSuccess
 * through ResponseDelegate. A first page builds inboxModel and a new InboxAdapter, or shows the
 * no-chats text when it is empty, and later pages are appended to inboxModel's list. The scroll
 * listener and onSuccess share the page field and inboxModel.
 */
package app.fennoro.com.fennoro.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.adapter.InboxAdapter;
import app.fennoro.com.fennoro.apirequest.BaseRequestData;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.apirequest.RequestedServiceDataModel;
import app.fennoro.com.fennoro.apirequest.ResponseDelegate;
import app.fennoro.com.fennoro.modal.InboxModel;
import app.fennoro.com.fennoro.modal.UserData;
import app.fennoro.com.fennoro.utility.EndlessRecyclerViewScrollListener;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

public class InboxFragment extends Fragment implements ResponseDelegate {

    @Bind(R.id.rv_chat)
    RecyclerView rvChat;
    @Bind(R.id.tv_no_recent_chat)
    TextView tvNoRecentChat;
    InboxAdapter inboxAdapter;
    private View view;
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Holds the highest page requested so far. onSuccess reads it to tell a replacing first page
     * from an appended one.
     */
    private int page = 1;
    private InboxModel inboxModel;
    private UserData userData;

    public InboxFragment() {
        // inboxModel stays null until a first page arrives, which stops onLoadMore from paging
        // before then.
        inboxModel = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_inbox, container, false);
        ButterKnife.bind(this, view);
        // userData is parsed again in every serverRequestForInbox call, so the value read here is
        // refreshed before each request.
        String data = Common.getPreferences(getActivity(), "data");
        userData = new Gson().fromJson(data, UserData.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvChat.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecor = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvChat.addItemDecoration(itemDecor);
        rvChat.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                // Example: with last_page 3 and page 1, scrolling requests page 2 and then page 3.
                // At page 3 the check fails and no further requests go out. A last_page of 0 never
                // pages.
                if (inboxModel != null && inboxModel.getData().getLast_page() != 0 && inboxModel.getData().getLast_page() > InboxFragment.this.page) {
                    // page is raised before sending, so the reply is handled as an append when it
                    // arrives.
                    InboxFragment.this.page = InboxFragment.this.page + 1;
                    serverRequestForInbox("" + InboxFragment.this.page, false);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back starts over at page 1, so the reply replaces the list and scrolling pages
        // on from there.
        page = 1;
        serverRequestForInbox("1", true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * page goes out as a string query parameter. The user id comes from the preference JSON, which
     * is re-read on every call.
     */
    private void serverRequestForInbox(String page, boolean isProgressShow) {
        String data = Common.getPreferences(getActivity(), "data");
        userData = new Gson().fromJson(data, UserData.class);
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(123);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("user_id", userData.getData().getUserId());
        requestedServiceDataModel.putQuery("page", page);
        baseRequestData.setApiType("get-inbox");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        if (isProgressShow) {
            requestedServiceDataModel.execute();
        } else {
            requestedServiceDataModel.executeWithoutProgressbar();
        }
    }

    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {
    }

    @Override
    public void onSuccess(String jsondata, String message, BaseRequestData baseRequestData) {
        // Tag 123 marks inbox replies.
        if (baseRequestData.getTag() == 123) {

            // Whether a reply replaces or extends the list depends on the page field at the moment
            // the reply arrives, not on which page the reply contains.
            if (page == 1) {
                inboxModel = new Gson().fromJson(jsondata, InboxModel.class);
                // An empty first page removes the adapter and shows the no-recent-chat text in
                // place of the list.
                if (inboxModel.getData().getData().size() > 0) {
                    tvNoRecentChat.setVisibility(View.GONE);
                    inboxAdapter = new InboxAdapter(getActivity(), inboxModel.getData().getData());
                    rvChat.setAdapter(inboxAdapter);
                } else {
                    rvChat.setAdapter(null);
                    tvNoRecentChat.setVisibility(View.VISIBLE);
                }

            } else {

                // Later pages are parsed into a separate model, and each level is checked for null
                // before its rows are used.
                InboxModel model = new Gson().fromJson(jsondata, InboxModel.class);
                if (model != null && model.getData() != null && model.getData().getData() != null && model.getData().getData().size() > 0) {
                    // This relies on inboxModel and inboxAdapter having been set by page 1. The
                    // adapter then gets the combined list. An empty later page adds nothing, and
                    // the rows already loaded stay.
                    inboxModel.getData().getData().addAll(model.getData().getData());
                    inboxAdapter.setData(inboxModel.getData().getData());

                }
            }
        }
    }

    @Override
    public void onFailure(String jsondata, String message, BaseRequestData baseRequestData) {
        // A failed request shows the no-recent-chat text but leaves any rows already in the list
        // in place.
        tvNoRecentChat.setVisibility(View.VISIBLE);
    }

}
