/*
 * Holds a list of DimentionDataValue entries under the property dimensiondata; it is null until
 * setDimensiondata runs and is stored by reference.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

import zenlabex.football.amateur.bean.DimentionDataValue;

public class DayDataValues {

    private List<DimentionDataValue> dimensiondata;

    public List<DimentionDataValue> getDimensiondata() {
        return dimensiondata;
    }

    public void setDimensiondata(List<DimentionDataValue> dimensiondata) {
        this.dimensiondata = dimensiondata;
    }

}
