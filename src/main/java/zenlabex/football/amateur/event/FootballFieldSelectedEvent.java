/*
 * Carries a name string and an int loationid, both set by the constructor and both replaceable
 * through setters afterwards.
 */
package zenlabex.football.amateur.event;

public class FootballFieldSelectedEvent {
    private String  name;
    private int loationid;

    /**
     * Neither argument is checked, so a null name is stored as is.
     */
    public FootballFieldSelectedEvent(String name,int loationid){
        this.name=name;
        this.loationid=loationid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLoationid() {
        return loationid;
    }

    public void setLoationid(int loationid) {
        this.loationid = loationid;
    }
}
