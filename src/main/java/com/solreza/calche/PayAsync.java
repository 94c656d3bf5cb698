/*
 * Initializes the billing SDK on a background thread with the Context given to execute. It returns
 * true only if init did not throw; onPostExecute ignores that result.
 */
package com.solreza.calche;

import android.content.Context;
import android.os.AsyncTask;

import com.billing.sdkplusdemo.plus.BillingPlus;

public class PayAsync extends AsyncTask<Context, Integer, Boolean> {

    @Override
    protected Boolean doInBackground(Context... params) {
        boolean isOK = false;
        try{
            BillingPlus.getInstance().init(params[0], true);
            isOK = true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return isOK;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
    }
}
