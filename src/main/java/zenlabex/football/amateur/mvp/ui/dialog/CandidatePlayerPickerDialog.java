/*
 * Shows team members' nicknames on a scroll picker at the bottom of the screen and returns the
 * TeamMember the user chose. setCandidateList keeps the member list and builds one picker entry
 * per member in the same order. initView passes those entries to the picker, and the select
 * callback records the chosen position. Confirm then reads the member at that position and hands
 * it to the listener. The member list is read by index, so it is expected to be set before the
 * user confirms.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.TeamMember;
import zenlabex.football.amateur.mvp.ui.widget.PickerScrollView;
import zenlabex.football.amateur.mvp.ui.widget.Pickers;

public class CandidatePlayerPickerDialog extends AppCompatDialog implements View.OnClickListener {

    private PickerScrollView pickerScrollView;
    private List<Pickers> pickersList = new ArrayList<>();
    /**
     * A position shared by pickersList and teamMemberList. It stays 0 until the user scrolls, so
     * confirming without moving the picker returns the first member.
     */
    private int selectedIndex = 0;
    /**
     * Nicknames in member order. pickersList is built from this list, so entry i always stands for
     * member i.
     */
    private List<String> pickerValueList = new ArrayList<>();
    private OnValueSelectedListener mOnValueSelectedListener;
    private List<TeamMember> teamMemberList;

    private CandidatePlayerPickerDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    public CandidatePlayerPickerDialog(@NonNull Context context) {
        this(context, R.style.dialog_bottom);
    }

    /**
     * Keeps a reference to the caller's list, which confirm later reads by index.
     */
    public void setCandidateList(List<TeamMember> teamMemberList) {
        this.teamMemberList = teamMemberList;
        update();
    }

    /**
     * Each nickname is paired with its index as a string. For example, members with nicknames A
     * and B become Pickers("A", "0") and Pickers("B", "1").
     */
    public void update() {
        for (TeamMember member : teamMemberList) {
            pickerValueList.add(member.getNick());
        }
        for (int i = 0; i < pickerValueList.size(); i++) {
            pickersList.add(new Pickers(pickerValueList.get(i), String.valueOf(i)));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_value_picker);
        // The window is widened to full width and pinned to the bottom, in the same way as the
        // other bottom dialogs.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        pickerScrollView = (PickerScrollView) findViewById(R.id.pickerScrollView);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        pickerScrollView.setData(pickersList);
        // Opens the picker on selectedIndex, which is 0 the first time the dialog is shown.
        pickerScrollView.setSelected(selectedIndex);
        pickerScrollView.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.text_light_green));
        pickerScrollView.setTextColorOut(ContextCompat.getColor(getContext(), R.color.text_dark_green));
        pickerScrollView.setOnSelectListener(new PickerScrollView.onSelectListener() {

            @Override
            public void onSelect(Pickers pickers) {
                // Maps the picked entry back to its position, which matches teamMemberList, so
                // members sharing a nickname stay distinct.
                int index = 0;
                for (Pickers item : pickersList) {
                    // Uses ==, so the match is the exact entry object the picker returned, even
                    // when two nicknames are equal.
                    if (item == pickers) {
                        break;
                    }
                    index++;
                }
                selectedIndex = index;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (mOnValueSelectedListener != null) {
                    // get(selectedIndex) works because entries and members were added in the same
                    // order, which keeps their positions equal.
                    mOnValueSelectedListener.onValueSelect(teamMemberList.get(selectedIndex));
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.mOnValueSelectedListener = listener;
    }

    /**
     * Receives the member object from the list given to setCandidateList.
     */
    public interface OnValueSelectedListener {
        void onValueSelect(TeamMember member);
    }
}
