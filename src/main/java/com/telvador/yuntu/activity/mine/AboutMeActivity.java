/*
 * Shows an about page bundled in the app's assets inside a WebView, with a top-bar back icon that
 * closes the screen. initData loads the local about.html with JavaScript on and installs a
 * WebViewClient that keeps link navigation in the same WebView.
 */
package com.telvador.yuntu.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

public class AboutMeActivity extends BaseActivity {
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    @ViewInject(id = R.id.webView)
    private WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.ac_about_me;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.about_me));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        //设置加载的链接地址
        webView.loadUrl("file:///android_asset/about.html");
        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);

        // Loading the URL here and returning true marks the navigation as handled, so each clicked
        // link opens in this WebView instead of an outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //设置在自己的WebView里打开而不调用手机自带浏览器
                view.loadUrl(url);
                return true;
            }
        });
    }

}
