package zenlabex.football.amateur.bean;

import android.icu.text.AlphabeticIndex;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import zenlabex.football.amateur.mvp.ui.widget.ClassTitleItem;

/**
 * A row of the city table in area.db (see CityDao). The class title is the index letter of the
 * single-city list: the pinyin initial of the name, worked out from the name itself because the
 * table holds no letter column.
 */
public class City implements Parcelable, ClassTitleItem {

    // Built once; an immutable index is safe to share between threads.
    private static AlphabeticIndex.ImmutableIndex<String> cityIndex;

    private int pk;
    private String city;
    private String cityid;
    private String provinceid;

    // Called by CityDao.readEntity in column order.
    public City(int pk, String city, String cityid, String provinceid) {
        this.pk = pk;
        this.city = city;
        this.cityid = cityid;
        this.provinceid = provinceid;
    }

    public City() {
    }

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    /**
     * "A" to "Z" from the Chinese collation's alphabetic index (pinyin for Han names); "#" for
     * anything else, and below Android 7.0, where android.icu is missing.
     */
    @Override
    public String getClassTitle() {
        if (city == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "#";
        }
        String label = getCityIndex().getBucket(getCityIndex().getBucketIndex(city)).getLabel();
        if (label.length() == 1 && label.charAt(0) >= 'A' && label.charAt(0) <= 'Z') {
            return label;
        }
        return "#";
    }

    private static synchronized AlphabeticIndex.ImmutableIndex<String> getCityIndex() {
        if (cityIndex == null) {
            cityIndex = new AlphabeticIndex<String>(Locale.SIMPLIFIED_CHINESE).buildImmutableIndex();
        }
        return cityIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pk);
        dest.writeString(this.city);
        dest.writeString(this.cityid);
        dest.writeString(this.provinceid);
    }

    protected City(Parcel in) {
        this.pk = in.readInt();
        this.city = in.readString();
        this.cityid = in.readString();
        this.provinceid = in.readString();
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
