/*
 * Runs a checkout screen that shows an order passed in by intent extras, lets the user pick
 * Alipay, WeChat or UnionPay, and starts the chosen BeeCloud payment. onCreate must read the
 * extras before binding views, because initView writes the price, title and date into them. The
 * choice lives in whichpay, the pay button dispatches on it, and every payment request reports to
 * the shared bcCallback. That callback toasts the outcome on the UI thread. When the UnionPay
 * plugin is missing or outdated, it also messages mHandler to offer an install.
 */
package com.eldero.android.product.base.jssdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;
import com.unionpay.UPPayAssistEx;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ProductGroupPay extends Activity {
  private RelativeLayout backrl, third_ali, four_wechat, five_up;
  private TextView payprice_txt, name_txt, time_txt, btn_pay;
  private ImageView alipay_chooseimg, weixi_chooseimg, uppay_chooseimg;
  private String order_price, order_title, order_date, userid, orderid;
  private DecimalFormat df;
  /**
   * Starts as a value no case matches, so paying before any choice falls to the default Alipay
   * branch.
   */
  private String whichpay = "1";
  private MaterialDialog md;
  private Handler handler;
  /**
   * bcpayprice100 holds the price in fen as a whole number, kept in a float field.
   */
  private float bcpayprice, bcpayprice100;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.product_group_pay);
    prepareParams();
    findViewById();
    initView();

    //初始化BeeCloud
    BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID",
                               "YOUR_BEECLOUD_APP_SECRET");
    /* 初始化微信支付 */
    BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");
  }

  public void prepareParams() {
    Intent intent = getIntent();;
    order_price= intent.getStringExtra("allprice");
    bcpayprice=Float.parseFloat(order_price);//先转换成float，乘以100后才能转为整数进行计算
    // Math.round picks the nearest whole fen, so a product that lands slightly below an integer
    // still yields that integer; for the extra 12.34 the result is 1234. A missing extra or
    // non-numeric text throws here and ends onCreate.
    bcpayprice100=Math.round(bcpayprice*100);

    
    order_title = intent.getStringExtra("title");
    order_date = intent.getStringExtra("date");
    userid = intent.getStringExtra("userid");
    orderid = intent.getStringExtra("orderid");
  }

  public void findViewById() {
    backrl = (RelativeLayout) findViewById(R.id.rl_back);
    third_ali = (RelativeLayout) findViewById(R.id.third);
    four_wechat = (RelativeLayout) findViewById(R.id.four);
    five_up = (RelativeLayout) findViewById(R.id.five);
    payprice_txt = (TextView) findViewById(R.id.pay_price);
    name_txt = (TextView) findViewById(R.id.name_txt);
    time_txt = (TextView) findViewById(R.id.time_txt);
    btn_pay = (TextView) findViewById(R.id.btn_pay);
    alipay_chooseimg =
        (ImageView) findViewById(R.id.grouppay_alipay_chooseimg);
    weixi_chooseimg =
        (ImageView) findViewById(R.id.grouppay_weixi_chooseimg);
    uppay_chooseimg = (ImageView) findViewById(R.id.grouppay_uppay_chooseimg);
  }

  public void initView() {
    payprice_txt.setText("￥" + order_price);
    name_txt.setText(order_title);
    time_txt.setText(order_date);

    backrl.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        ProductGroupPay.this.finish();
      }
    });
    // Each of the three option rows sets whichpay and turns on its own check image while turning
    // the other two off, so exactly one shows as chosen.
    third_ali.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        whichpay = "alipay";
        alipay_chooseimg
            .setBackgroundResource(R.drawable.product_group_pay_check_on);
        weixi_chooseimg
            .setBackgroundResource(R.drawable.product_group_pay_check_off);
        uppay_chooseimg
            .setBackgroundResource(R.drawable.product_group_pay_check_off);
      }
    });
    four_wechat.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        whichpay = "wechat";
        alipay_chooseimg
            .setBackgroundResource(R.drawable.product_group_pay_check_off);
        weixi_chooseimg
            .setBackgroundResource(R.drawable.product_group_pay_check_on);
        uppay_chooseimg
            .setBackgroundResource(R.drawable.product_group_pay_check_off);
      }
    });
    five_up.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        whichpay = "unpay";
        alipay_chooseimg
            .setBackgroundResource(R.drawable.product_group_pay_check_off);
        weixi_chooseimg
            .setBackgroundResource(R.drawable.product_group_pay_check_off);
        uppay_chooseimg
            .setBackgroundResource(R.drawable.product_group_pay_check_on);
      }
    });

    // Handles messages whose what is 123 and whose obj is a String. A trimmed success toasts and
    // closes the screen; any other text toasts failure and the screen stays open.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          case 123:
            String message = (String) msg.obj;
            if ("success".equals(message.trim())) {
              Toast.makeText(ProductGroupPay.this, "支付成功！",
                             Toast.LENGTH_SHORT).show();
              finish();

            } else {
              Toast.makeText(ProductGroupPay.this, "支付失败！",
                             Toast.LENGTH_SHORT).show();

            }

            break;
        }
      }
    };

    btn_pay.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The progress dialog is built on each tap with cancelable false, and onAliPay or
        // bcCallback dismisses it.
        md =
            new MaterialDialog.Builder(ProductGroupPay.this)
                .theme(Theme.LIGHT).content("启动第三方支付，请稍候...")
                .progress(true, 0).cancelable(false).build();
        switch (whichpay) {
          case "alipay":
            onAliPay();
            break;
          case "wechat":
            onWeChat();
            break;
          case "unpay":
            onUnionPay();
            break;
          default:
            onAliPay();
            break;
        }

      }

    });

  }

  public void onAliPay() {
    // 阿里支付
    md.dismiss();
    // Amount in fen from prepareParams, for example 1234 for a price of 12.34; the same value also
    // goes into the optional money entry as text.
    int bill_total_fee_int =  (int) bcpayprice100;//收费单位为分
    Map<String, String> optional = new HashMap<String, String>();
    optional.put("paymentid", "");
    optional.put("consumptioncode", "consumptionCode");
    optional.put("money", bill_total_fee_int+"");//订单总金额，单位为分
    // A random UUID with its dashes removed gives a 32-character hex bill number for each attempt.
    String bill_num_aliPay = UUID.randomUUID().toString().replace("-", "");//随机生成流水号
    BCPay.getInstance(this).reqAliPaymentAsync(order_title, bill_total_fee_int, bill_num_aliPay, optional, bcCallback);
  }

  public void onWeChat() {
    //微信支付测试

    Map<String, String> optional = new HashMap<String, String>();
    optional.put("testkey1", "测试value值1");
    
    String bill_num_wechat = UUID.randomUUID().toString().replace("-", "");
    String bill_title = "微信支付测试";

    // Both the WeChat app check and the payment support check must pass; otherwise no request is
    // sent and bcCallback never runs.
    boolean isAppInstalled = BCPay.isWXAppInstalledAndSupported() &&  BCPay.isWXPaySupported();

    // The WeChat request uses a fixed amount of 1 fen and a fixed title, not the order's price or
    // title.
    int billResult_wechat = 1;
    //检查微信是否安装并支持支付
    if ( isAppInstalled ) {
      BCPay.getInstance(this).reqWXPaymentAsync(bill_title,
          billResult_wechat, bill_num_wechat, optional, bcCallback);
    }
  }

  /**
   * Shared by all three payment methods. done dismisses the dialog, then posts its toasts through
   * runOnUiThread so they run on the main thread whatever thread the SDK calls from.
   */
  BCCallback bcCallback = new BCCallback() {
    @Override
    public void done(final BCResult bcResult) {
      final BCPayResult bcPayResult = (BCPayResult) bcResult;
      md.dismiss();

      runOnUiThread(new Runnable() {
        @Override
        public void run() {

          String result = bcPayResult.getResult();

          // The SDK result is compared against SUCCESS, CANCEL, FAIL and UNKNOWN; any other string
          // shows an invalid return toast.
          if (result.equals("SUCCESS")) {
            Toast.makeText(ProductGroupPay.this, "用户支付成功", Toast.LENGTH_LONG)
                .show();
          } else if (result.equals("CANCEL")) {
            Toast.makeText(ProductGroupPay.this, "用户取消支付", Toast.LENGTH_LONG)
                .show();
          } else if (result.equals("FAIL")) {
            Toast.makeText(ProductGroupPay.this,"支付失败, 原因: " +
                           bcPayResult.getErrMsg() + ", " +
                           bcPayResult.getDetailInfo(),Toast.LENGTH_LONG).show();
            // Only these two error codes, for a UnionPay plugin that is absent or needs upgrading,
            // lead to the install prompt, sent to mHandler with what 1.
            if (bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED") ||
                bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NEED_UPGRADE")) {
              Message message = mHandler.obtainMessage();
              message.what = 1;
              mHandler.sendMessage(message);

            }
          } else if (result.equals("UNKNOWN")) {
            Toast.makeText(ProductGroupPay.this, "订单状态未知", Toast.LENGTH_LONG)
                .show();
          } else {
            Toast.makeText(ProductGroupPay.this, "invalid return",
                           Toast.LENGTH_LONG).show();
          }
        }
      });
    }
  };

  /**
   * The no-argument Handler binds to the looper of the thread creating the activity, so the prompt
   * is shown there. It returns true for every message, marking each one handled.
   */
  private Handler mHandler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      if (msg.what == 1) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ProductGroupPay.this);
        builder.setTitle("提示");
        builder.setMessage("完成支付需要安装银联支付控件，是否安装？");
        // The negative slot carries the confirm label and starts the UnionPay plugin install; the
        // positive slot carries the cancel label and only closes the dialog.
        builder.setNegativeButton("确定",
                                  new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog,
                              int which) {
            UPPayAssistEx.installUPPayPlugin(ProductGroupPay.this);
            dialog.dismiss();
          }
        });
        builder.setPositiveButton("取消",
                                  new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog,
                              int which) {
            dialog.dismiss();
          }
        });
        builder.create().show();
      }
      return true;
    }
  });

  public void onUnionPay() {
    String bill_title = "银联支付测试";
    String bill_num_unPay = UUID.randomUUID().toString().replace("-", "");
    
    // UnionPay is charged a fixed 1 fen with a fixed title and no optional map, independent of the
    // order extras.
    BCPay.getInstance(ProductGroupPay.this).reqUnionPaymentAsync(bill_title, 1,
        bill_num_unPay, null,  bcCallback);

  }
}
