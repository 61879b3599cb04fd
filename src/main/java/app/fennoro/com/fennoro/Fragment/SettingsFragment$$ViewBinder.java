/*
 * Connects a SettingsFragment to its inflated layout through ButterKnife. bind looks up each view
 * by id and casts it into the matching fragment field. For the six row layouts it also attaches a
 * click listener that forwards to the fragment's one onClick method. unbind nulls the same nine
 * fields, and SettingsFragment calls it from onDestroyView.
 */
package app.fennoro.com.fennoro.Fragment;

import android.view.View;

import app.fennoro.com.fennoro.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so a layout without one of these ids fails here with an error that
    // quotes the description string, instead of leaving the field null.
    View view;
    view = finder.findRequiredView(source, R.id.iv_notification, "field 'ivNotification'");
    // The field type decides the cast, so the element with this id must be a CheckBox, which is
    // what the fragment declares.
    target.ivNotification = finder.castView(view, R.id.iv_notification, "field 'ivNotification'");
    view = finder.findRequiredView(source, R.id.ll_notification, "field 'llNotification' and method 'onClick'");
    target.llNotification = finder.castView(view, R.id.ll_notification, "field 'llNotification'");
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // dispatched, so a fast double tap gives one onClick call. All rows share the fragment's
    // onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_changepassword, "field 'llChangepassword' and method 'onClick'");
    target.llChangepassword = finder.castView(view, R.id.ll_changepassword, "field 'llChangepassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_nextarow, "field 'ivNextarow'");
    target.ivNextarow = finder.castView(view, R.id.iv_nextarow, "field 'ivNextarow'");
    view = finder.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onClick'");
    target.llAbout = finder.castView(view, R.id.ll_about, "field 'llAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_nextlogot, "field 'ivNextlogot'");
    target.ivNextlogot = finder.castView(view, R.id.iv_nextlogot, "field 'ivNextlogot'");
    view = finder.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onClick'");
    target.llLogout = finder.castView(view, R.id.ll_logout, "field 'llLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_terms, "field 'llTerms' and method 'onClick'");
    target.llTerms = finder.castView(view, R.id.ll_terms, "field 'llTerms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_privacy, "field 'llPrivacy' and method 'onClick'");
    target.llPrivacy = finder.castView(view, R.id.ll_privacy, "field 'llPrivacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivNotification = null;
    target.llNotification = null;
    target.llChangepassword = null;
    target.ivNextarow = null;
    target.llAbout = null;
    target.ivNextlogot = null;
    target.llLogout = null;
    target.llTerms = null;
    target.llPrivacy = null;
  }
}
