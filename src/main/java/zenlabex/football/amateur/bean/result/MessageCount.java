package zenlabex.football.amateur.bean.result;

/**
 * Number of unread messages, shown as the home badge.
 */
public class MessageCount {
    private int count;

    public int getCount() {
        return count;
    }
}
