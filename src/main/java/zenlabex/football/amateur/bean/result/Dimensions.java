package zenlabex.football.amateur.bean.result;

import java.util.List;

import zenlabex.football.amateur.bean.Dimension;
import zenlabex.football.amateur.bean.DimensionType;

/**
 * All data dimensions and the types they are grouped in, synced into the local DB at start.
 */
public class Dimensions {
    private List<Dimension> dimensions;
    private List<DimensionType> types;

    public List<Dimension> getDimensions() {
        return dimensions;
    }

    public List<DimensionType> getTypes() {
        return types;
    }
}
