package com.dravora.pay;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dravora.pay.http.accesser.HttpException;
import com.dravora.pay.log.PayHelper;
import com.dravora.pay.tool.PayTool;
import com.dravora.pay.tool.sms.SMSPayActivity;

import org.json.JSONException;
import org.json.JSONObject;

// 短信公开类
public class SMSPay {

    private static final String TAG = "PAY/SMS";

    /**
     * Fetches an order number, then the SMS protocol, and passes an SMSCmd to the callback. The
     * callback gets null when there is no SIM or no order number, when the protocol error is not
     * "NONE", or when a JSON or HTTP error occurs.
     */
    public static void getSMSCmd(final Context ctx, final Order order,
                                 final SMSPayCallback<SMSCmd> callback) {
        // With no SIM the callback has already run synchronously with null, before any background
        // work.
        if (notHasSim(ctx, callback))
            return;
        new AsyncTask<Order, Void, SMSCmd>() {

            @Override
            protected SMSCmd doInBackground(final Order... orders) {
                try {
                    final Order order = orders[0];
                    final String orderNo = PayHelper.getRmcOrderNo(ctx,
                            PayTool.SMS, order.userId, order.ext,
                            order.subject, order.description, order.totalFee,
                            order.notifyUrl);
                    if (orderNo == null)
                        return null;
                    // This changes the caller's order: its number is set before the protocol is
                    // requested for that same order.
                    order.setOrderNo(orderNo);
                    final JSONObject smsProtocol = SMSPayActivity.getSmsProtocol(ctx,
                            orders[0]);
                    if ("NONE".equals(smsProtocol.getString("error")))
                        return new SMSCmd(smsProtocol, orders[0]);
                } catch (final JSONException e) {
                    e.printStackTrace();
                } catch (final HttpException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(final SMSCmd cmd) {
                callback.onResult(cmd);
            }
        }.execute(order);
    }

    /**
     * Returns true only after it has already delivered null to the callback, so callers must just
     * return.
     */
    private static boolean notHasSim(final Context context,
                                     final SMSPayCallback<?> callback) {
        if (!PayHelper.simReady(context)) {
            callback.onResult(null);
            android.util.Log.e(TAG, "没有 sim 卡无法进行短信支付");
            return true;
        }
        return false;
    }

    /**
     * The result comes through a Handler built on the calling thread, so this must be called on a
     * thread with a Looper.
     */
    public static void sendSMSCmd(final Context ctx, final SMSCmd cmd,
                                  final SMSPayCallback<PayResult> callback) {
        if (notHasSim(ctx, callback))
            return;
        SMSPayActivity.sendSMSCmd(ctx, cmd.getOrder(), cmd.smsProtocol,
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(final Message msg) {
                        final Order order = (Order) msg.obj;
                        assert order != null;

                        final PayResult ret = new PayResult();
                        // Only SUCCESS and FAILURE are mapped. Any other what leaves result at 0.
                        switch (msg.what) {
                            case PayResult.SUCCESS:
                                ret.setResult(PayResult.SUCCESS);
                                break;
                            case PayResult.FAILURE:
                                ret.setResult(PayResult.FAILURE);
                                break;
                        }
                        ret.setOrder(order);

                        // The caller is told first. Charge reporting runs afterwards in the
                        // background and cannot change the result.
                        callback.onResult(ret);

                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                // errMsg and returnCode are still EMPTY here because this path
                                // never sets them.
                                PayHelper.charge(ctx, order.getUserId(), order.getOrderNo(),
                                        order.getSubject(), order.getDescription(), String.valueOf(order.getTotalFee()),
                                        ret.getErrMsg(), String.valueOf(PayTool.SMS), ret.getReturnCode(),
                                        ret.getResult(), System.currentTimeMillis());
                                return null;
                            }
                        }.execute();

                        // Returning false lets the Handler's own handleMessage run too, and for a
                        // plain Handler that does nothing.
                        return false;
                    }
                }));
    }

    private static void startActivityForResult(final Activity activity,
                                               final Order order, final int requestCode) {
        final Intent intent = new Intent(activity, SMSPayActivity.class);
        order.putIn(intent);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(final Activity caller, final Order order,
                                      final int requestCode) {
        // sim is checked only when the network is up, so at most one toast is shown.
        boolean net = PayHelper.detect(caller);
        if (!net)
            Toast.makeText(caller, "当前网络不通畅", Toast.LENGTH_LONG).show();
        boolean sim = net && PayHelper.simReady(caller);
        if (net && !sim)
            Toast.makeText(caller, "没有检测到SIM卡,无法启动支付服务", Toast.LENGTH_LONG).show();
        // With no network or no SIM, the activity starts at once without fetching an order number.
        if (!sim)
            startActivityForResult(caller, order, requestCode);
        else {
            // The dialog cannot be cancelled, so the user cannot leave before the order number
            // fetch ends.
            final Dialog dialog = ProgressDialog.show(caller, null, "正在获取订单号,请稍后",
                    false, false);
            new AsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(final Void... voids) {
                    return PayHelper.getRmcOrderNo(caller, PayTool.SMS, order.userId,
                            order.ext, order.subject, order.description,
                            order.totalFee, order.notifyUrl);
                }

                @Override
                protected void onPostExecute(final String result) {
                    dialog.dismiss();
                    // The activity starts even when the fetch fails. orderNo and payToolCode then
                    // stay unchanged.
                    if (result == null) {
                        Toast.makeText(caller, "获取订单号失败", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        order.orderNo = result;
                        order.payToolCode = PayTool.SMS;
                    }
                    startActivityForResult(caller, order, requestCode);
                }
            }.execute();
        }
    }

}
