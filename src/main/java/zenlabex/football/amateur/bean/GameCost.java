/*
 * Data holder that maps the cost JSON field for field, with one nested static class per JSON
 * object: CostitemsBean and its OtherBean for the spending items, Players with AppuserBean and
 * OtheruserBean for who pays. Amounts and counts are ints, so no fractional value can be held.
 */
package zenlabex.football.amateur.bean;

import java.util.List;

/**
 * A side's cost table of a pickup game. It is sent to the server as the JSON of this class and
 * read back the same way.
 */
public class GameCost {

    /**
     * costitems : {"locationcost":300,"drinkcost":50,"other":{"cost":20,"tips":"..."}}
     * players : {"appuser":[{"id":12,"attend":1,"count":1}],"otheruser":[{"name":"...","count":1}]}
     * costneverset : 1
     */

    private CostitemsBean costitems;
    private Players players;
    /**
     * An int flag sent with the table; it has a setter but no getter in this class.
     */
    private int costneverset;

    public CostitemsBean getCostitems() {
        return costitems;
    }

    public void setCostitems(CostitemsBean costitems) {
        this.costitems = costitems;
    }

    public Players getPlayers() {
        return players;
    }

    public void setPlayers(Players players) {
        this.players = players;
    }

    public void setCostneverset(int costneverset) {
        this.costneverset = costneverset;
    }

    public static class CostitemsBean {
        /**
         * Whole amounts; in the sample above the items are 300 for the location, 50 for drinks and
         * 20 under other.
         */
        private int locationcost;
        private int drinkcost;
        private OtherBean other;

        public int getLocationcost() {
            return locationcost;
        }

        public void setLocationcost(int locationcost) {
            this.locationcost = locationcost;
        }

        public int getDrinkcost() {
            return drinkcost;
        }

        public void setDrinkcost(int drinkcost) {
            this.drinkcost = drinkcost;
        }

        public OtherBean getOther() {
            return other;
        }

        public void setOther(OtherBean other) {
            this.other = other;
        }

        /**
         * A single extra amount with a free-text note; tips can be set but not read through this
         * class.
         */
        public static class OtherBean {
            private int cost;
            private String tips;

            public int getCost() {
                return cost;
            }

            public void setCost(int cost) {
                this.cost = cost;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }
        }
    }

    /**
     * App users are players with an account (attend 0 or 1, count = shares); other users are
     * guests known only by name.
     */
    public static class Players {
        /**
         * Both lists stay null unless set or present in the parsed JSON, so check them before
         * iterating.
         */
        private List<AppuserBean> appuser;
        private List<OtheruserBean> otheruser;

        public List<AppuserBean> getAppuser() {
            return appuser;
        }

        public void setAppuser(List<AppuserBean> appuser) {
            this.appuser = appuser;
        }

        public List<OtheruserBean> getOtheruser() {
            return otheruser;
        }

        public void setOtheruser(List<OtheruserBean> otheruser) {
            this.otheruser = otheruser;
        }

        public static class AppuserBean {
            /**
             * attend can be set but not read through this class; id and count have both.
             */
            private int id;
            private int attend;
            private int count;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setAttend(int attend) {
                this.attend = attend;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        /**
         * Guests are known only by name, so two guests with the same name are two separate list
         * entries, each with its own count.
         */
        public static class OtheruserBean {
            private String name;
            private int count;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
