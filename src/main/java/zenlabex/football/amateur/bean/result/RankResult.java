package zenlabex.football.amateur.bean.result;

import java.util.List;

/**
 * One ranking: what is ranked (label and unit), the user's own place, and the ranked users in
 * order. Values are numbers sent as strings.
 */
public class RankResult {

    /**
     * label_unit : {"label":"...","unit":"km"}
     * me : {"rank":3,"value":"12.5"}
     * others : [{"userid":"10002","nick":"...","icon":"...","value":"15.2"}]
     */

    private LabelUnitBean label_unit;
    private MeBean me;
    private List<OthersBean> others;

    public LabelUnitBean getLabel_unit() {
        return label_unit;
    }

    public MeBean getMe() {
        return me;
    }

    public List<OthersBean> getOthers() {
        return others;
    }

    public static class LabelUnitBean {
        private String label;
        private String unit;

        public String getLabel() {
            return label;
        }

        public String getUnit() {
            return unit;
        }
    }

    public static class MeBean {
        private int rank;
        private String value;

        public int getRank() {
            return rank;
        }

        public String getValue() {
            return value;
        }
    }

    public static class OthersBean {
        private String userid;
        private String nick;
        private String icon;
        private String value;

        public String getUserid() {
            return userid;
        }

        public String getNick() {
            return nick;
        }

        public String getIcon() {
            return icon;
        }

        public String getValue() {
            return value;
        }
    }
}
