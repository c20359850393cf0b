/*
 * Shows a club's profile and member roster from the ClubInfo parcel passed at start. Members are
 * loaded through the presenter into a MultiTypeAdapter, whose TeamMemberViewBinder calls back here
 * for number, position, delete and show-delete actions. Role 2 gets an edit toggle that switches
 * the binder's edit mode; other roles get an overflow menu that leads through two confirmations to
 * quitting the club. operatedTeamMember keeps the member picked for a position change or deletion
 * across the asynchronous round trip, so the bus event and the success callbacks act on it. A
 * successful quit posts a TeamChangeEvent and closes the screen.
 */
package zenlabex.football.amateur.mvp.ui.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.MultiTypeAdapter;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.ClubInfo;
import zenlabex.football.amateur.bean.TeamMember;
import zenlabex.football.amateur.event.PlayerPositionSelectedEvent;
import zenlabex.football.amateur.event.TeamChangeEvent;
import zenlabex.football.amateur.multitype.TeamMemberViewBinder;
import zenlabex.football.amateur.mvp.presener.TeamInfoPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.BottomConfirmDialog;
import zenlabex.football.amateur.mvp.ui.dialog.ConfirmDialog;
import zenlabex.football.amateur.mvp.ui.dialog.NumberKeyBoardDialog;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.TeamInfoView;
import zenlabex.football.amateur.tool.AreaTool;

public class TeamInfoActivity extends MvpActivity<TeamInfoPresenter> implements TeamInfoView, TeamMemberViewBinder.OnItemClickListener {

    private ImageView iv_logo;
    private TopBarView topBarView;
    private TextView tv_name, tv_address, tv_member_number, tv_captain, tv_team_intro;
    private ClubInfo clubInfo;

    private MultiTypeAdapter adapter;
    private TeamMemberViewBinder teamMemberViewBinder;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list instance. onCreate replaces it before the adapter is built,
     * and after that it is only changed in place, so the adapter keeps seeing the current rows.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * 退出球队dialog
     */
    private BottomConfirmDialog quitTeamDialog;

    /**
     * 删除成员dialog
     */
    private ConfirmDialog confirmDeleteDialog;

    /**
     * The member targeted by a pending position change or deletion. It is set when the position
     * screen opens or the delete dialog is built, and read when the result comes back.
     */
    private TeamMember operatedTeamMember;

    /**
     * Created once and reused. Its listener is replaced on every onChangeNumber call, so key
     * presses write into the TextView of the latest member.
     */
    private NumberKeyBoardDialog numberKeyBoardDialog;

    public static void start(Context context, ClubInfo clubInfo) {
        Intent intent = new Intent(context, TeamInfoActivity.class);
        intent.putExtra("clubInfo", clubInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires extras holding a ClubInfo parcel, which start() supplies.
        clubInfo = getIntent().getExtras().getParcelable("clubInfo");
        items = new ArrayList<>();
        adapter = new MultiTypeAdapter(items);
        // The binder is built with the role before setContentView and initView, because initView
        // attaches this adapter to the RecyclerView and the top bar reads the same role.
        teamMemberViewBinder = new TeamMemberViewBinder(clubInfo.getRole());
        teamMemberViewBinder.setOnItemClickListener(this);
        adapter.register(TeamMember.class, teamMemberViewBinder);
        setContentView(R.layout.activity_team_info);
        initView();
        initData();
        //选择位置
        addDisposable(
                RxBus.getInstance()
                        .toObservable(PlayerPositionSelectedEvent.class)
                        .subscribe(new Consumer<PlayerPositionSelectedEvent>() {
                            @Override
                            public void accept(PlayerPositionSelectedEvent playerPositionSelectedEvent) throws Exception {
                                // Applies the selected position to the member recorded in
                                // onChangePosition.
                                mPresenter.updateMemberPositionInfo(clubInfo.getClubid(), operatedTeamMember.getPlayerid(), playerPositionSelectedEvent.getPosition());
                            }
                        })
        );
    }

    private void initView() {
        iv_logo = $(R.id.iv_logo);
        tv_name = $(R.id.tv_name);
        tv_address = $(R.id.tv_address);
        tv_member_number = $(R.id.tv_member_number);
        tv_captain = $(R.id.tv_captain);
        tv_team_intro = $(R.id.tv_team_intro);
        recyclerView = $(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setTopbarView();
    }

    private void setTopbarView() {
        topBarView = $(R.id.topBarView);
        // The edit toggle keys off its own label. A label equal to the edit string switches to
        // edit mode and shows cancel; any other label switches back.
        if (clubInfo.getRole() == 2) {
            topBarView.getRightTextView().setText(R.string.edit);
            topBarView.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getString(R.string.edit).equals(topBarView.getRightTextView().getText().toString())) {
                        topBarView.getRightTextView().setText(R.string.cancel);
                        teamMemberViewBinder.setEditMode(true);
                    } else {
                        topBarView.getRightTextView().setText(R.string.edit);
                        teamMemberViewBinder.setEditMode(false);
                    }
                }
            });
        } else {
            topBarView.getRightImageView().setImageResource(R.drawable.ic_overflow);
            topBarView.getRightImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bottom dialog is built on first use and reused afterwards. Quitting
                    // still needs a second ConfirmDialog before the presenter is called.
                    if (quitTeamDialog == null) {
                        quitTeamDialog = new BottomConfirmDialog(TeamInfoActivity.this, getString(R.string.quit), getString(R.string.cancel));
                        quitTeamDialog.setOnConfirmListener(new BottomConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(View v) {
                                ConfirmDialog.newInstance(TeamInfoActivity.this, getString(R.string.team_quit_confirm))
                                        .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm(View v) {
                                                mPresenter.quitTeam(clubInfo.getClubid());
                                            }
                                        })
                                        .show();
                            }
                        });
                    }
                    quitTeamDialog.show();
                }
            });
        }
    }

    private void initData() {
        ZenlabexImageLoader.loadImage(iv_logo, clubInfo.getLogo());
        tv_name.setText(clubInfo.getClubname());
        tv_captain.setText(getString(R.string.team_captain) + ":" + clubInfo.getLeadername());
        // Province and city are stored as strings and parsed as integers; a non-numeric value
        // leaves the address empty.
        String address = "";
        try {
            // Both parts must parse. If the city fails after the province succeeded, the address
            // stays empty, because the assignment happens only after both lookups.
            address = AreaTool.getProvince(Integer.valueOf(clubInfo.getProvince())) + " " + AreaTool.getCity(Integer.valueOf(clubInfo.getCity()));
        }catch (NumberFormatException e){
            //无地址
            e.printStackTrace();
        }
        String memberCount = clubInfo.getMembercount() + getString(R.string.unit_people);
        tv_address.setText(address);
        tv_member_number.setText(memberCount);
        tv_team_intro.setText(clubInfo.getIntroduction());
        //获取球员列表
        mPresenter.getTeamMembers(clubInfo.getClubid());
    }

    @Override
    protected TeamInfoPresenter createPresenter() {
        return new TeamInfoPresenter(this);
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(TeamInfoActivity.this, throwable.getMessage());
    }


    @Override
    public void onMembersSuccess(List<TeamMember> memberlist) {
        // Refills the shared list in place instead of reassigning it, since the adapter holds this
        // instance.
        items.clear();
        items.addAll(memberlist);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onModifyNumSuccess() {
        ToastUtil.success(TeamInfoActivity.this, getString(R.string.tips_team_modify_number_success));
    }

    @Override
    public void onModifyPositionSuccess() {
        ToastUtil.success(TeamInfoActivity.this, getString(R.string.tips_team_modify_position_success));
        // A position change is shown by reloading the members. A number change only shows a toast
        // and relies on the TextView the keyboard already edited.
        mPresenter.getTeamMembers(clubInfo.getClubid());
    }

    @Override
    public void onDeleteMemberSuccess() {
        ToastUtil.success(TeamInfoActivity.this, getString(R.string.tips_team_delete_member_success));
        // Leaves edit mode and resets the toggle label to match. The member is then removed
        // locally without a reload, and the count is recomputed from the remaining items; for
        // example, 12 members become 11.
        teamMemberViewBinder.setEditMode(false);
        topBarView.getRightTextView().setText(R.string.edit);
        items.remove(operatedTeamMember);
        adapter.notifyDataSetChanged();
        String count = items.size() + getString(R.string.unit_people);
        tv_member_number.setText(count);
    }

    @Override
    public void onQuitTeamSuccess() {
        ToastUtil.success(TeamInfoActivity.this, getString(R.string.tips_team_quite_success));
        RxBus.getInstance().send(new TeamChangeEvent());
        finish();
    }

    @Override
    public void onChangeNumber(final TextView textView, final TeamMember teamMember) {
        if (numberKeyBoardDialog == null) {
            numberKeyBoardDialog = new NumberKeyBoardDialog(this);
        }
        numberKeyBoardDialog.setOnItemClickListener(new NumberKeyBoardDialog.OnItemClickListener() {
            @Override
            public void onNumber(int number) {
                // Caps the number at two digits. With "7" shown, pressing 3 gives "73", and a
                // further press is ignored.
                if (textView.getText().length() < 2) {
                    textView.append(String.valueOf(number));
                }
            }

            @Override
            public void onConfirm() {
                // An empty field is rejected with a toast; otherwise the text is parsed, so "07"
                // is sent as 7.
                if (TextUtils.isEmpty(textView.getText())) {
                    ToastUtil.success(getApplicationContext(), getString(R.string.tips_team_member_num_not_null));
                } else {
                    mPresenter.updateMemberNumberInfo(clubInfo.getClubid(), teamMember.getPlayerid(), Integer.valueOf(textView.getText().toString()));
                }
            }

            @Override
            public void onDelete() {
                if (!TextUtils.isEmpty(textView.getText())) {
                    // Acts as backspace by dropping the last character; it does nothing when the
                    // field is empty.
                    textView.setText(textView.getText().subSequence(0, textView.getText().length() - 1));
                }
            }
        });
        numberKeyBoardDialog.show();
    }

    @Override
    public void onChangePosition(TextView textView, TeamMember teamMember) {
        // The position screen receives only the nick. The result comes back as a
        // PlayerPositionSelectedEvent, handled by the subscription in onCreate.
        TeamPositionSelectActivity.start(TeamInfoActivity.this, teamMember.getNick());
        operatedTeamMember = teamMember;
    }

    @Override
    public void onDelete(View v, final TeamMember teamMember) {
        // The confirm listener uses teamMember directly, while operatedTeamMember is kept for
        // onDeleteMemberSuccess, which removes it from the list.
        operatedTeamMember = teamMember;
        // 每次按当前成员重建，确认文案和删除对象与所选成员一致
        confirmDeleteDialog = ConfirmDialog.newInstance(TeamInfoActivity.this,
                String.format(Locale.getDefault(), getString(R.string.team_remove_member_confirm_android), teamMember.getNick())
        );
        confirmDeleteDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View v) {
                mPresenter.deleteMemberInClub(clubInfo.getClubid(), teamMember.getPlayerid());
            }
        });
        confirmDeleteDialog.show();

    }

    @Override
    public void onShowDelete(TeamMember teamMember) {
        // Only one row shows its delete control at a time: every row is cleared, then the tapped
        // member is set. Each item is cast to TeamMember, the only type registered with the
        // adapter.
        for (Object item : items) {
            ((TeamMember) item).setShowDelete(false);
        }
        teamMember.setShowDelete(true);
        adapter.notifyDataSetChanged();
    }
}
