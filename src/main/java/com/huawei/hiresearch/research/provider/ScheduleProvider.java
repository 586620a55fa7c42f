/*
 * Fetches schedule strategy data and typed resources for one project through the BridgeService of
 * that project's BridgeManager. Unlike the other providers here, it keeps only the manager and
 * asks it for the service on each call.
 */
package com.huawei.hiresearch.research.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.ScheduleStrategyResp;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

import io.reactivex.Observable;

/**
 * 日程数据提供类。
 */
public class ScheduleProvider extends SignatureVerify {
    public final BridgeManager bridgeManager;

    public final String projectCode;

    /**
     * ScheduleProvider构造函数
     *
     * @param context 上下文
     * @param projectId 项目编号
     */
    public ScheduleProvider(Context context, String projectId) {
        super(context);
        this.projectCode = projectId;
        this.bridgeManager = BridgeManager2.getInstance(projectCode);
    }

    /**
     * 获取计划表策略信息
     *
     * @return 获取计划表策略信息 rx对象
     */
    @SignatureTrace
    public Observable<ScheduleStrategyResp> getScheduleStrategyInfos() {
        BridgeService bridgeService = bridgeManager.getBridgeService();
        return bridgeService.getScheduleStrategyInfos();
    }

    /**
     * 通过类型id获取资源
     *
     * @param resType 资源类型
     * @param id 资源id
     * @return 获取资源 rx对象
     */
    @SignatureTrace
    public Observable<HttpMessageDataResponse> getResByTypeAndId(String resType, String id) {
        // If either argument is null, the method returns null rather than an Observable, so
        // callers must check the result before subscribing.
        if (resType == null || id == null) {
            return null;
        }
        BridgeService bridgeService = bridgeManager.getBridgeService();
        // Only resource type "0" is handled, matched case-insensitively, and it is forwarded with
        // the id to getQuestionnaireById. Any other type, for example "1", falls through and
        // returns null.
        if ("0".equalsIgnoreCase(resType)) {
            return bridgeService.getQuestionnaireById(resType, id);
        }
        return null;
    }
}
