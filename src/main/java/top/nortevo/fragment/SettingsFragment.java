/*
 * Shows a help web page in a WebView with JavaScript enabled, and uses a custom client to handle
 * links. Links containing "tel:" open the phone dialer, and every other link loads in the same
 * WebView instead of leaving the app.
 */
package top.nortevo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import top.nortevo.R;

public class SettingsFragment extends Fragment   {
	private WebView webView;
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @SuppressLint("NewApi")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.webviewactivity, null);
    	webView=(WebView)view.findViewById(R.id.Mywebview);
		webView.getSettings().setJavaScriptEnabled(true);// 启用JavaScript
		webView.setWebViewClient(new HelpWebViewClient());// 所有的连接跳转都执行我们自定义的方法
		webView.loadUrl("http://www.dish-shop.example//Web/WebPH/Help.aspx");
        return view;
    }

    class HelpWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Matches "tel:" anywhere in the URL, not only as its scheme; ACTION_DIAL only fills
			// in the dialer and places no call.
			if (url.indexOf("tel:") < 0) {
				view.loadUrl(url);
			} else {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);
			}

			// Returning true tells the WebView the client has already handled the URL itself.
			return true;
		}
	}
}
