/*
 * Edits a player's three counters, goals, assists and saves, in a dialog with a minus and a plus
 * button for each. onCreate shows the initial values passed at construction, and from then on the
 * text views themselves hold the working values, which are parsed again on every tap. Submit
 * parses all three, passes them to the listener and closes the dialog. The cancel icon or a touch
 * outside closes it without calling back.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zenlabex.football.amateur.R;

public class SetPlayerDataDialog extends AppCompatDialog implements View.OnClickListener {
    private TextView mNameTv;
    private ImageView mCancelIv;
    private TextView mReduceGoalTv;
    private TextView mGoalTv;
    private TextView mAddGoalTv;
    private TextView mReduceAssistsTv;
    private TextView mAssistsTv;
    private TextView mAddAssistsTv;
    private TextView mReduceSaveTv;
    private TextView mSaveTv;
    private TextView mAddSaveTv;
    private TextView mSubmitTv;
    private TextView mNumInTeamTv;
    /**
     * These fields only seed the display in onCreate. The plus and minus buttons change the text
     * views, not these fields.
     */
    private int numInClub;
    private String name;
    private int score;
    private int assist;
    private int save;
    private OnResultListener mOnResultListener;

    public static SetPlayerDataDialog newInstance(Context context, int numInClub, String name, int score, int assist, int save) {
        return new SetPlayerDataDialog(context, numInClub, name, score, assist, save);
    }

    /**
     * Chains to the theme constructor first, so the values below are stored before onCreate reads
     * them.
     */
    public SetPlayerDataDialog(@NonNull Context context, int numInClub, String name, int score, int assist, int save) {
        this(context, R.style.dialog_no_title);
        this.numInClub = numInClub;
        this.name = name;
        this.score = score;
        this.assist = assist;
        this.save = save;
    }

    private SetPlayerDataDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_player_data);
        initView();
        // initView must run first because it finds these views. Each number is turned into a
        // string, since TextView.setText(int) would treat it as a string resource id.
        mNumInTeamTv.setText(numInClub + "");
        mGoalTv.setText(score + "");
        mAssistsTv.setText(assist + "");
        mSaveTv.setText(save + "");
        mNameTv.setText(name);
    }

    private void initView() {
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mCancelIv = (ImageView) findViewById(R.id.iv_cancel);
        mReduceGoalTv = (TextView) findViewById(R.id.tv_reduce_goal);
        mGoalTv = (TextView) findViewById(R.id.tv_goal);
        mAddGoalTv = (TextView) findViewById(R.id.tv_add_goal);
        mReduceAssistsTv = (TextView) findViewById(R.id.tv_reduce_assists);
        mAssistsTv = (TextView) findViewById(R.id.tv_assists);
        mAddAssistsTv = (TextView) findViewById(R.id.tv_add_assists);
        mReduceSaveTv = (TextView) findViewById(R.id.tv_reduce_save);
        mSaveTv = (TextView) findViewById(R.id.tv_save);
        mAddSaveTv = (TextView) findViewById(R.id.tv_add_save);
        mSubmitTv = (TextView) findViewById(R.id.tv_submit);
        mNumInTeamTv = (TextView) findViewById(R.id.tv_num_in_team);
        mReduceGoalTv.setOnClickListener(this);
        mReduceAssistsTv.setOnClickListener(this);
        mReduceSaveTv.setOnClickListener(this);
        mAddAssistsTv.setOnClickListener(this);
        mAddGoalTv.setOnClickListener(this);
        mAddSaveTv.setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);
        mCancelIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                if (mOnResultListener != null) {
                    // The three text views hold only digits written by this dialog, so parsing
                    // them gives the current counters. Starting from 1 goal and pressing plus once
                    // sends a goal count of 2.
                    mOnResultListener.onResult(Integer.parseInt(mGoalTv.getText().toString()),
                            Integer.parseInt(mAssistsTv.getText().toString()),
                            Integer.parseInt(mSaveTv.getText().toString()));
                }
                dismiss();
                break;
            case R.id.tv_reduce_goal:
                // This local shadows the field score, so the field keeps its original value. The
                // same local is reused by the later cases because a switch forms a single scope.
                int score = Integer.parseInt(mGoalTv.getText().toString());
                score--;
                // The counter is floored at zero: pressing minus at 0 gives -1, which is reset to
                // 0.
                if (score < 0) score = 0;
                mGoalTv.setText(String.valueOf(score));
                break;
            case R.id.tv_add_goal:
                score = Integer.parseInt(mGoalTv.getText().toString());
                // There is no upper limit. Each press adds one to the shown goal count.
                score++;
                mGoalTv.setText(String.valueOf(score));
                break;
            case R.id.tv_reduce_assists:
                score = Integer.parseInt(mAssistsTv.getText().toString());
                score--;
                if (score < 0) score = 0;
                mAssistsTv.setText(String.valueOf(score));
                break;
            case R.id.tv_add_assists:
                // The assists and saves cases repeat the goal logic against their own text views,
                // with the same zero floor on minus and no cap on plus.
                score = Integer.parseInt(mAssistsTv.getText().toString());
                score++;
                mAssistsTv.setText(String.valueOf(score));
                break;
            case R.id.tv_reduce_save:
                score = Integer.parseInt(mSaveTv.getText().toString());
                score--;
                if (score < 0) score = 0;
                mSaveTv.setText(String.valueOf(score));
                break;
            case R.id.tv_add_save:
                score = Integer.parseInt(mSaveTv.getText().toString());
                score++;
                mSaveTv.setText(String.valueOf(score));
                break;
            default:break;
        }
    }

    public SetPlayerDataDialog setOnResultListener(OnResultListener onResultListener) {
        this.mOnResultListener = onResultListener;
        return this;
    }

    public interface OnResultListener {
        void onResult(int goal, int assists, int save);
    }
}
