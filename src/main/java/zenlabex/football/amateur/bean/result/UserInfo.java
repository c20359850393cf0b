/*
 * Holds the signed-in user's account, counters and profile as sent by the server. Unlike the other
 * result beans here it has setters: the user key and each profile field in the nested bean can be
 * replaced in place. userid, the counters and general_data stay read-only. Primitive fields read
 * as 0 when the answer omits them.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

/**
 * The signed-in user, from login and user/query_info, cached as JSON under "userInfo". userkey
 * signs every request. general_data holds the overall value first, then one value per data type.
 */
public class UserInfo {

    /**
     * userid : 10001
     * userkey : "..."
     * clubstatus : 2
     * friends : 3
     * medals : 0
     * points : 120
     * userinfo : {"nick":"...","icon":"...","sex":"male","mobile":"...","height":175,"weight":70,"age":25}
     * general_data : [{"value":80},{"value":70}]
     */

    private int userid;
    private String userkey;
    private int clubstatus;
    private int friends;
    private int medals;
    private int points;
    private UserinfoBean userinfo;
    private List<GeneralDataBean> general_data;

    public int getUserid() {
        return userid;
    }

    public String getUserkey() {
        return userkey;
    }

    /**
     * Changes only this object; any copy stored elsewhere, such as the cached JSON, keeps the old
     * key until it is written again.
     */
    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    /**
     * Team status; only 2 lets the user create team games (see CreateGameGuideActivity).
     */
    public int getClubstatus() {
        // A missing clubstatus reads as 0, which is not 2, so it blocks team games.
        return clubstatus;
    }

    public int getFriends() {
        return friends;
    }

    public int getMedals() {
        return medals;
    }

    public int getPoints() {
        return points;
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
        private String mobile;
        /**
         * height, weight and age are ints, so 0 stands for both an unset value and a real zero,
         * and fractions cannot be held.
         */
        private int height;
        private int weight;
        private int age;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }

    public static class GeneralDataBean {
        /**
         * This bean has no label, unlike the other general data beans, so position alone tells the
         * overall value at index 0 from the per-type values.
         */
        private int value;

        public int getValue() {
            return value;
        }
    }
}
