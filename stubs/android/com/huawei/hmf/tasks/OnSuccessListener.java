// Stands in for com.huawei.hmf.tasks.OnSuccessListener of the Huawei ID sign-in service (not served by the registry).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
