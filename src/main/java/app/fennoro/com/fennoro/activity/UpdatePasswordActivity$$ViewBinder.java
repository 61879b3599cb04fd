/*
 * Connects UpdatePasswordActivity's logo, heading, two password fields and submit button to the
 * inflated layout by resource id. Submit taps reach its onClick through a debounced listener, and
 * unbind clears the same five fields.
 */
package app.fennoro.com.fennoro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_forgotpassword, "field 'tvForgotpassword'");
    target.tvForgotpassword = finder.castView(view, R.id.tv_forgotpassword, "field 'tvForgotpassword'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_confirmpassword, "field 'etConfirmpassword'");
    target.etConfirmpassword = finder.castView(view, R.id.et_confirmpassword, "field 'etConfirmpassword'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // Only the submit button gets a click listener; the other views are just stored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity drops its view references.
   */
  @Override public void unbind(T target) {
    target.ivLogo = null;
    target.tvForgotpassword = null;
    target.etPassword = null;
    target.etConfirmpassword = null;
    target.tvSubmit = null;
  }
}
