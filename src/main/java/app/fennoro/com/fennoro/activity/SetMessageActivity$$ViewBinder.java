/*
 * Finds each view the message screen needs in the given source by its resource id, casts it to the
 * widget type of the matching field and stores it on the target activity. The quoted text passed
 * with each lookup names the field, and for the back arrow also the method, that needs that view.
 * Only the back arrow gets a click listener, which calls the target's no-argument onClick. unbind
 * sets the same six fields back to null, so the activity must not touch them after that until bind
 * runs again.
 */
package app.fennoro.com.fennoro.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SetMessageActivity$$ViewBinder<T extends SetMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener drops a second click that comes right after the first, so a
        // double tap on the back arrow calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_toolbarlogo, "field 'ivToolbarlogo'");
        target.ivToolbarlogo = (ImageView) finder.castView(view, R.id.iv_toolbarlogo, "field 'ivToolbarlogo'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
        target.rlLayout = (LinearLayout) finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
        view = (View) finder.findRequiredView(source, R.id.iv_savedmessage, "field 'ivsavedmessage'");
        target.ivsavedmessage = (ImageView) finder.castView(view, R.id.iv_savedmessage, "field 'ivsavedmessage'");
        view = (View) finder.findRequiredView(source, R.id.tv_view_more, "field 'tvViewMore'");
        target.tvViewMore = (TextView) finder.castView(view, R.id.tv_view_more, "field 'tvViewMore'");
    }

    /**
     * Only the field references are cleared; the listener set on the back arrow view stays
     * attached to that view.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.ivToolbarlogo = null;
        target.recyclerView = null;
        target.rlLayout = null;
        target.ivsavedmessage = null;
        target.tvViewMore = null;
    }
}
