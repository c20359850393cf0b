/*
 * Holds a decoded message list whose entries can also be sent through Android Parcels:
 * MessageResult itself is a plain wrapper, while MessageInfoBean and its nested ExtinfoBean
 * implement Parcelable. Each writeToParcel writes its fields in a fixed sequence, and the matching
 * protected Parcel constructor reads them back in that same sequence; each class's CREATOR calls
 * that constructor. MessageInfoBean writes its ExtinfoBean through writeParcelable and reads it
 * back through readParcelable with ExtinfoBean's class loader, so the inner CREATOR is what
 * rebuilds it.
 */
package zenlabex.football.amateur.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Only the items are Parcelable; this wrapper is not, so sending a result through a Parcel means
 * sending its items.
 */
public class MessageResult {

    private List<MessageInfoBean> messageinfo;

    public List<MessageInfoBean> getMessageinfo() {
        return messageinfo;
    }

    public void setMessageinfo(List<MessageInfoBean> messageinfo) {
        this.messageinfo = messageinfo;
    }

    public static class MessageInfoBean implements Parcelable {
        /**
         * content : messageid-1-接受比赛邀请
         * extinfo : {"gameid":400001}
         * messageid : 1
         * status : finished
         * timestamp : 1534749338479
         * type : 1
         */

        private String content;
        /**
         * The sample shows only gameid inside extinfo, but clubid, clubname and userid travel with
         * it as well.
         */
        private ExtinfoBean extinfo;
        private int messageid;
        private String status;
        private long timestamp;
        private int type;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ExtinfoBean getExtinfo() {
            return extinfo;
        }

        public void setExtinfo(ExtinfoBean extinfo) {
            this.extinfo = extinfo;
        }

        public int getMessageid() {
            return messageid;
        }

        public void setMessageid(int messageid) {
            this.messageid = messageid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * The write and read order is gameid, clubid, clubname, userid. Any new field must be
         * added at the same position in both writeToParcel and the Parcel constructor, or every
         * later field is read from the wrong bytes.
         */
        public static class ExtinfoBean implements Parcelable {
            /**
             * gameid : 400001
             */

            private long gameid;
            /**
             * gameid is a long here, whereas the other beans keep game ids as ints; clubid and
             * userid are ints.
             */
            private int clubid;
            private String clubname;

            public String getClubname() {
                return clubname;
            }

            public void setClubname(String clubname) {
                this.clubname = clubname;
            }

            public long getGameid() {
                return gameid;
            }

            public void setGameid(long gameid) {
                this.gameid = gameid;
            }



            public int getClubid() {
                return clubid;
            }

            public void setClubid(int clubid) {
                this.clubid = clubid;
            }

            /**
             * userid is declared after the methods but is still written and read last in the
             * parcel sequence.
             */
            private int userid;


            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }



            /**
             * Returns 0 because no file descriptors are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order is the contract with the Parcel constructor below.
                dest.writeLong(this.gameid);
                dest.writeInt(this.clubid);
                dest.writeString(this.clubname);
                dest.writeInt(this.userid);
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this
             * empty one keeps new ExtinfoBean() available.
             */
            public ExtinfoBean() {
            }

            protected ExtinfoBean(Parcel in) {
                this.gameid = in.readLong();
                this.clubid = in.readInt();
                this.clubname = in.readString();
                this.userid = in.readInt();
            }

            /**
             * Android looks up this static CREATOR field to rebuild instances; newArray only
             * allocates an array of the requested size with null slots.
             */
            public static final Parcelable.Creator<ExtinfoBean> CREATOR = new Parcelable.Creator<ExtinfoBean>() {
                @Override
                public ExtinfoBean createFromParcel(Parcel source) {
                    return new ExtinfoBean(source);
                }

                @Override
                public ExtinfoBean[] newArray(int size) {
                    return new ExtinfoBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            // writeParcelable records the object's class name before its fields. A null extinfo is
            // written as a null marker, which readParcelable turns back into null.
            dest.writeParcelable(this.extinfo, flags);
            dest.writeInt(this.messageid);
            dest.writeString(this.status);
            dest.writeLong(this.timestamp);
            dest.writeInt(this.type);
        }

        /**
         * This exists for the same reason as ExtinfoBean's empty constructor: without it, the
         * Parcel constructor would leave no no-arg form.
         */
        public MessageInfoBean() {
        }

        protected MessageInfoBean(Parcel in) {
            this.content = in.readString();
            // The given class loader must be able to load ExtinfoBean, or readParcelable cannot
            // find its CREATOR. Each read here must follow the exact order of writeToParcel above.
            this.extinfo = in.readParcelable(ExtinfoBean.class.getClassLoader());
            this.messageid = in.readInt();
            this.status = in.readString();
            this.timestamp = in.readLong();
            this.type = in.readInt();
        }

        public static final Parcelable.Creator<MessageInfoBean> CREATOR = new Parcelable.Creator<MessageInfoBean>() {
            @Override
            public MessageInfoBean createFromParcel(Parcel source) {
                return new MessageInfoBean(source);
            }

            @Override
            public MessageInfoBean[] newArray(int size) {
                return new MessageInfoBean[size];
            }
        };
    }
}
