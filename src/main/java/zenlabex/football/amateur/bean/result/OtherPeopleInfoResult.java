package zenlabex.football.amateur.bean.result;

import java.util.List;

/**
 * Answer of social/query_user: one entry per id asked for, in the order asked. isfriend tells
 * whether the user is a friend of the signed-in user.
 */
public class OtherPeopleInfoResult {

    /**
     * users : [{"user":{"userid":"10002","userinfo":{"nick":"...","icon":"...","sex":"male"},
     *           "general_data":[{"label":"...","value":80}]},"isfriend":false}]
     */

    private List<UsersBean> users;

    public List<UsersBean> getUsers() {
        return users;
    }

    public static class UsersBean {
        private UserBean user;
        private boolean isfriend;

        public UserBean getUser() {
            return user;
        }

        public boolean isIsfriend() {
            return isfriend;
        }

        /**
         * general_data holds the overall value first, then one labelled value per data type.
         */
        public static class UserBean {
            private String userid;
            private UserinfoBean userinfo;
            private List<GeneralDataBean> general_data;

            public String getUserid() {
                return userid;
            }

            public UserinfoBean getUserinfo() {
                return userinfo;
            }

            public List<GeneralDataBean> getGeneral_data() {
                return general_data;
            }

            public static class UserinfoBean {
                private String nick;
                private String icon;
                private String sex;

                public String getNick() {
                    return nick;
                }

                public String getIcon() {
                    return icon;
                }

                public String getSex() {
                    return sex;
                }
            }

            public static class GeneralDataBean {
                private String label;
                private int value;

                public String getLabel() {
                    return label;
                }

                public int getValue() {
                    return value;
                }
            }
        }
    }
}
