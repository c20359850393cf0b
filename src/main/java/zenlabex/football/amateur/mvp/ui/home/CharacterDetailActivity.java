/*
 * Shows one character's name, price, description and a banner image read from local storage, and
 * lets the user buy it. Callers open it through start() with an item id; onCreate reads the id
 * back, onResume asks the presenter to load that item, and the buy button sends the same id to the
 * presenter. Results come back through onCharacterInfo, showError and onBuySuccess; a successful
 * purchase shows a toast and closes the screen.
 */
package zenlabex.football.amateur.mvp.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.ToastUtil;

import java.io.File;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.Character;
import zenlabex.football.amateur.mvp.presener.CharacterDetailPresenter;
import zenlabex.football.amateur.mvp.view.CharacterDetailView;

public class CharacterDetailActivity extends MvpActivity<CharacterDetailPresenter> implements CharacterDetailView{

    private ImageView iv_img;
    private TextView tv_name;
    private TextView tv_number;
    private TextView tv_detail;

    private String itemId;

    /**
     * The id goes under the "itemId" extra key, and onCreate reads that same key back.
     */
    public static void start(Context context, String itemId){
        Intent intent = new Intent(context,CharacterDetailActivity.class);
        intent.putExtra("itemId",itemId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_character_detail);
        // The launching intent must carry extras, as start() provides; getExtras() returns null
        // otherwise.
        itemId = getIntent().getExtras().getString("itemId");
        initView();
    }

    @Override
    protected CharacterDetailPresenter createPresenter() {
        return new CharacterDetailPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refetches the item each time the screen returns
        // to the foreground.
        mPresenter.loadCharacterInfo(itemId);
    }

    private void initView(){
        tv_name = $(R.id.tv_name);
        tv_number = $(R.id.tv_number);
        tv_detail = $(R.id.tv_detail);
        iv_img = $(R.id.iv_img);
        findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.buyCharacter(itemId);
            }
        });
    }

    @Override
    public void onCharacterInfo(Character character) {
        tv_name.setText(character.getName());
        tv_number.setText(getString(R.string.character_integral)+"："+character.getPrice());
        tv_detail.setText(character.getInfo());

        // Builds the banner path as base directory, item id, then banner.png; for item id "7" that
        // gives <base>/7/banner.png.
        ZenlabexImageLoader.loadLocal(iv_img, PelleNorConstants.PATH_CHARACTER_SETS + File.separator + character.getItemid() + File.separator + "banner.png");
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this,throwable.getMessage());
    }

    @Override
    public void onBuySuccess() {
        ToastUtil.success(this,getString(R.string.character_buy_success));
        finish();
    }
}
