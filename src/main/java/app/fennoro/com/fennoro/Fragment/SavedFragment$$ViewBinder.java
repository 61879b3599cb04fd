/*
 * Wires the saved-messages screen's views into a SavedFragment and clears them again. bind looks
 * up five views by id in the given source, casts each one to its field type and stores it on the
 * target. unbind sets the same five fields back to null.
 */
package app.fennoro.com.fennoro.Fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.fennoro.com.fennoro.R;

import butterknife.ButterKnife;

public class SavedFragment$$ViewBinder<T extends SavedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView receives the field description for its error, so a layout missing one of
    // these ids fails here during bind rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.<RecyclerView>castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.<CoordinatorLayout>castView(view, R.id.coordinator_layout, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.<LinearLayout>castView(view, R.id.ll_layout, "field 'llLayout'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.<SwipeRefreshLayout>castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.<EditText>castView(view, R.id.et_search, "field 'etSearch'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView, so the fragment holds no views once its
   * layout is gone.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.coordinatorLayout = null;
    target.llLayout = null;
    target.swipeLayout = null;
    target.etSearch = null;
  }
}
