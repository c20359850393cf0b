/*
 * Lists a coach's students with the student name and school name, and each row carries an unbind
 * control. Tapping it passes the student id, as a string, to the listener stored by
 * setOnUnBindClickListener. The binder keeps one such listener, shared by all rows.
 */
package zenlabex.football.amateur.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.result.CoachStudentListResult;

public class OrganizationBinder extends ItemViewBinder<CoachStudentListResult.StudentListBean, OrganizationBinder.ViewHolder> {

    /**
     * Read when an unbind tap happens rather than at bind time, so it has to be set before the
     * user can tap the control.
     */
    OnUnBindClickListener onUnBindClickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_organization, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final CoachStudentListResult.StudentListBean item) {
        holder.tvStuName.setText(item.getStudentname());
        holder.tvTeamName.setText(item.getSchoolname());
        holder.tvUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String concatenation turns the id into text; for example, a numeric id 42 is
                // passed as "42".
                onUnBindClickListener.onUnbindClick(item.getStudentid()+"");
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Keeps the row root, and the child lookups below run against it.
         */
        View view;
        TextView tvTeamName;
        TextView tvStuName;
        TextView tvUnbind;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvTeamName = (TextView) view.findViewById(R.id.tv_team_name);
            tvStuName = (TextView) view.findViewById(R.id.tv_stu_name);
            tvUnbind = (TextView) view.findViewById(R.id.tv_unbind);
        }
    }

    public void setOnUnBindClickListener(OnUnBindClickListener onUnBindClickListener) {
        this.onUnBindClickListener = onUnBindClickListener;
    }

    public interface OnUnBindClickListener {
        void onUnbindClick(String studentId);
    }
}
