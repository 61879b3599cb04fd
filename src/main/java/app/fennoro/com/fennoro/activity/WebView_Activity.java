package app.fennoro.com.fennoro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.apirequest.ApiClass;

/**
 * Shows one page from the server; the extra "type" names it: terms-of-use, privacy-policy or
 * about-us.
 */
public class WebView_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        String type = getIntent().getStringExtra("type");
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("terms-of-use".equals(type) ? "Terms of Use" : "privacy-policy".equals(type) ? "Privacy Policy" : "About Us");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        // Links open inside this screen instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ApiClass.BASE_URL + "api/" + type);
    }
}
