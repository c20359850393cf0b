/*
 * Stand-in for the WeChat app's side of sign-in and sharing (the WeChat app is not rebuilt): it answers the app
 * as WeChat does, by opening the app's WXEntryActivity with a response, through the served WeChat SDK's public
 * MMessageActV2.send. A sign-in code is "wxcode:<openid>", which the stand-in API server accepts.
 */
package standin.wechat;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public final class WeChatApp {

    private WeChatApp() {
    }

    /** The user of WeChat account openid agrees to sign in: the app gets a SendAuth.Resp with ERR_OK. */
    public static void answerAuth(Context context, String openid) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wxcode:" + openid;
        resp.state = "wechat_sdk_login";
        answer(context, resp);
    }

    /** A share the app sent ends with errCode (BaseResp.ErrCode.ERR_OK when shared). */
    public static void answerShare(Context context, int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        answer(context, resp);
    }

    private static void answer(Context context, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = context.getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = bundle;
        MMessageActV2.send(context, args);
    }
}
