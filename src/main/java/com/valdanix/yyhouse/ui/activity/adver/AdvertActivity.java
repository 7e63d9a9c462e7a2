/*
 * Launch advertisement screen that counts down from five seconds and then opens MainActivity,
 * unless the user acts first. A Handler built in onCreate reposts message 200 each second,
 * lowering countdown and updating the skip label. Every onClick branch first clears that handler's
 * queue, so a pending tick cannot open a second screen. Tapping the splash image sends the push
 * registration id and the logged-in account to the presenter, launches a WeChat mini program and
 * sets toWxMini, so onResume restarts the countdown on return. onDestroy clears the queue and
 * detaches the presenter.
 */
package com.valdanix.yyhouse.ui.activity.adver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;
import com.valdanix.yyhouse.presenter.activity.adver.PresenterAdvertActivity;
import com.valdanix.yyhouse.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页广告页
 */
public class AdvertActivity extends BaseActivity implements IMvpBaseView {

    Context mContext;
    TextView tv_right;
    ImageView iv_goto_zx;
    private Handler handler;
    private int countdown;
    PresenterAdvertActivity presenter;
    /**
     * Set only when leaving for the mini program. onResume restarts the countdown once and then
     * clears this flag, so later resumes leave the timer alone.
     */
    private boolean toWxMini = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        mContext = this;
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this::onClick);
        iv_goto_zx = (ImageView) findViewById(R.id.iv_goto_zx);
        iv_goto_zx.setOnClickListener(this::onClick);
        findViewById(R.id.splash_img).setOnClickListener(this::onClick);

        if (presenter == null) {
            presenter = new PresenterAdvertActivity(this);
        } else {
            presenter.attachView(this);
        }
        // Each 200 message is one tick: countdown goes 5, 4, 3, 2, 1, 0. At 0, MainActivity opens
        // and nothing more is posted; otherwise the next tick is queued one second later.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 200) {
                    countdown--;
                    tv_right.setText(countdown + "跳过");
                    if (countdown < 1) {

                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else
                        handler.sendEmptyMessageDelayed(200, 1000);
                }
                super.handleMessage(msg);
            }
        };
        Countdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(toWxMini ){
            // Restarts from a full five seconds rather than from the value left when the queue was
            // cleared.
            countdown = 5;
            tv_right.setText(countdown + "跳过");
            handler.sendEmptyMessageDelayed(200, 1000);
            toWxMini = false;
        }
    }

    @Override
    public void onInitError(Throwable throwable) {

    }

    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_right:
                // Removing all messages first stops a queued tick from starting MainActivity again
                // after this branch already has.
                handler.removeCallbacksAndMessages(null);
                Intent intent2 = new Intent(mContext, MainActivity.class);
                startActivity(intent2);
                finish();
                break;
            case R.id.iv_goto_zx:
                handler.removeCallbacksAndMessages(null);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "https://www.house-app.example/webview/welcome");
                startActivity(intent);
                finish();
                break;
            case R.id.splash_img:
                // The countdown stays stopped while the user is in WeChat, and onResume restarts
                // it because toWxMini is set just below.
                handler.removeCallbacksAndMessages(null);

                JPush();
                toWxMini = true;
                //跳转微信小程序
                IWXAPI wxApi  = WXAPIFactory.createWXAPI(mContext,"YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";  //原始id
                // Type 0 is the release build of the mini program in the WeChat open SDK.
                req.miniprogramType = 0;
                wxApi.sendReq(req);
                break;
        }
    }

    /**
     * Shows 5 at once. The first decrement comes one second later in the handler, so MainActivity
     * opens about five seconds after this call.
     */
    public void Countdown() {
        countdown = 5;
        tv_right.setText(countdown + "跳过");
        handler.sendEmptyMessageDelayed(200, 1000);
    }

    /**
     * Each key goes into the map only when it has a value. With no registration id and no login,
     * the presenter receives an empty map.
     */
    private void JPush() {
        //---------------------------获取极光推送
        String Registration_Id = JPushInterface.getRegistrationID(mContext);
        LogUtil.e("极光推送id:" + Registration_Id);
        Map<String,String> params = new HashMap<>();
        //如果芯片id不为空
        if(!TextUtils.isEmpty(Registration_Id)){
            params.put("registrationId",Registration_Id);
        }
        //如果登陆了
        if(User.getUserInstance().isLogin()){
            params.put("tel",User.getUserInstance().getUserAccount());
        }
        presenter.JPush(params);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the queue keeps a pending tick from starting MainActivity after this screen is
        // destroyed.
        if (this.handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (presenter != null) {
            presenter.detachView();
        }
    }

}
