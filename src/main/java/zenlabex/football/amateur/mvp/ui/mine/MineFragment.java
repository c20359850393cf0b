/*
 * Shows the signed-in user's profile page and sends each of its rows to another screen. initView
 * binds the views and sets this fragment as the click listener for each row. Each time the page
 * resumes, onResume refills the name, avatar, gender and the friend, medal and point counts from
 * Auth. onClick switches on the clicked view's id to start the matching activity, share the user's
 * card as a link, or play a spotlight hint over the share icon. Scanning first requests camera and
 * storage permission and then starts BindOrganizationActivity.
 */
package zenlabex.football.amateur.mvp.ui.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.takusemba.spotlight.CustomTarget;
import com.takusemba.spotlight.Spotlight;
import com.pellenor.library.BaseFragment;
import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.mvp.ui.device.MyDeviceActivity;
import zenlabex.football.amateur.mvp.ui.dialog.ShareDialog;
import zenlabex.football.amateur.mvp.ui.home.CharacterEditActivity;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.tool.PermissionRequest;
import zenlabex.football.amateur.tool.TypeFaceTool;

public class MineFragment extends BaseFragment implements View.OnClickListener {


    private TopBarView mTopBarView;
    private CircleImageView mAvatarIv;
    private TextView mNameTv;
    private ImageView mGenderIv;
    private TextView mModifyTv;
    private TextView mFriendsTv;
    private TextView mIntegralTv;
    private TextView mMedalTv;
    private LinearLayout mFriendLl;
    private LinearLayout mIntegralLl;
    private RelativeLayout mCharacterRl;
    private RelativeLayout mMyDeviceRl;
    private RelativeLayout mScanRl;
    private RelativeLayout mMyQrCodeRl;
    private TextView mShareTv;
    private ImageView mShareHelpIv;
    private ImageView mShareIv;

    /**
     * Filled by onResume and read again in onClick to build the share card, so sharing relies on
     * onResume having run.
     */
    private UserInfo userInfo;
    private RelativeLayout mPersonalShare;
    private RelativeLayout rlOrganization;

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        rlOrganization = findViewById(R.id.rl_organization);
        rlOrganization.setOnClickListener(this);

        mTopBarView = (TopBarView) findViewById(R.id.topBarView);
        mAvatarIv = (CircleImageView) findViewById(R.id.iv_avatar);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mGenderIv = (ImageView) findViewById(R.id.iv_gender);
        mModifyTv = (TextView) findViewById(R.id.tv_modify);
        mFriendsTv = (TextView) findViewById(R.id.tv_friends);
        mIntegralTv = (TextView) findViewById(R.id.tv_integral);
        mIntegralLl = (LinearLayout) findViewById(R.id.ll_integral);
        mIntegralLl.setOnClickListener(this);
        mMedalTv = (TextView) findViewById(R.id.tv_medal);
        mFriendLl = (LinearLayout) findViewById(R.id.ll_friend);
        mFriendLl.setOnClickListener(this);
        mCharacterRl = (RelativeLayout) findViewById(R.id.rl_character);
        mCharacterRl.setOnClickListener(this);
        mMyDeviceRl = (RelativeLayout) findViewById(R.id.rl_my_device);
        mMyDeviceRl.setOnClickListener(this);
        mScanRl = findViewById(R.id.rl_scan);
        mScanRl.setOnClickListener(this);
        mMyQrCodeRl = findViewById(R.id.rl_my_qr_code);
        mMyQrCodeRl.setOnClickListener(this);

        mShareTv = (TextView) findViewById(R.id.tv_share);
        mShareHelpIv = (ImageView) findViewById(R.id.iv_share_help);
        mShareHelpIv.setOnClickListener(this);
        mShareIv = (ImageView) findViewById(R.id.iv_share);
        mPersonalShare = findViewById(R.id.share_personal);
        mPersonalShare.setOnClickListener(this);
        mModifyTv.setOnClickListener(this);

        // Only the three counters get the number typeface.
        Typeface typeface = TypeFaceTool.getNumberTypeFace(getContext());

        mFriendsTv.setTypeface(typeface);
        mMedalTv.setTypeface(typeface);
        mIntegralTv.setTypeface(typeface);

        // The top bar's right text opens settings through its own listener instead of going
        // through onClick.
        mTopBarView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setupUI() {

    }

    @Override
    public void onResume() {
        super.onResume();


        // Read on every resume rather than once, so values that other screens saved to Auth show
        // up when the user comes back.
        userInfo = Auth.getUserInfo(getContext());
        ZenlabexImageLoader.loadImage(mAvatarIv, userInfo.getUserinfo().getIcon());
        mNameTv.setText(userInfo.getUserinfo().getNick());
        mFriendsTv.setText(String.valueOf(userInfo.getFriends()));
        mMedalTv.setText(String.valueOf(userInfo.getMedals()));
        mIntegralTv.setText(String.valueOf(userInfo.getPoints()));
        // Any sex value other than PelleNorConstants.MAN, null included, shows the woman icon.
        if (PelleNorConstants.MAN.equals(userInfo.getUserinfo().getSex())) {
            mGenderIv.setImageResource(R.drawable.ic_man);
        } else {
            mGenderIv.setImageResource(R.drawable.ic_woman);
        }

    }

    @Override
    public void onClick(View v) {
        // Each id registered with this listener in initView has a case here. The top bar's
        // settings link is handled elsewhere.
        switch (v.getId()) {
            case R.id.tv_modify:
                PersonInfoActivity.start(getContext());
                break;
            case R.id.ll_friend:
                MyFriendActivity.start(getContext());
                break;
            case R.id.ll_integral:
                MyIntegralActivity.start(getContext());
                break;
            case R.id.rl_character:
                CharacterEditActivity.start(getContext());
                break;
            case R.id.rl_organization:
                MyOrganizationActivity.start(getContext());
                break;
            case R.id.rl_my_device:// 我的设备
                Intent intent = new Intent(getContext(), MyDeviceActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_scan://扫一扫
                storageJurisdiction();
                break;
            case R.id.rl_my_qr_code://我的二维码
                MyQRCodeActivity.start(getContext());
                break;
            case R.id.share_personal:
                // The user's nickname fills the format placeholder in the share title resource.
                String title = String.format(getString(R.string.share_person_card_title_android), userInfo.getUserinfo().getNick());
                String personalH5ShareDec = getString(R.string.share_person_card_desc);
                // The shared link carries the user's id and an API server address as its two query
                // parameters.
                String personalH5ShareUrl = String.format("http://share.example/v1.5.2/nameCard/addFriend.php?userid=%s&server=%s",
                        userInfo.getUserid(), "https://api.example/v1.6.0/");
                ShareDialog.newLinkShare(getContext(), title, personalH5ShareDec, personalH5ShareUrl).show();
                break;
            case R.id.iv_share_help:
                // The spotlight circle is centred on the share icon, and its radius equals the
                // icon's current width, so a 48 px wide icon gets a 48 px radius.
                CustomTarget shareTarget = new CustomTarget.Builder(getActivity())
                        .setPoint(mShareIv)
                        .setRadius((float) (mShareIv.getWidth() * 1.0))
                        .setView(R.layout.layout_help_app_share)
                        .build();

                // The overlay animates over 500 ms with a decelerating curve and shows
                // layout_help_app_share around the target.
                Spotlight.with(getActivity())
                        .setDuration(500L)
                        .setAnimation(new DecelerateInterpolator(2f))
                        .setTargets(shareTarget).start();
                break;
        }

    }

    /**
     * 扫码功能获取存储权限。
     */
    private void storageJurisdiction() {
        // The scan screen starts only after both camera and storage permission are granted. A
        // refusal shows an error toast and stays on this page.
        PermissionRequest.newInstance(getActivity(), new PermissionRequest.PermissionCallback() {
            @Override
            public void onPermissionSuccess() {
                BindOrganizationActivity.start(getContext());
            }

            @Override
            public void onPermissionFailure() {
                ToastUtil.error(getActivity(), "请允许获取存储权限");
            }
        }).request(PermissionRequest.Permission.CAMERA, PermissionRequest.Permission.STORAGE);
    }

}
