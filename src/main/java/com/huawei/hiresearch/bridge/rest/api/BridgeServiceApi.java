package com.huawei.hiresearch.bridge.rest.api;

import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.bridge.BindHwAccountInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWMobileJoinIn;
import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.MobileBindInfo;
import com.huawei.hiresearch.bridge.model.bridge.MobileJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.PresignConstrainedUrlInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.bridge.ScheduleStrategyInfos;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.bridge.UnfilledQuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.consent.InformedConsentsRet;
import com.huawei.hiresearch.bridge.model.consent.UserInformedConsentReqList;
import com.huawei.hiresearch.bridge.model.device.DeviceTokenInfoReq;
import com.huawei.hiresearch.bridge.model.personal.Avatar;
import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * bridge service 相关接口
 */
public interface BridgeServiceApi {

    /**
     * 获得文章列表
     *
     * @param currPage 当前页
     * @param pageSize 当前页大小
     * @param articleType 文章类型
     * @return 文章列表
     */
    @GET("bridgeservice/v1/articles")
    Observable<ArticleInfos> getArticleList(@Query("currPage") int currPage, @Query("pageSize") int pageSize, @Query("articleType") String articleType);

    /**
     * 获得轮播图文章列表
     *
     * @return 轮播图文章列表
     */
    @GET("bridgeservice/v1/articles/banners")
    Observable<ArticleInfos> getBannerList();

    /**
     * 获得弹窗文章信息
     *
     * @return 弹窗文章信息
     */
    @GET("bridgeservice/v1/articles/dialogs")
    Observable<ArticleInfo> getDialogArticle();

    /**
     * 获取答案项题单
     */
    @GET("bridgeservice/v1/questionnaires/answers/meta")
    Observable<TopicInfo> getAnswerTopicInfo();

    /**
     * 获取答案项题单(同步)
     */
    @GET("bridgeservice/v1/questionnaires/answers/meta")
    Call<TopicInfo> getAnswerTopicInfoSync();

    /**
     * 获取topic信息
     * @param dataType 任务代码
     * @param version 版本
     * @param metaType 元数据类型
     * @param systemMeta 是否为系统元数据
     * @return 返回topic列表
     */
    @GET("bridgeservice/v1/study/data/upload/meta")
    Observable<TopicInfo> getTopicInfo(@Query("dataType") String dataType,
                                       @Query("version") String version,
                                       @Query("metaType") String metaType,
                                       @Query("systemMeta") boolean systemMeta);

    /**
     * 获取topic信息
     * @param dataType 任务代码
     * @param version 版本
     * @param metaType 元数据类型
     * @return 返回topic列表
     */
    @GET("bridgeservice/v1/study/data/upload/meta")
    Observable<TopicInfo> getTopicInfo(@Query("dataType") String dataType,
                                       @Query("version") String version,
                                       @Query("metaType") String metaType);

    /**
     * 获取topic信息
     * @param dataType 任务代码
     * @param version 版本
     * @param metaType 元数据类型
     * @return 返回topic列表
     */
    @GET("bridgeservice/v1/study/data/upload/meta")
    Call<TopicInfo> getTopicInfoCall(@Query("dataType") String dataType,
                                     @Query("version") String version,
                                     @Query("metaType") String metaType);
    /**
     * 获取topic信息
     * @param dataType 任务代码
     * @param version 版本
     * @param metaType 元数据类型
     * @param systemMeta 是否为系统元数据
     * @return 返回topic列表
     */
    @GET("bridgeservice/v1/study/data/upload/meta")
    Call<TopicInfo> getTopicInfoCall(@Query("dataType") String dataType,
                                     @Query("version") String version,
                                     @Query("metaType") String metaType,
                                     @Query("systemMeta") boolean systemMeta);
    /**
     * 获取topic信息
     * @param dataType 任务代码
     * @param version 版本
     * @return 返回topic列表
     */
    @GET("bridgeservice/v1/study/data/upload/meta")
    Call<TopicInfo> getTopicInfoSync(@Query("dataType") String dataType,
                                 @Query("version") String version);

    /**
     * 加入研究
     * @param hwMobileJoinIn 华为登陆方式
     * @return 响应信息
     */
    @POST("authservice/v1/study/joinByHwAccount")
    Observable<JoinInfo> joinByHwMobileAccount(@Body HWMobileJoinIn hwMobileJoinIn);

    /**
     * 华为加入研究无需手机号
     * @param hwJoinIn 华为登陆方式
     * @return 响应信息
     */
    @POST("authservice/v1/study/joinByHwAccountWithoutVerificationCode")
    Observable<JoinInfo> joinByHwAccount(@Body HWJoinInfo hwJoinIn);

    /**
     * 加入研究
     * @param joinInfo 手机登陆方式
     * @return 响应信息
     */
    @POST("authservice/v1/study/joinByMobile")
    Observable<JoinInfo> joinByMobile(@Body MobileJoinInfo joinInfo);

    /**
     * 绑定手机号
     * @param bindInfo 手机号
     * @return 响应信息
     */
    @POST("authservice/v1/study/bindMobile")
    Observable<MessageResponse> bindMobileInfo(@Body MobileBindInfo bindInfo);

    /**
     * 绑定华为账号
     * @param bindInfo 华为账号
     * @return 响应信息
     */
    @POST("authservice/v1/study/bindHwAccount")
    Observable<MessageResponse> bindHwAccount(@Body BindHwAccountInfo bindInfo);

    /**
     * 退出研究项目
     * @return 响应信息
     */
    @DELETE("authservice/v1/study/quit")
    Observable<MessageResponse> quit();

    /**
     * 上传设备Token
     * @param deviceTokenInfo 设备信息
     * @return 响应信息
     */
    @POST("authservice/v1/users/devicetoken")
    Observable<MessageResponse> uploadDeviceToken(@Body DeviceTokenInfoReq deviceTokenInfo);

    /**
     * 上传华为账号登陆信息
     * @param hwSignIn 华为账号信息
     * @return 响应状态
     */
    @POST("authservice/v1/hwAccount/info")
    Observable<MessageResponse> uploadHwAccountInfo(@Body HWSignIn hwSignIn);

    /**
     * 获取预签约URL，图片
     * @param id 文件id或name
     * @param type 请求文件的途径type choice:name、id
     * @return 预签约url信息
     */
    @GET("bridgeservice/v1/articles/{id}/images/downloadurl")
    Observable<PresignConstrainedUrlInfo> getPresignConstrainedObjectURL(@Path("id") String id, @Query("type") String type);

    /**
     * 获取问卷信息
     * @return 问卷信息包括subQuestion
     */
    @GET("bridgeservice/v1/questionnaires/fullinfo")
    Observable<QuestionnaireInfos> getQuestionnaires();

    /**
     * 通过问卷类型获取问卷
     *
     * @param restype    问卷type
     * @param resourceid 资源id
     * @return 问卷内容
     */
    @GET("bridgeservice/v1/schedulestrategy/specificresource")
    Observable<QuestionnaireInfos> getQuestionnaireById(@Query("restype") String restype, @Query("resourceid") String resourceid);

    /**
     * 获取未完成问卷
     *
     * @return 未完成问卷
     */
    @GET("bridgeservice/v1/questionnaires/allUnfilled")
    Observable<UnfilledQuestionnaireInfos> getUnfilledQuestionnaires();

    /**
     * 获取头像上传URL
     */
    @GET("bridgeservice/v1/user/avatar/uploadurl")
    Observable<Avatar> getAvatarUploadUrl();

    /**
     * 签署电子知情同意书
     *
     * @param userInformedConsentReqList 电子知情同意书列表
     * @return 响应信息
     */
    @POST("authservice/v1/users/informedConsents")
    Observable<MessageResponse> signInformedConsents(@Body UserInformedConsentReqList userInformedConsentReqList);

    /**
     * 获得最近的签名电子知情同意书
     * @return 电子知情同意书列表
     */
    @GET("authservice/v1/users/informedConsents/latest")
    Observable<InformedConsentsRet> getInformedConsents();

    /**
     * 获取调度策略信息
     *
     * @return 调度策略信息列表
     */
    @GET("bridgeservice/v1/sdk/schedulestrategy")
    Observable<ScheduleStrategyInfos> getScheduleStrategyByProjectId();

    /**
     * 获取个人信息
     *
     * @return 用户信息
     */
    @GET("bridgeservice/v1/user/info")
    Observable<PersonalInfo> getUserInfo();

    /**
     * 保存个人信息
     *
     * @param personalInfo 用户信息
     * @return 响应信息
     */
    @POST("bridgeservice/v1/user/info")
    Observable<MessageResponse> saveUserInfo(@Body PersonalInfo personalInfo);
}
