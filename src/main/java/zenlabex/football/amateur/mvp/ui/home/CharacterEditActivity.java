/*
 * Edits the user's character one body section at a time: tab buttons pick "head", "chunk" or
 * "foot", and a horizontal list shows that section's items. Tapping an item that is owned or
 * marked default equips it through the presenter; any other item opens CharacterDetailActivity to
 * buy it. Equipping triggers updateCharacterSuccess, which refetches the user's character. That
 * result arrives in onMyCharacterSuccess, which redraws the figure, reloads the current section
 * and broadcasts CharacterUpdateEvent. mCurrentSection is the state shared between the tab clicks
 * and these reloads.
 */
package zenlabex.football.amateur.mvp.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;
import com.pellenor.library.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.Character;
import zenlabex.football.amateur.event.CharacterUpdateEvent;
import zenlabex.football.amateur.multitype.CharacterSectionViewBinder;
import zenlabex.football.amateur.mvp.presener.CharacterEditPresenter;
import zenlabex.football.amateur.mvp.view.CharacterEditView;
import zenlabex.football.amateur.tool.CharacterTool;

public class CharacterEditActivity extends MvpActivity<CharacterEditPresenter> implements CharacterEditView {

    /**
     * The adapter holds this exact list, so updates must clear and refill it in place and then
     * notify the adapter; replacing the field would leave the adapter on the old list.
     */
    private ArrayList<Character> characterArrayList;
    private MultiTypeAdapter adapter;
    private LinearLayout ll_btn_group;

    /**
     * Starts at "head" to match the first tab button, which setSectionButton marks as selected.
     */
    private String mCurrentSection = "head";
    private FrameLayout character_holder;

    public static void start(Context context){
        Intent intent = new Intent(context, CharacterEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_character_edit);

        characterArrayList = new ArrayList<>();

        adapter = new MultiTypeAdapter(characterArrayList);
        adapter.register(Character.class,new CharacterSectionViewBinder(new CharacterSectionViewBinder.OnItemClickListener() {
            @Override
            public void onItemClick(Character character) {
                // An item can be equipped when it is owned or when its default flag is non-zero;
                // otherwise the user is sent to the purchase screen.
                if (character.isOwned() || character.getIsdefault() != 0) {
                    updateCharacter(character);
                }else{
                    CharacterDetailActivity.start(CharacterEditActivity.this,character.getItemid());
                }
            }
        }));
        initView();
        // The section list is not requested here; it is loaded once onResume's character fetch
        // succeeds and onMyCharacterSuccess reloads the current section.
        mPresenter.start();
    }

    @Override
    protected CharacterEditPresenter createPresenter() {
        return new CharacterEditPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getUserCharacter();
    }

    private void initView(){
        RecyclerView recyclerView = $(R.id.recyclerView);
        ll_btn_group = $(R.id.ll_btn_group);
        character_holder = $(R.id.character_holder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);
        setSectionButton();
    }

    private void setSectionButton(){
        // The button ids are the array indices 0..n-1, which the click switch maps to section
        // keys; only ids 0 to 2 have a case, so a fourth entry would change the selection but not
        // the section.
        String[] sectionNames = getResources().getStringArray(R.array.character_type);
        int margin_10 = ViewUtils.dp2px(this,10);
        for (int i = 0; i < sectionNames.length; i++) {
            TextView button = new TextView(this);
            button.setId(i);
            button.setText(sectionNames[i]);
            button.setTextSize(12);
            button.setTextColor(ContextCompat.getColorStateList(this,R.color.selector_tv_data_header));
            button.setBackgroundResource(R.drawable.selector_character_edit_btn);
            button.setGravity(Gravity.CENTER);
            button.setClickable(true);
            if (i == 0) {
                button.setSelected(true);
            }
            // Zero width with weight 1 makes all buttons share the row equally; the height is
            // 20dp, twice the 10dp margin.
            LinearLayout.LayoutParams votingMaskTabBtnLayoutParams = new LinearLayout.LayoutParams(0, margin_10 * 2, 1.0f);
            votingMaskTabBtnLayoutParams.setMargins(margin_10, margin_10, margin_10, margin_10);
            ll_btn_group.addView(button, votingMaskTabBtnLayoutParams);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every child before selecting the tapped one keeps exactly one tab
                    // selected.
                    clearStatus();
                    v.setSelected(true);
                    switch (v.getId()) {
                        case 0:
                            mCurrentSection = "head";
                            onSectionDataChange();
                            break;
                        case 1:
                            mCurrentSection = "chunk";
                            onSectionDataChange();
                            break;
                        case 2:
                            mCurrentSection = "foot";
                            onSectionDataChange();
                            break;
                    }
                }

                private void clearStatus() {
                    for (int i = 0; i < ll_btn_group.getChildCount(); i++) {
                        ll_btn_group.getChildAt(i).setSelected(false);
                    }
                }
            });
        }
    }

    private void onSectionDataChange(){
        mPresenter.getSectionData(mCurrentSection);
    }

    @Override
    public void onSectionDataSuccess(List<Character> characterList) {
        // Refills the list in place because the adapter was built on this same list instance.
        characterArrayList.clear();
        characterArrayList.addAll(characterList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMyCharacterSuccess(List<Character> myCharacter) {
        CharacterTool.displayCharacter(character_holder,myCharacter);
        // Reloads the current section after each character fetch, so the list follows the latest
        // equipped state.
        onSectionDataChange();
        // HomeFragment subscribes to this event and refreshes its own character display.
        RxBus.getInstance().send(new CharacterUpdateEvent());
    }

    @Override
    public void showError(Throwable e) {
        ToastUtil.error(this,e.getMessage());
    }

    @Override
    public void updateCharacterSuccess() {
        // Refetching goes through onMyCharacterSuccess, which redraws the figure and reloads the
        // section list.
        mPresenter.getUserCharacter();
    }

    private void updateCharacter(Character character){
        mPresenter.updateCharacter(character);
    }
}
