package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import zenlabex.football.amateur.R;

/**
 * Bottom list of team categories. Tapping one reports its label and category code (1 campus, 2
 * teenagers, 11 amateur, 12 enterprise, 13 club, the codes ClubInfo.category uses) and closes.
 */
public class TeamTypeDialog extends AppCompatDialog implements View.OnClickListener {

    /** Radio button ids in the layout and their category codes, in the same order. */
    private static final int[] BUTTON_IDS = {
            R.id.rb_team_type_campus,
            R.id.rb_team_type_teenagers,
            R.id.rb_team_type_amateur,
            R.id.rb_team_type_enterprise,
            R.id.rb_team_type_club
    };
    private static final int[] TYPE_CODES = {1, 2, 11, 12, 13};

    private RadioGroup rgTeamType;
    private OnTeamTypeSelectedListener onTeamTypeSelectedListener;

    public TeamTypeDialog(@NonNull Context context) {
        this(context, R.style.dialog_bottom);
    }

    private TeamTypeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_team_type);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        rgTeamType = findViewById(R.id.rg_team_type);
        for (int id : BUTTON_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnTeamTypeSelectedListener(OnTeamTypeSelectedListener listener) {
        this.onTeamTypeSelectedListener = listener;
    }

    /**
     * Checks the category whose label equals teamType; any other text (e.g. an empty label before
     * a choice) leaves none checked. Works once the dialog has been shown.
     */
    public void setChecked(String teamType) {
        if (rgTeamType == null) {
            return;
        }
        for (int id : BUTTON_IDS) {
            RadioButton button = findViewById(id);
            if (button != null && button.getText().toString().equals(teamType)) {
                rgTeamType.check(id);
                return;
            }
        }
        rgTeamType.clearCheck();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            if (BUTTON_IDS[i] == v.getId()) {
                if (onTeamTypeSelectedListener != null) {
                    onTeamTypeSelectedListener.onTeamTypeSelected(((RadioButton) v).getText().toString(), TYPE_CODES[i]);
                }
                dismiss();
                return;
            }
        }
    }

    public interface OnTeamTypeSelectedListener {
        void onTeamTypeSelected(String teamType, int type);
    }
}
