package zenlabex.football.amateur.platform.model;

import java.util.List;

/**
 * The envelope and the data ids the server holds for one device.
 */
public class DataIdResult {
    public int errcode;
    public String errmsg;
    public List<Object> DataIdList;
}
