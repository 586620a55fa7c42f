/*
 * Request body naming a product and a permission. With no annotations, the Gson keys equal the
 * field names, and toString delegates to GsonUtils.
 */
package com.huawei.hiresearch.bridge.model.common;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

public class AssumeRoleReq {
    public String permission;
    public String product;
    public AssumeRoleReq(){}

    public String getPermission() {
        return permission;
    }

    public String getProduct() {
        return product;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    /**
     * Takes product first and permission second, the reverse of the field order; both are strings,
     * so swapped arguments still compile.
     */
    public AssumeRoleReq(String product, String permission) {
        this.product = product;
        this.permission = permission;
    }
}
