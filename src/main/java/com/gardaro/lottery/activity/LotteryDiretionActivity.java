/*
 * Shows a chart page for one lottery in a WebView. The lottery name comes from the "lotteryName"
 * extra and goes into a ChartBody, which is sent on a new Thread to get a chart URL. The callback
 * loads that URL, or on failure or an empty URL dismisses the dialog and shows an error toast. The
 * progress dialog and the pageStarted flag are static so the nested static HellodWebViewClient can
 * reach them. The client cancels the dialog when a page finishes and shows it again on later page
 * starts.
 */
package com.gardaro.lottery.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.ChartBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;

public class LotteryDiretionActivity extends Activity {
	Context mContext;
	/**
	 * Static, so one dialog reference is shared by all instances of this activity and by the
	 * static client class.
	 */
	private static CustomProgressDialog progressDialog;
	/**
	 * Static and only ever set to true, so it stays true for the rest of the process after the
	 * first page start.
	 */
	private static boolean pageStarted=false;
	RelativeLayout mRelativeLayout;
	String lotteryName="";
	/**
	 * Carries the lottery name to the server and holds the chart URL that the callback reads.
	 */
	ChartBody chartBody=new ChartBody();
	
	
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottrydiretion);
		mContext=this;
		initView();
		getData();
	}

	private void initView() {
		mRelativeLayout=(RelativeLayout)this.findViewById(R.id.lotterydiretion_webview);	
		progressDialog = new CustomProgressDialog(mContext, "正在获取数据……");
		progressDialog.setCanceledOnTouchOutside(false);		
	}
	
	private void getData(){
		// getStringExtra returns null when the extra is missing, and that value is passed to
		// setLottery unchanged.
		lotteryName=getIntent().getStringExtra("lotteryName");
		fatchURL(lotteryName);
	}
	
	
	
	
	private void fatchURL(String lotteryName){
		progressDialog.show();
		chartBody.setLottery(lotteryName);
		// The HttpHandler is run as the Runnable of a new Thread; chartCallBack receives the
		// success flag.
		new Thread(new HttpHandler(chartBody, chartCallBack)).start();
	}
	
	
	IProtocolCallback chartCallBack=new IProtocolCallback() {
		
		@Override
		public void callback(boolean isSucceed) {
			if(isSucceed){
				String url=chartBody.getChartUrl();
				if(!CommonUtil.isEmpty(url)){
					LogUtil.log("url", url);
					initWebView(url);	
				}else{
					// With an empty URL the error toast appears only if the dialog was still
					// showing.
					if(progressDialog!=null&&progressDialog.isShowing()){
						progressDialog.dismiss();
						ToastUtil.showToast(mContext, R.string.service_error);
					}
				}
			}else{
				if(progressDialog!=null&&progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				// Unlike the empty-URL case, a failed request always shows the toast.
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};
	
	
	 @Override
	protected void onPause() {
		super.onPause();
		// With the reference null, every dialog call in the callback and in the client is skipped
		// through its null check.
		progressDialog=null;
	}
	 
	 @Override
	protected void onResume() {
		super.onResume();
		// The new dialog is not shown here; only fatchURL and onPageStarted call show.
		if(progressDialog==null){
			progressDialog = new CustomProgressDialog(mContext, "正在获取数据……");
			progressDialog.setCanceledOnTouchOutside(false);
		}
	}
	 
	
	private void initWebView(String url){
		// 初始化WEBVIEW  
        WebView mWebView = (WebView) findViewById(R.id.lotterydiretion_webView1);  
        // 设置WebView属性，能够执行Javascript脚本  
        mWebView.getSettings().setJavaScriptEnabled(true);  
        // 设置Web视图  
        mWebView.setWebViewClient(new WebViewClient());  
        mWebView.setWebChromeClient(new WebChromeClient());  
  
        // 设置显示放大|缩小按钮   
        mWebView.getSettings().setSupportZoom(false);  
        mWebView.getSettings().setBuiltInZoomControls(true);   
    	mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        
        // 加载网页  
        mWebView.loadUrl(url);  
        mWebView.requestFocus(); 
     // 设置WEBVIEW响应事件
        mWebView.setWebViewClient(new HellodWebViewClient());
        mWebView.setEnabled(false);
	}
  
    /**  
     * 重写响应条件  
     */  
    
    private static class HellodWebViewClient extends WebViewClient  
    {  
    	
    	  @Override
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				  // Returning true for every URL keeps the WebView from following links on its
				  // own; only a URL containing "tel:" past its first character is loaded again
				  // through loadUrl.
				  if(url.indexOf("tel:")>0){
	                  view.loadUrl(url);
	              }
				  return true;
	          }
    	  @Override
    	public void onPageFinished(WebView view, String url) {
    		if(progressDialog!=null&&progressDialog.isShowing()){
    			progressDialog.cancel();
    		}
    		
    		super.onPageFinished(view, url);
    	}
    	  
    	  @Override
    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
    		// the first page load keeps the dialog shown by fatchURL; later loads show it again
    		if(pageStarted&&progressDialog!=null&&!progressDialog.isShowing()){
    			progressDialog.show();
    		}
    		pageStarted=true;
    		super.onPageStarted(view, url, favicon);
    	}
  
    }  
}
