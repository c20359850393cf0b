/*
 * Holds one province row and passes it between screens through Parcel: writeToParcel writes pk,
 * province and provinceid, and the Parcel constructor reads them back in that same order.
 */
package zenlabex.football.amateur.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the Provinces table in area.db (see ProvinceDao). Passed between the city-select
 * screens as a Parcelable extra.
 */
public class Province implements Parcelable {

    private int pk;
    private String province;
    private String provinceid;

    // Called by ProvinceDao.readEntity in column order.
    public Province(int pk, String province, String provinceid) {
        this.pk = pk;
        this.province = province;
        this.provinceid = provinceid;
    }

    /**
     * Leaves pk at 0 and both strings null until the setters run.
     */
    public Province() {
    }

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; changing it on one side only shifts every later
        // read into the wrong field.
        dest.writeInt(this.pk);
        dest.writeString(this.province);
        dest.writeString(this.provinceid);
    }

    protected Province(Parcel in) {
        this.pk = in.readInt();
        this.province = in.readString();
        this.provinceid = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name to rebuild a Province; newArray makes
     * arrays for typed-array reads.
     */
    public static final Parcelable.Creator<Province> CREATOR = new Parcelable.Creator<Province>() {
        @Override
        public Province createFromParcel(Parcel source) {
            return new Province(source);
        }

        @Override
        public Province[] newArray(int size) {
            return new Province[size];
        }
    };
}
