/*
 * Shows the signed-in user's avatar, nickname and a personal QR code for adding them as a friend.
 * setUpUI reads the stored user and fills the avatar and name. It then asks getMyQrBitmap for the
 * code image. That method builds an AppQR carrying the app marker, the add-friend type and the
 * user id, serialises it to JSON with Gson, encrypts the JSON with AESOperator and renders the
 * result as a 400 by 400 image.
 */
package zenlabex.football.amateur.mvp.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.library.BaseActivity;
import com.pellenor.library.imageloader.ZenlabexImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.bean.AppQR;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.tool.AESOperator;
import zenlabex.football.amateur.tool.CodeUtils;
import zenlabex.football.amateur.tool.GsonProvider;

public class MyQRCodeActivity extends BaseActivity {

    private CircleImageView mIvAvatar;
    private TextView mTvName;
    private ImageView mIvQr;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyQRCodeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);
        initView();
        // setUpUI must run after initView because it writes to the three views found there.
        setUpUI();
    }

    private void setUpUI() {
        UserInfo userInfo = Auth.getUserInfo(this);
        ZenlabexImageLoader.loadImage(mIvAvatar, userInfo.getUserinfo().getIcon());
        mTvName.setText(userInfo.getUserinfo().getNick());

        // If encoding fails, getMyQrBitmap returns null and the image view keeps whatever the
        // layout gave it.
        Bitmap qr = getMyQrBitmap(userInfo.getUserid());
        if (qr != null) {
            mIvQr.setImageBitmap(qr);
        }
    }

    private void initView() {
        mIvAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvQr = (ImageView) findViewById(R.id.iv_qr);
    }

    /**
     * Returns null instead of throwing when encryption or image creation fails.
     */
    public Bitmap getMyQrBitmap(int userId) {
        Bitmap bitmap = null;
        AppQR appQR = new AppQR(PelleNorConstants.QR_APP_ZENLABEX,
                PelleNorConstants.QR_TYPE_ADD_NEW_FRIEND, String.valueOf(userId));
        String content = GsonProvider.get().toJson(appQR);

        try {
            // The image carries the encrypted text, not the plain JSON, so a reader must decrypt
            // it with the same AESOperator before parsing.
            bitmap = CodeUtils.createImage(AESOperator.getInstance().encrypt(content), 400, 400,
                    null);
        } catch (Exception e) {
            // Any exception is swallowed after printing the stack trace, which leaves bitmap null
            // for the caller.
            e.printStackTrace();
        }

        return bitmap;
    }
}
