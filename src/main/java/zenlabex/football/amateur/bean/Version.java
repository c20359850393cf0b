package zenlabex.football.amateur.bean;

/**
 * Latest app version from the server. version is compared as a string with the installed
 * versionName; mustupdate is the update dialog's mode.
 */
public class Version {
    private String version;
    private String versioninfo;
    private int mustupdate;

    public String getVersion() {
        return version;
    }

    public String getVersioninfo() {
        return versioninfo;
    }

    public int getMustupdate() {
        return mustupdate;
    }
}
