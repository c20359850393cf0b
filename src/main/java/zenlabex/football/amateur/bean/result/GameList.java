/*
 * Holds the decoded form of a game-list payload: GameList wraps one list of GameBean entries, and
 * each GameBean carries flat per-game fields plus nested beans for the creator, result, teams and
 * times. Data moves only through setters in and getters out; no method computes, validates or
 * links one field to another. GameBean has two overlapping sets of score and team-name fields,
 * local/other and red/blue, and nothing keeps them in agreement, so callers must read the set
 * their source actually filled. Red and blue sides use separate but same-shaped nested types, so
 * code that handles both sides must be written once per type.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

import zenlabex.football.amateur.bean.GameLocation;

/**
 * There is no constructor logic, so a fresh instance returns null from getGamelist until
 * setGamelist is called; callers iterating the list must check for null rather than expect an
 * empty list.
 */
public class GameList {

    /**
     * The setter stores the caller's list reference and the getter hands that same reference back,
     * so adding or removing entries through either side changes what every holder of this GameList
     * sees.
     */
    private List<GameBean> gamelist;

    public List<GameBean> getGamelist() {
        return gamelist;
    }

    public void setGamelist(List<GameBean> gamelist) {
        this.gamelist = gamelist;
    }

    /**
     * The fields fall into two groups: those listed in the sample below, and extras such as
     * eventid, mode, markable, the local_/other_ team fields, the icons and the selection flag.
     * The extras are absent from that sample, so they stay at their defaults (0, false or null)
     * when a payload lacks them.
     */
    public static class GameBean {
        /**
         * bluescore : 2
         * blueteamname : 蓝队名称
         * clubid : null
         * contentcount : 0
         * creatorid : 300022
         * endtime : 1502338739087
         * friendcount : 1
         * gameid : 400026
         * gamelocation : {"latitude":31126946.79990205,"longitude":121453161.18117778,"more":"上海足球场","name":"xxx足球"}
         * gameoption : 无
         * gameresult : {"blue":{"score":2,"scorer":[{"playerid":300026,"score":2,"scoretype":"E"},{"playerid":300029,"score":1,"scoretype":"E"}]},"red":{"score":1,"scorer":[{"playerid":300025,"score":1,"scoretype":"E"}]}}
         * gamestatus : 14
         * gametime : {"end":1502338739087,"plan":1527818192530,"start":1502338522821}
         * gametype : 2
         * introduction : 无
         * locationcost : 0
         * optional : 0
         * redscore : 1
         * redteamname : 红队名称
         * replycount : 0
         * teams : {"blue":{"players":[],"teaminfo":{"leader":null,"logo":null,"teamname":null}},"red":{"players":[300025],"teaminfo":{"leader":300025,"logo":"a6310cfb68ee43d1aa7789db1a319da3","teamname":"vs天龙队"}}}
         */
        private Long endtime;
        /**
         * This is a primitive int, so an absent id reads as 0 and cannot be told apart from a real
         * id of 0.
         */
        private int eventid;
        /**
         * The explicit false equals Java's default for boolean. The accessor pair
         * isIs_coach/setIs_coach follows bean naming applied to the field name is_coach as
         * written.
         */
        private boolean is_coach=false;
        /**
         * local_score and other_score are plain ints, independent of redscore and bluescore below;
         * the class never derives one pair from the other.
         */
        private int local_score;
        private String local_team_name;
        private int mode;
        private int other_score;
        private String other_team_name;
        /**
         * Like endtime, starttime is a boxed Long, so it is null until set, and unboxing it, as in
         * long t = bean.getStarttime(), then throws NullPointerException. GametimeBean's start and
         * end are primitive longs instead and read 0 when unset.
         */
        private Long starttime;
        private int markable;
        private String local_team_icon;
        private String other_team_icon;
        /**
         * Returns the boxed value unchanged, or null when nothing was set; compare or unbox it
         * only after a null check.
         */
        public Long getEndtime() {
            return endtime;
        }

        public void setEndtime(Long endtime) {
            this.endtime = endtime;
        }
        public int getEventid() {
            return eventid;
        }

        public void setEventid(int eventid) {
            this.eventid = eventid;
        }
        /**
         * The doubled "is" comes from adding the boolean getter prefix to the field name is_coach.
         */
        public boolean isIs_coach() {
            return is_coach;
        }

        public void setIs_coach(boolean is_coach) {
            this.is_coach = is_coach;
        }

        public int getLocal_score() {
            return local_score;
        }

        public void setLocal_score(int local_score) {
            this.local_score = local_score;
        }

        public String getLocal_team_name() {
            return local_team_name;
        }

        public void setLocal_team_name(String local_team_name) {
            this.local_team_name = local_team_name;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getOther_score() {
            return other_score;
        }

        public void setOther_score(int other_score) {
            this.other_score = other_score;
        }

        public String getOther_team_name() {
            return other_team_name;
        }

        public void setOther_team_name(String other_team_name) {
            this.other_team_name = other_team_name;
        }

        public Long getStarttime() {
            return starttime;
        }

        public void setStarttime(Long starttime) {
            this.starttime = starttime;
        }
        public int getMarkable() {
            return markable;
        }

        public void setMarkable(int markable) {
            this.markable = markable;
        }
        public String getLocal_team_icon() {
            return local_team_icon;
        }

        public void setLocal_team_icon(String local_team_icon) {
            this.local_team_icon = local_team_icon;
        }

        public String getOther_team_icon() {
            return other_team_icon;
        }

        public void setOther_team_icon(String other_team_icon) {
            this.other_team_icon = other_team_icon;
        }


        /**
         * This field is declared apart from the payload fields and does not appear in the sample.
         * It holds a per-instance selection state that starts false and changes only through
         * setSelected.
         */
        private boolean isSelected;
        public boolean isSelected() {
            return isSelected;
        }

        /**
         * The parameter is named selected, so the plain assignment to isSelected needs no this
         * qualifier.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }
        /**
         * In the sample, bluescore is 2 and redscore is 1, the same values as
         * gameresult.blue.score and gameresult.red.score. The class stores them separately, so a
         * setter on one never updates the other.
         */
        private int bluescore;
        private String blueteamname;

        public int getBluescore() {
            return bluescore;
        }

        public void setBluescore(int bluescore) {
            this.bluescore = bluescore;
        }

        public String getBlueteamname() {
            return blueteamname;
        }

        public void setBlueteamname(String blueteamname) {
            this.blueteamname = blueteamname;
        }

        /**
         * It is typed as Object because the sample value is null, and whatever the payload
         * supplies is stored as is. Callers must test for null and check the runtime type before
         * casting.
         */
        private Object clubid;
        /**
         * contentcount, friendcount and replycount are plain int counters that read 0 when absent.
         */
        private int contentcount;
        private int creatorid;
        private int friendcount;
        /**
         * gamecontact and gamecreator do not appear in the sample, so they stay null for payloads
         * shaped like it.
         */
        private String gamecontact;

        private GameCreatorBean gamecreator;
        private int gameid;
        /**
         * GameLocation is a separate bean; the sample shows it carrying latitude, longitude, more
         * and name.
         */
        private GameLocation gamelocation;
        private String gameoption;
        private GameresultBean gameresult;
        /**
         * This is stored as a String although the sample shows the number 14, so status checks
         * compare text, for example "14".equals(getGamestatus()). An absent status is null rather
         * than 0.
         */
        private String gamestatus;
        /**
         * Holds the nested times; see GametimeBean for the primitive end, plan and start values.
         */
        private GametimeBean gametime;
        private int gametype;
        private String introduction;


        /**
         * locationcost and optional are ints that default to 0. The sample shows 0 for both, so a
         * payload value of 0 and a missing value look the same.
         */
        private int locationcost;
        private int optional;
        private int redscore;
        private String redteamname;
        private int replycount;
        /**
         * Holds the red and blue rosters and team info, which TeamsBean types differently for each
         * side.
         */
        private TeamsBean teams;

        /**
         * Returns whatever object was stored, possibly null; cast only after the checks noted at
         * the field.
         */
        public Object getClubid() {
            return clubid;
        }

        public void setClubid(Object clubid) {
            this.clubid = clubid;
        }

        public int getContentcount() {
            return contentcount;
        }

        public void setContentcount(int contentcount) {
            this.contentcount = contentcount;
        }

        public int getCreatorid() {
            return creatorid;
        }

        public void setCreatorid(int creatorid) {
            this.creatorid = creatorid;
        }

        public int getFriendcount() {
            return friendcount;
        }

        public void setFriendcount(int friendcount) {
            this.friendcount = friendcount;
        }

        public String getGamecontact() {
            return gamecontact;
        }

        public void setGamecontact(String gamecontact) {
            this.gamecontact = gamecontact;
        }

        public GameCreatorBean getGamecreator() {
            return gamecreator;
        }

        public void setGamecreator(GameCreatorBean gamecreator) {
            this.gamecreator = gamecreator;
        }

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public GameLocation getGamelocation() {
            return gamelocation;
        }

        public void setGamelocation(GameLocation gamelocation) {
            this.gamelocation = gamelocation;
        }

        public String getGameoption() {
            return gameoption;
        }

        public void setGameoption(String gameoption) {
            this.gameoption = gameoption;
        }

        public GameresultBean getGameresult() {
            return gameresult;
        }

        public void setGameresult(GameresultBean gameresult) {
            this.gameresult = gameresult;
        }

        /**
         * Returns the status text exactly as stored, including null when the payload had none.
         */
        public String getGamestatus() {
            return gamestatus;
        }

        public void setGamestatus(String gamestatus) {
            this.gamestatus = gamestatus;
        }

        public GametimeBean getGametime() {
            return gametime;
        }

        public void setGametime(GametimeBean gametime) {
            this.gametime = gametime;
        }

        public int getGametype() {
            return gametype;
        }

        public void setGametype(int gametype) {
            this.gametype = gametype;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getLocationcost() {
            return locationcost;
        }

        public void setLocationcost(int locationcost) {
            this.locationcost = locationcost;
        }

        public int getOptional() {
            return optional;
        }

        public void setOptional(int optional) {
            this.optional = optional;
        }

        public int getRedscore() {
            return redscore;
        }

        public void setRedscore(int redscore) {
            this.redscore = redscore;
        }

        public String getRedteamname() {
            return redteamname;
        }

        public void setRedteamname(String redteamname) {
            this.redteamname = redteamname;
        }

        public int getReplycount() {
            return replycount;
        }

        public void setReplycount(int replycount) {
            this.replycount = replycount;
        }

        public TeamsBean getTeams() {
            return teams;
        }

        public void setTeams(TeamsBean teams) {
            this.teams = teams;
        }

        /**
         * Describes the game's creator. The sample lists age, height, icon, sex and weight, while
         * mobile and nick are extra fields that stay null unless the payload carries them.
         */
        public static class GameCreatorBean {
            /**
             * age : 26
             * height : 175.0
             * icon : ad8550f52b6549d6ab6df61c041e6387
             * sex : N
             * weight : 65.0
             */

            private int age;
            /**
             * height and weight are doubles (sample 175.0 and 65.0) while age is an int, so
             * fractional heights and weights are kept but ages are whole numbers only.
             */
            private double height;
            private String icon;
            private String mobile;
            private String nick;
            /**
             * Sex is free text (sample "N"), and nothing restricts it to a fixed set of values.
             */
            private String sex;
            private double weight;

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public double getHeight() {
                return height;
            }

            public void setHeight(double height) {
                this.height = height;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public double getWeight() {
                return weight;
            }

            public void setWeight(double weight) {
                this.weight = weight;
            }
        }



        /**
         * Holds the score breakdown for each side. In the sample, blue's team score is 2 while its
         * scorer entries carry 2 and 1, which sum to 3, so the team score is its own value and
         * cannot be rebuilt by adding scorer scores; read score directly.
         */
        public static class GameresultBean {
            /**
             * blue : {"score":2,"scorer":[{"playerid":300026,"score":2,"scoretype":"E"},{"playerid":300029,"score":1,"scoretype":"E"}]}
             * red : {"score":1,"scorer":[{"playerid":300025,"score":1,"scoretype":"E"}]}
             */

            private BlueBean blue;
            private RedBean red;

            public BlueBean getBlue() {
                return blue;
            }

            public void setBlue(BlueBean blue) {
                this.blue = blue;
            }

            public RedBean getRed() {
                return red;
            }

            public void setRed(RedBean red) {
                this.red = red;
            }

            /**
             * BlueBean and RedBean have identical fields but are distinct classes, so a helper
             * written for one side does not accept the other.
             */
            public static class BlueBean {
                /**
                 * score : 2
                 * scorer : [{"playerid":300026,"score":2,"scoretype":"E"},{"playerid":300029,"score":1,"scoretype":"E"}]
                 */

                private int score;
                /**
                 * This is null when the payload omits the scorer list, so callers must handle both
                 * an empty list and a missing one.
                 */
                private List<ScorerBean> scorer;

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public List<ScorerBean> getScorer() {
                    return scorer;
                }

                public void setScorer(List<ScorerBean> scorer) {
                    this.scorer = scorer;
                }

                /**
                 * One scoring entry: a player id, that player's score count and a scoretype code
                 * (sample "E"), all stored without validation.
                 */
                public static class ScorerBean {
                    /**
                     * playerid : 300026
                     * score : 2
                     * scoretype : E
                     */

                    private int playerid;
                    private int score;
                    private String scoretype;

                    public int getPlayerid() {
                        return playerid;
                    }

                    public void setPlayerid(int playerid) {
                        this.playerid = playerid;
                    }

                    public int getScore() {
                        return score;
                    }

                    public void setScore(int score) {
                        this.score = score;
                    }

                    public String getScoretype() {
                        return scoretype;
                    }

                    public void setScoretype(String scoretype) {
                        this.scoretype = scoretype;
                    }
                }
            }

            /**
             * Mirrors BlueBean for the red side. Its entries use ScorerBeanX, so a
             * List<ScorerBean> cannot be assigned to this scorer field even though the element
             * shapes match.
             */
            public static class RedBean {
                /**
                 * score : 1
                 * scorer : [{"playerid":300025,"score":1,"scoretype":"E"}]
                 */

                private int score;
                private List<ScorerBeanX> scorer;

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public List<ScorerBeanX> getScorer() {
                    return scorer;
                }

                public void setScorer(List<ScorerBeanX> scorer) {
                    this.scorer = scorer;
                }

                /**
                 * Has the same fields as ScorerBean but is declared again as its own type.
                 */
                public static class ScorerBeanX {
                    /**
                     * playerid : 300025
                     * score : 1
                     * scoretype : E
                     */

                    private int playerid;
                    private int score;
                    private String scoretype;

                    public int getPlayerid() {
                        return playerid;
                    }

                    public void setPlayerid(int playerid) {
                        this.playerid = playerid;
                    }

                    public int getScore() {
                        return score;
                    }

                    public void setScore(int score) {
                        this.score = score;
                    }

                    public String getScoretype() {
                        return scoretype;
                    }

                    public void setScoretype(String scoretype) {
                        this.scoretype = scoretype;
                    }
                }
            }
        }

        /**
         * Holds the team rosters for each side, typed differently per side. Blue uses an untyped
         * players list and an Object leader, while red uses List<Integer> players and an int
         * leader; this matches the sample, where blue was empty and null and red held the id
         * 300025.
         */
        public static class TeamsBean {
            /**
             * blue : {"players":[],"teaminfo":{"leader":null,"logo":null,"teamname":null}}
             * red : {"players":[300025],"teaminfo":{"leader":300025,"logo":"a6310cfb68ee43d1aa7789db1a319da3","teamname":"vs天龙队"}}
             */

            private BlueBeanX blue;
            private RedBeanX red;

            public BlueBeanX getBlue() {
                return blue;
            }

            public void setBlue(BlueBeanX blue) {
                this.blue = blue;
            }

            public RedBeanX getRed() {
                return red;
            }

            public void setRed(RedBeanX red) {
                this.red = red;
            }

            /**
             * This side is loosely typed: players is a wildcard list and teaminfo's leader is an
             * Object, so reading either requires a runtime type check.
             */
            public static class BlueBeanX {
                /**
                 * players : []
                 * teaminfo : {"leader":null,"logo":null,"teamname":null}
                 */

                private TeaminfoBean teaminfo;
                /**
                 * Through a List<?>, elements can only be read as Object, and nothing but null can
                 * be added through this reference.
                 */
                private List<?> players;

                public TeaminfoBean getTeaminfo() {
                    return teaminfo;
                }

                public void setTeaminfo(TeaminfoBean teaminfo) {
                    this.teaminfo = teaminfo;
                }

                public List<?> getPlayers() {
                    return players;
                }

                public void setPlayers(List<?> players) {
                    this.players = players;
                }

                /**
                 * Team info for the blue side; any of its fields may be null, as all three are in
                 * the sample.
                 */
                public static class TeaminfoBean {
                    /**
                     * leader : null
                     * logo : null
                     * teamname : null
                     */

                    private Object leader;
                    /**
                     * logo and teamname are plain strings stored as received.
                     */
                    private String logo;
                    private String teamname;

                    public Object getLeader() {
                        return leader;
                    }

                    public void setLeader(Object leader) {
                        this.leader = leader;
                    }

                    public String getLogo() {
                        return logo;
                    }

                    public void setLogo(String logo) {
                        this.logo = logo;
                    }

                    public String getTeamname() {
                        return teamname;
                    }

                    public void setTeamname(String teamname) {
                        this.teamname = teamname;
                    }
                }
            }

            /**
             * This side is strictly typed. The sample's players [300025] and teaminfo leader
             * 300025 show the leader's id also listed among the players, but nothing here enforces
             * that.
             */
            public static class RedBeanX {
                /**
                 * players : [300025]
                 * teaminfo : {"leader":300025,"logo":"a6310cfb68ee43d1aa7789db1a319da3","teamname":"vs天龙队"}
                 */

                private TeaminfoBeanX teaminfo;
                /**
                 * Player ids are stored as boxed Integers, and an element may still be null, so
                 * each one needs a check before unboxing.
                 */
                private List<Integer> players;

                public TeaminfoBeanX getTeaminfo() {
                    return teaminfo;
                }

                public void setTeaminfo(TeaminfoBeanX teaminfo) {
                    this.teaminfo = teaminfo;
                }

                public List<Integer> getPlayers() {
                    return players;
                }

                public void setPlayers(List<Integer> players) {
                    this.players = players;
                }

                /**
                 * Leader is a primitive int here, so a missing leader reads as 0, whereas the blue
                 * side's TeaminfoBean reports null for the same case.
                 */
                public static class TeaminfoBeanX {
                    /**
                     * leader : 300025
                     * logo : a6310cfb68ee43d1aa7789db1a319da3
                     * teamname : vs天龙队
                     */

                    private int leader;
                    private String logo;
                    private String teamname;

                    public int getLeader() {
                        return leader;
                    }

                    public void setLeader(int leader) {
                        this.leader = leader;
                    }

                    public String getLogo() {
                        return logo;
                    }

                    public void setLogo(String logo) {
                        this.logo = logo;
                    }

                    public String getTeamname() {
                        return teamname;
                    }

                    public void setTeamname(String teamname) {
                        this.teamname = teamname;
                    }
                }
            }
        }

        /**
         * Holds three primitive long times that read 0 when unset. In the sample, end minus start
         * is 1502338739087 − 1502338522821 = 216266, and end matches GameBean's sample endtime.
         * Plan is later than both, and the class enforces no ordering among the three.
         */
        public static class GametimeBean {
            /**
             * end : 1502338739087
             * plan : 1527818192530
             * start : 1502338522821
             */

            private long end;
            private long plan;
            private long start;

            public long getEnd() {
                return end;
            }

            public void setEnd(long end) {
                this.end = end;
            }

            public long getPlan() {
                return plan;
            }

            public void setPlan(long plan) {
                this.plan = plan;
            }

            public long getStart() {
                return start;
            }

            public void setStart(long start) {
                this.start = start;
            }
        }


    }
}
