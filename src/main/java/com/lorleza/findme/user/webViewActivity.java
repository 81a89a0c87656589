/*
 * Opens a WebView on one of three fixed pages or on a caller-supplied link, chosen by the option
 * extra. An unknown or missing option leaves the view blank, and a supplied link is loaded only
 * when isWebLink accepts it.
 */
package com.lorleza.findme.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.lorleza.findme.R;

public class webViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = findViewById(R.id.termsWebView);
        // A plain WebViewClient keeps navigation inside this view instead of handing links to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Intent that called the web intent
        Intent intent = getIntent();
        String str_action = intent.getStringExtra("option");

        if (str_action != null) {
            //Check which link does the user want to see
            if (str_action.compareTo("terms") == 0)
                webView.loadUrl("https://vendor.example/Terms%20of%20Service");
            else if(str_action.compareTo("privacy") == 0)
                webView.loadUrl("https://vendor.example/Privacy%20Policy");
            else if(str_action.compareTo("contact") == 0)
                webView.loadUrl("https://vendor.example/#contact");
            else if(str_action.compareTo("link_view") == 0) {
                String link = intent.getStringExtra("link");
                if (isWebLink(link))
                    webView.loadUrl(link);
            }
        }
    }

    private static boolean isWebLink(String link) {
        if (link == null)
            return false;
        String scheme = Uri.parse(link.trim()).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }
}
