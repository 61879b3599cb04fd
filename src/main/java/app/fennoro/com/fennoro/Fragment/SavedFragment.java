/*
 * Shows the user's saved messages in a paged, searchable list and forwards the selected ones to
 * the user search screen. onCreateView binds the views, reads the stored user and loads page 1.
 * The search box, pull-to-refresh and end-of-list scrolling all call
 * serverRequestForGetMessageFavorite, which shares the page counter and saveMessage with
 * onSuccess. A page-1 reply replaces the list and adapter, and a later page is appended to
 * saveMessage's list and handed to the adapter. The toolbar icon collects the selected items' ids
 * and opens SearchUserFragment with them.
 */
package app.fennoro.com.fennoro.Fragment;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.TouchHelper.RecyclerItemTouchHelper;
import app.fennoro.com.fennoro.adapter.CartListAdapter;
import app.fennoro.com.fennoro.apirequest.BaseRequestData;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.apirequest.RequestedServiceDataModel;
import app.fennoro.com.fennoro.apirequest.ResponseDelegate;
import app.fennoro.com.fennoro.modal.SaveMessage;
import app.fennoro.com.fennoro.modal.UserData;
import app.fennoro.com.fennoro.utility.EndlessRecyclerViewScrollListener;

import butterknife.ButterKnife;

import com.google.gson.Gson;

/**
 * Acts as the swipe listener, the reply delegate for its own requests, the refresh listener and
 * the adapter's click callback. The swipe, no-network and click callbacks have empty bodies.
 */
public class SavedFragment extends Fragment implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, ResponseDelegate, SwipeRefreshLayout.OnRefreshListener, CartListAdapter.GetClick {
    private static final String TAG = SavedFragment.class.getSimpleName();
    ImageView iv_savedmsg;
    LinearLayout llLayout;
    CoordinatorLayout coordinatorLayout;
    RecyclerView recyclerView;
    private CartListAdapter mAdapter;
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Last requested page. Search and refresh reset it to 1, and only onLoadMore raises it.
     * onSuccess uses it to choose between replacing and appending.
     */
    private int page=1;
    SwipeRefreshLayout swipeLayout;
    View view;
    EditText etSearch;
    private UserData userData;
    private Fragment fragment = null;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    BaseRequestData baseRequestData;
    /**
     * Parsed result of the current query, whose inner list is also what the adapter shows. Page-1
     * replies replace it, later pages add into that list, and null means nothing has loaded since
     * the last reset.
     */
    SaveMessage saveMessage;
    StringBuilder builder;

    public static SavedFragment FragInstance() {
        return new SavedFragment();
    }

    public SavedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.saved_fragment, container, false);
        ButterKnife.bind(this, view);
        // The user JSON saved under "data" is parsed once here and supplies the user_id sent with
        // every request.
        String getDataMsg = Common.getPreferences(getActivity(), "data");
        userData = new Gson().fromJson(getDataMsg, UserData.class);
        // setView attaches helpers to recyclerView and sends a request using userData, so it must
        // come after both the bind and the parse above.
        setView();
        setToolbar();
        setSearchBox();
        return view;
    }

    private void setView() {
        // Left swipes are handled by RecyclerItemTouchHelper, which reports to this fragment's
        // onSwiped. The drag flags are 0, so items cannot be moved.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
        // A second helper takes right swipes. Its onSwiped does nothing, onMove refuses moves, and
        // onChildDraw only defers to the default drawing.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback1 = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }


            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        // attaching the touch helper to recycler view
        new ItemTouchHelper(itemTouchHelperCallback1).attachToRecyclerView(recyclerView);
        // First load, with progress bar, for page 1 using the search box's current text as
        // keyword.
        serverRequestForGetMessageFavorite(true);
    }

    private void setToolbar() {
        // The icon sits in the activity's layout, not in this fragment's, so it is looked up on
        // the activity.
        iv_savedmsg = getActivity().findViewById(R.id.iv_savedmsg);
        iv_savedmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new builder on each click, so ids from an earlier click do not carry over.
                builder = new StringBuilder();
                // Requires a loaded list, because saveMessage is null before the first response
                // and after a search or refresh resets it; the icon is shown only once an item is
                // selected, and hidden again by that reset. At least one item must be selected for
                // the trimming below.
                for (SaveMessage.Data.Datum datum : saveMessage.getData().getData()) {
                    if (datum.isSelected()) {
                        // Worked example: with messages 12 and 30 selected, the builder holds
                        // "12,30," and the bundle receives "12,30".
                        builder.append(datum.getMessageId() + ",");
                    }
                }
                // SearchUserFragment switches to its second tab when this "id" argument is not
                // empty.
                fragment = new SearchUserFragment();
                Bundle bundle = new Bundle();
                // selected message ids, comma separated, without the trailing comma
                bundle.putString("id", builder.toString().substring(0, builder.toString().length() - 1));
                fragment.setArguments(bundle);
                openFragment(fragment);
            }
        });
    }

    private void setSearchBox() {
        etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Every keystroke restarts from page 1 and drops the old list and its selection,
                // so the reply rebuilds the adapter instead of appending.
                page = 1;
                saveMessage = null;
                // The old selection is gone, so the icon that sends it is hidden.
                enableButton(false);
                serverRequestForGetMessageFavorite(false);

            }
        });
        // The same layout manager goes to the scroll listener, which uses it to detect the end of
        // the list.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The listener's own page argument is ignored in favour of the fragment's counter.
                // Nothing loads while saveMessage is null after a reset or when lastPage is 0.
                // With lastPage 3, page 2 moves on to page 3, and at page 3 nothing is requested.
                if (saveMessage != null && saveMessage.getData().getLastPage() != 0 && saveMessage.getData().getLastPage() > SavedFragment.this.page) {
                    SavedFragment.this.page++;
                    serverRequestForGetMessageFavorite(true);
                }

            }
        });

        swipeLayout.setOnRefreshListener(this);


    }


    /**
     * Builds a get-fav-msg query with user_id, page and the trimmed keyword. Tag 117 is what
     * onSuccess matches the reply by, and only the latest request's reply is taken. progress
     * chooses whether a progress bar is shown.
     */
    private void serverRequestForGetMessageFavorite(boolean progress) {
        // A new model on each call, so queries from an earlier call are never carried into this
        // one.
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        baseRequestData = new BaseRequestData();
        baseRequestData.setTag(117);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId());
        requestedServiceDataModel.putQuery("page", "" + page);
        // etSearch is null before bind or after unbind, and in that case an empty keyword is sent.
        if (etSearch != null) {
            requestedServiceDataModel.putQuery("keyword", etSearch.getText().toString().trim());
        } else {
            requestedServiceDataModel.putQuery("keyword", "");
        }
        baseRequestData.setApiType("get-fav-msg");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        if (progress) {
            requestedServiceDataModel.execute();
        } else {
            requestedServiceDataModel.executeWithoutProgressbar();

        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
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
    public void onSuccess(String jsonData, String message, BaseRequestData baseRequestData) {
        if (baseRequestData.getTag() == 117 && baseRequestData == this.baseRequestData) {
            // Only a pull-to-refresh leaves the spinner running, so only that reply stops it.
            if (swipeLayout != null && swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // On page 1 a new adapter is created only when the list has items. An empty first page
            // clears the list on screen.
            if (page == 1) {
                saveMessage = new Gson().fromJson(jsonData, SaveMessage.class);
                if (saveMessage.getData().getData().size() > 0) {
                    mAdapter = new CartListAdapter(getActivity(), saveMessage.getData().getData(), SavedFragment.this);
                    recyclerView.setAdapter(mAdapter);
                } else {
                    recyclerView.setAdapter(null);
                }
            } else {
                // Later pages are added to the list already held by saveMessage, and the whole
                // list goes back to the adapter. Existing items, with their selected flags, stay
                // in place.
                SaveMessage localSaveMessage = new Gson().fromJson(jsonData, SaveMessage.class);
                // A reply without data or without its list adds nothing, while page stays at its
                // raised value.
                if (localSaveMessage != null && localSaveMessage.getData() != null && localSaveMessage.getData().getData() != null) {
                    saveMessage.getData().getData().addAll(localSaveMessage.getData().getData());
                    mAdapter.setData(saveMessage.getData().getData());
                }
            }
        }
    }

    @Override
    public void onFailure(String jsonData, String message, BaseRequestData baseRequestData) {
        // Any failure shows the message and empties the list on screen, whatever the page.
        // saveMessage is left as it was.
        Common.showToast(getActivity(), message);
        recyclerView.setAdapter(null);
    }

    @Override
    public void onRefresh() {
        // Same reset as typing in the search box, and the current keyword is sent again.
        page = 1;
        saveMessage = null;
        enableButton(false);
        serverRequestForGetMessageFavorite(false);
    }

    @Override
    public void onUserClick(int pos) {

    }

    /**
     * Toggles the toolbar icon that sends selected messages. Within this class it is only ever
     * called with false.
     */
    public void enableButton(boolean isEnable) {
        if (isEnable) {
            iv_savedmsg.setVisibility(View.VISIBLE);
        } else {
            iv_savedmsg.setVisibility(View.GONE);
        }
    }
    /**
     * Replaces the contents of the activity's frame_layout and puts the change on the back stack,
     * so going back returns to this list.
     */
    private void openFragment(Fragment fragment) {
        fragmentManager = getActivity().getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.addToBackStack(null).commit();
    }
}
