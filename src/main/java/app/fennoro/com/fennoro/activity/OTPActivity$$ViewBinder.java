/*
 * Wires the OTP screen's views to the fields of an OTPActivity, sends taps on its verify and
 * resend buttons to the activity's onClick, and clears those fields again on unbind.
 */
package app.fennoro.com.fennoro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OTPActivity$$ViewBinder<T extends OTPActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup goes through findRequiredView, which fails with an error naming the quoted field
    // if the layout lacks that ID; castView then converts the view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_forgotpassword, "field 'tvForgotpassword'");
    target.tvForgotpassword = finder.castView(view, R.id.tv_forgotpassword, "field 'tvForgotpassword'");
    view = finder.findRequiredView(source, R.id.et_otp, "field 'etOtp'");
    target.etOtp = finder.castView(view, R.id.et_otp, "field 'etOtp'");
    view = finder.findRequiredView(source, R.id.tv_verifyotp, "field 'tvVerifyotp' and method 'onClick'");
    target.tvVerifyotp = finder.castView(view, R.id.tv_verifyotp, "field 'tvVerifyotp'");
    // The listener must be attached right after its lookup, before view is reused for the next ID.
    // The debouncing base class filters out repeated taps that arrive together. Both buttons share
    // one onClick, which tells them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_resendotp, "field 'tvResendotp' and method 'onClick'");
    target.tvResendotp = finder.castView(view, R.id.tv_resendotp, "field 'tvResendotp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the activity's references are dropped; the click listeners are not removed from the
    // views.
    target.ivLogo = null;
    target.tvForgotpassword = null;
    target.etOtp = null;
    target.tvVerifyotp = null;
    target.tvResendotp = null;
  }
}
