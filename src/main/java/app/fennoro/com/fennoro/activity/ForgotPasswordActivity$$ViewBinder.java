/*
 * Binds the forgot-password screen's five views to a ForgotPasswordActivity's fields and clears
 * them again on unbind. bind finds each view by its layout id and casts it to the field type. Only
 * the submit view gets a debounced listener, which forwards to the target's onClick. A missing id
 * makes bind throw with the quoted field name.
 */
package app.fennoro.com.fennoro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hbb20.CountryCodePicker;

public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_forgotpassword, "field 'tvForgotpassword'");
    target.tvForgotpassword = finder.castView(view, R.id.tv_forgotpassword, "field 'tvForgotpassword'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode'");
    target.countryCode = finder.castView(view, R.id.country_code, "field 'countryCode'");
  }

  /**
   * Clears the same five fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.ivLogo = null;
    target.tvForgotpassword = null;
    target.etEmail = null;
    target.tvSubmit = null;
    target.countryCode = null;
  }
}
