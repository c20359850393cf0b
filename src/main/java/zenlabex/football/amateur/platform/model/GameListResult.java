package zenlabex.football.amateur.platform.model;

import java.util.List;

import zenlabex.football.amateur.bean.result.GameList;

/**
 * Fields read from a coach-server answer: the envelope, the ids of a personal raw data record, or
 * a list of coach games.
 */
public class GameListResult {
    public int errcode;
    public String errmsg;
    public String deviceid;
    public int rawdataid;
    public int studentid;
    public List<GameList.GameBean> gameList;
}
