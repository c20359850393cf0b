package zenlabex.football.amateur.bean.result;

import java.util.List;

/**
 * A user's connections: the ids of his friends.
 */
public class Friends {

    /**
     * connection : {"friends":[5,9]}
     */

    private ConnectionBean connection;

    public ConnectionBean getConnection() {
        return connection;
    }

    public static class ConnectionBean {
        private List<Integer> friends;

        public List<Integer> getFriends() {
            return friends;
        }
    }
}
