package zenlabex.football.amateur.bean.result;

/**
 * Salt of a mobile's password: the login sends md5(password + salt).
 */
public class Salt {
    private String salt;

    public String getSalt() {
        return salt;
    }
}
