package com.dravora.pay.tool.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dravora.pay.Order;
import com.dravora.pay.PayResult;
import com.dravora.pay.R;
import com.dravora.pay.SMSCmd;
import com.dravora.pay.SMSPay;
import com.dravora.pay.SMSPayCallback;
import com.dravora.pay.http.accesser.HttpException;
import com.dravora.pay.log.PayConfig;
import com.dravora.pay.log.PayHelper;

import org.json.JSONException;
import org.json.JSONObject;

// 短信支付界面: 取短信指令, 请用户确认后发送短信, 以 PayResult 回复调用者
public class SMSPayActivity extends Activity {

    private static final String TAG = "PAY/SMS";
    /**
     * The order number is appended to this, so each send has its own action and receiver. Reports
     * for two orders sent close together cannot cross.
     */
    private static final String SENT_ACTION = "com.dravora.pay.SMS_SENT.";

    private Order order;
    private boolean sending;

    /**
     * 向服务器取订单的短信指令: error ("NONE" 为可以支付), tips, 发送的号码 number 与内容 content
     */
    public static JSONObject getSmsProtocol(Context ctx, Order order)
            throws HttpException, JSONException {
        // The fee is sent with two decimals: 2f gives "2.00".
        return new JSONObject(PayHelper.http.buildReq(PayConfig.SMS_PATH)
                .param("orderNo", order.getOrderNo())
                .param("paid", String.format("%.2f", order.getTotalFee()))
                .param("op", PayHelper.getOperator(ctx)).submit());
    }

    /**
     * 发送短信指令; 短信发送结果到达时 handler 收到 what PayResult.SUCCESS 或 FAILURE, obj 为订单
     */
    public static void sendSMSCmd(Context ctx, final Order order, JSONObject smsProtocol,
                                  final Handler handler) {
        // The application context keeps the receiver alive after this screen finishes. When the
        // order does not wait for the SMS, the screen finishes before the report arrives.
        final Context app = ctx.getApplicationContext();
        final String action = SENT_ACTION + order.getOrderNo();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver is unregistered on the first report, so each send gives the handler
                // exactly one message.
                app.unregisterReceiver(this);
                handler.obtainMessage(getResultCode() == RESULT_OK
                        ? PayResult.SUCCESS : PayResult.FAILURE, order).sendToTarget();
            }
        }, new IntentFilter(action));
        // setPackage keeps the sent report inside this app. The radio's code still reaches
        // getResultCode through the immutable intent.
        PendingIntent sent = PendingIntent.getBroadcast(app, 0,
                new Intent(action).setPackage(app.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        // A missing number or content is sent as an empty string, because optString gives "" for a
        // missing key.
        SmsManager.getDefault().sendTextMessage(smsProtocol.optString("number"), null,
                smsProtocol.optString("content"), sent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The checks run in this order, and the first one that fails answers the caller. Only a
        // network, a ready SIM and a usable order number lead to the request for the SMS command.
        order = Order.getForm(getIntent());
        String orderNo = order.getOrderNo();
        if (!PayHelper.detect(this))
            finishWith(PayResult.FAILURE, "当前网络不通畅");
        else if (!PayHelper.simReady(this))
            finishWith(PayResult.FAILURE, getString(R.string.pay_sim_not_found));
        else if (orderNo == null || orderNo.length() == 0)
            finishWith(PayResult.FAILURE, "获取订单号失败");
        else if (orderNo.startsWith("!"))
            finishWith(PayResult.FAILURE, orderNo.substring(1));
        else
            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... voids) {
                    try {
                        return getSmsProtocol(SMSPayActivity.this, order);
                    } catch (HttpException | JSONException e) {
                        Log.e(TAG, "短信指令获取错误", e);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(JSONObject smsProtocol) {
                    try {
                        if (smsProtocol == null)
                            finishWith(PayResult.FAILURE, "短信指令获取失败");
                        else if (!"NONE".equals(smsProtocol.getString("error")))
                            finishWith(PayResult.FAILURE, smsProtocol.getString("error"));
                        else if (!isFinishing())
                            confirm(new SMSCmd(smsProtocol, order));
                    } catch (JSONException e) {
                        finishWith(PayResult.FAILURE, e.getMessage());
                    }
                }
            }.execute();
    }

    // 显示订单与资费说明, 由用户确认或取消
    private void confirm(final SMSCmd cmd) {
        setContentView(R.layout.pay_custom_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(R.string.wxts);
        final TextView content = (TextView) findViewById(R.id.dialog_content);
        content.setText(order.getSubject() + "  " + order.getTotalFee() + "元\n" + cmd.getDefaultMsg());
        final TextView ensure = (TextView) findViewById(R.id.dialog_btn_left);
        final TextView cancel = (TextView) findViewById(R.id.dialog_btn_right);
        ensure.setText(R.string.ensure_pay);
        cancel.setText(R.string.Cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(PayResult.CANCEL, null);
            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before sending, so that a back press from now on answers SMS_SENDING instead
                // of CANCEL.
                sending = true;
                // The buttons are hidden so a second tap cannot send the SMS twice.
                ensure.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                content.setText(R.string.sms_sending_wait);
                SMSPay.sendSMSCmd(SMSPayActivity.this, cmd, new SMSPayCallback<PayResult>() {
                    @Override
                    public void onResult(PayResult result) {
                        // A null result is reported to the caller as a missing SIM.
                        if (result == null)
                            finishWith(PayResult.FAILURE, getString(R.string.pay_sim_not_found));
                        else
                            answer(result);
                    }
                });
                // Without waiting, the screen answers SMS_SENDING at once. The SMS report that
                // comes later is dropped by answer(), because the screen is already finishing.
                if (!order.isWaitForSmsSuccess())
                    finishWith(PayResult.SMS_SENDING, null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishWith(sending ? PayResult.SMS_SENDING : PayResult.CANCEL, null);
    }

    private void finishWith(int result, String errMsg) {
        PayResult ret = new PayResult();
        ret.setResult(result);
        ret.setOrder(order);
        if (errMsg != null)
            ret.setErrMsg(errMsg);
        answer(ret);
    }

    private void answer(PayResult result) {
        // Only the first answer counts. A late SMS report or a back press after finish() is
        // ignored.
        if (isFinishing())
            return;
        // RESULT_OK is used for every outcome; the outcome itself travels in the PayResult.
        setResult(RESULT_OK, result.toIntent());
        finish();
    }

}
