/*
 * Central store of app-wide values: server and web-page bases, share-link format strings,
 * preference and intent keys, database file names, on-disk folders and numeric or string codes for
 * game, team, role and status values. Most fields are compile-time constants, which the Java
 * compiler copies into calling code, so reading them does not run this class's initializer. The
 * path fields are computed when the class is initialized, because they depend on the application's
 * files directory. The fields from MAN onward are not final and can be reassigned at run time.
 */
package zenlabex.football.amateur;

import java.io.File;

public class PelleNorConstants {
    /**
     * Ends with a slash, so the paths appended to it in SHARE_PERSON_CARD, SHARE_PERSON_GAME and
     * User_Agreement_Url start without one.
     */
    private static final String BASE_WEB_HOST = "http://weixin.sports-app.example/";
    /**
     * Ends with a slash, so relative endpoint paths appended to it need no leading separator.
     */
    public static final String BASE_URL = "https://apps.sports-app.example/v1.6.0/";
    public static final int TIMES = 0;
    public static final String MY_CHARACTERS = "myCharacters";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final int DEFAULT_COUNT = 14;
    public static final int MAX_COUNT = 99999;
    public static final String APP_DOWNLOAD_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=zenlabex.football.amateur";

    public static final String FIRST_RUN = "firstRun";
    public static final int DAY = 1;
    public static final int MONTH = 2;

    /**
     * This is evaluated once, when the class is first initialized. The first read of any constant
     * here therefore calls PelleNorApp.app().getFilesDir(). That application must be available by
     * then, or class initialization fails and every later use of the class fails too.
     */
    private static final String PATH_FILE_BASE = PelleNorApp.app().getFilesDir().getPath();

    /**
     * Image folders nest under this, e.g. with files dir F, PATH_CHARACTER_SETS is
     * F/imageResource/character. Reading any path field is not a compile-time constant read, so it
     * forces class initialization and the PelleNorApp.app() call above.
     */
    private static final String PATH_RESOURCE_BASE = PATH_FILE_BASE + File.separator + "imageResource";
    // file
    public static final String PATH_FIRMWARE = PATH_FILE_BASE + File.separator + "firmware";
    /**
     * Sits directly under the files dir beside PATH_FIRMWARE, not under imageResource.
     */
    public static final String PATH_FIRMWARETP = PATH_FILE_BASE + File.separator + "firmwaretp";
    // image
    public static final String PATH_CHARACTER_SETS = PATH_RESOURCE_BASE + File.separator + "character";
    public static final String PATH_DIMENSION_ICON = PATH_RESOURCE_BASE + File.separator + "dimension";

    // sp
    public static final String SESSION_ID = "session_id";
    public static final String SHARE_QR_CODE_URL = "share_qr_code_url";
    public static final String USER_INFO = "userInfo";
    public static final String ACCEPT_PUSH = "acceptPush";
    public static final String CURRENT_CITY = "current_city";

    //加入球队
    public static final String SHARE_TEAM_GAME = "http://weixin.sports-app.example/v1.5.2/club/joinClubGame/joinClubGame.php?gameid=%s&userid=%s&server=%s";
    //分享俱乐部
    public static final String SHARE_TEAM = "http://weixin.sports-app.example/v1.5.2/club/joinClub/joinClub.php?clubid=%s&userid=%s&server=%s";
    //加入个人
    public static final String SHARE_PERSON_CARD = BASE_WEB_HOST + "v1.5.2/nameCard/addFriend.php?userid=%s&server=%s";
    //Game分享
    public static final String SHARE_PERSON_GAME = BASE_WEB_HOST + "v1.5.2/joinGame/joinGame.php?gameid=%d&userid=%s&server=%s";

    //球场大厅
    public static final String FOOTBALL_HALL_URL = "http://weixin.sports-app.example/hall/hall.html";
    public static final String USER_GUIDE_URL = "http://weixin.sports-app.example/static/staticPage/userguide.html";
    public static final String ABOUT_URL = "http://weixin.sports-app.example/static/staticPage/about.html";
    /**
     * User_Agreement is a key string, while User_Agreement_Url is the page address built from
     * BASE_WEB_HOST.
     */
    public static final String User_Agreement = "user_agreement";
    public static final String User_Agreement_Url = BASE_WEB_HOST + "APP_Course/html/protocol.html";
    public static final int GAME_JOIN_STATE_NOT = 0;//未报名
    public static final int GAME_JOIN_STATE_WAITTING = 1;//等待中
    public static final int GAME_JOIN_STATE_JOINED = 2;    //已加入

    /**
     * Role codes are not in rank order: 0 is in-application and the tourist value is 11. An int
     * role left at its default of 0 therefore reads as in-application, not as no role.
     */
    public static final int TEAM_ROLE_TOURIST = 11; //游客
    public static final int TEAM_ROLE_IN_APPLICATION = 0;   //申请中
    public static final int TEAM_ROLE_MEMBER = 1; //队员
    public static final int TEAM_ROLE_CAPTAIN = 2;//队长

    public static final int ACTION_ADD_FRIEND = 1;
    public static final int ACTION_APPROVED_FRIEND = 2;
    public static final int ACTION_DELETE_FRIEND = 3;

    /**
     * The values are not contiguous: 2 to 4 are not defined here. ClubGameUpdateBean's sample
     * gametype 5 matches GAME_TYPE_FORMAL.
     */
    public static final int GAME_TYPE_FREEDOM = 0;
    public static final int GAME_TYPE_FIGHT = 1;
    public static final int GAME_TYPE_FORMAL = 5;
    public static final int GAME_TYPE_FRIENDS = 6;
    public static final int GAME_TYPE_TRAINING = 7;

    /**
     * Matches the int clubtype codes, e.g. ClubInfo's sample clubtype 11 is TEAM_TYPE_AMATEUR.
     */
    public static final int TEAM_TYPE_CAMPUS = 1; //校园
    public static final int TEAM_TYPE_TEENAGER = 2; //青少年
    public static final int TEAM_TYPE_AMATEUR = 11; //业余
    public static final int TEAM_TYPE_ENTERPRISE = 12; //企业
    public static final int TEAM_TYPE_CLUB = 13; //俱乐部

    public static final String GAME_OPTION_AA = "aa";
    /**
     * Holds "free", not "all", so compare against the constant rather than a string derived from
     * its name.
     */
    public static final String GAME_OPTION_ALL = "free";

    public static final String LINE_DATA_GOOD = "good";
    public static final String LINE_DATA_NORMAL = "normal";
    public static final String LINE_DATA_BAD = "bad";

    /**
     * The constant names differ from their values ("confirmed", "timeout", "open"), so compare
     * against the constant, e.g. with a String gamestatus as in ClubGameInfo.
     */
    public static final String GAME_STATE_COMPLETE = "confirmed"; // 已完成
    public static final String GAME_STATE_TIMEOUT = "timeout"; // 超时
    public static final String GAME_STATE_READY = "open"; // 准备开始

    public static final String DB_NAME = "pellenor.db";

    public static final String DB_AREA_NAME = "area.db";

    public static final String ACTIVITY_AREA = "activity_area";

    public static final String ACTIVITY_DEFAULT = "activity_default";

    public static final String ACTIVITY_FOOTBALL_FIELD = "activity_footbal_field";

    public static final String ACTIVITY_LOGIN = "activity_login";

    public static final String MESSAGE_COUNT = "messageCount";

    public static final String CHARACTER_FOOT = "foot";

    public static final String CHARACTER_HEAD = "head";

    public static final String CHARACTER_CHUNK = "chunk";

    /**
     * These are neither final nor compile-time constants, so any code can reassign them, and each
     * read goes through this class.
     */
    public static String MAN = "male";
    public static String WOMEN = "female";

    public static String QR_TYPE_TRANSFER = "Transfer";
    public static String QR_APP_ZENLABEX = "Zenlabex";
    public static String QR_TYPE_ADD_NEW_FRIEND = "AddNewFriend";

    public static String MOTION_DATA_STATUS_SUCCESS = "success";
    public static String MOTION_DATA_STATUS_FAILED = "failed";
    public static String MOTION_DATA_STATUS_ANALYZING = "analyzing";
    public static String MOTION_DATA_STATUS_WAITING = "waiting";

    /**
     * Plain mutable ints numbered 1 to 5, not the TEAM_ROLE_ codes above, so the two sets must not
     * be mixed.
     */
    public static int IDENTITY_RED_LEADER = 1;  //红队队长
    public static int IDENTITY_BLUE_LEADER = 2;  //蓝队队长
    public static int IDENTITY_RED_TEAM = 3;   //红队队员
    public static int IDENTITY_BLUE_TEAM = 4;  //蓝队队员
    public static int IDENTITY_TOURIST = 5;    //游客

    // 服务端返回的错误码
    public static class ErrorCode {
        public static final int CODE_40001 = 40001;
        public static final int CODE_40002 = 40002;
        public static final int CODE_40003 = 40003;
        public static final int CODE_40004 = 40004;
        public static final int CODE_40005 = 40005;
        public static final int CODE_40006 = 40006;
        public static final int CODE_40007 = 40007;
        public static final int CODE_40008 = 40008;
        public static final int CODE_40009 = 40009;
        public static final int CODE_400010 = 40010;
        public static final int CODE_400011 = 40011;
        public static final int CODE_400012 = 40012;
        public static final int CODE_40013 = 40013;
    }
}
