// Stands in for com.huawei.hmf.tasks.OnFailureListener of the Huawei ID sign-in service (not served by the registry).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
