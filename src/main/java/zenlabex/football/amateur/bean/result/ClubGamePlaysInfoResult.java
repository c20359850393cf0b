/*
 * Holds a list of per-player figures for a club game, each entry a GamePlayersInfo with int
 * counters plus an icon and a nickname. The entries are plain getter/setter beans with no checks,
 * and the list is null until setGameplayersinfo runs.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

public class ClubGamePlaysInfoResult {

    private List<GamePlayersInfo> gameplayersinfo;

    public List<GamePlayersInfo> getGameplayersinfo() {
        return gameplayersinfo;
    }

    public void setGameplayersinfo(List<GamePlayersInfo> gameplayersinfo) {
        this.gameplayersinfo = gameplayersinfo;
    }

    /**
     * Static nested, so it can be created without an outer instance. The int counters read 0 until
     * set, so an unset count and a real 0 look the same; in the sample, attendance 1 and score 1
     * sit beside assist 0 and save 0.
     */
    public static class GamePlayersInfo {
        /**
         * assist : 0
         * attendance : 1
         * numberinclub : 1
         * playerid : 4
         * save : 0
         * score : 1
         */

        private int assist;
        private int attendance;
        /**
         * icon and nickname have no sample value and read null until their setters run.
         */
        private String icon;
        private String nickname;
        private int numberinclub;
        private int playerid;
        private int save;
        private int score;

        public int getAssist() {
            return assist;
        }

        public void setAssist(int assist) {
            this.assist = assist;
        }

        public int getAttendance() {
            return attendance;
        }

        public void setAttendance(int attendance) {
            this.attendance = attendance;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getNumberinclub() {
            return numberinclub;
        }

        public void setNumberinclub(int numberinclub) {
            this.numberinclub = numberinclub;
        }

        public int getPlayerid() {
            return playerid;
        }

        public void setPlayerid(int playerid) {
            this.playerid = playerid;
        }

        public int getSave() {
            return save;
        }

        public void setSave(int save) {
            this.save = save;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
