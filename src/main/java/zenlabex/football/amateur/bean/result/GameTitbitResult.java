/*
 * Holds a decoded list of content items for a game: GameTitbitResult wraps a list of
 * GameTitbitBean entries, each with an id, a type number and two reference strings, all set and
 * read through plain accessors.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

public class GameTitbitResult {

    /**
     * This is null until setContentitems is called, and the getter returns the stored reference,
     * not a copy.
     */
    private List<GameTitbitBean> contentitems;

    public List<GameTitbitBean> getContentitems() {
        return contentitems;
    }

    public void setContentitems(List<GameTitbitBean> contentitems) {
        this.contentitems = contentitems;
    }

    public static class GameTitbitBean {
        /**
         * contentid : 300000
         * contentthumb : kaer9512oqkjasd
         * contenttype : 1
         * contenturl : gdg4hofwuhnsf
         */

        private int contentid;
        private String contentthumb;
        /**
         * contenttype is a bare int (sample 1) with no constants or checks, so any value is
         * accepted. contentthumb and contenturl hold opaque strings as sent.
         */
        private int contenttype;
        private String contenturl;

        public int getContentid() {
            return contentid;
        }

        public void setContentid(int contentid) {
            this.contentid = contentid;
        }

        public String getContentthumb() {
            return contentthumb;
        }

        public void setContentthumb(String contentthumb) {
            this.contentthumb = contentthumb;
        }

        public int getContenttype() {
            return contenttype;
        }

        public void setContenttype(int contenttype) {
            this.contenttype = contenttype;
        }

        public String getContenturl() {
            return contenturl;
        }

        public void setContenturl(String contenturl) {
            this.contenturl = contenturl;
        }
    }
}
