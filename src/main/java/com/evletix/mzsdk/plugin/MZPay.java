/*
 * Fronts the payment plugin. init loads the plugin through PluginFactory, and pay first requests
 * an order through OrderRequest on a background task, then hands the order to PayResultRunnable,
 * which fills in the PayParams and starts the actual payment. A single shared instance is created
 * on the first call to getInstance.
 */
package com.evletix.mzsdk.plugin;

import android.os.AsyncTask;
import android.util.Log;

import com.evletix.mzsdk.IPay;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.PluginFactory;
import com.evletix.mzsdk.order.OrderInfo;
import com.evletix.mzsdk.order.OrderRequest;

public class MZPay {

    private static MZPay instance;
    /**
     * Package-private so that PayResultRunnable can call pay on it; it stays null until init runs,
     * and while it is null isSupport returns false and pay only logs.
     */
    IPay payPlugin;

    private MZPay() {
    }

    public static MZPay getInstance() {
        if (instance == null) {
            instance = new MZPay();
        }
        return instance;
    }

    public void init() {
        this.payPlugin = ((IPay) PluginFactory.getInstance().initPlugin(2));
        Log.d("MZSDK", "MZPay after init this.payPlugin" + this.payPlugin);
    }

    public boolean isSupport(String methodName) {
        if (this.payPlugin == null) {
            Log.d("MZSDK", "MZPay isSupport this.payPlugin is null");
            return false;
        }
        return this.payPlugin.isSupportMethod(methodName);
    }

    public void pay(PayParams payParams) {
        if (this.payPlugin == null) {
            Log.d("MZSDK", "MZPay pay this.payPlugin is null");
        } else {
            // A new task is needed for each payment because an AsyncTask runs only once.
            new PayOrderTask().execute(payParams);
        }
    }

    final class PayOrderTask extends AsyncTask<PayParams, Void, OrderInfo> {
        private PayParams payParams;

        PayOrderTask() {
        }

        @Override
        protected final void onPreExecute() {
        }

        @Override
        protected final OrderInfo doInBackground(PayParams[] payParams) {
            // Kept in a field so that onPostExecute, which receives only the order, can pass the
            // same params on.
            this.payParams = payParams[0];
            return OrderRequest.createOrder(this.payParams);
        }

        @Override
        protected final void onPostExecute(OrderInfo orderInfo) {
            // Logged whether or not an order came back; PayResultRunnable turns a null order into
            // a pay failure.
            Log.e("MZSDK", "Get Order Success");
            MZSDK.getInstance().runOnMainThread(new PayResultRunnable(MZPay.this, orderInfo, payParams));
        }
    }
}
