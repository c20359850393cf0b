package zenlabex.football.amateur.bean;

/**
 * Profile changes, sent to user/update_info as JSON in the userinfo field. All values are strings.
 */
public class UpdateUserInfoBean {
    private String nick;
    private String sex;
    private String icon;
    private String age;
    private String weight;
    private String height;

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
