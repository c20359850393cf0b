/*
 * Mutable holder for one purchasable character item. It is filled either through the full
 * constructor or through the empty constructor plus setters, and it has no logic of its own. owned
 * is not a constructor argument, so it stays false until setOwned is called.
 */
package zenlabex.football.amateur.bean;

public class Character {
    /**
     * itemid : 2002001
     * name : 圣歌系列
     * section : head
     * price : 100
     * info : 圣歌之帽，华丽登场，独特的设计以及精致的做工，黄金一般的透着华丽感，增加你的魅力值。
     * isdefault : 0
     * banner : character/2002001/banner.png
     * raw : character/2002001/{section}/0.png
     * thumb : character/2002001/{section}/thumb.png
     * version : 20170705184017
     * expiredays : 1
     */

    private String itemid;
    private String name;
    private String section;
    /**
     * Whole-number price, e.g. 100 in the sample.
     */
    private int price;
    private String info;
    /**
     * Int flag, not boolean; 0 in the sample.
     */
    private int isdefault;
    private String banner;
    /**
     * As the sample shows, raw and thumb can contain a literal {section} token, e.g.
     * character/2002001/{section}/0.png. Nothing in this class replaces the token, so callers must
     * put in section (e.g. head) themselves.
     */
    private String raw;
    private String thumb;
    /**
     * Held as long because sample values such as 20170705184017 exceed the int maximum of
     * 2147483647.
     */
    private long version;
    private int expiredays;
    /**
     * Kept locally, separate from the item fields, and left out of both constructors.
     */
    private boolean owned;

    /**
     * Sets every field except owned.
     */
    public Character(String itemid, String name, String section, int price, String info, int isdefault, String banner,
                     String raw, String thumb, long version, int expiredays) {
        this.itemid = itemid;
        this.name = name;
        this.section = section;
        this.price = price;
        this.info = info;
        this.isdefault = isdefault;
        this.banner = banner;
        this.raw = raw;
        this.thumb = thumb;
        this.version = version;
        this.expiredays = expiredays;
    }

    /**
     * Leaves strings null, numbers 0 and owned false.
     */
    public Character() {
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getExpiredays() {
        return expiredays;
    }

    public void setExpiredays(int expiredays) {
        this.expiredays = expiredays;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public boolean isOwned() {
        return owned;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }
}
