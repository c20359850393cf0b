/*
 * Read-only mirror of the report JSON: each field and nested class matches one key and only
 * getters exist, so instances come from parsing. The six chart classes share one shape, a list of
 * nick and value pairs plus some of unit, totalvalue and a title, yet each has its own entry
 * class; values are int for counts such as passes and sprints, and double for measured amounts.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

/**
 * Analysis of one team game (data/get_group_report, or a sample): team values, best players and
 * one part per chart, each chart listing a value per player.
 */
public class ClubGameReportResult {

    /**
     * Read by index: entry 0 is the team's overall value and the rest feed the radar, so a radar
     * with n items needs n + 1 entries.
     */
    private List<GroupgeneraldataBean> groupgeneraldata;
    private String title;
    /**
     * Only an icon and a nick, no id, so this object alone cannot be matched to the userids below.
     */
    private MvpBean mvp;
    private List<StatsdatalistBean> statsdatalist;
    /**
     * One entry per item, each naming its best players.
     */
    private List<TopplayersBean> topplayers;
    /**
     * Each chart below lists entries that carry a nick but no user id.
     */
    private GroupdribblechartBean groupdribblechart;
    private GroupexplosivechartBean groupexplosivechart;
    private GroupshootchartBean groupshootchart;
    private GroupspeedchartBean groupspeedchart;
    private GroupsprintchartBean groupsprintchart;
    private GroupstaminachartBean groupstaminachart;
    private IndividualgeneraldataBean individualgeneraldata;

    public List<GroupgeneraldataBean> getGroupgeneraldata() {
        return groupgeneraldata;
    }

    public String getTitle() {
        return title;
    }

    public MvpBean getMvp() {
        return mvp;
    }

    public List<StatsdatalistBean> getStatsdatalist() {
        return statsdatalist;
    }

    public List<TopplayersBean> getTopplayers() {
        return topplayers;
    }

    public GroupdribblechartBean getGroupdribblechart() {
        return groupdribblechart;
    }

    public GroupexplosivechartBean getGroupexplosivechart() {
        return groupexplosivechart;
    }

    public GroupshootchartBean getGroupshootchart() {
        return groupshootchart;
    }

    public GroupspeedchartBean getGroupspeedchart() {
        return groupspeedchart;
    }

    public GroupsprintchartBean getGroupsprintchart() {
        return groupsprintchart;
    }

    public GroupstaminachartBean getGroupstaminachart() {
        return groupstaminachart;
    }

    public IndividualgeneraldataBean getIndividualgeneraldata() {
        return individualgeneraldata;
    }

    /**
     * The first entry is the team's overall value, the rest feed the radar; values are whole
     * numbers sent as strings.
     */
    public static class GroupgeneraldataBean {
        private String label;
        /**
         * A whole number in text, e.g. "78"; Integer.parseInt reads it but throws
         * NumberFormatException on "78.5" or an empty string.
         */
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    public static class MvpBean {
        private String icon;
        private String nick;

        public String getIcon() {
            return icon;
        }

        public String getNick() {
            return nick;
        }
    }

    /**
     * data is a decimal number sent as a string.
     */
    public static class StatsdatalistBean {
        private String item;
        /**
         * Text such as "5.2"; read it with Double.parseDouble, since Integer.parseInt would throw
         * on the decimal point.
         */
        private String data;
        private String unit;

        public String getItem() {
            return item;
        }

        public String getData() {
            return data;
        }

        public String getUnit() {
            return unit;
        }
    }

    /**
     * Best player of one item; players must not be empty (the first one is shown).
     */
    public static class TopplayersBean {
        private String item;
        private String value;
        private DimensioninfoBean dimensioninfo;
        /**
         * A list though only one player is shown; get(0) on an empty list throws
         * IndexOutOfBoundsException.
         */
        private List<PlayersBean> players;

        public String getItem() {
            return item;
        }

        public String getValue() {
            return value;
        }

        public DimensioninfoBean getDimensioninfo() {
            return dimensioninfo;
        }

        public List<PlayersBean> getPlayers() {
            return players;
        }

        /**
         * Carries icon1, label and unit, the same keys and types as those fields of Dimension, so
         * the item's icon, name and unit come with the report itself.
         */
        public static class DimensioninfoBean {
            private String icon1;
            private String label;
            private String unit;

            public String getIcon1() {
                return icon1;
            }

            public String getLabel() {
                return label;
            }

            public String getUnit() {
                return unit;
            }
        }

        /**
         * icon and nick only, like MvpBean.
         */
        public static class PlayersBean {
            private String icon;
            private String nick;

            public String getIcon() {
                return icon;
            }

            public String getNick() {
                return nick;
            }
        }
    }

    /**
     * Ball control time per player. totalvalue here and below is display text, hence a String.
     */
    public static class GroupdribblechartBean {
        private List<DataarrayBean> dataarray;
        private String unit;
        /**
         * Display text like the other totals, while each entry's value is a double.
         */
        private String totalvalue;

        public List<DataarrayBean> getDataarray() {
            return dataarray;
        }

        public String getUnit() {
            return unit;
        }

        public String getTotalvalue() {
            return totalvalue;
        }

        public static class DataarrayBean {
            private String nick;
            /**
             * A double, so fractional amounts such as 12.5 are kept.
             */
            private double value;

            public String getNick() {
                return nick;
            }

            public double getValue() {
                return value;
            }
        }
    }

    /**
     * Unlike the other five charts it has no totalvalue, only a unit next to the entries.
     */
    public static class GroupexplosivechartBean {
        private List<DataarrayBeanX> dataarray;
        private String unit;

        public List<DataarrayBeanX> getDataarray() {
            return dataarray;
        }

        public String getUnit() {
            return unit;
        }

        public static class DataarrayBeanX {
            private String nick;
            private double value;

            public String getNick() {
                return nick;
            }

            public double getValue() {
                return value;
            }
        }
    }

    /**
     * Successful passes per player.
     */
    public static class GroupshootchartBean {
        /**
         * No unit field; the entries are int counts and totalvalue is text.
         */
        private List<DataarrayBeanXX> dataarray;
        private String totalvalue;

        public List<DataarrayBeanXX> getDataarray() {
            return dataarray;
        }

        public String getTotalvalue() {
            return totalvalue;
        }

        public static class DataarrayBeanXX {
            private String nick;
            private int value;

            public String getNick() {
                return nick;
            }

            public int getValue() {
                return value;
            }
        }
    }

    /**
     * Highest speed per player.
     */
    public static class GroupspeedchartBean {
        /**
         * No unit field either; speeds are doubles, so decimals such as 7.5 are kept.
         */
        private List<DataarrayBeanXXX> dataarray;
        private String totalvalue;

        public List<DataarrayBeanXXX> getDataarray() {
            return dataarray;
        }

        public String getTotalvalue() {
            return totalvalue;
        }

        public static class DataarrayBeanXXX {
            private String nick;
            private double value;

            public String getNick() {
                return nick;
            }

            public double getValue() {
                return value;
            }
        }
    }

    /**
     * Sprint count per player.
     */
    public static class GroupsprintchartBean {
        private List<DataarrayBeanXXXX> dataarray;
        /**
         * Has both a unit and a total; sprint counts are ints.
         */
        private String unit;
        private String totalvalue;

        public List<DataarrayBeanXXXX> getDataarray() {
            return dataarray;
        }

        public String getUnit() {
            return unit;
        }

        public String getTotalvalue() {
            return totalvalue;
        }

        public static class DataarrayBeanXXXX {
            private String nick;
            private int value;

            public String getNick() {
                return nick;
            }

            public int getValue() {
                return value;
            }
        }
    }

    /**
     * Distance run per player.
     */
    public static class GroupstaminachartBean {
        private List<DataarrayBeanXXXXX> dataarray;
        /**
         * The only chart with its own title text.
         */
        private String charttitle;
        private String totalvalue;

        public List<DataarrayBeanXXXXX> getDataarray() {
            return dataarray;
        }

        public String getCharttitle() {
            return charttitle;
        }

        public String getTotalvalue() {
            return totalvalue;
        }

        public static class DataarrayBeanXXXXX {
            private String nick;
            /**
             * Distance as a double, so a fraction such as 2.35 is kept.
             */
            private double value;

            public String getNick() {
                return nick;
            }

            public double getValue() {
                return value;
            }
        }
    }

    /**
     * Per-player table: the lists are parallel, one entry per player, and each data item holds one
     * value per player in the same order. data[0] is the combat index.
     */
    public static class IndividualgeneraldataBean {
        /**
         * Indexed by item, then by player: data.get(k).getValue().get(i) is item k for player i,
         * the same i as names.get(i) and userids.get(i); with three players every list has three
         * entries and data.get(0).getValue().get(1) is the second player's combat index.
         */
        private List<DataBean> data;
        private List<String> names;
        private List<String> usericon;
        /**
         * rawdataid, userids and userlevel hold one Integer per player in names order; if one list
         * is shorter, get(i) for the last players throws IndexOutOfBoundsException.
         */
        private List<Integer> rawdataid;
        private List<Integer> userids;
        private List<Integer> userlevel;

        public List<DataBean> getData() {
            return data;
        }

        public List<String> getNames() {
            return names;
        }

        public List<String> getUsericon() {
            return usericon;
        }

        public List<Integer> getRawdataid() {
            return rawdataid;
        }

        public List<Integer> getUserids() {
            return userids;
        }

        public List<Integer> getUserlevel() {
            return userlevel;
        }

        public static class DataBean {
            private String label;
            /**
             * One whole number per player, in the order of names; unboxing a null element to int
             * throws NullPointerException.
             */
            private List<Integer> value;

            public String getLabel() {
                return label;
            }

            public List<Integer> getValue() {
                return value;
            }
        }
    }
}
