package zenlabex.football.amateur.bean.result;

import java.util.List;

import zenlabex.football.amateur.mvp.ui.widget.ClassTitleItem;

/**
 * All rankings offered, grouped in the list under the label of the data type each belongs to.
 */
public class RankListResult {

    /**
     * rank_list : [{"rankid":1,"rankname":"...","icon1":"...","typelabel":"..."}]
     */

    private List<RankListBean> rank_list;

    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    /**
     * Rows with the same typelabel must come together; the list shows a header where it changes.
     */
    public static class RankListBean implements ClassTitleItem {
        private int rankid;
        private String rankname;
        private String icon1;
        private String typelabel;

        public int getRankid() {
            return rankid;
        }

        public String getRankname() {
            return rankname;
        }

        public String getIcon1() {
            return icon1;
        }

        @Override
        public String getClassTitle() {
            return typelabel;
        }
    }
}
