/*
 * Binds the views of a CartListAdapter row to the matching MyViewHolder fields for ButterKnife.
 * ButterKnife calls bind when the holder runs ButterKnife.bind, and calls unbind to release the
 * views.
 */
package app.fennoro.com.fennoro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;

import butterknife.ButterKnife;

public class CartListAdapter$MyViewHolder$$ViewBinder<T extends CartListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description if the layout lacks that id.
    // castView casts the found view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_deleteyes, "field 'tvDeleteyes'");
    target.tvDeleteyes = finder.castView(view, R.id.tv_deleteyes, "field 'tvDeleteyes'");
    view = finder.findRequiredView(source, R.id.tv_deleteno, "field 'tvDeleteno'");
    target.tvDeleteno = finder.castView(view, R.id.tv_deleteno, "field 'tvDeleteno'");
    view = finder.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
    target.viewBackground = finder.castView(view, R.id.view_background, "field 'viewBackground'");
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.thumbnail, "field 'thumbnail'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.selected, "field 'selected'");
    // selected is declared as a plain View, so the found view is stored with no cast.
    target.selected = view;
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.view_foreground, "field 'viewForeground'");
    target.viewForeground = finder.castView(view, R.id.view_foreground, "field 'viewForeground'");
  }

  @Override
  public void unbind(T target) {
    target.tvDeleteyes = null;
    target.tvDeleteno = null;
    target.viewBackground = null;
    target.thumbnail = null;
    target.name = null;
    target.tvDate = null;
    target.selected = null;
    target.tvDelete = null;
    target.tvMsg = null;
    target.viewForeground = null;
  }
}
