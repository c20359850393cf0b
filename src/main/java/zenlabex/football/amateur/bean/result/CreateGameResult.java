/*
 * Carries a single int gameid, which reads 0 until set; the sample shows 1.
 */
package zenlabex.football.amateur.bean.result;

public class CreateGameResult {
    /**
     * gameid : 1
     */

    private int gameid;

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

}
