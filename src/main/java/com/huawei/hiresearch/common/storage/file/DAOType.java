/*
 * Mutable holder for one type name string, set through the constructor or the setter; it is null
 * after the no-argument constructor.
 */
package com.huawei.hiresearch.common.storage.file;

public class DAOType {
    public String typName;

    public DAOType() {
    }

    public String getTypName() {
        return typName;
    }

    public void setTypName(String typName) {
        this.typName = typName;
    }

    public DAOType(String typName) {
        this.typName = typName;
    }
}
