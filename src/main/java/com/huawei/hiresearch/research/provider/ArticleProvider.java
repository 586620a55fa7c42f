/*
 * Exposes article and banner requests for one project as RxJava Observables, delegating each call
 * to the BridgeService taken from that project's BridgeManager. The constructor resolves the
 * manager from the project id through BridgeManager2.getInstance, then caches its service. Every
 * later request goes to that same cached service instance. Each public method returns the
 * service's Observable unchanged, with no extra operators applied here.
 */
package com.huawei.hiresearch.research.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.response.bridge.ArticleInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.bridge.model.response.bridge.SingleArticleInfoResp;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;
import com.huawei.hiresearch.common.model.PageInfo;

import io.reactivex.Observable;

/**
 * 文章资源提供类
 */
public class ArticleProvider extends SignatureVerify {
    public final BridgeManager bridgeManager;

    public final BridgeService bridgeService;

    public final String projectCode;

    /**
     * ArticleProvider构造函数
     *
     * @param context 上下文
     * @param projectId 项目编号
     */
    public ArticleProvider(Context context, String projectId) {
        super(context);
        this.projectCode = projectId;
        // The manager must be resolved before the next line, because bridgeService is read from
        // it; both fields are final, so this wiring cannot change after construction.
        this.bridgeManager = BridgeManager2.getInstance(projectCode);
        this.bridgeService = bridgeManager.getBridgeService();
    }

    /**
     * 获取文章
     *
     * @param info 页面信息
     * @return 获取文章 rx 对象
     */
    @SignatureTrace
    public Observable<ArticleInfoResp> getArticleList(PageInfo info) {
        // Passes null as the article type, making this the untyped form of the two-argument
        // overload below. The info argument must not be null, since its page fields are read
        // directly.
        return bridgeService.getArticleList(info.getCurrentPage(), info.getPageSize(), null);
    }

    /**
     * 获取文章
     *
     * @param info 页面信息
     * @param articleType 文章类型
     * @return 获取文章 rx 对象
     */
    @SignatureTrace
    public Observable<ArticleInfoResp> getArticleList(PageInfo info, String articleType) {
        // Page number and page size are taken from info as they stand, with no range check here.
        // The article type is forwarded as given, so it may be null.
        return bridgeService.getArticleList(info.getCurrentPage(), info.getPageSize(), articleType);
    }

    /**
     * 得到轮播图列表
     *
     * @return {@link Observable<ArticleInfoResp>}
     */
    @SignatureTrace
    public Observable<ArticleInfoResp> getBannerList() {
        return bridgeService.getBannerList();
    }

    /**
     * 获取banner list2
     *
     * @return {@link Observable<BannerResp>}
     */
    @SignatureTrace
    public Observable<BannerResp> getBannerList2() {
        return bridgeService.getBannerList2();
    }

    /**
     * 得到对话文章
     *
     * @return {@link Observable<SingleArticleInfoResp>}
     */
    @SignatureTrace
    public Observable<SingleArticleInfoResp> getDialogArticle() {
        return bridgeService.getDialogArticle();
    }
}
