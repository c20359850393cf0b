/*
 * Club record that Android can pass between components as a Parcelable. writeToParcel writes every
 * field in a fixed order, the protected Parcel constructor reads them back in that order, and
 * CREATOR is the hook the framework calls to rebuild an instance. Adding a field means adding a
 * write and a read at the same position, or later fields are read from the wrong bytes.
 */
package zenlabex.football.amateur.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClubInfo implements Parcelable{

    /**
     * clubid : 1100060000018
     * category : 1
     * city : 北京
     * clubname : 5每4的自行车s他们诶汽车
     * clubtype : 11
     * district : 朝阳区
     * introduction : 哎呦不错哦
     * leaderid : 4
     * logo :
     * membercount : 0
     * province : 北京
     * role : 2
     */

    private long clubid;
    /**
     * Int code, 1 in the sample.
     */
    private int category;
    private String city;
    /**
     * gameid :
     */

    private String gameid;
    /**
     * The sample gameid is an empty string, so gameid is text, unlike the int game ids in
     * ClubGameInfo.
     */
    private String clubname;
    /**
     * TEAM_TYPE_ code, e.g. 11 is TEAM_TYPE_AMATEUR.
     */
    private int clubtype;
    private String district;
    private String introduction;
    /**
     * Int, while clubid is long.
     */
    private int leaderid;
    private String leadername;
    private String logo;
    private int membercount;
    private String province;
    /**
     * TEAM_ROLE_ code, e.g. 2 is captain. Left unset, it is 0, which equals
     * TEAM_ROLE_IN_APPLICATION.
     */
    private int role;
    private int verified;

    public long getClubid() {
        return clubid;
    }

    public void setClubid(long clubid) {
        this.clubid = clubid;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getClubname() {
        return clubname;
    }

    public void setClubname(String clubname) {
        this.clubname = clubname;
    }

    public int getClubtype() {
        return clubtype;
    }

    public void setClubtype(int clubtype) {
        this.clubtype = clubtype;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getLeaderid() {
        return leaderid;
    }

    public void setLeaderid(int leaderid) {
        this.leaderid = leaderid;
    }

    public String getLeadername() {
        return leadername;
    }

    public void setLeadername(String leadername) {
        this.leadername = leadername;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getMembercount() {
        return membercount;
    }

    public void setMembercount(int membercount) {
        this.membercount = membercount;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here must match the constructor read at the same position, with the same
        // type.
        dest.writeLong(this.clubid);
        dest.writeInt(this.category);
        // writeString accepts null, and readString returns null for it, so null strings survive
        // the round trip.
        dest.writeString(this.city);
        dest.writeString(this.gameid);
        dest.writeString(this.clubname);
        dest.writeInt(this.clubtype);
        dest.writeString(this.district);
        dest.writeString(this.introduction);
        dest.writeInt(this.leaderid);
        dest.writeString(this.leadername);
        dest.writeString(this.logo);
        dest.writeInt(this.membercount);
        dest.writeString(this.province);
        dest.writeInt(this.role);
        // Last field written; the constructor's final read must match it.
        dest.writeInt(this.verified);
    }

    /**
     * Public empty constructor; fields start at null or 0.
     */
    public ClubInfo() {
    }

    /**
     * Protected, so code outside the package and subclasses rebuilds instances through CREATOR.
     */
    protected ClubInfo(Parcel in) {
        // Read as long because ids like 1100060000018 exceed the int maximum of 2147483647.
        this.clubid = in.readLong();
        this.category = in.readInt();
        this.city = in.readString();
        this.gameid = in.readString();
        this.clubname = in.readString();
        this.clubtype = in.readInt();
        this.district = in.readString();
        this.introduction = in.readString();
        this.leaderid = in.readInt();
        this.leadername = in.readString();
        this.logo = in.readString();
        this.membercount = in.readInt();
        this.province = in.readString();
        this.role = in.readInt();
        this.verified = in.readInt();
    }

    public static final Parcelable.Creator<ClubInfo> CREATOR = new Parcelable.Creator<ClubInfo>() {
        @Override
        public ClubInfo createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads fields in write order.
            return new ClubInfo(source);
        }

        @Override
        public ClubInfo[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new ClubInfo[size];
        }
    };
}
