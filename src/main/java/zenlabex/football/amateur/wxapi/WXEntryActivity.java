/*
 * Receives WeChat SDK callbacks by passing each intent that starts or reaches the activity to the
 * shared wxapi handler, which calls onReq or onResp. For a login response it shows a toast on
 * denial or cancel, or on success posts a WXLoginEvent with the code and reqType over RxBus. For a
 * share response it shows a toast with the result. Both response types then finish the activity.
 */
package zenlabex.football.amateur.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorApp;
import zenlabex.football.amateur.event.WXLoginEvent;

/**
 * 第三方微信登录回调页面
 */
public class WXEntryActivity extends AppCompatActivity
        implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

    /**
     * Static and public, so whatever value it holds when the response arrives is copied into the
     * login event's type.
     */
    public static int reqType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Handler用来接收从微信或者第三方App返回调用的命令
        PelleNorApp.wxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent when the running
        // instance is reused.
        setIntent(intent);
        PelleNorApp.wxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are only logged.
        TLog.i(TAG, "baseReq: " + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        TLog.i(TAG, "第三方微信 onResp: ");
        switch (baseResp.getType()) {
            //授权登录
            case 1:
                //判断用户是否同意授权或失败
                TLog.i(TAG, "errCode is " + Integer.toString(baseResp.errCode));
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                        info(getString(R.string.login_wechat_failed));
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                        info(getString(R.string.login_wechat_cancel));
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_OK://用户同意
                        // The cast to SendAuth.Resp happens only for a successful login response;
                        // its code is put into the access_token field unchanged.
                        String code = ((SendAuth.Resp) baseResp).code;
                        TLog.i(TAG, "第三方微信登录成功");
                        //发送指定event到注册该类型Event的对象
                        //这里是使用RxBus单例将获取到的数据传递到Activity来接收
                        WXLoginEvent loginEvent = new WXLoginEvent();
                        loginEvent.access_token = code;
                        loginEvent.type = reqType;

                        // Goes to whichever objects subscribed to WXLoginEvent on the RxBus
                        // singleton; the activity finishes right after sending.
                        RxBus.getInstance().send(loginEvent);
                        finish();
                        break;
                    // Other error codes finish without a toast.
                    default:
                        finish();
                        break;
                }
                break;
            //分享
            case 2:
                //判断用户是否同意授权或失败
                TLog.e(TAG, "errCode is " + Integer.toString(baseResp.errCode));
                // Codes other than the three handled below get no toast, but the activity still
                // finishes.
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED://拒绝授权，分享失败
                        info(getString(R.string.login_wechat_share_failed));
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                        info(getString(R.string.login_wechat_share_cancel));
                        break;
                    case BaseResp.ErrCode.ERR_OK://用户同意
                        ToastUtil.success(this,
                                getString(R.string.login_wechat_share_success));
                        break;
                }
                //Activity休眠并不关闭，这里就是用来关闭Activity
                finish();
                break;
            // Other response types neither show a toast nor finish, so the activity stays open.
            default:
                break;
        }
    }

    /**
     * 提示信息
     *
     * @param msg 提示内容
     */
    private void info(String msg) {
        ToastUtil.info(this, msg);
    }

}
