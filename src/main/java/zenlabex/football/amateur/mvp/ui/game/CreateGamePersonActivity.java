/*
 * Collects the form for a single-player game (type, time, field, contact, cost and intro) and
 * passes it to CreateGamePersonPresenter. Taps are routed through onClick to the time picker, the
 * money picker or SelectFootballFieldActivity. The chosen field returns as a
 * FootballFieldSelectedEvent on RxBus, the time through onTimeSelect and the amount through
 * onValueSelect. gameType, gameLocationId and gametime hold those choices until createGame checks
 * the views and submits them. showCreateSuccess then opens the new game's detail and closes this
 * screen.
 */
package zenlabex.football.amateur.mvp.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.takusemba.spotlight.CustomTarget;
import com.takusemba.spotlight.Spotlight;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.Date;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.event.FootballFieldSelectedEvent;
import zenlabex.football.amateur.mvp.presener.CreateGamePersonPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.DateTimePickerDialog;
import zenlabex.football.amateur.mvp.ui.dialog.ValuePickerDialog;
import zenlabex.football.amateur.mvp.ui.game.detail.person.PersonGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.CreateGamePersonView;
import zenlabex.football.amateur.tool.DateTool;

public class CreateGamePersonActivity extends MvpActivity<CreateGamePersonPresenter> implements View.OnClickListener, TimePickerView.OnTimeSelectListener, ValuePickerDialog.OnValueSelectedListener,CreateGamePersonView {
    private static final String TAG = "CreateGamePersonActivity";
    private TextView tv_freedom;
    private TextView tv_fight;
    private TextView tv_time;
    private TextView tv_game_location;
    private EditText et_per_cost;
    private EditText et_all_cost;
    private EditText et_contact;
    private EditText et_game_intro;
    private View v_left_line;
    private View v_right_line;
    private DateTimePickerDialog timePickerDialog;
    private ValuePickerDialog moneyPickerDialog;
    private RadioButton rb_pay_type_all;
    private RadioButton rb_pay_type_aa;
    /**
     * Id of the chosen field. It stays 0 until a FootballFieldSelectedEvent arrives, and
     * createGame treats 0 as no field chosen.
     */
    private int gameLocationId;
    /**
     * The time sent to the presenter as a 14-digit yyyyMMddHHmmss string. It is set only in
     * onTimeSelect and is null until then.
     */
    private String gametime;
    /**
     * Holds 0 while tv_freedom is selected and 1 while tv_fight is selected. It starts at 0 to
     * match tv_freedom being selected in initView.
     */
    private int gameType = 0;
    private View wrap_rb;

    public static void start(Context context){
        Intent intent = new Intent(context,CreateGamePersonActivity.class);
        context.startActivity(intent);
    }
    //===================activity生命周期===================
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_game_person);
        initView();
        // Every FootballFieldSelectedEvent on the bus, whichever screen posts it, overwrites the
        // stored field id and the name shown. The subscription is handed to addDisposable rather
        // than kept here.
        addDisposable(RxBus.getInstance().toObservable(FootballFieldSelectedEvent.class).subscribe(new Consumer<FootballFieldSelectedEvent>() {
            @Override
            public void accept(FootballFieldSelectedEvent event) throws Exception {
                gameLocationId = event.getLoationid();
                tv_game_location.setText(event.getName());
            }
        }));
    }

    @Override
    protected CreateGamePersonPresenter createPresenter() {
        return new CreateGamePersonPresenter(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    //=====================初始化控件================================
    private void initView() {
        TopBarView topBarView=(TopBarView) $(R.id.topBarView);
        topBarView.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The help icon runs a two-step spotlight tour, first over the game-type tab and
                // then over the pay-type radio group. Each radius is half the view's width, read
                // at tap time once layout is done, so a 200px-wide tab gets a 100px circle.
                CustomTarget target1 = new CustomTarget.Builder(CreateGamePersonActivity.this)
                        .setPoint(tv_freedom)
                        .setRadius(tv_freedom.getWidth()*0.5f)
                        .setView(R.layout.layout_help_game_type)
                        .build();
                CustomTarget target2 = new CustomTarget.Builder(CreateGamePersonActivity.this)
                        .setPoint(wrap_rb)
                        .setRadius(wrap_rb.getWidth()*0.5f)
                        .setView(R.layout.layout_help_game_pay_type)
                        .build();
                Spotlight.with(CreateGamePersonActivity.this)
                        .setDuration(500L)
                        .setAnimation(new DecelerateInterpolator(2f))
                        .setTargets(target1, target2)
                        .start();
            }
        });
        v_left_line= $(R.id.v_left_line);
        v_right_line= $(R.id.v_right_line);
        tv_freedom = (TextView) $(R.id.tv_freedom);
        tv_fight =(TextView) $(R.id.tv_fight);
        tv_time =(TextView) $(R.id.tv_time);
        tv_game_location =(TextView) $(R.id.tv_game_location);
        et_per_cost =(EditText) $(R.id.et_per_cost);
        et_all_cost =(EditText) $(R.id.et_all_cost);
        et_contact = (EditText) $(R.id.et_contact);
        et_game_intro = (EditText) $(R.id.et_game_intro);
        rb_pay_type_all = (RadioButton) $(R.id.rb_pay_type_all);
        rb_pay_type_aa = (RadioButton) $(R.id.rb_pay_type_aa);
        wrap_rb = findViewById(R.id.wrap_rb);
        // The selected state starts on tv_freedom so it agrees with the initial gameType of 0.
        tv_freedom.setSelected(true);
        //===================添加监听器===================
        tv_freedom.setOnClickListener(this);
        tv_fight.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_game_location.setOnClickListener(this);
        findViewById(R.id.v_per_cost).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        //==================time picker=======================
        timePickerDialog = new DateTimePickerDialog(this,this);
        //===================money picker======================
        et_per_cost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    showMoneyPickerDialog();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The two type tabs keep three things in step: underline visibility, selected state and
        // gameType. Tapping tv_fight, for example, shows the right line, hides the left one,
        // selects only tv_fight and sets gameType to 1.
        switch (v.getId()){
            case R.id.tv_freedom:
                v_left_line.setVisibility(View.VISIBLE);
                v_right_line.setVisibility(View.INVISIBLE);
                tv_freedom.setSelected(true);
                tv_fight.setSelected(false);
                gameType = 0;
                break;
            case R.id.tv_fight:
                v_left_line.setVisibility(View.INVISIBLE);
                v_right_line.setVisibility(View.VISIBLE);
                tv_freedom.setSelected(false);
                tv_fight.setSelected(true);
                gameType =1;
                break;
            case R.id.tv_time:
                timePickerDialog.show();
                break;
            case R.id.tv_game_location:
                SelectFootballFieldActivity.start(this);
                break;
            case R.id.btn_confirm:
                createGame();
                break;
            case R.id.v_per_cost:
                showMoneyPickerDialog();
                break;
        }
    }
    //==========================提交创建======================
    private void createGame() {
        // The checks run in order and only the first failure is toasted: time text, field id,
        // contact, then the cost field that matches the pay type.
        if(TextUtils.isEmpty(tv_time.getText())){
            ToastUtil.info(this,getString(R.string.game_select_hint_time));
        }else if(gameLocationId==0){
            ToastUtil.info(this,getString(R.string.game_select_hint_location));
        }else if(TextUtils.isEmpty(et_contact.getText())){
            ToastUtil.info(this,getString(R.string.game_hint_game_contact));

        }else if(rb_pay_type_all.isChecked() ? TextUtils.isEmpty(et_all_cost.getText()) : TextUtils.isEmpty(et_per_cost.getText())){
            ToastUtil.info(this,getString(R.string.game_select_hint_cost));
        }else {
            String contact = et_contact.getText().toString();
            // The option defaults to "aa" and switches to "free" only when the all-pay radio is
            // checked. Cost is read from the matching field, so all-pay with "300" sends "free"
            // and 300.
            String gameoption = "aa";
            int cost;
            String game_intro = et_game_intro.getText().toString();
            if(rb_pay_type_all.isChecked()){
                gameoption = "free";
                cost=Integer.valueOf(et_all_cost.getText().toString());
            }else {
                cost=Integer.valueOf(et_per_cost.getText().toString());
            }
            mPresenter.createGame(gameLocationId, gameType, gameoption, contact, cost, game_intro, gametime);
        }

    }
    //============================价格弹出框========================
    private void showMoneyPickerDialog() {
        // The dialog is built once and kept, so its listener is attached only on first use. Later
        // calls just show the same instance again.
        if(moneyPickerDialog==null){
            moneyPickerDialog= new ValuePickerDialog(this, ValuePickerDialog.ValueType.Money);
            moneyPickerDialog.setOnValueSelectedListener(this);
            moneyPickerDialog.show();
        }else {
            moneyPickerDialog.show();
        }
    }

    //===========================日期回调===========================
    @Override
    public void onTimeSelect(Date date, View v) {
        // The shown text and the sent value come from the same Date. 18:30 displays in HH:mm form,
        // while gametime is formatted to minutes with "00" appended, so it ends in 183000.
        tv_time.setText(DateTool.formatDate(date,"yyyy-MM-dd HH:mm"));
        gametime = DateTool.formatDate(date,"yyyyMMddHHmm")+"00";
    }

    //===========================money回调==========================
    @Override
    public void onValueSelect(int value) {
        // The picked amount fills only the per-person field. createGame reads it from there when
        // the all-pay radio is not checked.
        et_per_cost.setText(String.valueOf(value));
    }




    @Override
    public void showError(Throwable throwable) {
        // Shows the throwable's message as an error toast. The form keeps its contents, so the
        // user can submit again.
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void showCreateSuccess(int gameid) {
        ToastUtil.success(this,getString(R.string.tips_create_game_success));
        // Opens the created game's detail and then finishes, so Back does not return to the filled
        // form.
        PersonGameDetailActivity.start(this,gameid);
        finish();

    }
}
