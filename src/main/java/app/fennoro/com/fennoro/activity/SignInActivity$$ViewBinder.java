/*
 * Finds each sign-in screen view in the given source by its resource id, casts it to the type of
 * the matching field and stores it on the target activity. Three of them, the forgot-password
 * text, the tv_signin button and the sign-up row, get a debounced click listener. Each of these
 * passes the clicked view to the target's onClick(View), which tells the three apart by the view's
 * id. R.id.tv_signin and R.id.tvsignin are separate ids: tvSignin takes clicks, while tvsignin is
 * only bound. unbind sets all seven fields to null, but the listeners stay on their views.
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

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
        target.ivLogo = (ImageView) finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
        view = (View) finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
        target.etEmail = (EditText) finder.castView(view, R.id.et_email, "field 'etEmail'");
        view = (View) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = (EditText) finder.castView(view, R.id.et_password, "field 'etPassword'");
        // The quoted text names both the field and the click method that need this view.
        view = (View) finder.findRequiredView(source, R.id.tv_forgotpassword, "field 'tvForgotpassword' and method 'onClick'");
        target.tvForgotpassword = (TextView) finder.castView(view, R.id.tv_forgotpassword, "field 'tvForgotpassword'");
        // Passes the clicked view, not a fixed id, so one onClick can serve all three listeners.
        // Clicks that come right after one another are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_signin, "field 'tvSignin' and method 'onClick'");
        target.tvSignin = (TextView) finder.castView(view, R.id.tv_signin, "field 'tvSignin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This id differs from tv_signin above only by the underscore. This view gets no listener.
        view = (View) finder.findRequiredView(source, R.id.tvsignin, "field 'tvsignin'");
        target.tvsignin = (TextView) finder.castView(view, R.id.tvsignin, "field 'tvsignin'");
        view = (View) finder.findRequiredView(source, R.id.rl_signup, "field 'rlSignup' and method 'onClick'");
        target.rlSignup = (RelativeLayout) finder.castView(view, R.id.rl_signup, "field 'rlSignup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the references in the same order bind set them. Reading any of these fields
     * afterwards gives null.
     */
    @Override public void unbind(T target) {
        target.ivLogo = null;
        target.etEmail = null;
        target.etPassword = null;
        target.tvForgotpassword = null;
        target.tvSignin = null;
        target.tvsignin = null;
        target.rlSignup = null;
    }
}
