/*
 * Entry screen with two buttons; each starts a new activity on top of this one, and neither click
 * calls finish, so Back returns here.
 */
package app.fennoro.com.fennoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.fennoro.com.fennoro.R;

/**
 * First screen when signed out: opens sign-in or sign-up.
 */
public class LandingSignInUpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landing_activity);
        findViewById(R.id.btn_signin).setOnClickListener(v -> startActivity(new Intent(this, SignInActivity.class)));
        // Sign-up is opened with the extra "type" set to "signup"; sign-in gets no extra.
        findViewById(R.id.btn_signup).setOnClickListener(v -> startActivity(new Intent(this, SignUpActivity.class).putExtra("type", "signup")));
    }
}
