/*
 * Groups DimentionDataValue entries into levelled sets: the outer list holds DimensiondatasBean
 * items, each with a numeric id, a level label and its own data list. In the sample there are four
 * sets with ids 1 to 4, and only the first has entries, six of them, so readers must expect empty
 * data lists.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

import zenlabex.football.amateur.bean.DimentionDataValue;

public class DimentionData {

    /**
     * dimensiondatas : [{"data":[{"dimension":"前进速度","value":0},{"dimension":"跑动门频率","value":520},{"dimension":"横向移动速度","value":0},{"dimension":"冲刺速度","value":2},{"dimension":"前后移动速度","value":0},{"dimension":"转身/转体","value":2}],"dimensionid":1,"level":"一级"},{"data":[],"dimensionid":2,"level":"二级"},{"data":[],"dimensionid":3,"level":"三级"},{"data":[],"dimensionid":4,"level":"四级"}]
     */

    private List<DimensiondatasBean> dimensiondatas;

    public List<DimensiondatasBean> getDimensiondatas() {
        return dimensiondatas;
    }

    public void setDimensiondatas(List<DimensiondatasBean> dimensiondatas) {
        this.dimensiondatas = dimensiondatas;
    }

    /**
     * Static nested, so it can be built without an outer instance. dimensionid is a long even
     * though the sample ids are small, and level is free text.
     */
    public static class DimensiondatasBean {
        /**
         * data : [{"dimension":"前进速度","value":0},{"dimension":"跑动门频率","value":520},{"dimension":"横向移动速度","value":0},{"dimension":"冲刺速度","value":2},{"dimension":"前后移动速度","value":0},{"dimension":"转身/转体","value":2}]
         * dimensionid : 1
         * level : 一级
         */

        private long dimensionid;
        private String level;
        /**
         * Null until setData runs; an empty list, as in sets 2 to 4 of the sample, is a normal
         * value.
         */
        private List<DimentionDataValue> data;

        public long getDimensionid() {
            return dimensionid;
        }

        public void setDimensionid(long dimensionid) {
            this.dimensionid = dimensionid;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public List<DimentionDataValue> getData() {
            return data;
        }

        public void setData(List<DimentionDataValue> data) {
            this.data = data;
        }
    }
}
