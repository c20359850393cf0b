/*
 * Creates a new team or edits an existing one, with the mode chosen by the extras that start puts
 * on the intent. A ClubInfo object, passed in or blank, collects the logo, area and category. The
 * user picks these on other screens whose results arrive as RxBus events. Name, introduction and
 * the approval checkbox are read from the form only on confirm. After validation, addOrUpdate asks
 * the presenter to create or update, and in edit mode an overflow menu also offers disbanding.
 * Each success callback shows a toast, closes the screen and sends a TeamChangeEvent so team lists
 * reload.
 */
package zenlabex.football.amateur.mvp.ui.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;

import io.reactivex.functions.Consumer;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.ClubInfo;
import zenlabex.football.amateur.event.AreaSelectedEvent;
import zenlabex.football.amateur.event.LogoSelectedEvent;
import zenlabex.football.amateur.event.TeamChangeEvent;
import zenlabex.football.amateur.mvp.presener.TeamAddOrEditPresenter;
import zenlabex.football.amateur.mvp.ui.cityselect.SelectProvinceActivity;
import zenlabex.football.amateur.mvp.ui.dialog.BottomConfirmDialog;
import zenlabex.football.amateur.mvp.ui.dialog.TeamTypeDialog;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.TeamAddOrEditView;
import zenlabex.football.amateur.tool.AreaTool;

public class TeamAddOrEditActivity extends MvpActivity<TeamAddOrEditPresenter> implements TeamAddOrEditView, View.OnClickListener, TeamTypeDialog.OnTeamTypeSelectedListener {
    private static final String TAG = "TeamAddOrEditActivity";
    /**
     * Mode values carried in the "type" extra. Only TYPE_EDIT is tested anywhere, so any other
     * value behaves like add for the title, the form and the submit call.
     */
    private static final int TYPE_EDIT = 1;
    private static final int TYPE_ADD = 2;
    private TopBarView topBarView;
    private ImageView iv_team_logo;
    private EditText et_team_name;
    private TextView tv_team_location;
    private CheckBox cb_approval;
    private EditText et_team_introduction;
    private Button bt_confirm;
    private TextView tv_team_type;
    private int type;
    /**
     * Holds the edited team's data plus the user's pending choices. It is non-null after onCreate.
     */
    private ClubInfo clubInfo;
    private TeamTypeDialog teamTypeDialog;
    private BottomConfirmDialog disbandTeamDialog;

    public static void start(Context context,ClubInfo clubInfo) {
        Intent intent = new Intent(context,TeamAddOrEditActivity.class);
        // A non-null clubInfo selects edit mode and travels as a Parcelable extra. Add mode
        // carries only the type.
        if(clubInfo != null){
            intent.putExtra("type",TYPE_EDIT);
            intent.putExtra("clubInfo",clubInfo);
        }else{
            intent.putExtra("type",TYPE_ADD);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start puts the type extra in both branches, so the extras bundle is present when
        // launched through it.
        type = getIntent().getExtras().getInt("type");
        clubInfo = getIntent().<ClubInfo>getParcelableExtra("clubInfo");
        // Add mode gets a blank ClubInfo so the event handlers and the validation in addOrUpdate
        // can set and read fields directly.
        if(clubInfo == null){
            clubInfo = new ClubInfo();
        }
        setContentView(R.layout.activity_team_add_or_edit);
        initView();
        // setData must follow initView because it fills the views that initView looks up.
        setData();
        addDisposable(RxBus.getInstance().toObservable(AreaSelectedEvent.class).subscribe(new Consumer<AreaSelectedEvent>() {
            @Override
            public void accept(AreaSelectedEvent areaSelectedEvent) throws Exception {
                // The ids are kept for the request while the label shows the three names joined by
                // single spaces. Province, city and district are always set together, which is why
                // addOrUpdate tests only the district.
                clubInfo.setProvince(areaSelectedEvent.getProvince().getProvinceid());
                clubInfo.setCity(areaSelectedEvent.getCity().getCityid());
                clubInfo.setDistrict(areaSelectedEvent.getArea().getAreaid());
                String location = areaSelectedEvent.getProvince().getProvince()+" "+areaSelectedEvent.getCity().getCity()+" "+areaSelectedEvent.getArea().getArea();
                tv_team_location.setText(location);
            }
        }));
        addDisposable(RxBus.getInstance().toObservable(LogoSelectedEvent.class).subscribe(new Consumer<LogoSelectedEvent>() {
            @Override
            public void accept(LogoSelectedEvent logoSelectedEvent) throws Exception {
                // Only events with source 0 are applied, which is the value SelectTeamLogoActivity
                // sends. Other sources are ignored here.
                if(logoSelectedEvent.getSource() == 0){
                    ZenlabexImageLoader.loadImage(iv_team_logo,logoSelectedEvent.getPath());
                    // Storing the path on clubInfo is what lets the logo check in addOrUpdate
                    // pass.
                    clubInfo.setLogo(logoSelectedEvent.getPath());
                }
            }
        }));
    }

    private void initView() {
        topBarView = $(R.id.topBarView);
        iv_team_logo = $(R.id.iv_team_logo);
        et_team_name = $(R.id.et_team_name);
        tv_team_location = $(R.id.tv_team_location);
        cb_approval = $(R.id.cb_approval);
        tv_team_type = $(R.id.tv_team_type);
        et_team_introduction = $(R.id.et_team_introduction);
        bt_confirm = $(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);
        tv_team_type.setOnClickListener(this);
        tv_team_location.setOnClickListener(this);
        iv_team_logo.setOnClickListener(this);

        // Edit mode adds an overflow icon. Its confirm dialog is built once and disbands the team
        // identified by its club id.
        if(type == TYPE_EDIT){
            topBarView.setTitle(getString(R.string.team_title_modify));
            topBarView.getRightImageView().setImageResource(R.drawable.ic_overflow);
            topBarView.getRightImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(disbandTeamDialog == null){
                        disbandTeamDialog = new BottomConfirmDialog(TeamAddOrEditActivity.this,
                                getString(R.string.team_disband),getString(R.string.cancel));
                        disbandTeamDialog.setOnConfirmListener(new BottomConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(View view) {
                                mPresenter.disbandTeam(clubInfo.getClubid());
                            }
                        });
                    }
                    disbandTeamDialog.show();
                }
            });

        }else{
            topBarView.setTitle(getString(R.string.team_title_create));
        }
        if(type == TYPE_EDIT){
            findViewById(R.id.tv_tips_integral).setVisibility(View.GONE);
        }

    }

    private void addOrUpdate() {
        String teamName = et_team_name.getText().toString();
        String teamIntro = et_team_introduction.getText().toString();
        int teamApprovalType;
        // A checked box maps to approval type 2 and an unchecked one to 1. These are the same
        // values setData reads back from getClubtype.
        if(cb_approval.isChecked()){
            teamApprovalType = 2;
        }else {
            teamApprovalType = 1;
        }
        // The checks run in order and stop at the first missing value, so only one toast shows.
        // For example, with a name but no logo the user sees the logo prompt even if location and
        // introduction are also empty.
        if(TextUtils.isEmpty(teamName)){
            ToastUtil.info(this,getString(R.string.tips_input_team_name));
        }else if(TextUtils.isEmpty(clubInfo.getLogo())){
            ToastUtil.info(this,getString(R.string.team_create_choose_logo));
        }else if(TextUtils.isEmpty(clubInfo.getDistrict())){
            ToastUtil.info(this,getString(R.string.team_create_location));
        }else if(TextUtils.isEmpty(teamIntro)){
            ToastUtil.info(this,getString(R.string.tips_input_team_intro));
        }else{
            // The area ids are held as strings on ClubInfo and converted here to the ints the
            // presenter methods take.
            int province = Integer.valueOf(clubInfo.getProvince());
            int city = Integer.valueOf(clubInfo.getCity());
            int area = Integer.valueOf(clubInfo.getDistrict());
            if(type == TYPE_EDIT){
                mPresenter.updateTeamInfo(clubInfo.getClubid(),teamName, clubInfo.getLogo(),
                        teamIntro, teamApprovalType, clubInfo.getCategory(), province, city, area);
            }else{
                mPresenter.createTeam(teamName, clubInfo.getLogo(),
                        teamIntro, teamApprovalType, clubInfo.getCategory(), province, city, area);
            }

        }
    }

    private void setData() {
        if(type == TYPE_EDIT){
            ZenlabexImageLoader.loadImage(iv_team_logo,clubInfo.getLogo());
            et_team_name.setText(clubInfo.getClubname());
            // Each name falls back to an empty string when its id cannot be parsed, so a team
            // without an address shows only spaces instead of failing. Province and city share one
            // try block, so a bad province id also skips the city lookup, while the district is
            // parsed on its own.
            String p = "";
            String c = "";
            try {
                p = AreaTool.getProvince(Integer.valueOf(clubInfo.getProvince()));
                c = AreaTool.getCity(Integer.valueOf(clubInfo.getCity()));
            }catch (NumberFormatException e){
                //无地址
                e.printStackTrace();
            }
            String a = "";
            try {
                a = AreaTool.getArea(Integer.valueOf(clubInfo.getDistrict()));
            }catch (NumberFormatException e){
                //无地址
                e.printStackTrace();
            }
            String location = p+" "+c+" "+a;
            tv_team_location.setText(location);
            // Club type 2 checks the box, matching the value addOrUpdate sends for a checked box.
            if(clubInfo.getClubtype() == 2){
                cb_approval.setChecked(true);
            }else{
                cb_approval.setChecked(false);
            }
            et_team_introduction.setText(clubInfo.getIntroduction());
            // Categories 1, 2, 11, 12 and 13 each have a label, and any other value shows the
            // amateur label. clubInfo keeps its original category until the user picks a type, so
            // saving unchanged resubmits that value.
            switch (clubInfo.getCategory()){
                case 1:
                    tv_team_type.setText(R.string.team_type_campus);
                    break;
                case 2:
                    tv_team_type.setText(R.string.team_type_teenagers);
                    break;
                case 11:
                    tv_team_type.setText(R.string.team_type_amateur);
                    break;
                case 12:
                    tv_team_type.setText(R.string.team_type_enterprise);
                    break;
                case 13:
                    tv_team_type.setText(R.string.team_type_club);
                    break;
                default:
                    tv_team_type.setText(R.string.team_type_amateur);
                    break;

            }
        }
    }

    @Override
    protected TeamAddOrEditPresenter createPresenter() {
        return new TeamAddOrEditPresenter(this);
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this,throwable.getMessage());
    }

    @Override
    public void onUpdateSuccess() {
        ToastUtil.success(this,getString(R.string.tips_modify_success));
        finish();
        // The TeamChangeEvent is what makes MyTeamActivity reload its team list. The two callbacks
        // below follow the same toast, finish and send sequence.
        RxBus.getInstance().send(new TeamChangeEvent());
    }

    @Override
    public void onDisbandTeamSuccess() {
        ToastUtil.success(this,getString(R.string.tips_team_disband_success));
        finish();
        RxBus.getInstance().send(new TeamChangeEvent());
    }

    @Override
    public void onCreateSuccess() {
        ToastUtil.success(this,getString(R.string.tips_team_create_success));
        finish();
        RxBus.getInstance().send(new TeamChangeEvent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_team_logo:
                SelectTeamLogoActivity.start(this);
                break;
            case R.id.tv_team_location:
                SelectProvinceActivity.start(this);
                break;
            case R.id.tv_team_type:
                // The dialog is created once and reused. After it is shown, it is told the current
                // label text so the previously chosen type appears checked.
                if(teamTypeDialog == null){
                    teamTypeDialog = new TeamTypeDialog(this);
                    teamTypeDialog.setOnTeamTypeSelectedListener(this);
                    teamTypeDialog.show();
                }else{
                    teamTypeDialog.show();
                }
                teamTypeDialog.setChecked(tv_team_type.getText().toString());
                break;
            case R.id.bt_confirm:
                addOrUpdate();
                break;
        }
    }

    @Override
    public void onTeamTypeSelected(String teamType,int type) {
        TLog.i(TAG,teamType+":"+type);
        tv_team_type.setText(teamType);
        clubInfo.setCategory(type);
    }
}
