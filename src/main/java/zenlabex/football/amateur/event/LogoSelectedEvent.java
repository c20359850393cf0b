package zenlabex.football.amateur.event;

/**
 * A team logo was chosen or uploaded. source 0 is the logo screen; path is the logo's URL.
 */
public class LogoSelectedEvent {
    private int source;
    private String path;

    public LogoSelectedEvent(int source, String path) {
        this.source = source;
        this.path = path;
    }

    public int getSource() {
        return source;
    }

    public String getPath() {
        return path;
    }
}
