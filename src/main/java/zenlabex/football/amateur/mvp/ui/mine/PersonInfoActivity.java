/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, height, weight and age.
 * initData fills the views from the account stored by Auth. Picker dialogs and the sex radio
 * button write their changes straight into that in-memory UserInfo. The finish button checks the
 * nickname, copies the profile into an UpdateUserInfoBean and hands it, with any newly picked
 * avatar file, to the presenter. The presenter reports back through onUploadContentSuccess,
 * onUpdateSuccess or showError, and the stored account is overwritten only on success.
 */
package zenlabex.football.amateur.mvp.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;
import com.yanzhenjie.permission.Permission;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.UpdateUserInfoBean;
import zenlabex.football.amateur.bean.UploadContent;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.mvp.presener.PersonInfoPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.ValuePickerDialog;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;
import zenlabex.football.amateur.mvp.view.PersonInfoView;
import zenlabex.football.amateur.tool.AlbumTool;
import zenlabex.football.amateur.tool.PermissionRequest;

/**
 * function:个人信息
 */
public class PersonInfoActivity extends MvpActivity<PersonInfoPresenter> implements View.OnClickListener,
        PersonInfoView, PermissionRequest.PermissionCallback {
    private CircleImageView mIvAvatar;
    private EditText mTvName;
    private RadioButton mRbMan;
    private RadioButton mRbWomen;
    private TextView mTvHeight;
    private TextView mTvWeight;
    private TextView mTvAge;

    private static final String TAG = "PersonInfoActivity";

    /**
     * Account loaded from Auth in initData and edited in place by the pickers, the sex button and
     * the finish handler; it is written back to storage only in onUpdateSuccess, so leaving the
     * screen before then drops the edits.
     */
    private UserInfo userInfo;
    /**
     * Each picker dialog is built on its first tap and reused afterwards, so its listener is
     * attached only once.
     */
    private ValuePickerDialog heightPickDialog;
    private ValuePickerDialog weightPickDialog;
    private ValuePickerDialog agePickDialog;

    /**
     * Created on the first finish tap and reused on later taps; onUploadContentSuccess also writes
     * the uploaded icon URL into it.
     */
    private UpdateUserInfoBean updateUserInfoBean;

    /**
     * Stays null until the user picks an image, in which case the presenter receives null and the
     * bean keeps the existing icon URL.
     */
    private File avatarFile;

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // initView must run first so the views and the sex listener exist before initData fills
        // them and checks a radio button.
        initView();
        initData();
    }

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(this);
    }

    private void initData() {
        userInfo = Auth.getUserInfo(this);
        // With no stored account, the views keep their layout defaults and every handler below
        // returns early on the null userInfo.
        if (userInfo != null) {
            ZenlabexImageLoader.loadImage(mIvAvatar, userInfo.getUserinfo().getIcon());
            mTvName.setText(userInfo.getUserinfo().getNick());
            // Each number is shown with its unit in brackets, the same format the picker listeners
            // use, e.g. a height of 175 becomes "175(" plus the unit string plus ")".
            String height = userInfo.getUserinfo().getHeight() + "(" + getString(R.string.unit_height) + ")";
            String weight = userInfo.getUserinfo().getWeight() + "(" + getString(R.string.unit_weight) + ")";
            String age = userInfo.getUserinfo().getAge() + "(" + getString(R.string.unit_age) + ")";
            mTvHeight.setText(height);
            mTvWeight.setText(weight);
            mTvAge.setText(age);
            // Any stored sex other than MAN, including null or an unknown value, is rewritten as
            // WOMEN, so the value sent on finish is always one of the two constants.
            if (PelleNorConstants.MAN.equals(userInfo.getUserinfo().getSex())) {
                userInfo.getUserinfo().setSex(PelleNorConstants.MAN);
                mRbMan.setChecked(true);
            } else {
                userInfo.getUserinfo().setSex(PelleNorConstants.WOMEN);
                mRbWomen.setChecked(true);
            }
        }
    }

    private void initView() {
        mIvAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        mTvName = (EditText) findViewById(R.id.tv_name);
        mRbMan = (RadioButton) findViewById(R.id.rb_man);
        mRbWomen = (RadioButton) findViewById(R.id.rb_women);
        mTvHeight = (TextView) findViewById(R.id.tv_height);
        mTvWeight = (TextView) findViewById(R.id.tv_weight);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mTvWeight.setOnClickListener(this);
        mTvAge.setOnClickListener(this);
        final PressButton mBtnFinish = (PressButton) findViewById(R.id.btn_finish);
        mBtnFinish.setOnClickListener(this);
        mTvHeight.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
        // Only the man button has a listener; since the two buttons form one choice, its unchecked
        // state is taken to mean WOMEN.
        mRbMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (userInfo == null) {
                    return;
                }
                if (isChecked) {
                    userInfo.getUserinfo().setSex(PelleNorConstants.MAN);
                } else {
                    userInfo.getUserinfo().setSex(PelleNorConstants.WOMEN);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                // The album opens only after the camera and storage permissions are granted,
                // through onPermissionSuccess; a refusal only logs.
                PermissionRequest.newInstance(this, this).request(Permission.CAMERA, Permission.STORAGE);
                break;
            case R.id.tv_height:
                if (heightPickDialog == null) {
                    heightPickDialog = new ValuePickerDialog(this, ValuePickerDialog.ValueType.HEIGHT);
                    heightPickDialog.setOnValueSelectedListener(new ValuePickerDialog.OnValueSelectedListener() {
                        @Override
                        public void onValueSelect(int value) {
                            if (userInfo == null) {
                                return;
                            }
                            // The picked value goes into userInfo immediately and reaches the
                            // server only when finish is pressed.
                            userInfo.getUserinfo().setHeight(value);
                            String height = value + "(" + getString(R.string.unit_height) + ")";
                            mTvHeight.setText(height);
                        }
                    });
                }
                heightPickDialog.show();
                break;
            case R.id.tv_weight:
                if (weightPickDialog == null) {
                    weightPickDialog = new ValuePickerDialog(this, ValuePickerDialog.ValueType.WEIGHT);
                    weightPickDialog.setOnValueSelectedListener(new ValuePickerDialog.OnValueSelectedListener() {
                        @Override
                        public void onValueSelect(int value) {
                            if (userInfo == null) {
                                return;
                            }
                            userInfo.getUserinfo().setWeight(value);
                            String weight = value + "(" + getString(R.string.unit_weight) + ")";
                            mTvWeight.setText(weight);
                        }
                    });
                }
                weightPickDialog.show();
                break;
            case R.id.tv_age:
                if (agePickDialog == null) {
                    agePickDialog = new ValuePickerDialog(this, ValuePickerDialog.ValueType.AGE);
                    agePickDialog.setOnValueSelectedListener(new ValuePickerDialog.OnValueSelectedListener() {
                        @Override
                        public void onValueSelect(int value) {
                            if (userInfo == null) {
                                return;
                            }
                            userInfo.getUserinfo().setAge(value);
                            String age = value + "(" + getString(R.string.unit_age) + ")";
                            mTvAge.setText(age);
                        }
                    });
                }
                agePickDialog.show();
                break;
            case R.id.btn_finish:
                if (updateUserInfoBean == null) {
                    updateUserInfoBean = new UpdateUserInfoBean();
                }
                // The checks run in order: empty nickname, then length, then a missing account,
                // and each failing check stops before anything is sent.
                if (TextUtils.isEmpty(mTvName.getText())) {
                    ToastUtil.info(this, getString(R.string.person_info_tips_nick_empty));
                    return;
                }
                // Length is counted in bytes of the default charset, UTF-8 on Android, not in
                // characters: ten three-byte characters make 30 bytes and pass, while eleven make
                // 33 and are rejected.
                if (mTvName.getText().toString().getBytes().length > 30) {
                    ToastUtil.info(this, getString(R.string.mine_name_limit));
                    return;
                }
                if (userInfo == null) {
                    return;
                }
                // The nickname goes into userInfo as well, so the account saved in onUpdateSuccess
                // matches what was sent.
                userInfo.getUserinfo().setNick(mTvName.getText().toString());
                updateUserInfoBean.setNick(mTvName.getText().toString());
                updateUserInfoBean.setSex(userInfo.getUserinfo().getSex());
                // This is the current remote icon URL; a new image travels separately as
                // avatarFile.
                updateUserInfoBean.setIcon(userInfo.getUserinfo().getIcon());
                // Age, weight and height are ints in UserInfo but strings in the request bean,
                // e.g. 70 becomes "70".
                updateUserInfoBean.setAge(String.valueOf(userInfo.getUserinfo().getAge()));
                updateUserInfoBean.setWeight(String.valueOf(userInfo.getUserinfo().getWeight()));
                updateUserInfoBean.setHeight(String.valueOf(userInfo.getUserinfo().getHeight()));

                mPresenter.updateUserInfo(avatarFile,
                        updateUserInfoBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void onUpdateSuccess() {
        ToastUtil.success(this, getString(R.string.person_info_update_success));
        // Persists the in-memory account with every edit made on this screen, then closes it.
        Auth.saveAuth(this, userInfo);
        finish();
    }

    /**
     * Expects userInfo to be loaded and updateUserInfoBean to have been created by the finish
     * handler, which happens before the presenter is called.
     */
    @Override
    public void onUploadContentSuccess(UploadContent uploadContent) {
        userInfo.getUserinfo().setIcon(uploadContent.getContent_url());
        updateUserInfoBean.setIcon(uploadContent.getContent_url());
    }

    private void chooseAvatar() {
        AlbumTool.singleChoice(this, new AlbumTool.onResultListener1() {
            @Override
            public void onResult(AlbumTool.SelectedFile file) {
                // Only the local file is kept here and previewed; the upload happens when finish
                // passes it to the presenter.
                avatarFile = new File(file.getPath());
                ZenlabexImageLoader.loadLocal(mIvAvatar, file.getPath());
            }
        });
    }

    @Override
    public void onPermissionSuccess() {
        chooseAvatar();
    }

    @Override
    public void onPermissionFailure() {
        TLog.i(TAG, "getPermissionNo");
    }
}
