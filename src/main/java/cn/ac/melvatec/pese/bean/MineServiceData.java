/*
 * Holds a single int record count, zero until set, with a plain getter and setter.
 */
package cn.ac.melvatec.pese.bean;

public class MineServiceData {

    /**
     * 服务记录数
     */
    private int record_num;

    public int getRecord_num() {
        return record_num;
    }

    public void setRecord_num(int record_num) {
        this.record_num = record_num;
    }
}
