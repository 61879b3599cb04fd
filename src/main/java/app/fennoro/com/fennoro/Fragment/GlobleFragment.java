/*
 * Shows a searchable list of users. On view creation it parses the stored user JSON, attaches a
 * text watcher to the search box and sends a first search, and each later non-empty edit sends
 * another. Requests go through RequestedServiceDataModel with tag 119 and this fragment as the
 * ResponseDelegate. onSuccess parses the reply into GlobalList and installs a new GlobleAdapter,
 * while onFailure clears the list. userData must be set before any request, because every request
 * reads the user id from it.
 */
package app.fennoro.com.fennoro.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.adapter.GlobleAdapter;
import app.fennoro.com.fennoro.apirequest.BaseRequestData;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.apirequest.RequestedServiceDataModel;
import app.fennoro.com.fennoro.apirequest.ResponseDelegate;
import app.fennoro.com.fennoro.modal.GlobalList;
import app.fennoro.com.fennoro.modal.UserData;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

public class GlobleFragment extends Fragment implements ResponseDelegate {

    BaseRequestData baseRequestData;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;
    @Bind(R.id.globleuser_recyclerview)
    RecyclerView globleuserRecyclerview;
    public static ViewPager pager;
    private UserData userData;
    private  String id;
    private RequestedServiceDataModel requestedServiceDataModel;
    GlobleAdapter globleAdapter;
    GlobalList globalData;
    View view ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.globle_fragment, container, false);
        ButterKnife.bind(this,view);
        // The "data" preference is parsed as UserData here, before setSearchBox and the first
        // request, since serverRequestForSearchUser reads the user id from it.
        String data = Common.getPreferences(getActivity(), "data");
        userData = new Gson().fromJson(data, UserData.class);
        setSearchBox();
        // Initial load, sent with whatever text the box holds at this moment and without a
        // progress bar.
        serverRequestForSearchUser(false);
        return view;
    }
    private void setSearchBox() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        globleuserRecyclerview.setLayoutManager(layoutManager);
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Clearing the box sends no request, so the list keeps the results of the last
                // non-empty keyword. Otherwise every change sends its own request, and whichever
                // reply reaches onSuccess last decides the list.
                if (!etSearch.getText().toString().equalsIgnoreCase("")) {
                    serverRequestForSearchUser(false);
                }
            }

            @Override

            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Builds a search-user request carrying the user id and the trimmed keyword as query
     * parameters. isProgressShow chooses between execute and executeWithoutProgressbar.
     */
    private void serverRequestForSearchUser(boolean isProgressShow) {
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        baseRequestData = new BaseRequestData();
        // onSuccess recognises this reply by tag 119.
        baseRequestData.setTag(119);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId());
        // etSearch is null after unbind, and in that case an empty keyword is sent.
        if (etSearch != null) {
            requestedServiceDataModel.putQuery("keyword", "" + etSearch.getText().toString().trim());

        } else {
            requestedServiceDataModel.putQuery("keyword","");
        }
        baseRequestData.setApiType("search-user");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        if (isProgressShow) {
            requestedServiceDataModel.execute();
        } else {
            requestedServiceDataModel.executeWithoutProgressbar();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {

    }
    @Override
    public void onSuccess(String jsondata, String message, BaseRequestData baseRequestData) {
        // Only replies tagged 119 are handled here. Each one replaces the list with a fresh
        // adapter rather than appending to it.
        if (baseRequestData.getTag() == 119) {
            globalData = new Gson().fromJson(jsondata, GlobalList.class);
            // getData().getData() is the nested user list inside the parsed reply.
            globleAdapter = new GlobleAdapter(getActivity(), globalData.getData().getData());
            globleuserRecyclerview.setAdapter(globleAdapter);
        }

    }

    @Override
    public void onFailure(String jsondata, String message, BaseRequestData baseRequestData) {
        // Any failed search empties the list, even when earlier results were on screen.
        globleuserRecyclerview.setAdapter(null);
        globalData=null;
    }
}
