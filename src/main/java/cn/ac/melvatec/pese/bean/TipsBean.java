/*
 * Wraps a single list of MenuBean items and makes it Parcelable. The list is written with
 * writeList and read back with readList into a fresh ArrayList.
 */
package cn.ac.melvatec.pese.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TipsBean implements Parcelable {

    private ArrayList<MenuBean> menuArr;

    public TipsBean(ArrayList<MenuBean> menuArr) {
        this.menuArr = menuArr;
    }

    protected TipsBean(Parcel in) {
        menuArr = new ArrayList<>();
        // The MenuBean class loader lets readList resolve the element class when it rebuilds each
        // item.
        in.readList(menuArr, MenuBean.class.getClassLoader());
    }

    public static final Creator<TipsBean> CREATOR = new Creator<TipsBean>() {
        @Override
        public TipsBean createFromParcel(Parcel in) {
            return new TipsBean(in);
        }

        @Override
        public TipsBean[] newArray(int size) {
            return new TipsBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // menuArr is the only field, so the parcel holds just this list.
        dest.writeList(menuArr);
    }

    public ArrayList<MenuBean> getMenuArr() {
        return menuArr;
    }

    public void setMenuArr(ArrayList<MenuBean> menuArr) {
        this.menuArr = menuArr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
