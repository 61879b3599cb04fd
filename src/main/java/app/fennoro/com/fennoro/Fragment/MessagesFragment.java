/*
 * Loads the signed-in user's message threads each time the fragment resumes, shows them in a
 * vertical list, and keeps the search text applied across reloads. onResume calls
 * serverRequestForThreads, which reads the user JSON saved under "data" and sends a tag-126
 * get-message-thread request with user_id. This fragment is the request's ResponseDelegate, so the
 * reply comes back to onSuccess or onFailure. Each successful reply builds a new
 * AllMessagesAdapter, and both the search watcher and the reload use it through the
 * allMessagesAdapter field.
 */
package app.fennoro.com.fennoro.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.adapter.AllMessagesAdapter;
import app.fennoro.com.fennoro.apirequest.BaseRequestData;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.apirequest.RequestedServiceDataModel;
import app.fennoro.com.fennoro.apirequest.ResponseDelegate;
import app.fennoro.com.fennoro.modal.MessageList;
import app.fennoro.com.fennoro.modal.UserData;

import com.google.gson.Gson;

/**
 * The signed-in user's message threads, asked from the server each time the screen shows. The
 * search box feeds the adapter's filter.
 */
public class MessagesFragment extends Fragment implements ResponseDelegate {

    RecyclerView rvThreads;
    TextView tvNoThread;
    EditText etSearch;
    /**
     * Null until the first successful reply, and set back to null after a failure; the text
     * watcher checks for null before filtering.
     */
    AllMessagesAdapter allMessagesAdapter;
    private RequestedServiceDataModel requestedServiceDataModel;
    private UserData userData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messages_fragment, container, false);
        rvThreads = view.findViewById(R.id.rv_threads);
        tvNoThread = view.findViewById(R.id.tv_no_thread);
        etSearch = view.findViewById(R.id.et_search);
        rvThreads.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before the first reply there is no adapter, so typing does nothing here;
                // onSuccess applies the text once the list arrives.
                if (allMessagesAdapter != null) {
                    // The text is trimmed first, so "  ann " filters by "ann".
                    allMessagesAdapter.getFilter().filter(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the list is fetched again whenever the
        // fragment returns to the foreground.
        serverRequestForThreads();
    }

    private void serverRequestForThreads() {
        // The signed-in user is parsed again on each request from the JSON stored under "data";
        // its user id fills the query.
        userData = new Gson().fromJson(Common.getPreferences(getActivity(), "data"), UserData.class);
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // onSuccess accepts only a reply carrying tag 126.
        baseRequestData.setTag(126);
        baseRequestData.setServiceType(2);
        // Concatenating with "" turns the numeric id into the string the query needs.
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId());
        baseRequestData.setApiType("get-message-thread");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {
        // getActivity() is null once the fragment is detached, so the toast is skipped.
        if (getActivity() != null) {
            Common.showToast(getActivity(), message);
        }
    }

    @Override
    public void onSuccess(String jsondata, String message, BaseRequestData baseRequestData) {
        // A reply that arrives after the screen was left is dropped.
        if (baseRequestData.getTag() != 126 || getActivity() == null || getView() == null) {
            return;
        }
        MessageList messageList = new Gson().fromJson(jsondata, MessageList.class);
        // A new adapter replaces the previous one on each reply, which drops any filter it held;
        // the lines below apply the filter again.
        allMessagesAdapter = new AllMessagesAdapter(getActivity(), messageList.getData().getData());
        rvThreads.setAdapter(allMessagesAdapter);
        // The "no thread" text appears only when the server list is empty.
        tvNoThread.setVisibility(messageList.getData().getData().size() == 0 ? View.VISIBLE : View.GONE);
        // Keeps what is typed while the list reloads.
        if (etSearch.getText().toString().trim().length() > 0) {
            allMessagesAdapter.getFilter().filter(etSearch.getText().toString().trim());
        }
    }

    @Override
    public void onFailure(String jsondata, String message, BaseRequestData baseRequestData) {
        if (getActivity() == null || getView() == null) {
            return;
        }
        Common.showToast(getActivity(), message);
        // Clearing the field stops the search watcher from filtering a list that is no longer
        // shown.
        allMessagesAdapter = null;
        rvThreads.setAdapter(null);
        tvNoThread.setVisibility(View.VISIBLE);
    }
}
