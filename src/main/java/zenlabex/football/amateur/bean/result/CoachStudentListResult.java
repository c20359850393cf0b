/*
 * Holds one server answer listing the organizations the user is bound to as a student. Nothing in
 * the class assigns a field, so each field keeps its Java default until it is filled from outside.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

/**
 * Organizations (coach schools) the user is bound to as a student.
 */
public class CoachStudentListResult {

    /**
     * student_list : [{"studentid":42,"studentname":"...","schoolname":"..."}]
     */

    private List<StudentListBean> student_list;

    public List<StudentListBean> getStudent_list() {
        return student_list;
    }

    public static class StudentListBean {
        /**
         * A missing studentid reads as 0, not null, because the field is a primitive int.
         */
        private int studentid;
        private String studentname;
        private String schoolname;

        public int getStudentid() {
            return studentid;
        }

        public String getStudentname() {
            return studentname;
        }

        public String getSchoolname() {
            return schoolname;
        }
    }
}
