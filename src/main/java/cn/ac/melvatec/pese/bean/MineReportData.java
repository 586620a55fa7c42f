/*
 * Holds one recently_time string, null until set, with a plain getter and setter.
 */
package cn.ac.melvatec.pese.bean;

public class MineReportData {

    private String recently_time;

    public String getRecently_time() {
        return recently_time;
    }

    public void setRecently_time(String recently_time) {
        this.recently_time = recently_time;
    }
}
