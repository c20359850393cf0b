/*
 * Lets the user record a finished match's result: a score for the red and blue teams, then goals
 * and own goals per player, taken from each team's pool of goals not yet given to a player.
 * start() packs the game and its start and end times into the Intent. onCreate builds the view and
 * asks the presenter for each team's roster, which comes back through onPlayersList and becomes
 * rows of plus/minus controls backed by PlayerScore objects. The counters blueCanBeAdded and
 * redCanBeAdded are changed by both the team buttons and the row buttons, and setCanBeAddUI
 * redisplays them after each change. Tapping the top bar's right text calls commit, which encodes
 * every row and both scores for the presenter; onSuccess then posts a GameActionEvent and closes
 * the screen.
 */
package zenlabex.football.amateur.mvp.ui.game.detail.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.result.GameInfoResult;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;
import zenlabex.football.amateur.event.GameActionEvent;
import zenlabex.football.amateur.mvp.presener.WriteGameScorePresenter;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.WriteGameScoreView;
import zenlabex.football.amateur.tool.GsonProvider;
import zenlabex.football.amateur.tool.TypeFaceTool;

public class WriteGameScoreActivity extends MvpActivity<WriteGameScorePresenter> implements View.OnClickListener, WriteGameScoreView {
    /**
     * Read from the Intent in onCreate; its team player lists seed the roster requests and its
     * game id is sent by commit.
     */
    private GameInfoResult.GameinfoBean gameInfo;
    private TextView mTvBlueCanBeAdded;

    /**
     * The extra keys must match the reads in onCreate ("gameInfo") and commit ("startTime",
     * "endTime"). onCreate reads the game back with getSerializableExtra and casts it, so the bean
     * travels as a Serializable.
     */
    public static void start(Context context, GameInfoResult.GameinfoBean gameInfoBean, long startTime, long endTime) {
        Intent intent = new Intent(context, WriteGameScoreActivity.class);
        intent.putExtra("gameInfo", gameInfoBean);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }

    private ImageView mIvBlueScoreReduce;
    private TextView mTvBlueScore;
    private ImageView mIvBlueScorePlus;
    private TextView mTvRedCanBeAdded;
    private ImageView mIvRedScoreReduce;
    private TextView mTvRedScore;
    private ImageView mIvRedScorePlus;
    private LinearLayout mLlBluePlayerScore;
    private LinearLayout mLlRedPlayerScore;
    private LinearLayout mLlBluePlayerErrorScore;
    private LinearLayout mLlRedPlayerErrorScore;
    /**
     * Each list stays null until onPlayersList has run for its team; commit checks for null so it
     * sends nothing before the rosters arrive.
     */
    private List<PlayerScore> redScoreList;
    private List<PlayerScore> blueScoreList;
    /**
     * Holds the number parsed from the team score TextView on each team-button tap; commit reads
     * the TextViews, not these fields.
     */
    private int blueScore = 0;
    private int redScore = 0;
    /**
     * Goals a team has scored that are not yet given to any row drawing on this pool. Team plus
     * adds one, a row plus moves one from the pool to the row, and a row minus moves one back.
     * Example: blue plus twice gives 2; one tap on a blue goal row's plus leaves 1.
     */
    private int blueCanBeAdded = 0;
    private int redCanBeAdded = 0;
    private TopBarView mTopBarView;
    /**
     * Own-goal rows, kept in the same player order as the matching goal list and filled in the
     * same onPlayersList branch.
     */
    private List<PlayerScore> redErrorScoreList;
    private List<PlayerScore> blueErrorScoreList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_game_score);
        // initView must run first: setCanBeAddUI writes to the pool TextViews it looks up, and
        // onPlayersList fills the layouts it finds.
        initView();
        setCanBeAddUI();
        gameInfo = (GameInfoResult.GameinfoBean) getIntent().getSerializableExtra("gameInfo");
        // Team 0 is red and team 1 is blue. The number is handed back to onPlayersList to choose
        // which layouts and lists to fill, and each team's roster is handled on its own.
        mPresenter.getUserList(0, GsonProvider.get().toJson(gameInfo.getTeams().getRed().getPlayers()));
        mPresenter.getUserList(1, GsonProvider.get().toJson(gameInfo.getTeams().getBlue().getPlayers()));
    }

    @Override
    protected WriteGameScorePresenter createPresenter() {
        return new WriteGameScorePresenter(this);
    }

    @Override
    public void onSuccess() {
        // Posts a GameActionEvent on the event bus for any subscriber, then confirms with a toast
        // and closes the screen.
        RxBus.getInstance().send(new GameActionEvent());
        ToastUtil.success(this, getString(R.string.game_set_result_success));
        finish();
    }

    @Override
    public void showError(Throwable throwable) {
        // Only shows the failure's message; the screen stays open with its entered values, so
        // commit can be tapped again.
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public synchronized void onPlayersList(int team, List<OtherPeopleInfoResult.UsersBean> usersBeanList) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (team == 0) {
            redScoreList = new ArrayList<>();
            redErrorScoreList = new ArrayList<>();
            mLlRedPlayerScore.removeAllViews();
            mLlRedPlayerErrorScore.removeAllViews();
            for (OtherPeopleInfoResult.UsersBean user : usersBeanList) {
                PlayerScore playerScore = new PlayerScore();
                playerScore.setPlayerId(user.getUser().getUserid());
                // Every player starts at 0 and still gets an entry in commit's string when no
                // goals are entered.
                playerScore.setScore(0);
                View view = inflater.inflate(R.layout.item_write_game_data, mLlRedPlayerScore, false);
                ImageView mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
                ImageView mIvScoreReduce = (ImageView) view.findViewById(R.id.iv_score_reduce);
                ImageView mIvScorePlus = (ImageView) view.findViewById(R.id.iv_score_plus);
                TextView nameTV = (TextView) view.findViewById(R.id.tv_name);
                TextView scoreTV = (TextView) view.findViewById(R.id.tv_score);

                // The same numeric typeface as the team scores, set on each row's count.
                scoreTV.setTypeface(TypeFaceTool.getNumberTypeFace(this));
                mIvScoreReduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's TextView holds the live count. It is parsed back rather than
                        // read from playerScore, and both are written after every tap so they stay
                        // equal.
                        int score = Integer.parseInt(scoreTV.getText().toString());
                        // A minus on a row already at 0 changes nothing and only refreshes the
                        // labels; otherwise the goal goes back to the red pool.
                        if (score > 0) {
                            score--;
                            redCanBeAdded++;
                        }
                        playerScore.setScore(score);
                        scoreTV.setText(String.valueOf(score));
                        setCanBeAddUI();
                    }
                });
                mIvScorePlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int score = Integer.parseInt(scoreTV.getText().toString());
                        // A goal can be given only while the red pool has one left. Example: red
                        // score 2 with one goal already given leaves pool 1, so one more plus
                        // works and the next is ignored.
                        if (redCanBeAdded > 0) {
                            score++;
                            redCanBeAdded--;
                        }
                        playerScore.setScore(score);
                        scoreTV.setText(String.valueOf(score));
                        setCanBeAddUI();
                    }
                });
                nameTV.setText(user.getUser().getUserinfo().getNick());
                ZenlabexImageLoader.loadImage(mIvAvatar, user.getUser().getUserinfo().getIcon());
                // The row is added to the layout and its PlayerScore to the list in the same step,
                // so view order and list order match.
                mLlRedPlayerScore.addView(view);
                redScoreList.add(playerScore);
            }

            // Own-goal rows for the same red players. These draw on the blue pool, so a red
            // player's own goal uses up one of blue's goals not yet given to a player.
            for (OtherPeopleInfoResult.UsersBean user : usersBeanList) {
                PlayerScore playerScore = new PlayerScore();
                playerScore.setPlayerId(user.getUser().getUserid());
                playerScore.setScore(0);
                View view = inflater.inflate(R.layout.item_write_game_data, mLlRedPlayerErrorScore, false);
                ImageView mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
                ImageView mIvScoreReduce = (ImageView) view.findViewById(R.id.iv_score_reduce);
                ImageView mIvScorePlus = (ImageView) view.findViewById(R.id.iv_score_plus);
                TextView nameTV = (TextView) view.findViewById(R.id.tv_name);
                TextView scoreTV = (TextView) view.findViewById(R.id.tv_score);

                scoreTV.setTypeface(TypeFaceTool.getNumberTypeFace(this));
                mIvScoreReduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int score = Integer.parseInt(scoreTV.getText().toString());
                        if (score > 0) {
                            score--;
                            // Returns the goal to the blue pool, the pool the matching plus took
                            // it from.
                            blueCanBeAdded++;
                        }
                        playerScore.setScore(score);
                        scoreTV.setText(String.valueOf(score));
                        setCanBeAddUI();
                    }
                });
                mIvScorePlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int score = Integer.parseInt(scoreTV.getText().toString());
                        // Ignored when blue has no goals left to give; the label refresh still
                        // runs.
                        if (blueCanBeAdded > 0) {
                            score++;
                            blueCanBeAdded--;
                        }
                        playerScore.setScore(score);
                        scoreTV.setText(String.valueOf(score));
                        setCanBeAddUI();
                    }
                });
                nameTV.setText(user.getUser().getUserinfo().getNick());
                ZenlabexImageLoader.loadImage(mIvAvatar, user.getUser().getUserinfo().getIcon());
                mLlRedPlayerErrorScore.addView(view);
                // One own-goal entry per red player, in the same order as redScoreList.
                redErrorScoreList.add(playerScore);
            }
        } else if (team == 1) {
            // Mirror of the red branch: blue goal rows use the blue pool, and blue own-goal rows
            // use the red pool.
            mLlBluePlayerErrorScore.removeAllViews();
            mLlBluePlayerScore.removeAllViews();
            blueErrorScoreList=new ArrayList<>();
            blueScoreList = new ArrayList<>();
            for (OtherPeopleInfoResult.UsersBean user : usersBeanList) {
                PlayerScore playerScore = new PlayerScore();
                playerScore.setPlayerId(user.getUser().getUserid());
                playerScore.setScore(0);
                View view = inflater.inflate(R.layout.item_write_game_data, mLlBluePlayerScore, false);
                ImageView mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
                ImageView mIvScoreReduce = (ImageView) view.findViewById(R.id.iv_score_reduce);
                ImageView mIvScorePlus = (ImageView) view.findViewById(R.id.iv_score_plus);
                TextView nameTV = (TextView) view.findViewById(R.id.tv_name);
                TextView scoreTV = (TextView) view.findViewById(R.id.tv_score);
                scoreTV.setTypeface(TypeFaceTool.getNumberTypeFace(this));
                mIvScoreReduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int score = Integer.parseInt(scoreTV.getText().toString());
                        // Blue rows return a removed goal to the blue pool, so the blue score
                        // stays split between the pool and the rows.
                        if (score > 0) {
                            score--;
                            blueCanBeAdded++;
                        }
                        playerScore.setScore(score);
                        scoreTV.setText(String.valueOf(score));
                        setCanBeAddUI();
                    }
                });
                mIvScorePlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int score = Integer.parseInt(scoreTV.getText().toString());
                        if (blueCanBeAdded > 0) {
                            score++;
                            blueCanBeAdded--;
                        }
                        playerScore.setScore(score);
                        scoreTV.setText(String.valueOf(score));
                        setCanBeAddUI();
                    }
                });
                nameTV.setText(user.getUser().getUserinfo().getNick());
                ZenlabexImageLoader.loadImage(mIvAvatar, user.getUser().getUserinfo().getIcon());
                mLlBluePlayerScore.addView(view);
                blueScoreList.add(playerScore);
            }

            // Blue players' own goals take from red's pool, just as red own goals take from
            // blue's.
            for (OtherPeopleInfoResult.UsersBean user : usersBeanList) {
                PlayerScore playerScore = new PlayerScore();
                playerScore.setPlayerId(user.getUser().getUserid());
                playerScore.setScore(0);
                View view = inflater.inflate(R.layout.item_write_game_data, mLlBluePlayerErrorScore, false);
                ImageView mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
                ImageView mIvScoreReduce = (ImageView) view.findViewById(R.id.iv_score_reduce);
                ImageView mIvScorePlus = (ImageView) view.findViewById(R.id.iv_score_plus);
                TextView nameTV = (TextView) view.findViewById(R.id.tv_name);
                TextView scoreTV = (TextView) view.findViewById(R.id.tv_score);

                scoreTV.setTypeface(TypeFaceTool.getNumberTypeFace(this));
                mIvScoreReduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int score = Integer.parseInt(scoreTV.getText().toString());
                        if (score > 0) {
                            score--;
                            redCanBeAdded++;
                        }
                        playerScore.setScore(score);
                        scoreTV.setText(String.valueOf(score));
                        setCanBeAddUI();
                    }
                });
                mIvScorePlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int score = Integer.parseInt(scoreTV.getText().toString());
                        // Own-goal rows share the red pool with the red goal rows, so giving a
                        // goal here leaves one fewer for the red goal rows.
                        if (redCanBeAdded > 0) {
                            score++;
                            redCanBeAdded--;
                        }
                        playerScore.setScore(score);
                        scoreTV.setText(String.valueOf(score));
                        setCanBeAddUI();
                    }
                });
                nameTV.setText(user.getUser().getUserinfo().getNick());
                ZenlabexImageLoader.loadImage(mIvAvatar, user.getUser().getUserinfo().getIcon());
                mLlBluePlayerErrorScore.addView(view);
                blueErrorScoreList.add(playerScore);
            }
        }
    }

    private void initView() {
        // Looks up the team score controls and the four row containers. onPlayersList and
        // setCanBeAddUI use these fields, so this must run before either.
        mIvBlueScoreReduce = (ImageView) findViewById(R.id.iv_blue_score_reduce);
        mTvBlueScore = (TextView) findViewById(R.id.tv_blue_score);
        mIvBlueScorePlus = (ImageView) findViewById(R.id.iv_blue_score_plus);
        mTvBlueCanBeAdded = (TextView) findViewById(R.id.tv_blue_can_be_added);
        mIvRedScoreReduce = (ImageView) findViewById(R.id.iv_red_score_reduce);
        mTvRedScore = (TextView) findViewById(R.id.tv_red_score);
        mIvRedScorePlus = (ImageView) findViewById(R.id.iv_red_score_plus);
        mTvRedCanBeAdded = (TextView) findViewById(R.id.tv_red_can_be_added);

        mTvBlueScore.setTypeface(TypeFaceTool.getNumberTypeFace(this));
        mTvRedScore.setTypeface(TypeFaceTool.getNumberTypeFace(this));

        // The four team buttons share the activity's onClick, which switches on the view id.
        mIvBlueScoreReduce.setOnClickListener(this);
        mIvBlueScorePlus.setOnClickListener(this);
        mIvRedScoreReduce.setOnClickListener(this);
        mIvRedScorePlus.setOnClickListener(this);

        mLlBluePlayerScore = (LinearLayout) findViewById(R.id.ll_blue_player_score);
        mLlRedPlayerScore = (LinearLayout) findViewById(R.id.ll_red_player_score);
        mLlBluePlayerErrorScore = (LinearLayout) findViewById(R.id.ll_blue_player_error_score);
        mLlRedPlayerErrorScore = (LinearLayout) findViewById(R.id.ll_red_player_error_score);
        mTopBarView = (TopBarView) findViewById(R.id.topBarView);

        // The top bar's right text is the submit action.
        mTopBarView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });


    }


    /**
     * Team score buttons. Plus raises the score and the team's pool by one each. Minus lowers each
     * only while the pool is above 0, so neither shows a negative value.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Example: score 2, pool 1 (one goal given to a row) gives score 1, pool 0; a second
            // tap leaves score 1, since the goal held by a row must first be removed there.
            case R.id.iv_blue_score_reduce:
                blueScore = Integer.parseInt(mTvBlueScore.getText().toString());
                if (blueScore > 0 && blueCanBeAdded > 0) {
                    blueScore--;
                }
                mTvBlueScore.setText(String.valueOf(blueScore));
                // The score drops only while the pool has a goal left, so goals already assigned
                // to player rows never exceed the team score.
                if (blueCanBeAdded > 0) {
                    blueCanBeAdded--;
                }
                setCanBeAddUI();
                break;
            case R.id.iv_blue_score_plus:
                // Each plus adds one goal to the score and one goal to the pool for the rows to
                // use.
                blueScore = Integer.parseInt(mTvBlueScore.getText().toString());
                blueScore++;
                mTvBlueScore.setText(String.valueOf(blueScore));
                blueCanBeAdded++;
                setCanBeAddUI();
                break;
            case R.id.iv_red_score_reduce:
                // Same rule as blue: the red score can drop only while red's pool still has a
                // goal.
                redScore = Integer.parseInt(mTvRedScore.getText().toString());
                if (redScore > 0 && redCanBeAdded > 0) {
                    redScore--;
                }
                mTvRedScore.setText(String.valueOf(redScore));
                if (redCanBeAdded > 0) {
                    redCanBeAdded--;
                }
                setCanBeAddUI();

                break;
            case R.id.iv_red_score_plus:
                redScore = Integer.parseInt(mTvRedScore.getText().toString());
                redScore++;
                mTvRedScore.setText(String.valueOf(redScore));

                redCanBeAdded++;
                setCanBeAddUI();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the result payload and passes it to the presenter; onSuccess or showError reports the
     * outcome. It returns early only while a roster is missing. The error lists are filled in the
     * same branches as the goal lists, so they are set whenever the checked lists are.
     */
    private void commit() {
        StringBuilder temp = new StringBuilder();
        // The four lists are set by onPlayersList, so nothing is sent until both rosters have
        // arrived.
        if (redScoreList == null || blueScoreList == null) {
            return;
        }
        for (PlayerScore playerScore : redScoreList) {
            // Each entry is "playerId|count|type|team," with type G for goal or OG for own goal,
            // and team 0 for red or 1 for blue. Example: red player a with 2 goals gives
            // "a|2|G|0,".
            temp.append(playerScore.getPlayerId()).append("|").append(playerScore.getScore()).append("|G|0,");
        }
        for (PlayerScore playerScore : blueScoreList) {
            temp.append(playerScore.getPlayerId()).append("|").append(playerScore.getScore()).append("|G|1,");
        }
        // Red and blue own-goal entries follow all the goal entries, so every player appears
        // twice, zero counts included.
        for (PlayerScore playerScore : redErrorScoreList) {
            temp.append(playerScore.getPlayerId()).append("|").append(playerScore.getScore()).append("|OG|0,");
        }
        for (PlayerScore playerScore : blueErrorScoreList) {
            temp.append(playerScore.getPlayerId()).append("|").append(playerScore.getScore()).append("|OG|1,");
        }
        String result = temp.toString();
        // Drops only the trailing comma. With no rows the string is empty, lastIndexOf returns -1,
        // and Math.max keeps the end index at 0, giving an empty string instead of an exception.
        result = result.substring(0, Math.max(0, result.lastIndexOf(",")));
        long gameId = gameInfo.getGameid();
        // Team scores come from the TextViews that the team buttons keep current, and are sent as
        // "red,blue", e.g. "3,1".
        int red = Integer.parseInt(mTvRedScore.getText().toString());
        int blue = Integer.parseInt(mTvBlueScore.getText().toString());
        // Read from the Intent put by start(); a missing extra is sent as 0.
        long startTime = getIntent().getLongExtra("startTime", 0);
        long endTime = getIntent().getLongExtra("endTime", 0);
        mPresenter.setResult(gameId, red + "," + blue, result,startTime,endTime);
    }

    /**
     * A mutable holder shared by a row's listeners and the list that commit walks, so each tap
     * changes the value that will be sent with no lookup by id.
     */
    private class PlayerScore {
        private String playerId;
        private int score;

        private int getScore() {
            return score;
        }

        private void setScore(int score) {
            this.score = score;
        }

        private String getPlayerId() {
            return playerId;
        }

        private void setPlayerId(String playerId) {
            this.playerId = playerId;
        }
    }

    /**
     * Formats both pool counters into their labels. Every path that changes a pool calls this, and
     * onCreate calls it once so the labels start at 0.
     */
    private void setCanBeAddUI() {
        mTvBlueCanBeAdded.setText(String.format(getString(R.string.game_blue_can_be_added_android), blueCanBeAdded));
        mTvRedCanBeAdded.setText(String.format(getString(R.string.game_red_can_be_added_android), redCanBeAdded));
    }
}
