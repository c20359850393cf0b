/*
 * Describes one team member with display data and two local flags; being Serializable with only
 * primitive and String fields lets an instance pass whole through Java serialization.
 */
package zenlabex.football.amateur.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamMember implements Serializable {

    private int attend;
    private String icon;

    /**
     * With Gson, input JSON may name this field "nick" or "nickname", while output always uses
     * "nick".
     */
    @SerializedName(value = "nick", alternate = "nickname") private String nick;

    private String numberinclub;
    /**
     * Likewise read from either "playerid" or "userid" and written as "playerid".
     */
    @SerializedName(value = "playerid", alternate = "userid") private int playerid;

    private String position;
    private String positionlabel;
    private int role;

    /**
     * These two flags carry no annotation and are not transient, so a default Gson writes them
     * into JSON along with the server fields.
     */
    private boolean isShowDelete;
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The setter drops the "is" prefix, so setChecked and isChecked both act on the isChecked
     * field.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getAttend() {
        return attend;
    }

    public void setAttend(int attend) {
        this.attend = attend;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNumberinclub() {
        return numberinclub;
    }

    public void setNumberinclub(String numberinclub) {
        this.numberinclub = numberinclub;
    }

    public int getPlayerid() {
        return playerid;

    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionlabel() {
        return positionlabel;
    }

    public void setPositionlabel(String positionlabel) {
        this.positionlabel = positionlabel;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }
}
