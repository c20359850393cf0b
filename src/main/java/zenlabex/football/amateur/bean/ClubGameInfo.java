/*
 * Mutable holder for one club match, built from nested holders: location, the caller's status, the
 * time window, and the two sides as blue and red under club. Each nested class is a plain
 * getter/setter holder with no logic and no link back to the outer object. Every nested reference
 * is therefore null until its setter runs, and every getter returns the stored reference itself,
 * so changes made through it show up in this instance.
 */
package zenlabex.football.amateur.bean;

public class ClubGameInfo {

    /**
     * Text, unlike gametype. String codes of this kind are in the GAME_STATE_ constants, whose
     * values ("confirmed", "timeout", "open") differ from their names.
     */
    private String gamestatus;
    private int rule;
    /**
     * Text code; PelleNorConstants holds "aa" and "free" for this kind of option.
     */
    private String gameoption;
    private int tagged;
    private int attend;
    private GamelocationBean gamelocation;
    private StatusBean status;
    /**
     * Int code; the GAME_TYPE_ constants use 0, 1, 5, 6 and 7.
     */
    private int gametype;
    private GametimeBean gametime;
    private ClubBean club;
    private int summember;
    private String introduction;
    private int gameid;
    /**
     * A separate field from GamelocationBean.gamelocationcost; neither is set from the other here.
     */
    private int locationcost;
    private String rawdataid;

    public String getGamestatus() {
        return gamestatus;
    }

    public void setGamestatus(String gamestatus) {
        this.gamestatus = gamestatus;
    }

    public int getRule() {
        return rule;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public String getGameoption() {
        return gameoption;
    }

    public void setGameoption(String gameoption) {
        this.gameoption = gameoption;
    }

    public int getTagged() {
        return tagged;
    }

    public void setTagged(int tagged) {
        this.tagged = tagged;
    }

    public int getAttend() {
        return attend;
    }

    public void setAttend(int attend) {
        this.attend = attend;
    }

    /**
     * Returns the same nested object, not a copy, and may be null.
     */
    public GamelocationBean getGamelocation() {
        return gamelocation;
    }

    public void setGamelocation(GamelocationBean gamelocation) {
        this.gamelocation = gamelocation;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public int getGametype() {
        return gametype;
    }

    public void setGametype(int gametype) {
        this.gametype = gametype;
    }

    public GametimeBean getGametime() {
        return gametime;
    }

    public void setGametime(GametimeBean gametime) {
        this.gametime = gametime;
    }

    public ClubBean getClub() {
        return club;
    }

    public void setClub(ClubBean club) {
        this.club = club;
    }

    public int getSummember() {
        return summember;
    }

    public void setSummember(int summember) {
        this.summember = summember;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public int getLocationcost() {
        return locationcost;
    }

    public void setLocationcost(int locationcost) {
        this.locationcost = locationcost;
    }

    public String getRawdataid() {
        return rawdataid;
    }

    public void setRawdataid(String rawdataid) {
        this.rawdataid = rawdataid;
    }

    /**
     * Location details. Latitude and longitude are kept as strings, so they must be parsed before
     * any arithmetic. Double.parseDouble throws NumberFormatException on non-numeric text and
     * NullPointerException on null.
     */
    public static class GamelocationBean {

        private int gamelocationid;
        private String gamelocationname;
        private String gamelocationlat;
        private String gamelocationlng;
        private int gamelocationtype;
        private String gamelocationcountry;
        private String gamelocationarea;
        /**
         * Int cost tied to the location itself, independent of the outer locationcost.
         */
        private int gamelocationcost;
        private String gamelocationdistrict;

        public int getGamelocationid() {
            return gamelocationid;
        }

        public void setGamelocationid(int gamelocationid) {
            this.gamelocationid = gamelocationid;
        }

        public String getGamelocationname() {
            return gamelocationname;
        }

        public void setGamelocationname(String gamelocationname) {
            this.gamelocationname = gamelocationname;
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

        public int getGamelocationtype() {
            return gamelocationtype;
        }

        public void setGamelocationtype(int gamelocationtype) {
            this.gamelocationtype = gamelocationtype;
        }

        public String getGamelocationcountry() {
            return gamelocationcountry;
        }

        public void setGamelocationcountry(String gamelocationcountry) {
            this.gamelocationcountry = gamelocationcountry;
        }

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

        public String getGamelocationdistrict() {
            return gamelocationdistrict;
        }

        public void setGamelocationdistrict(String gamelocationdistrict) {
            this.gamelocationdistrict = gamelocationdistrict;
        }
    }

    /**
     * Two int codes, both 0 in the sample and 0 by default when unset.
     */
    public static class StatusBean {
        /**
         * type : 0
         * leader : 0
         */

        private int type;
        private int leader;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLeader() {
            return leader;
        }

        public void setLeader(int leader) {
            this.leader = leader;
        }
    }

    /**
     * Time window. For the sample, end − start = 1497018600 − 1497011400 = 7200. duration is
     * stored on its own and is not computed from start and end here.
     */
    public static class GametimeBean {
        /**
         * start : 1497011400
         * end : 1497018600
         * duration : 60
         */

        private long start;
        private long end;
        private int duration;

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }

    /**
     * The two sides use separate classes with the same fields but no shared type. A BlueBean
     * cannot be passed where a RedBean is expected, and code handling both must do so twice.
     */
    public static class ClubBean {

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
         * Blue side. logo may be null and leaderid may be an empty string, as the sample shows.
         */
        public static class BlueBean {
            /**
             * logo : null
             * leaderid :
             * score : 0
             * clubname :
             */

            private String logo;
            /**
             * Typed Object, so whatever was assigned comes back unchanged, be it string, number or
             * null. Check with instanceof before casting.
             */
            private Object leaderid;
            private int score;
            private String clubname;
            /**
             * An int holds at most 2147483647, whereas ClubInfo keeps club ids as long.
             */
            private int clubid;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public int getClubid() {
                return clubid;
            }

            public void setClubid(int clubid) {
                this.clubid = clubid;
            }

            public Object getLeaderid() {
                return leaderid;
            }

            public void setLeaderid(Object leaderid) {
                this.leaderid = leaderid;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getClubname() {
                return clubname;
            }

            public void setClubname(String clubname) {
                this.clubname = clubname;
            }
        }

        /**
         * Red side, with the same fields as BlueBean declared in a different order.
         */
        public static class RedBean {

            private String logo;
            private Object leaderid;
            private int score;
            private int clubid;
            private String clubname;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            /**
             * Returns Object; the caller must check its runtime type before using it.
             */
            public Object getLeaderid() {
                return leaderid;
            }

            public void setLeaderid(Object leaderid) {
                this.leaderid = leaderid;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getClubid() {
                return clubid;
            }

            public void setClubid(int clubid) {
                this.clubid = clubid;
            }

            public String getClubname() {
                return clubname;
            }

            public void setClubname(String clubname) {
                this.clubname = clubname;
            }
        }
    }
}
