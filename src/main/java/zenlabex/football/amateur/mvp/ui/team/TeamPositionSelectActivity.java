/*
 * Lets the user pick one of eleven pitch slots for a player whose name is shown in the title, then
 * sends the chosen position code over RxBus and closes. initView binds each slot's ring container
 * and label, and registers this activity as the click handler for every container. onClick hands
 * the tapped id to setSelected. setSelected first calls clearSelectStatus, then highlights that
 * slot and stores its code in position. The top bar's right text acts as the confirm button: it
 * publishes a PlayerPositionSelectedEvent when position is set, and otherwise shows a toast and
 * keeps the screen open.
 */
package zenlabex.football.amateur.mvp.ui.team;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenor.library.BaseActivity;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.event.PlayerPositionSelectedEvent;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;

public class TeamPositionSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each slot is a pair of fields: a RelativeLayout that gets a colored ring background when
     * chosen, and a TextView that is shown only while that slot is the current choice.
     */
    private RelativeLayout mRlCf;
    private TextView mTvCf;
    private RelativeLayout mRlLeftLwf;
    private TextView mTvLeftLwf;
    private RelativeLayout mRlRightRwf;
    private TextView mTvRightRwf;
    private RelativeLayout mRlAmf;
    private TextView mTvAmf;
    private RelativeLayout mRlLeftDmf;
    private TextView mTvLeftDmf;
    private RelativeLayout mRlRightDmf;
    private TextView mTvRightDmf;
    private RelativeLayout mRlLb;
    private TextView mTvLb;
    private RelativeLayout mRlCb;
    private TextView mTvCb;
    private RelativeLayout mRlRb;
    private TextView mTvRb;
    private RelativeLayout mRlCb2;
    private TextView mTvCb2;
    private RelativeLayout mRlGk;
    private TextView mTvGk;
    /**
     * Position code of the current choice, such as "CF" or "GK". It is null until the first tap
     * and is only overwritten by setSelected; clearSelectStatus never resets it.
     */
    String position;


    /**
     * Launch helper that puts the player name into the "playerName" extra. initView reads that
     * extra back to build the title.
     */
    public static void start(Context context, String playerName){
        Intent intent = new Intent(context, TeamPositionSelectActivity.class);
        intent.putExtra("playerName",playerName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_position_select);
        // initView must run before clearSelectStatus, because clearSelectStatus uses the slot
        // fields that initView assigns and would hit null fields otherwise.
        initView();

        // Starts with every ring removed and every label hidden, so no slot looks chosen until the
        // user taps one.
        clearSelectStatus();
        TopBarView topBarView = (TopBarView) $(R.id.topBarView);
        topBarView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming needs a chosen slot. A null or empty position shows the unselected
                // tip instead and leaves the activity open.
                if (!TextUtils.isEmpty(position)){
                    // Any subscriber to PlayerPositionSelectedEvent on the shared bus receives
                    // only the code string. finish then returns to the caller, which gets no
                    // activity result.
                    RxBus.getInstance().send(new PlayerPositionSelectedEvent(position));
                    finish();
                } else {
                    ToastUtil.info(getApplicationContext(),getString(R.string.tips_team_position_unselected));
                }
            }
        });
    }


    private void initView() {
        TextView tvNameTitle = (TextView) findViewById(R.id.tv_name_title);
        String playName = getIntent().getStringExtra("playerName");
        // The player name from the start extra is inserted into the team_position_select_android
        // format string for the title.
        tvNameTitle.setText(String.format(getString(R.string.team_position_select_android),playName));

        mRlCf = (RelativeLayout) findViewById(R.id.rl_cf);
        mTvCf = (TextView) findViewById(R.id.tv_cf);
        mRlLeftLwf = (RelativeLayout) findViewById(R.id.rl_left_lwf);
        mTvLeftLwf = (TextView) findViewById(R.id.tv_left_lwf);
        mRlRightRwf = (RelativeLayout) findViewById(R.id.rl_right_rwf);
        mRlAmf = (RelativeLayout) findViewById(R.id.rl_amf);
        mTvAmf = (TextView) findViewById(R.id.tv_amf);
        mRlLeftDmf = (RelativeLayout) findViewById(R.id.rl_left_dmf);
        mTvLeftDmf = (TextView) findViewById(R.id.tv_left_dmf);
        mRlRightDmf = (RelativeLayout) findViewById(R.id.rl_right_dmf);
        mTvRightDmf = (TextView) findViewById(R.id.tv_right_dmf);
        mRlLb = (RelativeLayout) findViewById(R.id.rl_lb);
        mRlCb = (RelativeLayout) findViewById(R.id.rl_cb);
        mTvCb = (TextView) findViewById(R.id.tv_cb);
        mRlRb = (RelativeLayout) findViewById(R.id.rl_rb);
        mTvRb = (TextView) findViewById(R.id.tv_rb);
        mRlCb2 = (RelativeLayout) findViewById(R.id.rl_cb2);
        mTvCb2 = (TextView) findViewById(R.id.tv_cb2);
        mRlGk = (RelativeLayout) findViewById(R.id.rl_gk);
        mTvGk = (TextView) findViewById(R.id.tv_gk);
        mTvRightRwf = (TextView) findViewById(R.id.tv_right_rwf);
        mTvLb = (TextView) findViewById(R.id.tv_lb);

        // Only the eleven ring containers get the listener, so a tap on a label reaches onClick
        // only through its container.
        mRlCf.setOnClickListener(this);
        mRlLeftLwf.setOnClickListener(this);
        mRlRightRwf.setOnClickListener(this);
        mRlLeftDmf.setOnClickListener(this);
        mRlRightDmf.setOnClickListener(this);
        mRlCb.setOnClickListener(this);
        mRlRb.setOnClickListener(this);
        mRlCb2.setOnClickListener(this);
        mRlGk.setOnClickListener(this);
        mRlAmf.setOnClickListener(this);
        mRlLb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes the tapped container's id straight to setSelected. An id with no case, which no
        // registered view has, does nothing.
        switch (v.getId()) {
            case R.id.rl_cf:
                setSelected(R.id.rl_cf);
                break;
            case R.id.rl_left_lwf:
                setSelected(R.id.rl_left_lwf);
                break;
            case R.id.rl_right_rwf:
                setSelected(R.id.rl_right_rwf);
                break;
            case R.id.rl_amf:
                setSelected(R.id.rl_amf);
                break;
            case R.id.rl_left_dmf:
                setSelected(R.id.rl_left_dmf);
                break;
            case R.id.rl_right_dmf:
                setSelected(R.id.rl_right_dmf);
                break;
            case R.id.rl_lb:
                setSelected(R.id.rl_lb);
                break;
            case R.id.rl_cb:
                setSelected(R.id.rl_cb);
                break;
            case R.id.rl_rb:
                setSelected(R.id.rl_rb);
                break;
            case R.id.rl_cb2:
                setSelected(R.id.rl_cb2);
                break;
            case R.id.rl_gk:
                setSelected(R.id.rl_gk);
                break;
        }
    }

    private void setSelected(int rl_id) {
        // Clearing first keeps exactly one slot highlighted. For example, tapping CF and then GK
        // leaves only the GK ring and label visible, with position equal to "GK".
        clearSelectStatus();
        switch (rl_id) {
            // Ring drawables go by line: red for CF and the two wings, green for AMF and both DMF
            // slots, blue for the four backs, orange for GK.
            case R.id.rl_cf:
                position = "CF";
                mRlCf.setBackgroundResource(R.drawable.ic_red_ring);
                mTvCf.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_left_lwf:
                position = "LWF";
                mRlLeftLwf.setBackgroundResource(R.drawable.ic_red_ring);
                mTvLeftLwf.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_right_rwf:
                position = "RWF";
                mRlRightRwf.setBackgroundResource(R.drawable.ic_red_ring);
                mTvRightRwf.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_amf:
                position = "AMF";
                mRlAmf.setBackgroundResource(R.drawable.ic_green_ring);
                mTvAmf.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_left_dmf:
                // Both DMF slots store "DMF", and both CB slots store "CB" further down. The sent
                // event therefore says which role was chosen but not which of the two slots.
                position = "DMF";
                mRlLeftDmf.setBackgroundResource(R.drawable.ic_green_ring);
                mTvLeftDmf.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_right_dmf:
                position = "DMF";
                mRlRightDmf.setBackgroundResource(R.drawable.ic_green_ring);
                mTvRightDmf.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_lb:
                position = "LB";
                mRlLb.setBackgroundResource(R.drawable.ic_blue_ring);
                mTvLb.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_cb:
                position = "CB";
                mRlCb.setBackgroundResource(R.drawable.ic_blue_ring);
                mTvCb.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_rb:
                position = "RB";
                mRlRb.setBackgroundResource(R.drawable.ic_blue_ring);
                mTvRb.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_cb2:
                position = "CB";
                mRlCb2.setBackgroundResource(R.drawable.ic_blue_ring);
                mTvCb2.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_gk:
                position = "GK";
                mRlGk.setBackgroundResource(R.drawable.ic_orange_ring);
                mTvGk.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * View.setBackground exists only from API 16. The annotation silences the lint check but adds
     * no version check when the code runs.
     */
    @TargetApi(16)
    private void clearSelectStatus() {
        mRlCf.setBackground(null);
        mTvCf.setVisibility(View.GONE);

        mRlLeftLwf.setBackground(null);
        mTvLeftLwf.setVisibility(View.GONE);

        mRlRightRwf.setBackground(null);
        mTvRightRwf.setVisibility(View.GONE);

        mRlAmf.setBackground(null);
        mTvAmf.setVisibility(View.GONE);

        mRlLeftDmf.setBackground(null);
        mTvLeftDmf.setVisibility(View.GONE);

        mRlRightDmf.setBackground(null);
        mTvRightDmf.setVisibility(View.GONE);

        mRlLb.setBackground(null);
        mTvLb.setVisibility(View.GONE);

        mRlCb.setBackground(null);
        mTvCb.setVisibility(View.GONE);

        mRlCb2.setBackground(null);
        mTvCb2.setVisibility(View.GONE);

        mRlRb.setBackground(null);
        mTvRb.setVisibility(View.GONE);

        mRlGk.setBackground(null);
        mTvGk.setVisibility(View.GONE);
    }
}
