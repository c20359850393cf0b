/*
 * Groups a list of DimensionType entries, a list of integers and a single int value; the setters
 * keep the list references they are given, so later changes to those lists show through the
 * getters.
 */
package zenlabex.football.amateur.bean;

import java.util.List;

public class OverAllDataHead {

    private List<DimensionType> dimensionTypes;
    private List<Integer>typeValues;
    private int value;

    public List<DimensionType> getDimensionTypes() {
        return dimensionTypes;
    }

    public void setDimensionTypes(List<DimensionType> dimensionTypes) {
        this.dimensionTypes = dimensionTypes;
    }

    public List<Integer> getTypeValues() {
        return typeValues;
    }

    public void setTypeValues(List<Integer> typeValues) {
        this.typeValues = typeValues;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
