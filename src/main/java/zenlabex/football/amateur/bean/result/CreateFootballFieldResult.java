/*
 * Carries a single int locationid, which reads 0 until setLocationid runs; the sample shows 1.
 */
package zenlabex.football.amateur.bean.result;

public class CreateFootballFieldResult {
    /**
     * locationid : 1
     */

    private int locationid;

    public int getLocationid() {
        return locationid;
    }

    public void setLocationid(int locationid) {
        this.locationid = locationid;
    }

}
