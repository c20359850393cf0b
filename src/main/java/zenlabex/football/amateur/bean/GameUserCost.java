package zenlabex.football.amateur.bean;

/**
 * One cell of the cost table view: a player, his share per head and how many shares he pays.
 * Built locally from a GameCost; appUser tells an account from a guest.
 */
public class GameUserCost {
    private int count;
    private float fee;
    private boolean appUser;
    private String name;
    private String icon;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public void setAppUser(boolean appUser) {
        this.appUser = appUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
