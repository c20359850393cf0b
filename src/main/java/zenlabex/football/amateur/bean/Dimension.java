/*
 * Data holder for one dimension: each of its nine fields has a getter and a setter, and the long
 * constructor fills them all at once. Fields start at 0 or null when the no-argument constructor
 * is used.
 */
package zenlabex.football.amateur.bean;

/**
 * One data dimension (a measured item such as distance or speed), from general/check_dimensions
 * and kept in the local DB by DimensionDao. dimensionid is the key; version tells a changed item.
 */
public class Dimension {

    private String caltype;
    private String description;
    /**
     * A long, like DimentionDataItem.dimensionId, so the two keys can be compared directly.
     */
    private long dimensionid;
    private String icon1;
    private String icon2;
    private String label;
    private int typeid;
    private String unit;
    private long version;

    // Called by DimensionDao.readEntity in column order.
    public Dimension(String caltype, String description, long dimensionid, String icon1, String icon2,
                     String label, int typeid, String unit, long version) {
        // Arguments run in the same alphabetical order as the fields, from caltype to version, so
        // a caller passing values positionally must list them in that order.
        this.caltype = caltype;
        this.description = description;
        this.dimensionid = dimensionid;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.label = label;
        this.typeid = typeid;
        this.unit = unit;
        this.version = version;
    }

    /**
     * Leaves numbers at 0 and strings null until each setter runs; a caller that skips
     * setDimensionid gets key 0.
     */
    public Dimension() {
    }

    public String getCaltype() {
        return caltype;
    }

    public void setCaltype(String caltype) {
        this.caltype = caltype;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDimensionid() {
        return dimensionid;
    }

    public void setDimensionid(long dimensionid) {
        this.dimensionid = dimensionid;
    }

    public String getIcon1() {
        return icon1;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
