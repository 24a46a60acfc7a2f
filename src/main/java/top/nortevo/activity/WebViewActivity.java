/*
 * Shows the web page whose URL arrives in the adurl extra, with JavaScript enabled. Link
 * navigation stays inside the WebView, and tel: links go to the phone dialer.
 */
package top.nortevo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import top.nortevo.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends Activity {
	
    private WebView webView;
    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webviewactivity);
        //WebView加载web资源
        webView = (WebView) findViewById(R.id.Mywebview);
        webView.getSettings().setJavaScriptEnabled(true); 
        // getExtras() must not be null here: the launching intent has to carry adurl.
        String url=this.getIntent().getExtras().getString("adurl");
        // Set before loadUrl, so links clicked on the first page are already routed through this
        // client.
        webView.setWebViewClient(new WebViewUrlClient());
        webView.loadUrl(url);
        getActionBar().setLogo(R.drawable.actionbar_icon);
        Drawable bg = this.getResources().getDrawable(
				R.drawable.actionbar_title);
		getActionBar().setBackgroundDrawable(bg);
    }
    
    //   重写WebViewClient 让url在自己这里打开，而不是浏览器  
    class WebViewUrlClient extends WebViewClient{  
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
        	// tel: URLs open the dialer with the number filled in instead of loading. Any other
        	// URL loads into the same WebView.
        	if (!url.startsWith("tel:")) {
				view.loadUrl(url);
			} else {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);
			}
            // Returning true tells the WebView the URL was handled here, so it does not load it a
            // second time.
            return true;  
        }  
    }  
}
