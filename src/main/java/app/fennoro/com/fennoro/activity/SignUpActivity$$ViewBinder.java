/*
 * Connects SignUpActivity's view fields to the inflated layout and sends taps to its onClick. bind
 * looks up each view by resource id in the given source, casts it to the field's type and stores
 * it on the target. The sign-up button and the sign-in row also get a debounced click listener.
 * unbind clears the same fields afterwards.
 */
package app.fennoro.com.fennoro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hbb20.CountryCodePicker;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so every id here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    // castView converts the found View to the declared field type. A layout widget of a different
    // type makes it fail with the same description.
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.edtPhone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edtPhone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_confirmpassword, "field 'etConfirmpassword'");
    target.etConfirmpassword = finder.castView(view, R.id.et_confirmpassword, "field 'etConfirmpassword'");
    view = finder.findRequiredView(source, R.id.tv_signup, "field 'tvSignup' and method 'onClick'");
    target.tvSignup = finder.castView(view, R.id.tv_signup, "field 'tvSignup'");
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, which helps keep a fast double tap from sending two sign-up requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvsignin, "field 'tvsignin'");
    target.tvsignin = finder.castView(view, R.id.tvsignin, "field 'tvsignin'");
    // Both click targets call the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_signin, "field 'rlSignin' and method 'onClick'");
    target.rlSignin = finder.castView(view, R.id.rl_signin, "field 'rlSignin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode'");
    target.countryCode = finder.castView(view, R.id.country_code, "field 'countryCode'");
    view = finder.findRequiredView(source, R.id.tv_tem_condition, "field 'tvTemCondition'");
    target.tvTemCondition = finder.castView(view, R.id.tv_tem_condition, "field 'tvTemCondition'");
  }

  /**
   * Nulls every field set in bind so the activity no longer holds the views. Any field added to
   * bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.ivLogo = null;
    target.etUsername = null;
    target.etEmail = null;
    target.edtPhone = null;
    target.etPassword = null;
    target.etConfirmpassword = null;
    target.tvSignup = null;
    target.tvsignin = null;
    target.rlSignin = null;
    target.countryCode = null;
    target.tvTemCondition = null;
  }
}
