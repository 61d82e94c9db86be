/*
 * Shows a privacy policy page bundled with the app inside a WebView, under a header with a back
 * icon. bindLayout supplies the layout, and initView wires the header, the progress bar and two
 * WebView callbacks before loading the page. The chrome client drives the progress bar from load
 * progress. The view client takes over link clicks: mailto links become an email send intent, and
 * any other link loads in the same WebView. onDestroy stops and releases the WebView.
 */
package com.mivemex.weight.workout.fix.body.main.me.alert.activity;

import android.content.Intent;
import android.net.MailTo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    LinearLayout headerLayout;
    FontIconView headerLeftIcon;
    TextView headerLeftTitle;
    TextView headerTitle;

    WebView webView;

    ProgressBar progressBar;

    String privacyPolicyUrl = "file:///android_asset/privacy-policy.html";

    @Override
    public void initParams(Bundle params) {

    }

    @Override
    public int bindLayout() {
        setSteepStatusBar(true);
        return R.layout.activity_privacy;
    }

    @Override
    public void initView(View view) {
        headerLayout = (LinearLayout) findViewById(R.id.ll_header_content);
        headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_0D2B47));
        headerLeftIcon = (FontIconView) view.findViewById(R.id.iv_header_left);
        headerLeftIcon.setOnClickListener(this);
        headerLeftIcon.setText(getResources().getText(R.string.font_icon13));
        headerLeftTitle = (TextView) view.findViewById(R.id.tv_header_title_left);
        headerLeftTitle.setText(getResources().getText(R.string.alert_privacy));
        headerLeftTitle.setVisibility(View.VISIBLE);
        headerTitle = (TextView) view.findViewById(R.id.tv_header_title);
        headerTitle.setVisibility(View.GONE);

        webView = (WebView) view.findViewById(R.id.alert_set_privacy_webview);
        PrivacyWebViewClient privacyWebViewClient = new PrivacyWebViewClient();

        // The bar is found on the activity, not on the passed view. A maximum of 100 matches the 0
        // to 100 progress values that WebView reports to onProgressChanged.
        progressBar = (ProgressBar) findViewById(R.id.pb);
        progressBar.setMax(100);
        webView.setWebChromeClient(new PrivacyWebChromeClient());
        webView.setWebViewClient(privacyWebViewClient);
        // If the settings call throws, the exception is dropped and the page still loads, only
        // without JavaScript.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {

        }

        webView.loadUrl(privacyPolicyUrl);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_left:
                // The header back icon calls the default back handling, which closes this screen.
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled after cleanup, so a second pass skips this block. onPause
        // affects only this WebView, not every WebView in the process.
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.onPause();
            webView.destroy();
            webView = null;
        }
    }

    private class PrivacyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // The bar shows load progress, for example 40 fills 40 percent. At exactly 100 it is
            // reset to 0, so a finished page leaves the bar empty instead of full.
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setProgress(0);
            }
            super.onProgressChanged(webView, newProgress);
        }
    }


    private class PrivacyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every intercepted navigation starts the bar again from empty.
            progressBar.setProgress(0);
            if (url.startsWith("mailto:")) {
                // MailTo.parse splits the mailto URL into recipient, subject, cc and body, and
                // these are copied into ACTION_SEND extras. CC is added only when the URL has one.
                MailTo mailTo = MailTo.parse(url);
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                if (mailTo.getCc() != null) {
                    emailIntent.putExtra(Intent.EXTRA_CC, new String[]{mailTo.getCc()});
                }
                emailIntent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                startActivity(emailIntent);
                // The WebView reloads its current page after handing the mail off, so the mailto
                // link is not shown as a page.
                webView.reload();
            } else {
                webView.loadUrl(url);
            }
            // Returning true tells WebView not to run its own navigation. Both branches have
            // already handled the URL themselves, either by sending the intent or by calling
            // loadUrl.
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }
    }


}
