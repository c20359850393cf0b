/*
 * Holds one game's details as a tree of getter/setter beans: the wrapper keeps a single
 * GameinfoBean, which carries flat values plus nested beans for the creator, venue, result, times
 * and both teams' rosters. Every nested type is a static class, so each can be created without an
 * outer instance, and every type below the wrapper implements Serializable. The blue and red sides
 * use separate, identically shaped classes at each level, so code that handles both must treat
 * them as different types. No method validates or computes; each getter returns whatever its
 * setter last stored, or null or 0 before that.
 */
package zenlabex.football.amateur.bean.result;

import java.io.Serializable;
import java.util.List;

/**
 * This wrapper does not implement Serializable, unlike every bean beneath it, so only the
 * GameinfoBean returned by getGameinfo, not this object, can go through Java object serialization.
 */
public class GameInfoResult {

    /**
     * Null until setGameinfo runs, so any chain such as getGameinfo().getGametime() must check it
     * first.
     */
    private GameinfoBean gameinfo;

    public GameinfoBean getGameinfo() {
        return gameinfo;
    }

    public void setGameinfo(GameinfoBean gameinfo) {
        this.gameinfo = gameinfo;
    }

    /**
     * Each key in the sample below matches a same-named field here; gamecontact, gamecreator and
     * teams have no sample entry but are ordinary properties too. No serialVersionUID is declared,
     * so the JVM derives one from the class structure, and adding, removing or retyping a member
     * changes it, which stops earlier serialized copies from reading back. Every nested bean it
     * holds must also be Serializable, and so must any non-null value set on clubid, or
     * serializing this bean throws NotSerializableException.
     */
    public static class GameinfoBean implements Serializable{
        /**
         * bluedrinkcost : 40
         * bluescore : 1
         * blueteamname : 九宫格
         * clubid : null
         * contentcount : null
         * creatorid : 3
         * datastatus : 0
         * friendcount : null
         * gameid : 2
         * gamelocation : {"gamelocationarea":"西城区","gamelocationcost":150,"gamelocationcountry":"中国","gamelocationdistrict":"东风","gamelocationid":2,"gamelocationlat":"21.123456","gamelocationlng":"56.7891234","gamelocationname":"求引球台","gamelocationtype":7}
         * gameoption : 邀请球友助阵
         * gameresult : {"blue":{"coststatus":1,"score":1,"scorer":[{"playerid":2,"score":1,"scoretype":"2"}]},"red":{"coststatus":1,"score":1,"scorer":[{"playerid":6,"score":1,"scoretype":"2"}]}}
         * gamestatus : 2
         * gametime : {"end":1540310400000,"plan":1539765600000,"start":1540310400000}
         * gametype : 1
         * introduction : 啊啊
         * locationcost : 120
         * optional : 90
         * reddrinkcost : 30
         * redscore : 1
         * redteamname : 攻防一体
         * replycount : null
         */

        private int bluedrinkcost;
        /**
         * The blue score is held twice, here and in gameresult.getBlue().getScore(), and redscore
         * forms the same kind of pair with the red side; no code here keeps each pair equal, so
         * whoever writes one must write both. In the sample both blue values are 1.
         */
        private int bluescore;
        private String blueteamname;
        /**
         * Typed as Object, so it takes any value, including the null seen in the sample; a reader
         * has to check the runtime type with instanceof before casting, or the cast throws
         * ClassCastException.
         */
        private Object clubid;
        /**
         * contentcount, friendcount and replycount are primitive ints, so they read 0 until set
         * and cannot hold null; a 0 therefore looks the same whether the count was supplied as
         * zero or never supplied.
         */
        private int contentcount;
        /**
         * creatorid is the only numeric id for the creator in this bean; GamecreatorBean has no id
         * field, and nothing here checks that the two describe the same person.
         */
        private int creatorid;
        private int datastatus;
        private int friendcount;
        /**
         * No sample value; like every String field here, it stays null until its setter runs.
         */
        private String gamecontact;
        private GamecreatorBean gamecreator;
        private int gameid;
        /**
         * The venue carries its own gamelocationcost (150 in the sample), while this bean has a
         * separate locationcost (120), so neither is derived from the other here.
         */
        private GamelocationBean gamelocation;
        private String gameoption;
        private GameresultBean gameresult;
        /**
         * Kept as a String although the sample shows the bare value 2, so status checks must
         * compare text, for example "2".equals(getGamestatus()), which also copes with null.
         */
        private String gamestatus;
        private GametimeBean gametime;
        private int gametype;
        private String introduction;
        private int locationcost;
        private int optional;
        /**
         * bluedrinkcost and reddrinkcost are separate per-side ints (40 and 30 in the sample);
         * nothing in this class sums or splits any cost.
         */
        private int reddrinkcost;
        private int redscore;
        private String redteamname;
        private int replycount;
        /**
         * Rosters per side; the team names inside teams are held apart from blueteamname and
         * redteamname on this bean, and no code here keeps them equal.
         */
        private TeamsBean teams;

        public int getBluedrinkcost() {
            return bluedrinkcost;
        }

        public void setBluedrinkcost(int bluedrinkcost) {
            this.bluedrinkcost = bluedrinkcost;
        }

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

        public int getDatastatus() {
            return datastatus;
        }

        public void setDatastatus(int datastatus) {
            this.datastatus = datastatus;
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

        public GamecreatorBean getGamecreator() {
            return gamecreator;
        }

        public void setGamecreator(GamecreatorBean gamecreator) {
            this.gamecreator = gamecreator;
        }

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public GamelocationBean getGamelocation() {
            return gamelocation;
        }

        public void setGamelocation(GamelocationBean gamelocation) {
            this.gamelocation = gamelocation;
        }

        public String getGameoption() {
            return gameoption;
        }

        public void setGameoption(String gameoption) {
            this.gameoption = gameoption;
        }

        /**
         * Returns the stored reference itself, not a copy, so changes made through it alter this
         * bean; every getter here that returns a nested bean or a list behaves the same, and every
         * setter stores the caller's reference as given.
         */
        public GameresultBean getGameresult() {
            return gameresult;
        }

        public void setGameresult(GameresultBean gameresult) {
            this.gameresult = gameresult;
        }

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

        public int getReddrinkcost() {
            return reddrinkcost;
        }

        public void setReddrinkcost(int reddrinkcost) {
            this.reddrinkcost = reddrinkcost;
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
         * Profile data for the game's creator, with no id of its own. age is an int, while height
         * and weight are doubles, matching the sample's 175.0 and 75.0; icon, mobile and nick have
         * no sample value.
         */
        public static class GamecreatorBean implements Serializable{
            /**
             * age : 25
             * height : 175.0
             * sex : 0
             * weight : 75.0
             */

            private int age;
            private double height;
            private String icon;
            private String mobile;
            private String nick;
            /**
             * A String although the sample shows 0, so compare it as text; an unset value is null,
             * not "0".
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
         * Has the id, name, type, area, country and coordinate fields of
         * FootballField.LocationsBean plus gamelocationcost and gamelocationdistrict, yet the two
         * are unrelated types, so moving a venue between them means copying field by field.
         */
        public static class GamelocationBean implements Serializable{
            /**
             * gamelocationarea : 西城区
             * gamelocationcost : 150
             * gamelocationcountry : 中国
             * gamelocationdistrict : 东风
             * gamelocationid : 2
             * gamelocationlat : 21.123456
             * gamelocationlng : 56.7891234
             * gamelocationname : 求引球台
             * gamelocationtype : 7
             */

            private String gamelocationarea;
            private int gamelocationcost;
            private String gamelocationcountry;
            private String gamelocationdistrict;
            private int gamelocationid;
            /**
             * gamelocationlat and gamelocationlng are Strings (sample 21.123456 and 56.7891234),
             * so numeric use needs parsing, for example with Double.parseDouble, which throws
             * NullPointerException on null and NumberFormatException on non-numeric text.
             */
            private String gamelocationlat;
            private String gamelocationlng;
            private String gamelocationname;
            private int gamelocationtype;

            public String getGamelocationarea() {
                return gamelocationarea;
            }

            public void setGamelocationarea(String gamelocationarea) {
                this.gamelocationarea = gamelocationarea;
            }

            public int getGamelocationcost() {
                return gamelocationcost;
            }

            public void setGamelocationcost(int gamelocationcost) {
                this.gamelocationcost = gamelocationcost;
            }

            public String getGamelocationcountry() {
                return gamelocationcountry;
            }

            public void setGamelocationcountry(String gamelocationcountry) {
                this.gamelocationcountry = gamelocationcountry;
            }

            public String getGamelocationdistrict() {
                return gamelocationdistrict;
            }

            public void setGamelocationdistrict(String gamelocationdistrict) {
                this.gamelocationdistrict = gamelocationdistrict;
            }

            public int getGamelocationid() {
                return gamelocationid;
            }

            public void setGamelocationid(int gamelocationid) {
                this.gamelocationid = gamelocationid;
            }

            public String getGamelocationlat() {
                return gamelocationlat;
            }

            public void setGamelocationlat(String gamelocationlat) {
                this.gamelocationlat = gamelocationlat;
            }

            public String getGamelocationlng() {
                return gamelocationlng;
            }

            public void setGamelocationlng(String gamelocationlng) {
                this.gamelocationlng = gamelocationlng;
            }

            public String getGamelocationname() {
                return gamelocationname;
            }

            public void setGamelocationname(String gamelocationname) {
                this.gamelocationname = gamelocationname;
            }

            public int getGamelocationtype() {
                return gamelocationtype;
            }

            public void setGamelocationtype(int gamelocationtype) {
                this.gamelocationtype = gamelocationtype;
            }
        }

        /**
         * One result per side under the keys blue and red. The two sides share one shape but use
         * the distinct types BlueBean and RedBean, so a helper written for one side does not
         * accept the other.
         */
        public static class GameresultBean implements Serializable{
            /**
             * blue : {"coststatus":1,"score":1,"scorer":[{"playerid":2,"score":1,"scoretype":"2"}]}
             * red : {"coststatus":1,"score":1,"scorer":[{"playerid":6,"score":1,"scoretype":"2"}]}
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
             * Blue side's result. In the sample, score is 1 and the single scorer entry, player 2,
             * also has score 1, so there the entries' scores add up to the side's score; no code
             * here enforces or computes that sum.
             */
            public static class BlueBean implements Serializable{
                /**
                 * coststatus : 1
                 * score : 1
                 * scorer : [{"playerid":2,"score":1,"scoretype":"2"}]
                 */

                private int coststatus;
                private int score;
                /**
                 * Null until set. List itself is not Serializable, so the list stored here must be
                 * a serializable implementation such as ArrayList for this bean to pass through
                 * Java serialization.
                 */
                private List<ScorerBean> scorer;

                public int getCoststatus() {
                    return coststatus;
                }

                public void setCoststatus(int coststatus) {
                    this.coststatus = coststatus;
                }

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
                 * One scoring entry; scoretype is a String ("2" in the sample, quoted there too),
                 * so compare it as text.
                 */
                public static class ScorerBean implements Serializable{
                    /**
                     * playerid : 2
                     * score : 1
                     * scoretype : 2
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
             * Red side's result, with the same fields as BlueBean but its own type; sample: score
             * 1 from a single scorer, player 6, scoring 1.
             */
            public static class RedBean implements Serializable{
                /**
                 * coststatus : 1
                 * score : 1
                 * scorer : [{"playerid":6,"score":1,"scoretype":"2"}]
                 */

                private int coststatus;
                private int score;
                private List<ScorerBeanX> scorer;

                public int getCoststatus() {
                    return coststatus;
                }

                public void setCoststatus(int coststatus) {
                    this.coststatus = coststatus;
                }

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
                 * Same fields as ScorerBean but a separate type, so red and blue scorer lists
                 * cannot be merged into one List<ScorerBean>.
                 */
                public static class ScorerBeanX implements Serializable{
                    /**
                     * playerid : 6
                     * score : 1
                     * scoretype : 2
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
         * Three long values rather than ints, because sample values such as 1540310400000 exceed
         * Integer.MAX_VALUE, 2147483647, and would overflow an int. In the sample, end equals
         * start and plan is the smallest; each reads 0 until set.
         */
        public static class GametimeBean implements Serializable{
            /**
             * end : 1540310400000
             * plan : 1539765600000
             * start : 1540310400000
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

        /**
         * Rosters by side: blue and red each pair a team-info bean with a list of player ids,
         * again using separate types for the two sides.
         */
        public static class TeamsBean implements Serializable{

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
             * Blue roster; in the samples, players is [2] and the team info's leader is also 2,
             * matching blue's scorer id in the result.
             */
            public static class BlueBeanX implements Serializable{
                /**
                 * players : [2]
                 */

                private TeaminfoBean teaminfo;
                /**
                 * Boxed Integer elements: unboxing a null element into an int throws
                 * NullPointerException, and players.contains(2) works because the 2 is boxed and
                 * compared with equals.
                 */
                private List<Integer> players;

                public TeaminfoBean getTeaminfo() {
                    return teaminfo;
                }

                public void setTeaminfo(TeaminfoBean teaminfo) {
                    this.teaminfo = teaminfo;
                }

                public List<Integer> getPlayers() {
                    return players;
                }

                public void setPlayers(List<Integer> players) {
                    this.players = players;
                }

                /**
                 * Blue team's label data: leader id, a logo with no sample value, and the team
                 * name.
                 */
                public static class TeaminfoBean implements Serializable{
                    /**
                     * leader : 2
                     * teamname : 轻风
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

            /**
             * Red roster with the same shape as BlueBeanX; sample players [6], leader 6.
             */
            public static class RedBeanX implements Serializable {
                /**
                 * players : [6]
                 */

                private TeaminfoBeanX teaminfo;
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
                 * Same fields as TeaminfoBean but a separate type, so blue and red team info
                 * cannot be assigned to each other.
                 */
                public static class TeaminfoBeanX implements Serializable {
                    /**
                     * leader : 6
                     * teamname : 疾风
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

                    /**
                     * Like every setter in this file, it stores the value as given with no check,
                     * so null or empty names pass straight through to readers.
                     */
                    public void setTeamname(String teamname) {
                        this.teamname = teamname;
                    }
                }
            }
        }
    }
}
