/*
 * Mutable data holder for one row of the overall data list; each field has a getter and a setter,
 * so the values and the dimension's label, unit and icon can be set separately.
 */
package zenlabex.football.amateur.bean;

import java.util.List;

/**
 * One row of the overall data list: a dimension's values joined with its label, unit and icon
 * from the local dimension table.
 */
public class DimentionDataItem {
    /**
     * A long like Dimension.getDimensionid(), the key the row shares with its dimension.
     */
    private long dimensionId;
    private String level;
    /**
     * Null until setValues runs; each entry's timestamp follows the level asked for.
     */
    private List<DimentionDataValue> values;
    private String unit;
    private String label;
    private String icon;

    public long getDimensionId() {
        return dimensionId;
    }

    public void setDimensionId(long dimensionId) {
        this.dimensionId = dimensionId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<DimentionDataValue> getValues() {
        return values;
    }

    public void setValues(List<DimentionDataValue> values) {
        this.values = values;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
