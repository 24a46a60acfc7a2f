/*
 * Hosts a WebView with JavaScript enabled and routes its link clicks. TelLinkWebViewClient loads
 * ordinary URLs in the same view and sends any URL containing "tel:" to the phone dialer.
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

public class WebFragment extends Fragment {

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
		// Inflated with no parent, so layout params on the XML root are dropped.
		View view  = inflater.inflate(R.layout.webviewactivity, null);
		 webView = (WebView)view. findViewById(R.id.Mywebview);
		 webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new TelLinkWebViewClient());
		  webView.loadUrl("");
		return view;
	}
	 class TelLinkWebViewClient extends WebViewClient {

	        /**
	         * Returns true in both branches, so the WebView never handles a navigation by itself.
	         * The substring test matches "tel:" anywhere in the URL, not only as its scheme.
	         */
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            // 电话
	            if (url.indexOf("tel:") < 0) {
	                view.loadUrl(url);
	            } else {
	                // ACTION_DIAL opens the dialer with the number filled in but does not place
	                // the call. startActivity here is the enclosing fragment's method.
	                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
	                startActivity(intent);
	            }

	            return true;
	        }
}
}
