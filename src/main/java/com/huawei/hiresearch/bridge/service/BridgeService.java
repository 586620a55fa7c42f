/*
 * Wraps each endpoint of BridgeServiceApi so callers receive a typed response object instead of
 * raw data or a bare failure. Almost every asynchronous method follows one path: the API
 * Observable's value is flatMapped into a response wrapper marked successful, and
 * onErrorResumeNext turns a BridgeServiceException into a wrapper carrying its status code, code
 * and message marked unsuccessful, while any other throwable stays an error. Most chains then pass
 * through DefaultTransformer. The bind methods write flags into the session held by the client's
 * UserSessionInfoManager, quit clears stored account data through UserAccountDao, and the
 * questionnaire methods stamp the configured project code and the session's health code onto each
 * item. The synchronous methods execute a Retrofit Call on the calling thread and return its body,
 * and every request goes through fields the constructor sets only from a non-null ApiClient.
 */
package com.huawei.hiresearch.bridge.service;

import android.text.TextUtils;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.bridge.ArticleReq;
import com.huawei.hiresearch.bridge.model.bridge.BindHwAccountInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWMobileJoinIn;
import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.JoinReq;
import com.huawei.hiresearch.bridge.model.bridge.MobileBindInfo;
import com.huawei.hiresearch.bridge.model.bridge.MobileJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.bridge.UnfilledQuestionnaireInfo;
import com.huawei.hiresearch.bridge.model.bridge.UnfilledQuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.consent.UserInformedConsentReqList;
import com.huawei.hiresearch.bridge.model.device.DeviceTokenInfoReq;
import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.ArticleInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.AvatarResp;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.PersonalInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.PresignConstrainedUrlInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;
import com.huawei.hiresearch.bridge.model.response.bridge.ScheduleStrategyResp;
import com.huawei.hiresearch.bridge.model.response.bridge.SingleArticleInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.TopicInfoResp;
import com.huawei.hiresearch.bridge.model.response.consent.InformedConsentResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.rest.api.BridgeServiceApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.storage.file.UserAccountDao;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.log.Logger;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Responsible for communicating the bridge-app interface
 */
public class BridgeService {
    /**
     * Tag passed as the first argument to every Logger.e call in the error paths below.
     */
    public static final String TAG = "BridgeService";
    public final int MAXQUERYDAY = 5;
    /**
     * Client used by every request method. It stays null when the constructor receives a null
     * ApiClient, and any request method would then throw NullPointerException on its first call.
     */
    public BridgeServiceApi bridgeServiceApi = null;
    public BridgeServiceApi bridgeServiceApiNoConvertor = null;
    /**
     * Kept so the bind methods and the questionnaire builders can reach the UserSessionInfoManager
     * that holds the current session.
     */
    public ApiClient apiClientProvider = null;
    /**
     * Source of the project code that is stamped onto questionnaires and placed into the article
     * request.
     */
    public final BridgeConfig bridgeConfig;
    /**
     * Local account storage. Only quit touches it, clearing the session info and the sign-in key
     * after a successful logout.
     */
    public final UserAccountDao accountDAO;

    /**
     * If clientProvider is null, none of the three client fields is assigned, while bridgeConfig
     * and accountDAO are always stored, even when they are null themselves.
     */
    public BridgeService(ApiClient clientProvider, BridgeConfig bridgeConfig, UserAccountDao userAccountDao) {
        if (clientProvider != null) {
            // Both interface variants come from the same ApiClient and carry its interceptors; the
            // second one is built without a converter.
            this.bridgeServiceApi = clientProvider.getClientWithInterceptors(BridgeServiceApi.class);
            this.bridgeServiceApiNoConvertor = clientProvider.getClientWithInterceptorsNoConvertor(BridgeServiceApi.class);
            this.apiClientProvider = clientProvider;
        }
        this.bridgeConfig = bridgeConfig;
        this.accountDAO = userAccountDao;
    }

    /**
     * Sends the mobile binding and, on success, sets the mobile-bound flag on the cached session
     * before emitting, so code reacting to onNext already sees the flag. A failed request skips
     * the session update entirely.
     */
    private Observable<HttpMessageResponse> bindMobileInfo(MobileBindInfo mobileBindInfo) {
        return bridgeServiceApi.bindMobileInfo(mobileBindInfo).flatMap(response -> {
            // The provider is looked up when the reply arrives, not when the method is called, so
            // the session current at that moment is the one updated.
            UserSessionInfoManager userSessionInfoProvider = apiClientProvider.getUserSessionInfoProvider();
            if (userSessionInfoProvider != null) {
                UserSessionInfo session = userSessionInfoProvider.getSession();
                if (session != null) {
                    session.setMobileBinded(true);
                }
                // setSession runs even when getSession returned null, writing that null back. When
                // a session exists, the same object is modified and stored again.
                userSessionInfoProvider.setSession(session);
            }
            // The success wrapper keeps the server's code and message and sets the success flag to
            // true. cache() replays this single value to later subscribers without rebuilding it.
            return Observable.<HttpMessageResponse>just(new HttpMessageResponse(response.getCode(),
                    response.getMessage(), true)).cache(); }).onErrorResumeNext(throwable -> {
                        Logger.e(TAG, "bindMobileInfo", "bind mobile failed.", throwable);
                        // Server-side failures arrive as BridgeServiceException and become an
                        // ordinary onNext with success false, so subscribers must check that flag
                        // rather than rely on onError.
                        if (throwable instanceof BridgeServiceException) {
                            BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                            return Observable.<HttpMessageResponse>just(new HttpMessageResponse(
                                    bridgeException.getStatusCode(), bridgeException.getCode(),
                                    bridgeException.getMessage(), false)).cache();
                        }
                        // Any other throwable is passed on unchanged as onError, and no session
                        // change has happened at that point.
                        return Observable.error(throwable);
            }).compose(new DefaultTransformer<>());
    }

    /**
     * Keeps only questionnaires whose status is 1 and stamps each kept one with the project code
     * and the session's health code. Example: items with status 1, 0 and 1 give a result holding
     * the first and the third. A null input or a null list yields an empty container, never null.
     */
    private QuestionnaireInfos buildQuesions(QuestionnaireInfos refQuestionnaireInfos) {
        QuestionnaireInfos newQuestionnaireInfos = new QuestionnaireInfos();
        String healthCode = null;
        // Each link of the chain is null-checked because the client, its session provider or the
        // session may be absent. healthCode then stays null, and items are still kept and stamped
        // with that null.
        if (apiClientProvider != null && apiClientProvider.getUserSessionInfoProvider()
                != null && apiClientProvider.getUserSessionInfoProvider().getSession() != null) {
            healthCode = apiClientProvider.getUserSessionInfoProvider().getSession().getHealthCode();
        }

        if (refQuestionnaireInfos == null || refQuestionnaireInfos.getQuestionnaires() == null) {
            return newQuestionnaireInfos;
        }
        // setProjectId and setQuestionnaireInfo modify the input items themselves, so the caller's
        // QuestionnaireInfos also sees the stamped values.
        for (QuestionnaireInfo questionnaireInfo : refQuestionnaireInfos.getQuestionnaires()) {
            // Items with any other status are dropped silently, so a subscriber cannot tell a
            // filtered item from one the server never sent.
            if (questionnaireInfo.getStatus() == 1) {
                String projectId = bridgeConfig.getProjectCode();
                questionnaireInfo.setProjectId(projectId);
                // createTime is read from the item and handed back together with the health code
                // and the project code.
                questionnaireInfo.setQuestionnaireInfo(healthCode, projectId, questionnaireInfo.getCreateTime());
                newQuestionnaireInfos.addQuestionnaireInfo(questionnaireInfo);
            }
        }
        return newQuestionnaireInfos;
    }

    /**
     * Converts every unfilled questionnaire into a QuestionnaireInfo tagged with the project code
     * and health code. Unlike buildQuesions, it applies no status filter. A null input or a null
     * list again gives an empty container.
     */
    private QuestionnaireInfos buildUnfilledQuesions(UnfilledQuestionnaireInfos refQuestionnaireInfos) {
        QuestionnaireInfos newQuestionnaireInfos = new QuestionnaireInfos();
        String healthCode = null;
        if (apiClientProvider != null && apiClientProvider.getUserSessionInfoProvider()
                != null && apiClientProvider.getUserSessionInfoProvider().getSession() != null) {
            // The health code is read before the input is checked for null, so the session is
            // queried even when the result ends up empty.
            healthCode = apiClientProvider.getUserSessionInfoProvider().getSession().getHealthCode();
        }
        if (refQuestionnaireInfos == null || refQuestionnaireInfos.getQuestionnaires() == null) {
            return newQuestionnaireInfos;
        }
        for (UnfilledQuestionnaireInfo questionnaireInfo : refQuestionnaireInfos.getQuestionnaires()) {
            // The output keeps the order of the server's list, one converted entry per source
            // entry.
            newQuestionnaireInfos.addQuestionnaireInfo(convertQuestionnaireInfo(questionnaireInfo, healthCode));
        }
        return newQuestionnaireInfos;
    }

    /**
     * Sets the project code on the source item first, then lets the item's own convert build the
     * QuestionnaireInfo from the health code and that same project code. healthCode may be null
     * here.
     */
    private QuestionnaireInfo convertQuestionnaireInfo(UnfilledQuestionnaireInfo info, String healthCode) {
        String projectId = bridgeConfig.getProjectCode();
        info.setProjectId(projectId);
        // The value returned by convert is what gets added, not the modified source item.
        return info.convert(healthCode, projectId);
    }


    /**
     * bind HwAccount info
     * <p>
     *
     * @param hwaccount hw account
     * @return message
     */
    public Observable<HttpMessageResponse> bindHwAccount(BindHwAccountInfo hwaccount) {
        // Follows the same flow as bindMobileInfo, but the flag written into the cached session on
        // success is the HW-account-bound flag. An error leaves the session untouched.
        return bridgeServiceApi.bindHwAccount(hwaccount).flatMap(response -> {
            UserSessionInfoManager userSessionInfoProvider = apiClientProvider.getUserSessionInfoProvider();
            if (userSessionInfoProvider != null) {
                UserSessionInfo session = userSessionInfoProvider.getSession();
                if (session != null) {
                    session.setHwAccountBinded(true);
                }
                // As in bindMobileInfo, a null session is written back unchanged.
                userSessionInfoProvider.setSession(session);
            }
            return Observable.<HttpMessageResponse>just(new HttpMessageResponse(response.getCode(), response.getMessage(), true)).cache();
        }).onErrorResumeNext(throwable -> {
            Logger.e(TAG, "bindHwAccount", "bind hw account failed.", throwable);
            if (throwable instanceof BridgeServiceException) {
                BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                return Observable.<HttpMessageResponse>just(new HttpMessageResponse(bridgeException.getStatusCode(),
                        bridgeException.getCode(), bridgeException.getMessage(), false)).cache();
            }
            return Observable.error(throwable);
        }).compose(new DefaultTransformer<>());
    }


    /**
     * get answer topic info
     */
    public Observable<TopicInfoResp> getAnswerTopicInfo() {
        // On success the topic info is wrapped in TopicInfoResp. A BridgeServiceException becomes
        // a TopicInfoResp with success false and the exception's status code, code and message.
        return bridgeServiceApi.getAnswerTopicInfo()
                .flatMap(topicInfo -> Observable.<TopicInfoResp>just(new TopicInfoResp().setData(topicInfo)).cache()).onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getAnswerTopicInfo", "get answer topic info failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<TopicInfoResp>just(new TopicInfoResp(bridgeException.getStatusCode(), bridgeException.getCode(),
                                bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
                }).compose(new DefaultTransformer<>());
    }

    /**
     * get answer topic info synchronize
     */
    public TopicInfo getAnswerTopicInfoSync() throws IOException {
        // Blocks the calling thread until the reply arrives. No Rx chain is involved, so no error
        // wrapping or DefaultTransformer applies here.
        Call<TopicInfo> infoCall = bridgeServiceApi.getAnswerTopicInfoSync();
        Response<TopicInfo> execute = infoCall.execute();
        // Retrofit's body() is null when the HTTP status is not successful, so callers must handle
        // a null return. Transport failures surface as IOException instead.
        TopicInfo topicInfo = execute.body();
        return topicInfo;
    }


    /**
     * get article list
     *
     * @param currPage
     * @param pageSize
     * @param articleType
     */
    public Observable<ArticleInfoResp> getArticleList(int currPage, int pageSize, String articleType) {
        // The project code is stored in the request object, but only page, size and type are
        // passed to the API.
        ArticleReq articleReq = new ArticleReq(bridgeConfig.getProjectCode(), currPage, pageSize, articleType);
        // Only page, size and type reach the endpoint. For example, currPage 2 and pageSize 10 are
        // sent as exactly those numbers, and the returned list is wrapped in ArticleInfoResp with
        // success true.
        return bridgeServiceApi.getArticleList(articleReq.getCurrPage(), articleReq.getPageSize(),
                articleReq.getArticleType()).flatMap(
                articleInfos -> Observable.<ArticleInfoResp>just(new ArticleInfoResp().setData(articleInfos)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getArticleList", "getArticleList failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        // A failed call yields an ArticleInfoResp without data, carrying only the
                        // status code, code, message and success false.
                        return Observable.<ArticleInfoResp>just(new ArticleInfoResp(bridgeException.getStatusCode(), bridgeException.getCode(),
                                bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
                }).compose(new DefaultTransformer<>());
    }

    /**
     * get avatar url
     */
    public Observable<AvatarResp> getAvatarUploadUrl() {
        // Unlike the other Observable methods here, this chain ends after onErrorResumeNext
        // without compose(new DefaultTransformer<>()), so whatever that transformer applies does
        // not apply to this result.
        return bridgeServiceApi.getAvatarUploadUrl().flatMap(url -> Observable.<AvatarResp>just(new AvatarResp().setData(url)).cache()).onErrorResumeNext(throwable -> {
            Logger.e(TAG, "getAvatarUploadUrl", "get upload url failed.", throwable);
            if (throwable instanceof BridgeServiceException) {
                BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                return Observable.<AvatarResp>just(new AvatarResp(bridgeException.getStatusCode(), bridgeException.getCode(),
                        bridgeException.getMessage(), false)).cache();
            }
            return Observable.error(throwable);
        });
    }

    /**
     * get banner list
     */
    public Observable<ArticleInfoResp> getBannerList() {
        // Calls the same endpoint as getBannerList2; this variant wraps the list in
        // ArticleInfoResp.
        return bridgeServiceApi.getBannerList().flatMap(
                articleInfos -> Observable.<ArticleInfoResp>just(new ArticleInfoResp().setData(articleInfos)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getBannerList", "getBannerList failed.", throwable);

                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<ArticleInfoResp>just(new ArticleInfoResp(bridgeException.getStatusCode(), bridgeException.getCode(),
                                bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
                }).compose(new DefaultTransformer<>());
    }

    /**
     * get banner list
     */
    public Observable<BannerResp> getBannerList2() {
        // Calls the same getBannerList endpoint as getBannerList and differs only in wrapping the
        // result in BannerResp, on failure as well.
        return bridgeServiceApi.getBannerList().flatMap(
                articleInfos -> Observable.<BannerResp>just(new BannerResp().setData(articleInfos)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getBannerList2", "getBannerList2 failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<BannerResp>just(new BannerResp(bridgeException.getStatusCode(), bridgeException.getCode(),
                                bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
                }).compose(new DefaultTransformer<>());
    }

    /**
     * get dialog article
     */
    public Observable<SingleArticleInfoResp> getDialogArticle() {
        // Wraps the single returned article in SingleArticleInfoResp. A failure yields the same
        // type with success false.
        return bridgeServiceApi.getDialogArticle().flatMap(
                SingleArticleInfos -> Observable.<SingleArticleInfoResp>just(new SingleArticleInfoResp().setData(SingleArticleInfos)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getDialogArticle", "getDialogArticle failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<SingleArticleInfoResp>just(new SingleArticleInfoResp(bridgeException.getStatusCode(),
                                bridgeException.getCode(), bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
                }).compose(new DefaultTransformer<>());
    }

    /**
     * get informed consents
     */
    public Observable<InformedConsentResp> getInformedConsents() {
        // Only the consent list taken from the returned container via getInformedConsentList is
        // placed into the response.
        return bridgeServiceApi.getInformedConsents().flatMap(
                informedConsentsRet -> Observable.<InformedConsentResp>just(new InformedConsentResp().setData(informedConsentsRet.getInformedConsentList())).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getInformedConsents", "get informedConsent failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<InformedConsentResp>just(new InformedConsentResp(bridgeException.getStatusCode(), bridgeException.getCode(),
                                bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
                }).compose(new DefaultTransformer<>());
    }

    /**
     * get object by url
     *
     * @param id   文件id或name
     * @param type 请求文件的途径 name、id
     */

    public Observable<PresignConstrainedUrlInfoResp> getPresignConstrainedObjectURL(String id, String type) {
        // id and type are forwarded unchanged. Per the Javadoc, type tells whether id is a file
        // name or a file id.
        return bridgeServiceApi.getPresignConstrainedObjectURL(id, type).flatMap(
                urlinfo -> Observable.<PresignConstrainedUrlInfoResp>just(new PresignConstrainedUrlInfoResp().setData(urlinfo)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getPresignConstrainedObjectURL", "get object url failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<PresignConstrainedUrlInfoResp>just(new PresignConstrainedUrlInfoResp(bridgeException.getStatusCode(),
                                bridgeException.getCode(), bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
                }).compose(new DefaultTransformer<>());
    }


    /**
     * get questionnaire by id
     * questionnaire
     *
     * @param resType    资源类型
     * @param resourceId 资源id
     * @return 问卷信息
     */
    public Observable<HttpMessageDataResponse> getQuestionnaireById(String resType, String resourceId) {
        // Unlike getQuestionnaires, every returned questionnaire is kept regardless of status and
        // stamped in place with the project code and health code. When the body or its list is
        // null, the same wrapper is emitted with that unmodified value as data. The declared type
        // is HttpMessageDataResponse, so callers need a cast to reach the QuestionnaireInfosResp
        // fields.
        return bridgeServiceApi.getQuestionnaireById(resType, resourceId)
                .flatMap(questionnaireInfos -> {
                    if (questionnaireInfos != null && questionnaireInfos.getQuestionnaires() != null) {
                        String helthCode = null;
                        if (apiClientProvider != null && apiClientProvider.getUserSessionInfoProvider()
                                != null && apiClientProvider.getUserSessionInfoProvider().getSession() != null) {
                            helthCode = apiClientProvider.getUserSessionInfoProvider().getSession().getHealthCode();

                        }
                        for (QuestionnaireInfo questionnaireInfo : questionnaireInfos.getQuestionnaires()) {
                            // The project code is read from config once per item, and every item
                            // receives the same value.
                            String projectId = bridgeConfig.getProjectCode();
                            questionnaireInfo.setProjectId(projectId);
                            questionnaireInfo.setQuestionnaireInfo(helthCode, projectId, questionnaireInfo.getCreateTime());
                        }
                        return Observable.<HttpMessageDataResponse>just(new QuestionnaireInfosResp().setData(questionnaireInfos)).cache();
                    }
                    return Observable.<HttpMessageDataResponse>just(new QuestionnaireInfosResp().setData(questionnaireInfos)).cache();
                }).onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getQuestionnaireById", "get questionaires by id failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        // The failure wrapper is also a QuestionnaireInfosResp, so the runtime
                        // type is the same on success and on failure.
                        return Observable.<HttpMessageDataResponse>just(new QuestionnaireInfosResp(bridgeException.getStatusCode(),
                                bridgeException.getCode(),
                                bridgeException.getMessage(),
                                false)).cache();
                    }
                    return Observable.error(throwable);
                }).compose(new DefaultTransformer<>());
    }

    /**
     * get questionnaire
     *
     * @return 问卷信息
     */

    public Observable<QuestionnaireInfosResp> getQuestionnaires() {
        // Filtering and stamping happen in buildQuesions. Only status-1 questionnaires reach the
        // subscriber, and a null body gives an empty container rather than null data.
        return bridgeServiceApi.getQuestionnaires()
                .flatMap(questionnaireInfos -> {
                    QuestionnaireInfos newInfos = buildQuesions(questionnaireInfos);
                    return Observable.<QuestionnaireInfosResp>just(new QuestionnaireInfosResp().setData(newInfos)).cache();
                }).onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getQuestionnaires", "get questionaires failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<QuestionnaireInfosResp>just(new QuestionnaireInfosResp(bridgeException.getStatusCode(),
                                bridgeException.getCode(),
                                bridgeException.getMessage(),
                                false)).cache();
                    }
                    return Observable.error(throwable);
                }).compose(new DefaultTransformer<>());
    }

    /**
     * get schedule strategy infos
     */
    public Observable<ScheduleStrategyResp> getScheduleStrategyInfos() {
        // No argument is passed from this method to the endpoint, and the returned list is wrapped
        // in ScheduleStrategyResp.
        return bridgeServiceApi.getScheduleStrategyByProjectId().flatMap(
                scheduleStrategys -> Observable.<ScheduleStrategyResp>just(new ScheduleStrategyResp().setData(scheduleStrategys)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getAvatarUploadUrl", "get schedule strategy infos url failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<ScheduleStrategyResp>just(new ScheduleStrategyResp(bridgeException.getStatusCode(), bridgeException.getCode(),
                                bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
                }).compose(new DefaultTransformer<>());
    }


    /**
     * get topic info
     *
     * @param dataType   元数据名
     * @param version    版本
     * @param metaType   元数据类型
     * @param systemMeta 是否为系统元数据
     */
    public Observable<TopicInfoResp> getTopicInfo(String dataType, String version,
                                                  String metaType, boolean systemMeta) {
        // An empty metaType selects the overload that also sends systemMeta. A non-empty metaType
        // selects the one without it, so systemMeta has no effect then. TextUtils.isEmpty treats
        // null and "" alike, and either is still passed on as metaType.
        return (TextUtils.isEmpty(metaType)
                ? bridgeServiceApi.getTopicInfo(dataType, version, metaType, systemMeta)
                : bridgeServiceApi.getTopicInfo(dataType, version, metaType))
                .flatMap(topicInfo -> Observable.<TopicInfoResp>just(new TopicInfoResp().setData(topicInfo)).cache())
                .onErrorResumeNext(throwable -> {
                    // Error handling is identical for both overloads chosen above.
                    Logger.e(TAG, "getTopicInfo", "get topic info failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<TopicInfoResp>just(new TopicInfoResp(bridgeException.getStatusCode(),
                                bridgeException.getCode(), bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
                }).compose(new DefaultTransformer<>());
    }

    /**
     * get topic info call
     */
    public TopicInfo getTopicInfoCall(String dataType, String version, String metaType, boolean systemMeta) throws IOException {
        // Same overload choice as getTopicInfo, made synchronously: systemMeta is sent only when
        // metaType is null or empty.
        if (TextUtils.isEmpty(metaType)) {
            // In this branch metaType is null or empty, yet it is still sent along with
            // systemMeta.
            Call<TopicInfo> infoCall = bridgeServiceApi.getTopicInfoCall(dataType, version, metaType, systemMeta);
            Response<TopicInfo> execute = infoCall.execute();
            // As with the other synchronous calls, an unsuccessful HTTP status returns a null
            // body, and IOException propagates to the caller.
            TopicInfo topicInfo = execute.body();

            return topicInfo;
        } else {
            Call<TopicInfo> infoCall = bridgeServiceApi.getTopicInfoCall(dataType, version, metaType);
            Response<TopicInfo> execute = infoCall.execute();
            TopicInfo topicInfo = execute.body();
            return topicInfo;
        }
    }

    /**
     * get topic info synchronize
     *
     * @param dataType 元数据名
     * @param version  版本
     * @return topic info
     * @throws IOException
     */
    public TopicInfo getTopicInfoSync(String dataType, String version) throws IOException {
        // Sends only dataType and version, without metaType or systemMeta, and blocks until the
        // reply arrives.
        Call<TopicInfo> infoCall = bridgeServiceApi.getTopicInfoSync(dataType, version);
        Response<TopicInfo> execute = infoCall.execute();
        TopicInfo topicInfo = execute.body();
        return topicInfo;
    }


    /**
     * get unfilled questionnaire
     *
     * @return 问卷信息
     */

    public Observable<QuestionnaireInfosResp> getUnfilledQuestionnaires() {
        // Every unfilled questionnaire passes through buildUnfilledQuesions, so none is filtered
        // out, and a null body yields an empty container.
        return bridgeServiceApi.getUnfilledQuestionnaires()
                .flatMap(questionnaireInfos -> {
                    QuestionnaireInfos newInfos = buildUnfilledQuesions(questionnaireInfos);
                    return Observable.<QuestionnaireInfosResp>just(new QuestionnaireInfosResp().setData(newInfos)).cache();
                }).onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getUnfilledQuestionnaires", "get questionaires failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<QuestionnaireInfosResp>just(new QuestionnaireInfosResp(bridgeException.getStatusCode(),
                                bridgeException.getCode(),
                                bridgeException.getMessage(),
                                false)).cache();
                    }
                    return Observable.error(throwable);
                }).compose(new DefaultTransformer<>());
    }


    /**
     * get userinfo
     *
     * @return 个人信息
     */
    public Observable<PersonalInfoResp> getUserInfo() {
        // Unlike the other methods, only BridgeServiceException failures are logged here. Other
        // throwables pass on as errors without a log entry.
        return bridgeServiceApi.getUserInfo().flatMap
                (userInfo -> Observable.<PersonalInfoResp>just(new PersonalInfoResp().setData(userInfo)).cache()).onErrorResumeNext(throwable -> {
                    if (throwable instanceof BridgeServiceException) {
                        Logger.e(TAG, "getUserInfo", "get userinfo failed.", throwable);
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<PersonalInfoResp>just(new PersonalInfoResp(bridgeException.getStatusCode(),
                                bridgeException.getCode(), bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
                }).compose(new DefaultTransformer<>());
    }

    /**
     * join in
     *
     * @param joinInfo 加入信息
     * @return 加入信息
     */
    public Observable<JoinInfoResp> join(JoinReq joinInfo) {
        // Picks the endpoint from the runtime subtype of joinInfo, checked in the order mobile, HW
        // account, HW mobile account. The first match wins.
        Observable<JoinInfo> infoObservable = null;
        if (joinInfo instanceof MobileJoinInfo) {
            infoObservable = bridgeServiceApi.joinByMobile((MobileJoinInfo) joinInfo);
        } else if (joinInfo instanceof HWJoinInfo) {
            infoObservable = bridgeServiceApi.joinByHwAccount((HWJoinInfo) joinInfo);
        } else if (joinInfo instanceof HWMobileJoinIn) {
            infoObservable = bridgeServiceApi.joinByHwMobileAccount((HWMobileJoinIn) joinInfo);
        } else {
            // Any other JoinReq subtype returns null instead of an Observable. So does a null
            // joinInfo, because instanceof is false for null. Callers must check the result before
            // subscribing.
            return null;
        }
        // From here on, the chain is the same as in the three typed join methods below, which call
        // the same endpoints directly.
        return infoObservable.flatMap(
                joinInfoRet -> Observable.<JoinInfoResp>just(new JoinInfoResp().setData(joinInfoRet)).cache()).onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "joinByMobile", "join failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<JoinInfoResp>just(new JoinInfoResp(bridgeException.getStatusCode(),
                                bridgeException.getCode(), bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
                }).compose(new DefaultTransformer<>());

    }

    /**
     * join in hw account
     *
     * @param joinInfo 加入信息
     * @return 加入信息
     */
    public Observable<JoinInfoResp> joinByHwAccount(HWJoinInfo joinInfo) {
        // Typed variant of join for HWJoinInfo. It skips the type dispatch and so never returns
        // null.
        return bridgeServiceApi.joinByHwAccount(joinInfo).flatMap(
                joinInfoRet -> Observable.<JoinInfoResp>just(new JoinInfoResp().setData(joinInfoRet)).cache()).onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "joinByMobile", "join in hwaccount failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<JoinInfoResp>just(new JoinInfoResp(bridgeException.getStatusCode(),
                                bridgeException.getCode(), bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);

                }).compose(new DefaultTransformer<>());
    }

    /**
     * join in hw mobile account
     *
     * @param hwmobileInfo 加入信息
     * @return 加入信息
     */
    public Observable<JoinInfoResp> joinByHwMobileAccount(HWMobileJoinIn hwmobileInfo) {
        // Typed variant of join for HWMobileJoinIn, with the same success and failure wrapping as
        // join.
        return bridgeServiceApi.joinByHwMobileAccount(hwmobileInfo).flatMap(
                joinInfoRet -> Observable.<JoinInfoResp>just(new JoinInfoResp().setData(joinInfoRet)).cache()).onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "joinByMobile", "join in hwmobile account failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<JoinInfoResp>just(new JoinInfoResp(bridgeException.getStatusCode(),
                                bridgeException.getCode(), bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
                }).compose(new DefaultTransformer<>());
    }

    /**
     * join in mobile
     *
     * @param joinInfo 加入信息
     * @return 加入信息
     */
    public Observable<JoinInfoResp> joinByMobile(MobileJoinInfo joinInfo) {
        // Typed variant of join for MobileJoinInfo, with the same success and failure wrapping as
        // join.
        return bridgeServiceApi.joinByMobile(joinInfo).flatMap(
                joinInfoRet -> Observable.<JoinInfoResp>just(new JoinInfoResp().setData(joinInfoRet)).cache()).onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "joinByMobile", "join in mobile failed.", throwable);

                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<JoinInfoResp>just(new JoinInfoResp(bridgeException.getStatusCode(),
                                bridgeException.getCode(), bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);

                }).compose(new DefaultTransformer<>());
    }

    /**
     * 用户登出，主要是clear用户数据以及sessionInfo
     * session
     */
    public Observable<HttpMessageResponse> quit() {
        // Logs out on the server, then clears local account data only if the request succeeded. On
        // failure the stored session and sign-in key remain.
        return bridgeServiceApi
                .quit()
                .flatMap(response -> {
                    // Clearing happens before the success value is emitted, so subscribers
                    // reacting to onNext already find no stored session. Nulling the sign-in key
                    // is a separate step from clearing the session info.
                    accountDAO.clearUserSessionInfo();
                    accountDAO.setKeySignIn(null);
                    return Observable.<HttpMessageResponse>just(new HttpMessageResponse(
                            response.getCode(), response.getMessage(), true)).cache();
                })
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "quit", "quit failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        // A server error leaves local data as it was, so the user stays signed in
                        // locally.
                        return Observable.<HttpMessageResponse>just(new HttpMessageResponse(bridgeException.getStatusCode(),
                                bridgeException.getCode(), bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }


    /**
     * save Userinfo
     *
     * @param personalInfo 个人信息
     */
    public Observable<HttpMessageResponse> saveUserInfo(PersonalInfo personalInfo) {
        // Forwards the personal info as given and maps the reply's code and message into a success
        // response.
        return bridgeServiceApi.saveUserInfo(personalInfo).flatMap(response -> Observable.<HttpMessageResponse>just(new HttpMessageResponse(response.getCode(),
                response.getMessage(), true)).cache()).onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "saveUserInfo", "save userinfo failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<HttpMessageResponse>just(new HttpMessageResponse(bridgeException.getStatusCode(),
                                bridgeException.getCode(), bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
            }).compose(new DefaultTransformer<>());
    }

    /**
     * sign informed consents
     *
     * @param informedConsentsList informedConsentsList
     * @return object
     */
    public Observable<HttpMessageResponse> signInformedConsents(List<InformedConsent> informedConsentsList) {
        // The consent list is placed into the request wrapper as given, so a null or empty list is
        // sent as such.
        UserInformedConsentReqList userInformedConsentReqList = new UserInformedConsentReqList();
        userInformedConsentReqList.setInformedConsentList(informedConsentsList);
        return bridgeServiceApi.signInformedConsents(userInformedConsentReqList).flatMap(response -> Observable.<HttpMessageResponse>just(new HttpMessageResponse(response.getCode(),
                response.getMessage(), true)).cache()).onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "signInformedConsents", "signInformedConsents failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<HttpMessageResponse>just(new HttpMessageResponse(bridgeException.getStatusCode(),
                                bridgeException.getCode(), bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
            }).compose(new DefaultTransformer<>());
    }

    /**
     * upload deviceToken
     *
     * @param deviceToken deviceToken
     * @return message
     */
    public Observable<HttpMessageResponse> uploadDeviceToken(String deviceToken) {
        // The token is wrapped in DeviceTokenInfoReq without any check for a null or empty value.
        DeviceTokenInfoReq deviceTokenInfoReq = new DeviceTokenInfoReq();
        deviceTokenInfoReq.setDeviceToken(deviceToken);
        return bridgeServiceApi.uploadDeviceToken(deviceTokenInfoReq).flatMap(response -> Observable.<HttpMessageResponse>just(new HttpMessageResponse(response.getCode(),
                response.getMessage(), true)).cache()).onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "uploadDevicetoken", "uploadDevicetoken failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<HttpMessageResponse>just(new HttpMessageResponse(bridgeException.getStatusCode(),
                                bridgeException.getCode(), bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
            }).compose(new DefaultTransformer<>());
    }


    /**
     * upload user hw account info
     *
     * @param hwSign hwSign
     * @return object
     */
    public Observable<HttpMessageResponse> uploadHwAccountInfo(HWSignIn hwSign) {
        // Sends the HW sign-in object unchanged. Unlike bindHwAccount, a successful reply does not
        // modify the session.
        return bridgeServiceApi.uploadHwAccountInfo(hwSign).flatMap(response -> Observable.<HttpMessageResponse>just(new HttpMessageResponse(response.getCode(),
                response.getMessage(), true)).cache()).onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "uploadHwAccountInfo", "uploadHwAccountInfo failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException bridgeException = (BridgeServiceException) throwable;
                        return Observable.<HttpMessageResponse>just(new HttpMessageResponse(bridgeException.getStatusCode(),
                                bridgeException.getCode(), bridgeException.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
            }).compose(new DefaultTransformer<>());
    }
}
