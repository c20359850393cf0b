package zenlabex.football.amateur.bean;

/**
 * Answer to a join request: status 0 means the user is now a member; msg is shown either way.
 */
public class JoinTeamResult {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
