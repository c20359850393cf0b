/*
 * Holds a list of CharacterBean records, each with a long expire value, an int inuse value and an
 * itemid string; it is a plain mutable holder with no logic of its own.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

public class MyCharacters {
    /**
     * Stays null until setCharacter is called; the getter returns the very list reference the
     * setter stored, with no copy.
     */
    private List<CharacterBean> character;

    public List<CharacterBean> getCharacter() {
        return character;
    }

    public void setCharacter(List<CharacterBean> character) {
        this.character = character;
    }

    /**
     * Static nested class, so records can be created without a MyCharacters instance; itemid stays
     * null until set.
     */
    public static class CharacterBean {
        private long expire;
        private int inuse;
        private String itemid;

        public long getExpire() {
            return expire;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

        public int getInuse() {
            return inuse;
        }

        public void setInuse(int inuse) {
            this.inuse = inuse;
        }

        public String getItemid() {
            return itemid;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }
    }
}
