/*
 * Shows a web page in a WebView under a nav bar title; both the title and the URL come from the
 * intent extras "browser_title" and "browser_url".
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.NavigationView;

public class BrowserActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback{

    private String title;
    private String contentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Must run before initUI, which uses the title and URL read here.
        setupParameter();
        initUI();
    }

    private void setupParameter(){
        title = getIntent().getStringExtra("browser_title");
        contentUrl = getIntent().getStringExtra("browser_url");
    }

    private void initUI(){
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle(title);

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(contentUrl);
        // Returning true after loading the URL into the same view keeps followed links inside this
        // WebView.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

}
