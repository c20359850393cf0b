/*
 * Holds one page of comments on a game, each with its author's nick and icon, its time, its reply
 * count and its text. The classes only read fields that they never assign.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

/**
 * One page of a game's comments. timestamp is a yyyyMMddHHmmss number.
 */
public class GameCommentResult {

    /**
     * comments : [{"userinfo":{"icon":"...","nick":"..."},"timestamp":20180512093000,
     *              "replycount":0,"content":"..."}]
     */

    private List<GameCommentBean> comments;

    public List<GameCommentBean> getComments() {
        return comments;
    }

    public static class GameCommentBean {
        private UserinfoBean userinfo;
        /**
         * A 14-digit yyyyMMddHHmmss value is larger than the int maximum of 2147483647, which has
         * 10 digits, so the field must be a long.
         */
        private long timestamp;
        /**
         * Stays 0 when the answer omits it.
         */
        private int replycount;
        private String content;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getReplycount() {
            return replycount;
        }

        public String getContent() {
            return content;
        }

        public static class UserinfoBean {
            private String icon;
            private String nick;

            public String getIcon() {
                return icon;
            }

            public String getNick() {
                return nick;
            }
        }
    }
}
