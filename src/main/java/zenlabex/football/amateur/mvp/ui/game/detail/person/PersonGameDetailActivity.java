/*
 * Shows the detail screen for one game, identified by the id passed in the launching intent, and
 * adapts it to the viewer's role in that game. Each load runs on resume and on every
 * GameActionEvent from the bus, and sends three presenter requests: game info, titbits and
 * comments. The presenter answers through the view callbacks. onGameInfoSuccess stores the game
 * info and the viewer's identity, which onClick and the invite, sign-up and cost helpers then
 * read. The action buttons and cost entry are configured by setting label text, and onClick picks
 * an action by comparing that text with string resources, so the labels also act as state.
 */
package zenlabex.football.amateur.mvp.ui.game.detail.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;
import com.pellenor.library.util.ViewUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.MultiTypeAdapter;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.result.GameCommentResult;
import zenlabex.football.amateur.bean.result.GameInfoResult;
import zenlabex.football.amateur.bean.result.GameTitbitResult;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.event.GameActionEvent;
import zenlabex.football.amateur.multitype.GameCommentViewBinder;
import zenlabex.football.amateur.multitype.GameTitbitViewBinder;
import zenlabex.football.amateur.mvp.presener.PersonGameDetailPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.ConfirmDialog;
import zenlabex.football.amateur.mvp.ui.dialog.ModifyNameDialog;
import zenlabex.football.amateur.mvp.ui.dialog.SelectTeamDialog;
import zenlabex.football.amateur.mvp.ui.dialog.ShareDialog;
import zenlabex.football.amateur.mvp.ui.game.FootballFieldLocationActivity;
import zenlabex.football.amateur.mvp.ui.game.GameCommentActivity;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;
import zenlabex.football.amateur.mvp.view.PersonGameDetailView;
import zenlabex.football.amateur.tool.TimeTool;
import zenlabex.football.amateur.tool.TypeFaceTool;

/**
 * Presenter comes from createPresenter and is used through mPresenter; all static views and the
 * inflated member panel send their clicks into the single onClick switch below.
 */
public class PersonGameDetailActivity extends MvpActivity<PersonGameDetailPresenter> implements PersonGameDetailView, View.OnClickListener {
	private TextView mTvGameSponsor;
	private View layoutGameScore;
	private TextView mTvGameContact;
	private TextView mTvGameTime;
	private TextView mTvGameType;
	private TextView mTvGameCost;
	private TextView mTvGameIntro;
	private TextView mTvGameCostTable;
	private RelativeLayout mVViewCostTable;
	private FrameLayout mFlMember;
	private TextView mTvGameAddress;
	private TextView mTvGameTitbitsNum;
	private LinearLayout mLlGameTitbits;
	private RecyclerView mRvTitbit;
	private TextView mTvGameCommentNum;
	private LinearLayout mLlGameComment;
	private TextView mTvViewMoreComment;
	private RecyclerView mRvComment;
	private PressButton mBtnActionLeft, mBtnActionRight;

	private TextView mTvScoreRedTeamName, mTvScoreBlueTeamName;
	private TextView mTvScoreRed, mTvScoreBlue;

	/**
	 * Null until the first onGameInfoSuccess; onClick returns early while it is null, because
	 * every branch after that reads it.
	 */
	private GameInfoResult.GameinfoBean gameInfo;
	/**
	 * Read from the "gameId" extra in onCreate before any request is made, and passed to every
	 * presenter call and child screen.
	 */
	private long gameId;
	/**
	 * Compared against the PelleNorConstants identity values in onMyIdentity, onClick and the
	 * invite helpers; only meaningful after the first game info arrives.
	 */
	private int myIdentity;

	/**
	 * Point into the team panel inflated for game type 1 and are reassigned on every such load,
	 * since mFlMember is cleared and refilled each time.
	 */
	private TextView tvBlueTeamName, tvRedTeamName;

	/**
	 * The extra key must match the one onCreate reads, or gameId will not be found.
	 */
	public static void start(Context context, long gameId) {
		Intent intent = new Intent(context, PersonGameDetailActivity.class);
		intent.putExtra("gameId", gameId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects the extras put by start; the activity is meant to be launched through that
		// helper.
		gameId = getIntent().getExtras().getLong("gameId");
		setContentView(R.layout.activity_person_game_detail);
		// Views are bound before the bus subscription, so a reload triggered by an event finds
		// them ready.
		initView();
		// 比赛状态变化时重新加载
		addDisposable(RxBus.getInstance().toObservable(GameActionEvent.class)
				.subscribe(new Consumer<GameActionEvent>() {
					@Override
					public void accept(GameActionEvent gameCompletedEvent) throws Exception {
						getGameInfo();
					}
				}));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the screen after returning from the child screens
		// started from onClick, such as cost, end-time or comment pages.
		getGameInfo();
	}

	/**
	 * Three independent requests whose callbacks can arrive in any order; only the game-info
	 * callback sets gameInfo and myIdentity.
	 */
	private void getGameInfo() {
		mPresenter.getGameInfo(gameId);
		mPresenter.getGameTitbits(gameId);
		mPresenter.getComments(gameId);
	}

	private void initView() {
		layoutGameScore = findViewById(R.id.layout_game_score);
		mTvGameSponsor = (TextView) findViewById(R.id.tv_game_sponsor);
		mTvGameContact = (TextView) findViewById(R.id.tv_game_contact);
		mTvGameTime = (TextView) findViewById(R.id.tv_game_time);
		mTvGameType = (TextView) findViewById(R.id.tv_game_type);
		mTvGameCost = (TextView) findViewById(R.id.tv_game_cost);
		mTvGameIntro = (TextView) findViewById(R.id.tv_game_intro);
		mTvGameCostTable = (TextView) findViewById(R.id.tv_game_cost_table);
		mVViewCostTable = (RelativeLayout) findViewById(R.id.v_view_cost_table);
		mTvGameAddress = (TextView) findViewById(R.id.tv_game_address);
		mTvGameTitbitsNum = (TextView) findViewById(R.id.tv_game_titbits_num);
		mLlGameTitbits = (LinearLayout) findViewById(R.id.ll_game_titbits);
		mRvTitbit = (RecyclerView) findViewById(R.id.rv_titbit);
		// Titbits are shown as a horizontal strip, while comments use the default vertical layout
		// below.
		mRvTitbit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		mTvGameCommentNum = (TextView) findViewById(R.id.tv_game_comment_num);
		mLlGameComment = (LinearLayout) findViewById(R.id.ll_game_comment);
		mTvViewMoreComment = (TextView) findViewById(R.id.tv_view_more_comment);
		mTvViewMoreComment.setOnClickListener(this);
		mLlGameTitbits.setOnClickListener(this);
		mLlGameComment.setOnClickListener(this);
		mTvScoreRedTeamName = (TextView) findViewById(R.id.tv_score_red_team_name);
		mTvScoreBlueTeamName = (TextView) findViewById(R.id.tv_score_blue_team_name);
		mTvScoreRed = (TextView) findViewById(R.id.tv_score_red);
		mTvScoreBlue = (TextView) findViewById(R.id.tv_score_blue);
		mRvComment = (RecyclerView) findViewById(R.id.rv_comment);
		mRvComment.setLayoutManager(new LinearLayoutManager(this));
		mRvComment.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
				.colorResId(R.color.divider_color)
				.sizeResId(R.dimen.divider)
				.build());
		// The comment list does not scroll on its own; disabling nested scrolling leaves scrolling
		// to the parent layout.
		mRvComment.setHasFixedSize(true);
		mRvComment.setNestedScrollingEnabled(false);
		mBtnActionLeft = (PressButton) findViewById(R.id.btn_action_left);
		mBtnActionRight = (PressButton) findViewById(R.id.btn_action_right);
		mFlMember = (FrameLayout) findViewById(R.id.fl_member);

		mVViewCostTable.setOnClickListener(this);
		mBtnActionLeft.setOnClickListener(this);
		mBtnActionRight.setOnClickListener(this);
		// The address opens the field location screen from onClick, using coordinates parsed from
		// the game info.
		mTvGameAddress.setOnClickListener(this);
	}

	@Override
	protected PersonGameDetailPresenter createPresenter() {
		return new PersonGameDetailPresenter(this);
	}

	@Override
	public void showError(Throwable throwable) {
		// Every presenter failure is reported the same way, as an error toast showing the
		// throwable's message.
		ToastUtil.error(this, throwable.getMessage());
	}

	@Override
	public void onGameInfoSuccess(int identity, GameInfoResult.GameinfoBean gameinfo) {
		this.gameInfo = gameinfo;
		this.myIdentity = identity;
		// onMyIdentity runs before the rest of the binding because it reads the two fields just
		// assigned. The later confirmed-status check must come after it so that it can hide the
		// buttons it configured.
		onMyIdentity();

		mTvGameSponsor.setText(gameinfo.getGamecreator().getNick());
		mTvGameContact.setText(gameinfo.getGamecontact());
		mTvGameTime.setText(TimeTool.getShowDateTime(gameinfo.getGametime().getPlan()));
		mTvGameAddress.setText(gameinfo.getGamelocation().getGamelocationname());
		// The cost is shown as the location cost followed by the unit string; for example, a cost
		// of 200 shows as "200 " plus the unit.
		mTvGameCost.setText(gameinfo.getLocationcost() + " " + getString(R.string.unit_money));
		Drawable drawable;
		// Only the exact option "aa" selects the aa icon. Any other value, including null, falls
		// through to the other icon, because equals is called on the literal.
		if ("aa".equals(gameinfo.getGameoption())) {
			drawable = ContextCompat.getDrawable(this, R.drawable.ic_pay_type_aa);
		} else {
			drawable = ContextCompat.getDrawable(this, R.drawable.ic_pay_type_all);
		}
		// setCompoundDrawables draws with the drawable's current bounds, so they are set to its
		// intrinsic size first; otherwise the icon would have empty bounds and not appear.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		mTvGameCost.setCompoundDrawables(null, null, drawable, null);
		mTvGameCost.setCompoundDrawablePadding(ViewUtils.dp2px(this, 10));

		mTvGameIntro.setText(gameinfo.getIntroduction());

		LayoutInflater inflater = getLayoutInflater();
		// Cleared on every load so that repeated reloads replace the member panel instead of
		// stacking copies.
		mFlMember.removeAllViews();

		// Type 1 builds the red/blue team panel and type 0 builds the friend panel; any other type
		// leaves mFlMember empty and the type label unchanged.
		if (gameinfo.getGametype() == 1) {
			mTvGameType.setText(R.string.game_type_fight);
			View gameMemberView = inflater.inflate(R.layout.layout_game_detail_team_info, mFlMember, false);
			View llHasSignUp = gameMemberView.findViewById(R.id.ll_has_sign_up);
			TextView tvHasSignUpNum = (TextView) gameMemberView.findViewById(R.id.tv_has_sign_up_num);
			tvRedTeamName = (TextView) gameMemberView.findViewById(R.id.tv_red_team_name);
			TextView tvRedTeamNum = (TextView) gameMemberView.findViewById(R.id.tv_red_team_num);
			tvBlueTeamName = (TextView) gameMemberView.findViewById(R.id.tv_blue_team_name);
			TextView tvBlueTeamNum = (TextView) gameMemberView.findViewById(R.id.tv_blue_team_num);
			TextView tvRed = (TextView) gameMemberView.findViewById(R.id.tv_red);
			TextView tvBlue = (TextView) gameMemberView.findViewById(R.id.tv_blue);
			View vInviteTeammate = gameMemberView.findViewById(R.id.v_invite_teammate);
			View vInviteOpponent = gameMemberView.findViewById(R.id.v_invite_opponent);
			tvBlueTeamNum.setTypeface(TypeFaceTool.getNumberTypeFace(this));
			tvRedTeamNum.setTypeface(TypeFaceTool.getNumberTypeFace(this));
			tvRed.setTypeface(TypeFaceTool.getNumberTypeFace(this));
			tvBlue.setTypeface(TypeFaceTool.getNumberTypeFace(this));

			// Only team leaders get an edit icon and a rename handler. A red leader sees both
			// invite controls, while a blue leader sees only the teammate invite.
			if (identity == PelleNorConstants.IDENTITY_RED_LEADER) {
				drawable = ContextCompat.getDrawable(this, R.drawable.ic_edit_red);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				tvRedTeamName.setCompoundDrawables(null, null, drawable, null);
				vInviteTeammate.setVisibility(View.VISIBLE);
				vInviteOpponent.setVisibility(View.VISIBLE);
				tvRedTeamName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ModifyNameDialog.newInstance(PersonGameDetailActivity.this, tvRedTeamName.getText().toString()).setOnConfirmListener(new ModifyNameDialog.OnConfirmListener() {
							@Override
							public void onConfirm(String return_name) {
								// Team index 0 means red here; onModifyTeamNameSuccess uses the
								// same index to update the cached name and label.
								mPresenter.modifyTeamName(gameId, 0, return_name);
							}
						}).show();
					}
				});
			} else if (identity == PelleNorConstants.IDENTITY_BLUE_LEADER) {
				drawable = ContextCompat.getDrawable(this, R.drawable.ic_edit_blue);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				tvBlueTeamName.setCompoundDrawables(null, null, drawable, null);
				vInviteTeammate.setVisibility(View.VISIBLE);
				tvBlueTeamName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ModifyNameDialog.newInstance(PersonGameDetailActivity.this, tvBlueTeamName.getText().toString()).setOnConfirmListener(new ModifyNameDialog.OnConfirmListener() {
							@Override
							public void onConfirm(String return_name) {
								// Team index 1 means blue, matching the branch in
								// onModifyTeamNameSuccess.
								mPresenter.modifyTeamName(gameId, 1, return_name);
							}
						}).show();
					}
				});
			}
			// The sign-up total is the sum of both rosters; for example, 5 red and 3 blue players
			// display as "(8)".
			tvHasSignUpNum.setText("(" + String.valueOf(gameinfo.getTeams().getRed().getPlayers().size() + gameinfo.getTeams().getBlue().getPlayers().size()) + ")");
			tvRedTeamName.setText(gameinfo.getTeams().getRed().getTeaminfo().getTeamname());
			tvBlueTeamName.setText(gameinfo.getTeams().getBlue().getTeaminfo().getTeamname());
			tvRedTeamNum.setText(String.valueOf(gameinfo.getTeams().getRed().getPlayers().size()));
			tvBlueTeamNum.setText(String.valueOf(gameinfo.getTeams().getBlue().getPlayers().size()));

			// Listeners are attached even when the invite views stay hidden; they only receive
			// clicks once made visible for a leader.
			vInviteTeammate.setOnClickListener(this);
			vInviteOpponent.setOnClickListener(this);

			llHasSignUp.setOnClickListener(this);
			mFlMember.addView(gameMemberView);
		} else if (gameinfo.getGametype() == 0) {
			mTvGameType.setText(R.string.game_type_freedom);
			View gameMemberView = inflater.inflate(R.layout.layout_game_detail_friend, mFlMember, false);
			TextView tvFriendCount = (TextView) gameMemberView.findViewById(R.id.tv_friend_count);
			TextView tvHasSignUpNum = (TextView) gameMemberView.findViewById(R.id.tv_has_sign_up_num);
			View llHasSignUp = gameMemberView.findViewById(R.id.ll_has_sign_up);
			// The friend count is inserted into a localized format string using the device locale.
			tvFriendCount.setText(String.format(Locale.getDefault(), getString(R.string.game_friend_count_android), gameinfo.getFriendcount()));
			// For type 0, only the red roster is counted as signed up.
			tvHasSignUpNum.setText("(" + String.valueOf(gameinfo.getTeams().getRed().getPlayers().size()) + ")");
			if (identity == PelleNorConstants.IDENTITY_RED_LEADER) {
				gameMemberView.findViewById(R.id.tv_invite_friend).setVisibility(View.VISIBLE);
			}
			gameMemberView.findViewById(R.id.friend_count_layout).setOnClickListener(this);
			llHasSignUp.setOnClickListener(this);
			// This view is made visible only for the red leader; its click goes to
			// inviteRedTeammate in onClick.
			gameMemberView.findViewById(R.id.tv_invite_friend).setOnClickListener(this);
			mFlMember.addView(gameMemberView);
		}

		// The comment count shown comes from the game's reply count, not from the size of the
		// loaded comment list.
		mTvGameCommentNum.setText("(" + gameinfo.getReplycount() + ")");
		if (gameinfo.getReplycount() > 0) {
			mTvViewMoreComment.setVisibility(View.VISIBLE);
		}

		// Once the game is confirmed, both action buttons are hidden, overriding whatever
		// onMyIdentity set. Type 1 games also reveal the score panel with each team's name and
		// score.
		if (gameinfo.getGamestatus().equals("confirmed")) {
			mBtnActionLeft.setVisibility(View.GONE);
			mBtnActionRight.setVisibility(View.GONE);

			if (gameinfo.getGametype() == 1) {
				layoutGameScore.setVisibility(View.VISIBLE);
				mTvScoreRedTeamName.setText(gameinfo.getTeams().getRed().getTeaminfo().getTeamname());
				mTvScoreBlueTeamName.setText(gameinfo.getTeams().getBlue().getTeaminfo().getTeamname());
				mTvScoreRed.setText(String.valueOf(gameinfo.getGameresult().getRed().getScore()));
				mTvScoreBlue.setText(String.valueOf(gameinfo.getGameresult().getBlue().getScore()));
				mTvScoreRed.setTypeface(TypeFaceTool.getNumberTypeFace(this));
				mTvScoreBlue.setTypeface(TypeFaceTool.getNumberTypeFace(this));

			}
		}
	}

	/**
	 * Configures the cost entry and action buttons for the viewer's role. The cost entry is made
	 * visible first and then hidden only for members whose team has no cost table yet, and for
	 * non-participants. A cost status of -1 selects the "generate" label for leaders; otherwise
	 * they get the "view" label. Only the red leader gets cancel and end or result actions on an
	 * open game. Members of either team get a quit action while the game is open, and any other
	 * identity gets sign-up.
	 */
	public void onMyIdentity() {
		mVViewCostTable.setVisibility(View.VISIBLE);
		if (PelleNorConstants.IDENTITY_RED_LEADER == myIdentity) {
			if (gameInfo.getGamestatus().equals("open")) {
				if (gameInfo.getGametype() == 1) {
					cancelOrWriteResultGame();
				} else if (gameInfo.getGametype() == 0) {
					cancelOrEndGameUI();
				}
			}
			// onClick later compares this label text to choose between GenerateGameCostActivity
			// and ViewGameCostActivity.
			if (gameInfo.getGameresult().getRed().getCoststatus() == -1) {
				mTvGameCostTable.setText(R.string.game_generate_cost_table);
			} else {
				mTvGameCostTable.setText(R.string.game_view_cost_table);
			}
		} else if (PelleNorConstants.IDENTITY_BLUE_LEADER == myIdentity) {
			if (gameInfo.getGameresult().getBlue().getCoststatus() == -1) {
				mTvGameCostTable.setText(R.string.game_generate_cost_table);
			} else {
				mTvGameCostTable.setText(R.string.game_view_cost_table);
			}
		} else if (PelleNorConstants.IDENTITY_RED_TEAM == myIdentity) {
			if (gameInfo.getGameresult().getRed().getCoststatus() == -1) {
				mVViewCostTable.setVisibility(View.GONE);
			} else {
				mTvGameCostTable.setText(R.string.game_view_cost_table);
			}
			if (gameInfo.getGamestatus().equals("open")) {
				quitGameUI();
			}
		} else if (PelleNorConstants.IDENTITY_BLUE_TEAM == myIdentity) {
			if (gameInfo.getGameresult().getBlue().getCoststatus() == -1) {
				mVViewCostTable.setVisibility(View.GONE);
			} else {
				mTvGameCostTable.setText(R.string.game_view_cost_table);
			}

			if (gameInfo.getGamestatus().equals("open")) {
				quitGameUI();
			}
		} else {
			// Reached for any identity that matches none of the four constants above, meaning the
			// viewer is treated as not yet in the game.
			signUpGameUI();
		}

	}

	/**
	 * 约战进行中：取消比赛或填写比赛结果
	 */
	private void cancelOrWriteResultGame() {
		// These label texts drive the btn_action_left and btn_action_right branches in onClick.
		mBtnActionLeft.setText(R.string.game_cancel);
		mBtnActionLeft.setVisibility(View.VISIBLE);
		mBtnActionRight.setText(R.string.game_write_result);
		mBtnActionRight.setVisibility(View.VISIBLE);
	}

	private void cancelOrEndGameUI() {
		mBtnActionLeft.setText(R.string.game_cancel);
		mBtnActionLeft.setVisibility(View.VISIBLE);
		mBtnActionRight.setText(R.string.game_end);
		mBtnActionRight.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the right button's parent container rather than the button itself, so the whole slot
	 * holding it disappears.
	 */
	private void quitGameUI() {
		mBtnActionLeft.setText(R.string.game_quit);
		mBtnActionLeft.setVisibility(View.VISIBLE);

		((View) mBtnActionRight.getParent()).setVisibility(View.GONE);

	}

	/**
	 * A viewer who has not joined gets no cost entry, only the sign-up action.
	 */
	private void signUpGameUI() {
		mVViewCostTable.setVisibility(View.GONE);
		mBtnActionLeft.setText(R.string.game_sign_up);
		mBtnActionLeft.setVisibility(View.VISIBLE);
		((View) mBtnActionRight.getParent()).setVisibility(View.GONE);
	}

	@Override
	public void onGameTitbitsSuccess(List<GameTitbitResult.GameTitbitBean> contentitems) {
		// A new adapter is built on each load, replacing the previous list; the count label shows
		// the number of items, for example "(4)".
		MultiTypeAdapter adapter = new MultiTypeAdapter(contentitems);
		adapter.register(GameTitbitResult.GameTitbitBean.class, new GameTitbitViewBinder(this));
		mRvTitbit.setAdapter(adapter);
		mTvGameTitbitsNum.setText("(" + contentitems.size() + ")");
	}

	@Override
	public void onCommentListSuccess(List<GameCommentResult.GameCommentBean> contentitems) {
		// Unlike titbits, the comment count label is not updated here; it comes from the reply
		// count in the game info.
		MultiTypeAdapter adapter = new MultiTypeAdapter(contentitems);
		adapter.register(GameCommentResult.GameCommentBean.class, new GameCommentViewBinder());
		mRvComment.setAdapter(adapter);
	}

	@Override
	public void onQuiteGameSuccess() {
		ToastUtil.success(this, getString(R.string.game_quit_game_success));
		// After a successful quit, cancel or join request, the detail screen closes instead of
		// reloading.
		finish();
	}

	@Override
	public void onCancelGameSuccess() {
		ToastUtil.success(this, getString(R.string.game_cancel_game_success));
		finish();
	}

	@Override
	public void onSendJoinSuccess() {
		ToastUtil.success(this, getString(R.string.game_send_join_success));
		finish();
	}

	@Override
	public void onModifyTeamNameSuccess(int team, String teamName) {
		ToastUtil.success(this, getString(R.string.game_modify_team_name_success));
		// The cached gameInfo is updated along with the label, so later readers of gameInfo, such
		// as the cost screens it is passed to, see the new name without a reload.
		if (team == 0) {
			gameInfo.getTeams().getRed().getTeaminfo().setTeamname(teamName);
			tvRedTeamName.setText(teamName);
		} else if (team == 1) {
			gameInfo.getTeams().getBlue().getTeaminfo().setTeamname(teamName);
			tvBlueTeamName.setText(teamName);
		}
	}

	@Override
	public void onClick(View v) {
		// Ignores all taps until game info has loaded, since the handlers dereference gameInfo.
		if (gameInfo == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.btn_action_left:
				// The action is chosen by matching the button's current text against string
				// resources, so the text set in the UI helpers and these checks must use the same
				// resources.
				if (getString(R.string.game_cancel).equals(mBtnActionLeft.getText().toString())) {
					cancelGame();
				} else if (getString(R.string.game_quit).equals(mBtnActionLeft.getText().toString())) {
					quiteGame();
				} else if (getString(R.string.game_sign_up).equals(mBtnActionLeft.getText().toString())) {
					signUpGame();
				}
				break;
			case R.id.btn_action_right:
				// 结束比赛
				if (getString(R.string.game_end).equals(mBtnActionRight.getText().toString())) {
					SetGameEndTimeActivity.start(this, gameInfo, false);
				}
				if (getString(R.string.game_write_result).equals(mBtnActionRight.getText().toString())) {
					SetGameEndTimeActivity.start(this, gameInfo, true);
				}
				break;
			case R.id.ll_has_sign_up:
				// 已报名
				HasSignUpMemberActivity.start(this, gameInfo);
				break;
			case R.id.tv_invite_friend:
				// 邀请队友
				inviteRedTeammate();
				break;
			case R.id.ll_game_comment:
			case R.id.tv_view_more_comment:
				GameCommentActivity.start(this, gameId);
				break;
			case R.id.tv_game_address:
				// Coordinates are stored as strings and parsed here; a value that is not numeric
				// makes Double.valueOf throw NumberFormatException.
				double lat = Double.valueOf(gameInfo.getGamelocation().getGamelocationlat());
				double lng = Double.valueOf(gameInfo.getGamelocation().getGamelocationlng());
				FootballFieldLocationActivity.start(this, gameInfo.getGamelocation().getGamelocationname(), lat, lng);
				break;
			case R.id.v_view_cost_table:
				// 生成或查看费用账单
				if (getString(R.string.game_generate_cost_table).equals(mTvGameCostTable.getText().toString())) {
					GenerateGameCostActivity.start(this, gameInfo, myIdentity);
				} else {
					ViewGameCostActivity.start(this, gameInfo, myIdentity);
				}
				break;
			case R.id.ll_game_titbits:
				GameTitbitActivity.start(this, gameId);
				break;
			case R.id.v_invite_teammate:
				// 队长邀请本队队友
				if (myIdentity == PelleNorConstants.IDENTITY_RED_LEADER) {
					inviteRedTeammate();
				} else if (myIdentity == PelleNorConstants.IDENTITY_BLUE_LEADER) {
					inviteBlueTeammate();
				}
				break;
			case R.id.v_invite_opponent:
				// 邀请蓝队队友
				inviteBlueTeammate();
				break;
		}
	}

	/**
	 * 普通用户报名
	 */
	private void signUpGame() {
		// In a type 1 game the viewer picks a team in a dialog, and that team value goes to the
		// presenter. Other game types ask for confirmation and always send team 0.
		if (gameInfo.getGametype() == 1) {
			// 约战 报名只能报一个队伍
			SelectTeamDialog.newInstance(this).setOnResultListener(new SelectTeamDialog.OnResultListener() {
				@Override
				public void onResult(int team) {
					mPresenter.signUpGame(gameId, team);
				}
			}).show();
		} else {
			ConfirmDialog.newInstance(this,
					getString(R.string.find_game_confirm_join)).setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
				@Override
				public void onConfirm(View view) {
					mPresenter.signUpGame(gameId, 0);
				}
			}).show();
		}
	}

	/**
	 * 普通用户退出队伍
	 */
	private void quiteGame() {
		ConfirmDialog.newInstance(this, getString(R.string.confirm) + getString(R.string.game_quit) + "?").
				setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
					@Override
					public void onConfirm(View view) {
						// The current user's id comes from Auth at confirm time, not when the
						// dialog is built.
						mPresenter.quiteGame(gameId, Auth.getUserInfo(getApplicationContext()).getUserid());
					}
				}).show();
	}

	/**
	 * 取消比赛
	 */
	private void cancelGame() {
		ConfirmDialog.newInstance(this, getString(R.string.confirm) + getString(R.string.game_info_cancel) + "?").
				setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
					@Override
					public void onConfirm(View view) {
						mPresenter.cancelGame(gameId, Auth.getUserInfo(getApplicationContext()).getUserid());
					}
				}).show();
	}

	/**
	 * 邀请蓝队队友
	 */
	private void inviteBlueTeammate() {
		// The share link embeds the game id and the current user's id. Locale.US keeps the %d
		// number formatting independent of the device locale.
		UserInfo userInfo = Auth.getUserInfo(this);
		String link = String.format(Locale.US, "http://share.example/v1.5.2/joinGame/joinGame.php?gameid=%d&userid=%s&server=%s",
				gameId, userInfo.getUserid(), "https://api.example/v1.6.0/");
		String gameType;
		if (gameInfo.getGametype() == 1) {
			gameType = getString(R.string.game_type_fight);
		} else {
			gameType = getString(R.string.game_type_freedom);
		}
		// 蓝队还没有成员时邀请蓝队队长
		if (gameInfo.getTeams().getBlue().getPlayers().size() == 0) {
			String title = String.format(Locale.getDefault(), getString(R.string.game_invite_leader_android), userInfo.getUserinfo().getNick(), gameInfo.getTeams().getRed().getTeaminfo().getTeamname());
			String desc = String.format(Locale.getDefault(), getString(R.string.game_invite_player_android), userInfo.getUserinfo().getNick(), gameInfo.getGamelocation().getGamelocationname(), gameType);
			ShareDialog.newLinkShare(this, title, desc, link).setDialogTitle(getString(R.string.game_invite_blue_team_leader)).show();
		} else {
			String title = String.format(Locale.getDefault(), getString(R.string.game_need_you_android), gameInfo.getBlueteamname());
			String desc = String.format(Locale.getDefault(), getString(R.string.game_invite_player_android), userInfo.getUserinfo().getNick(), gameInfo.getGamelocation().getGamelocationname(), gameType);
			ShareDialog.newLinkShare(this, title, desc, link).setDialogTitle(getString(R.string.game_invite_blue_team_player)).show();
		}
	}

	/**
	 * 邀请红队队友
	 */
	private void inviteRedTeammate() {
		// Builds the same link and description as the blue invite, but always sends a player
		// invitation titled with the red team name.
		UserInfo userInfo = Auth.getUserInfo(this);
		String link = String.format(Locale.US, "http://share.example/v1.5.2/joinGame/joinGame.php?gameid=%d&userid=%s&server=%s",
				gameId, userInfo.getUserid(), "https://api.example/v1.6.0/");
		String gameType;
		if (gameInfo.getGametype() == 1) {
			gameType = getString(R.string.game_type_fight);
		} else {
			gameType = getString(R.string.game_type_freedom);
		}
		String title = String.format(Locale.getDefault(), getString(R.string.game_need_you_android), gameInfo.getRedteamname());
		String desc = String.format(Locale.getDefault(), getString(R.string.game_invite_player_android), userInfo.getUserinfo().getNick(), gameInfo.getGamelocation().getGamelocationname(), gameType);
		ShareDialog.newLinkShare(this, title, desc, link).setDialogTitle(getString(R.string.game_invite_red_team_player)).show();
	}
}
