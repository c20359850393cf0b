/*
 * Groups three parts of one match report: the game record, the per-player entries and the report
 * result. It only stores the references given to it and does no merging or checking, so each part
 * is null until set.
 */
package zenlabex.football.amateur.bean;

import java.util.List;

import zenlabex.football.amateur.bean.result.ClubGamePlaysInfoResult;
import zenlabex.football.amateur.bean.result.ClubGameReportResult;

public class ClubGameReportInfo {

    private ClubGameInfo clubGameInfo;
    /**
     * Stored and returned as the same list object, so changes made by the caller after set or get
     * are visible here.
     */
    private List<ClubGamePlaysInfoResult.GamePlayersInfo> gamePlayerInfoList;
    private ClubGameReportResult clubGameReportResult;

    public ClubGameInfo getClubGameInfo() {
        return clubGameInfo;
    }

    public void setClubGameInfo(ClubGameInfo clubGameInfo) {
        this.clubGameInfo = clubGameInfo;
    }

    public List<ClubGamePlaysInfoResult.GamePlayersInfo> getGamePlayerInfoList() {
        return gamePlayerInfoList;
    }

    public void setGamePlayerInfoList(List<ClubGamePlaysInfoResult.GamePlayersInfo> gamePlayerInfoList) {
        this.gamePlayerInfoList = gamePlayerInfoList;
    }

    public ClubGameReportResult getClubGameReportResult() {
        return clubGameReportResult;
    }

    public void setClubGameReportResult(ClubGameReportResult clubGameReportResult) {
        this.clubGameReportResult = clubGameReportResult;
    }
}
