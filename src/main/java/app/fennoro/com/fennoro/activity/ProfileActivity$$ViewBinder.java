/*
 * Connects the profile screen's views to the fields of a ProfileActivity, hooks the back and edit
 * icons to the activity's onClick, and clears every bound field on unbind.
 */
package app.fennoro.com.fennoro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every view is required. findRequiredView fails, citing the quoted field name, if the
    // inflated layout lacks the ID. castView converts the view to the field's type, such as
    // CircleImageView for ivUsericon.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Set right after the lookup because view is reused for the next ID. Debouncing filters out
    // repeated taps that arrive together, and the activity separates back from edit by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_toolbarlogo, "field 'ivToolbarlogo'");
    target.ivToolbarlogo = finder.castView(view, R.id.iv_toolbarlogo, "field 'ivToolbarlogo'");
    view = finder.findRequiredView(source, R.id.iv_usericon, "field 'ivUsericon'");
    target.ivUsericon = finder.castView(view, R.id.iv_usericon, "field 'ivUsericon'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_emailphone, "field 'tvEmailphone'");
    target.tvEmailphone = finder.castView(view, R.id.tv_emailphone, "field 'tvEmailphone'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The mobile number label gets no listener; only back and edit are clickable on this screen.
    view = finder.findRequiredView(source, R.id.txtMobile, "field 'txtMobile'");
    target.txtMobile = finder.castView(view, R.id.txtMobile, "field 'txtMobile'");
  }

  @Override
  public void unbind(T target) {
    // Only the activity's references are dropped; the listeners stay on the views.
    target.ivBack = null;
    target.ivToolbarlogo = null;
    target.ivUsericon = null;
    target.tvUsername = null;
    target.tvEmailphone = null;
    target.ivEdit = null;
    target.txtMobile = null;
  }
}
