/*
 * Turns ItemTouchHelper swipe events into one call on a listener; the drag and swipe directions
 * given to the constructor decide which gestures ItemTouchHelper accepts.
 */
package app.fennoro.com.fennoro.TouchHelper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Swipe callback that reports each swiped row, with its adapter position, to the listener. Rows
 * cannot be dragged.
 */
public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    private final RecyclerItemTouchHelperListener listener;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false refuses every move, so rows never change place even if drag directions
        // were passed in.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe ends and can be RecyclerView.NO_POSITION if the row
        // has already left the adapter.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
