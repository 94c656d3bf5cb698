/*
 * Sends one statistics record off the main thread as a raw AsyncTask. The constructor stores nine
 * values, and doInBackground passes them all through report() to a new StatisticsReporter.
 * report() returns a Boolean that is null if an exception was thrown. That result flows to
 * onPostExecute, which hands it to onReportFinished for logging. By AsyncTask's contract,
 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker thread.
 */
package com.billing.sdkplusdemo.statistics;

import android.content.Context;
import android.os.AsyncTask;

import com.billing.sdkplusdemo.util.LogUtil;

/**
 * Description: 封装具体的统计任务，在后台线程中执行统计上报
 */
public final class StatisticsTask extends AsyncTask {

    /**
     * LOG标记
     */
    private static final String TAG = "StatisticsTask";

    /**
     * 统计类型
     */
    private String type;

    /**
     * CP自身的appkey
     */
    private String appKey;

    /**
     * 用户账号
     */
    private String userAccount;

    /**
     * CP订单号
     */
    private String orderId;

    /**
     * CP商品代码
     */
    private String productId;

    /**
     * 商品金额
     */
    private String price;

    /**
     * 渠道代码
     */
    private String channel;

    /**
     * SDK版本
     */
    private String version;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 构造函数
     *
     * @param type        统计类型
     * @param appKey      开发商的应用唯一标识
     * @param userAccount 用户账号
     * @param orderId     订单号
     * @param productId   计费点代码
     * @param price       商品金额
     * @param channel     渠道代码
     * @param version     sdk版本
     * @param context     上下文环境
     */
    public StatisticsTask(String type, String appKey, String userAccount, String orderId,
                          String productId, String price, String channel, String version, Context context) {
        // If the log call throws, the exception is printed and swallowed, so the task is still
        // built; any fields after that point would then stay null.
        try {
            LogUtil.infoTag(TAG, "执行异步线程构造方法");
            this.type = type;
            this.appKey = appKey;
            this.userAccount = userAccount;
            this.orderId = orderId;
            this.productId = productId;
            this.price = price;
            this.channel = channel;
            this.version = version;
            this.context = context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 执行异步操作
     *
     * @return 上报结果，出现异常时为null
     */
    private Boolean report() {
        // Starts as null so that a thrown exception can be told apart from a report that returned
        // false.
        Boolean result = null;
        try {
            LogUtil.infoTag(TAG, "执行异步操作中");
            StatisticsReporter reporter = new StatisticsReporter();
            // Runs on the worker thread, and every argument comes from the fields set by the
            // constructor.
            boolean ret = reporter.sendStatistics(this.type, appKey, userAccount,
                    orderId, productId, price, channel, version, context);
            if (ret) {
                LogUtil.infoTag(TAG, "发生统计成功：type=" + this.type);
            } else {
                LogUtil.infoTag(TAG, "发生统计失败：type=" + this.type);
            }
            // Reached only when sendStatistics returns without throwing; the boolean is autoboxed.
            result = ret; //将保存结果返回

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 任务执行结束
     *
     * @param result 上报结果
     */
    private void onReportFinished(Boolean result) {
        // Calls AsyncTask's own onPostExecute, not this class's override, so control does not loop
        // back into onReportFinished.
        super.onPostExecute(result);

        try {
            LogUtil.infoTag(TAG, "异步操作执行结束");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void noOp() {
    }

    /**
     * The varargs are ignored; the task takes all of its input from the constructor.
     */
    @Override
    protected final Object doInBackground(Object... objects) {
        return report();
    }

    @Override
    protected final void onPostExecute(Object o) {
        // The cast holds because doInBackground only returns report()'s Boolean, and a null result
        // stays null through the cast.
        onReportFinished((Boolean) o);
    }

    /**
     * Runs on the UI thread before doInBackground starts.
     */
    @Override
    protected final void onPreExecute() {
        try {
            LogUtil.infoTag(TAG, "开始执行异步线程");
            super.onPreExecute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress values are ignored.
     */
    @Override
    protected final void onProgressUpdate(Object[] values) {
    }
}
