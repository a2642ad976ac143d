/*
 * Opens a web view on a prefilled tweet-composing page and closes itself once navigation reaches
 * the completion URL or the mobile home URL. It also closes when loading fails with a timeout,
 * unknown or SSL handshake error. onCreate builds shareUrl from the fixed message plus a
 * timestamp, and loadSharePage then shows a progress dialog that the page-finished callback
 * dismisses.
 */
package com.sylavel.CICO;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the Twitter share page for posting a message.
 */
public class TwitterShare extends Activity {
	public ProgressDialog progressDialog = null;
	public WebView webView;
	public Button back;
	public String shareMessage = "Time Track helps businesses to track the location and hours of workers. ";
	public String shareUrl;

	public void loadSharePage() {
		// The dialog is created before the load starts, so the finished callback always has a
		// dialog to check.
		progressDialog = ProgressDialog.show(TwitterShare.this, "",
				"Loading..", true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl(shareUrl);
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView webView, final String url) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			public void onPageStarted(final WebView view, String url,
					Bitmap favicon) {
				// Checked when a page starts loading, so the activity ends as soon as navigation
				// reaches either target, before that page renders.
				if (url.contains("https://twitter.com/intent/tweet/complete?")) {
					showToast("Tweets posted successfully");
					finish();

				}
				else if(url.contains("https://mobile.twitter.com/"))
				{
					finish();
					
				}

			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Other error codes leave the activity open on the web view.
				if( errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_UNKNOWN || errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE ){
				finish();
					showToast("Twitter request timeout. Try again later.");
				}
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	public String getCurrentDateTime() {
		// The two parts each format their own new Date and are joined with no separator. At
		// 09:05:07.123 the time part is "09-05-07123", since SS prints milliseconds with at least
		// two digits.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeformat = new SimpleDateFormat("HH-mm-ssSS");
		String timestamp = dateformat.format(new Date()).concat(
				timeformat.format(new Date()));
		return timestamp;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webpage_viewholder);

		webView = (WebView) findViewById(R.id.wv_social_logins);
		// shareUrl has to be set here, before loadSharePage reads it.
		shareUrl = "https://twitter.com/intent/tweet?text=" + shareMessage
				+ "(" + getCurrentDateTime()
				+ ") Visit us at&url=https://www.timetrack.example";
		loadSharePage();
	}
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
