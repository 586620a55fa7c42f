/*
 * Wraps a ScheduleStrategyInfos payload in the shared HttpMessageDataResponse, so a service can
 * return it together with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ScheduleStrategyInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 调度策略响应
 */
public class ScheduleStrategyResp extends HttpMessageDataResponse<ScheduleStrategyInfos> {
    public ScheduleStrategyResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; no payload is given here, so
     * data is added later with setData.
     */
    public ScheduleStrategyResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as ScheduleStrategyResp, so a chained setData keeps the subclass.
     */
    @Override
    public ScheduleStrategyResp setData(ScheduleStrategyInfos data) {
        super.setData(data);
        return this;
    }
}
