/*
 * Binds the chat list and the empty-state text of an InboxFragment layout to its fields by id,
 * failing through findRequiredView if either id is missing, and nulls both fields on unbind.
 */
package app.fennoro.com.fennoro.Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;

import butterknife.ButterKnife;

public class InboxFragment$$ViewBinder<T extends InboxFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_chat, "field 'rvChat'");
        target.rvChat = finder.castView(view, R.id.rv_chat, "field 'rvChat'");
        view = finder.findRequiredView(source, R.id.tv_no_recent_chat, "field 'tvNoRecentChat'");
        target.tvNoRecentChat = finder.castView(view, R.id.tv_no_recent_chat, "field 'tvNoRecentChat'");
    }

    @Override
    public void unbind(T target) {
        // ButterKnife.unbind in InboxFragment.onDestroyView runs this.
        target.rvChat = null;
        target.tvNoRecentChat = null;
    }
}
