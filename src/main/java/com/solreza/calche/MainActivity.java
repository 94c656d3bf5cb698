/*
 * Hosts the Unity game and connects it to the billing SDK. onCreate starts SDK initialization on a
 * background task. The game calls PayViaMM to start a payment and SpecialEvent to report extra
 * events. Payment results come back through doPaycallback and are passed to Unity as one encoded
 * string.
 */
package com.solreza.calche;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.billing.sdkplusdemo.callback.DoPayCallback;
import com.billing.sdkplusdemo.plus.BillingPlus;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MainActivity extends UnityPlayerActivity implements DoPayCallback {

	private ProgressDialog mProgress = null;
	
	 @SuppressWarnings("deprecation")
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
         // This activity is passed as the Context for PayAsync to initialize billing off the UI
         // thread; the result is not checked here.
         new PayAsync().execute(this);
	 }
	
	@Override 
	public boolean dispatchKeyEvent( KeyEvent event){
		// ACTION_MULTIPLE events go straight to the Unity player's onKeyMultiple; all other
		// actions take the default path.
		if(event.getAction () == KeyEvent.ACTION_MULTIPLE )
			return mUnityPlayer.onKeyMultiple(event.getKeyCode (), event.getRepeatCount (), event );
		return super.dispatchKeyEvent(event );
	} 

	public void PayViaMM(String goodsId, String price){
		Log.i("天天撞车", "开始支付：" + goodsId + "/" + price);
		// The activity is also the callback, so the SDK's result arrives in doPaycallback.
		BillingPlus.getInstance().doPay(this, goodsId, price, this);
		Log.i("天天撞车", "发出支付请求：" + goodsId + "/" + price);
	}
	
	
	/** 与非MM计费事件
	 * @param serviceID 业务代号
	 * @param extras 附加信息
	 */
	public void SpecialEvent(String serviceID, String extras){
		BillingPlus.getInstance().staticsExtrasEvents(this, serviceID, extras);
	}
	
	@Override
	public void doPaycallback(String code, String money, String uname) {
		String ts = "";
		try {
			// Encoding keeps an '&' or '=' inside a value from breaking the pairs; if encoding
			// throws, ts stays empty and only the prefix is sent.
			ts = "code=" + URLEncoder.encode(code, "utf-8") + "&money=" + URLEncoder.encode(money, "utf-8") + "&uname=" + URLEncoder.encode(uname, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ts = "mm</>" + ts;
		// For example, code "0", money "1.00" and uname "a b" give
		// "mm</>code=0&money=1.00&uname=a+b".
		UnityPlayer.UnitySendMessage("UnityGameDelegate", "PayResult", ts);
	}

    void closeProgress(){
    	try{
        	// Setting the field to null after dismissing it makes repeat calls do nothing.
        	if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    @Override
	public void onDestroy() {
		super.onDestroy();
		try {
			mProgress.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
