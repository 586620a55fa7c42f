/*
 * Carries a group string plus three lists, tab_name, tab_link and my_link, and makes them
 * Parcelable. writeToParcel writes the string and then the three lists with writeList. The Parcel
 * constructor creates empty ArrayLists and fills them with readList in the same order. The public
 * constructor stores the caller's lists themselves and the getters return those same objects, so
 * changes on either side are shared.
 */
package cn.ac.melvatec.pese.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LoginBean implements Parcelable {

    private String group;
    private ArrayList<String> tab_name;
    private ArrayList<String> tab_link;
    private ArrayList<LoginLinkBean> my_link;

    public LoginBean(String group, ArrayList<String> tab_name, ArrayList<String> tab_link, ArrayList<LoginLinkBean> my_link) {
        this.group = group;
        this.tab_name = tab_name;
        this.tab_link = tab_link;
        this.my_link = my_link;
    }

    protected LoginBean(Parcel in) {
        group = in.readString();
        tab_name = new ArrayList<>();
        tab_link = new ArrayList<>();
        my_link = new ArrayList<>();
        // readList adds items into the list passed in, which is why each list is created just
        // above. The loader argument is used to resolve element classes, which matters for the
        // LoginLinkBean items.
        in.readList(tab_name, String.class.getClassLoader());
        in.readList(tab_link, String.class.getClassLoader());
        in.readList(my_link, LoginLinkBean.class.getClassLoader());
    }

    public static final Creator<LoginBean> CREATOR = new Creator<LoginBean>() {
        @Override
        public LoginBean createFromParcel(Parcel in) {
            return new LoginBean(in);
        }

        @Override
        public LoginBean[] newArray(int size) {
            return new LoginBean[size];
        }
    };

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public ArrayList<String> getTab_name() {
        return tab_name;
    }

    public void setTab_name(ArrayList<String> tab_name) {
        this.tab_name = tab_name;
    }

    public ArrayList<String> getTab_link() {
        return tab_link;
    }

    public void setTab_link(ArrayList<String> tab_link) {
        this.tab_link = tab_link;
    }

    public ArrayList<LoginLinkBean> getMy_link() {
        return my_link;
    }

    public void setMy_link(ArrayList<LoginLinkBean> my_link) {
        this.my_link = my_link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire order that the Parcel constructor reads back.
        dest.writeString(group);
        dest.writeList(tab_name);
        dest.writeList(tab_link);
        // writeList sends each LoginLinkBean element through Parcel's generic value writing, so
        // those elements must be of a type Parcel can write.
        dest.writeList(my_link);
    }
}
