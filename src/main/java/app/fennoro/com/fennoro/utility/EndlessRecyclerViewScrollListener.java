package app.fennoro.com.fennoro.utility;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once the last visible row comes within VISIBLE_THRESHOLD rows of the end,
 * then waits until the list grows before asking again. A new adapter or a shorter list starts
 * over at page 1.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;
    private final LinearLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private int currentPage = 1;
    private int previousTotalItemCount;
    private boolean loading;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        if (view.getAdapter() != adapter || totalItemCount < previousTotalItemCount) {
            adapter = view.getAdapter();
            currentPage = 1;
            previousTotalItemCount = totalItemCount;
            loading = false;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD > totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
