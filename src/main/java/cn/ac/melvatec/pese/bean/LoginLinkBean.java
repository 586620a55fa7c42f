/*
 * Pairs a title with a link; both fields are set only by the constructor and read through getters.
 */
package cn.ac.melvatec.pese.bean;

import java.io.Serializable;

/**
 * A "mine" menu row the server sends at login: its title and page link. Serializable so that
 * LoginBean.writeToParcel can write it through writeList.
 */
public class LoginLinkBean implements Serializable {

    private String name;
    private String link;

    public LoginLinkBean(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
