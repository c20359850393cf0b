/*
 * Pairs a numeric type id with its text label. The full constructor sets both, while the empty one
 * leaves 0 and null for the setters to fill.
 */
package zenlabex.football.amateur.bean;

/**
 * 球员五维id
 */

public class DimensionType {
    /**
     * Long id, with no range check.
     */
    private long typeid;
    private String typelabel;

    public DimensionType(long typeid, String typelabel) {
        this.typeid = typeid;
        this.typelabel = typelabel;
    }

    public DimensionType() {
    }

    public long getTypeid() {
        return typeid;
    }

    public void setTypeid(long typeid) {
        this.typeid = typeid;
    }

    public String getTypelabel() {
        return typelabel;
    }

    public void setTypelabel(String typelabel) {
        this.typelabel = typelabel;
    }
}
