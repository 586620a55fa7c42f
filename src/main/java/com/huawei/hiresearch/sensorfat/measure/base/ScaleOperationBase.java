/*
 * Abstract contract for a body-fat scale that each device service implements: measure takes a user
 * profile and delivers body composition data through its callback, bindMaster and bindMember
 * deliver an Integer result through theirs, and cancelMeasure takes no callback.
 */
package com.huawei.hiresearch.sensorfat.measure.base;

import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.user.UserProfile;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;

/**
 * 体脂称操作的抽象定义：测量、绑定主用户、绑定成员、取消测量。
 */
public abstract class ScaleOperationBase {

    private static final String TAG = ScaleOperationBase.class.getSimpleName();

    public abstract void measure(UserProfile userInfo, SensorProCallback<BodyCompositionDetailData> callback);

    public abstract void bindMaster(UserProfile member, SensorProCallback<Integer> callback);

    public abstract void bindMember(UserProfile master, UserProfile member,
        SensorProCallback<Integer> callback);

    public abstract void cancelMeasure();
}
