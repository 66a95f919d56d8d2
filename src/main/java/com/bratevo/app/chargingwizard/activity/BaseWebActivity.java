/*
 * Shows one web page in a bound WebView and closes when the top-left menu is tapped.
 */
package com.bratevo.app.chargingwizard.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bratevo.app.chargingwizard.R;

public class BaseWebActivity extends AppCompatActivity {
    @BindView(R.id.webview)
    WebView webView;

    /**
     * Default page, used when the starting intent has no "url" extra.
     */
    private String url = "http://203.0.113.10/gateway/file/files/web/agreement/index.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("url");
        // Only a null extra keeps the default; any other string replaces it before loading.
        if (url != null) {
            this.url = url;
        }
        webView.loadUrl(this.url);
    }


    @OnClick(R.id.top_left_menu)
    void top_left_menu_check(View view) {
        finish();
    }
}
