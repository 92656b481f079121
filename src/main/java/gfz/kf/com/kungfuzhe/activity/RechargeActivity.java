/*
 * Recharge screen: the user picks an amount from six preset cells or types one, chooses Alipay or
 * WeChat, and confirms. Confirming creates a server order, then starts payment with the chosen
 * provider. Alipay runs its blocking pay call on a worker thread and posts the result string back
 * through a Handler made on the main thread. WeChat first fetches a signed request for the order
 * and hands it to the WeChat API registered in onCreate. The shared state is payType and
 * currentIndex, which the click handlers set and the grid and check icons reflect.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.pay.alipay.AlipayInfo;
import gfz.kf.com.kungfuzhe.pay.alipay.PayResult;
import gfz.kf.com.kungfuzhe.util.WindowUtil;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.OrderItemBO;
import gfz.kf.com.model.WechatPayBO;
import gfz.kf.com.model.WechatResignBO;

public class RechargeActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback,View.OnClickListener{

    private EditText moneyEdit;
    private RelativeLayout alipayLayout;
    private RelativeLayout wechatLayout;
    private ImageView alipayCheckIcon;
    private ImageView wechatCheckIcon;
    private Button confirmBtn;

    /**
     * Starts as ALIPAY, so the Alipay check icon is shown before any click; onClick switches it
     * between the two constants.
     */
    private int payType = ALIPAY;

    private static final int ALIPAY = 1;
    private static final int WECHAT = 2;

    /**
     * One preset amount per grid cell, indexed the same as textViewArr; TEXT_COUNT must match its
     * length.
     */
    private static final int[] AMOUNT_ARR = new int[]{6, 25, 50, 108, 158, 208};
    private static final int GRID_MARGIN_HOR = 90;
    private static final int GRID_MARGIN_VER = 30;
    private static final int TEXT_COUNT = 6;

    /**
     * -1 means no preset cell is selected, so updateGrid paints every cell gray and prepearPay
     * falls back to the typed amount.
     */
    private int currentIndex = -1;
    private TextView[] textViewArr = new TextView[TEXT_COUNT];

    /* 支付宝相关 */
    private Handler handler;

    /* 微信相关 */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Registering the app here, before any confirm click, lets wechatPay send requests through
        // this api later.
        api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        initUI();
        // The handler is built in onCreate on the main thread, so it exists before any Alipay
        // worker can post to it and its handleMessage runs on the UI thread.
        setupHandler();
    }


    private void setupHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only the ALIPAY case acts; a message that arrives while payType is WECHAT is
                // ignored.
                switch (payType) {
                    case ALIPAY:
                        // msg.obj is the raw string returned by PayTask.pay in alipay, which
                        // PayResult parses for the status code.
                        PayResult payResult = new PayResult((String)msg.obj);

                        String resultStatus = payResult.getResultStatus();

                        // resultStatus 为“9000”代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            showMessage("支付成功");
                            // Only a confirmed payment closes the screen; pending and failed
                            // results leave it open so the user can retry.
                            finish();
                        } else {
                            // “8000”代表支付结果还在等待确认
                            if (TextUtils.equals(resultStatus, "8000")) {
                                showMessage("支付结果确认中");

                            } else {
                                // 其他值判断为支付失败
                                showMessage("支付失败");
                            }
                        }
                        break;
                }
            }
        };

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("充值");

        moneyEdit = (EditText) findViewById(R.id.money_edit);

        alipayLayout = (RelativeLayout) findViewById(R.id.alipay_layout);
        alipayLayout.setOnClickListener(this);
        wechatLayout = (RelativeLayout) findViewById(R.id.wechat_layout);
        wechatLayout.setOnClickListener(this);

        alipayCheckIcon = (ImageView) findViewById(R.id.alipay_check_image);
        wechatCheckIcon = (ImageView) findViewById(R.id.wechat_check_image);

        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(this);
        updateUI();

        // The 360 px reserved equals four GRID_MARGIN_HOR widths, three cell left margins plus the
        // grid's right padding, and the rest is split three ways; a 1080 px wide screen gives
        // (1080 - 360) / 3 = 240 px square cells.
        final int size = ((int)(WindowUtil.getScreenWidth(this) - 360.0f)) / 3;
        GridLayout gridLayout = (GridLayout) findViewById(R.id.grid_layout);

        gridLayout.setPadding(0,0,GRID_MARGIN_HOR,0);

        for (int i = 0; i < TEXT_COUNT;i++) {
            TextView textView = new TextView(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.leftMargin = GRID_MARGIN_HOR;
            params.topMargin = GRID_MARGIN_VER;
            textView.setLayoutParams(params);
            textView.setText(String.valueOf(AMOUNT_ARR[i]) + "元\n功夫券");
            textView.setGravity(Gravity.CENTER);

            // The loop variable cannot be captured by the anonymous listener, so each cell gets
            // its own final copy of its index.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentIndex = finalI;
                    updateGrid();
                }
            });

            textViewArr[i] = textView;
            gridLayout.addView(textView);
        }
        // Runs once after all cells exist; with currentIndex still -1 every cell starts gray.
        updateGrid();
    }

    /**
     * Repaints every cell on each selection, so choosing a new cell also clears the previous
     * highlight.
     */
    private void updateGrid() {
        for (int i = 0; i < TEXT_COUNT;i++) {
            if (i == currentIndex) {
                textViewArr[i].setBackgroundResource(R.drawable.border_view_green);
                textViewArr[i].setTextColor(getResources().getColor(R.color.nav_background));
            }else {
                textViewArr[i].setBackgroundResource(R.drawable.border_view_gray);
                textViewArr[i].setTextColor(getResources().getColor(android.R.color.darker_gray));
            }
        }
    }

    private void updateUI() {
        if (payType == ALIPAY) {
            alipayCheckIcon.setVisibility(View.VISIBLE);
            wechatCheckIcon.setVisibility(View.INVISIBLE);
        } else if (payType == WECHAT) {
            alipayCheckIcon.setVisibility(View.INVISIBLE);
            wechatCheckIcon.setVisibility(View.VISIBLE);
        }
    }

    // 确认按钮点击事件
    private void confirmBtnClick() {
        prepearPay();
    }

    private void prepearPay() {

        // Fails only when both sources are empty; either typed text or a selected cell is enough
        // to proceed.
        if (moneyEdit.getText().toString().length() == 0 && currentIndex == -1) {
            showMessage("请输入充值金额");
        } else {
            float amount;
            // Typed text wins over a selected cell, so a selected 50 with "12.5" typed charges
            // 12.5.
            if (moneyEdit.getText().length() > 0) {
                amount = Float.parseFloat(moneyEdit.getText().toString());
            } else {
                amount = AMOUNT_ARR[currentIndex];
            }
            // The payment path is chosen from payType when the order comes back, not when confirm
            // is pressed, so switching methods in between changes which provider is used.
            appAction.generateOrder(new ActionCallbackListener<OrderItemBO>() {
                @Override
                public void onSuccess(OrderItemBO data) {
                    if (payType == ALIPAY) {
                        alipay(data);
                    } else if (payType == WECHAT) {
                        prepearWechatPay(data);
                    }
                }

                @Override
                public void onFailure(String message) {
                    showMessage(message);
                }
            }, 3,"",amount);
        }
    }

    /**
     * WeChat needs a second server call that turns the order id into a signed payment request.
     */
    private void prepearWechatPay(OrderItemBO orderItemBO) {
        appAction.wechatPay(new ActionCallbackListener<WechatPayBO>() {
            @Override
            public void onSuccess(WechatPayBO data) {
                wechatPay(data);
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, orderItemBO.getOrderId());
    }

    private void wechatPay(WechatPayBO payBO) {
        PayReq request = new PayReq();
        // Every PayReq field is copied from the server-signed reSign object; the timestamp is
        // turned into a string because PayReq holds it as text.
        WechatResignBO rePayBO = payBO.getReSign();
        request.appId = rePayBO.getAppid();
        request.partnerId = rePayBO.getPartnerid();
        request.prepayId = rePayBO.getPrepayid();
        request.packageValue = rePayBO.getPackageInfo();
        request.nonceStr = rePayBO.getNoncestr();
        request.timeStamp = String.valueOf(rePayBO.getTimestamp());
        request.sign = rePayBO.getSign();
        // Only hands the request to the WeChat app; no result comes back through this method or
        // the handler.
        api.sendReq(request);
    }

    private void alipay(OrderItemBO orderItem) {
        AlipayInfo alipayInfo = new AlipayInfo();
        // The order's content, amount, id and notify URL from generateOrder go into the Alipay
        // order string.
        final String infoStr = alipayInfo.getPayInfo("商品名",orderItem.getContent(),
                orderItem.getAmount(),orderItem.getOrderId(),orderItem.getAlipay_notify_url());


        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(RechargeActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(infoStr, true);

                // The result goes back through the handler because this code runs on the worker
                // thread and cannot touch views.
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        // PayTask.pay blocks until the Alipay flow ends, so it must not run on the main thread.
        payThread.start();

    }

    /* 按钮回调相关 */
    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                confirmBtnClick();
                break;
            case R.id.alipay_layout:
                payType = ALIPAY;
                updateUI();
                break;
            case R.id.wechat_layout:
                payType = WECHAT;
                updateUI();
                break;
            default:
                break;
        }
    }
}
