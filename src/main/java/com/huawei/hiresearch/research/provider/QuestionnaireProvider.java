/*
 * Reads questionnaire lists from the project's BridgeService and uploads answered questions as a
 * packaged archive. Both upload entry points feed one private method, which differs only by
 * metadata name. That method serializes the answers to JSON, wraps them in a single-file Archive
 * tagged with the project code, and asks the BridgeDataProvider to zip it. It then uploads the zip
 * resumably. A failed zip step short-circuits into a DataUploadResultResp that carries the failure
 * instead of uploading.
 */
package com.huawei.hiresearch.research.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;
import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.huawei.hiresearch.research.util.gson.QuestionResultListAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 问卷数据提供类
 */
public class QuestionnaireProvider extends SignatureVerify {
    public static final String TAG = "QuestionnaireProvider";

    public final BridgeManager bridgeManager;

    public final BridgeService bridgeService;

    public final String projectCode;

    /**
     * QuestionnaireProvider构造函数
     *
     * @param context 上下文
     * @param projectId 项目编号
     */
    public QuestionnaireProvider(Context context, String projectId) {
        super(context);
        this.projectCode = projectId;
        this.bridgeManager = BridgeManager2.getInstance(projectCode);
        this.bridgeService = bridgeManager.getBridgeService();
    }

    /**
     * 获取问卷信息
     *
     * @return 问卷信息 rx 对象
     */
    @SignatureTrace
    public Observable<QuestionnaireInfosResp> getQuestionnaires() {
        return bridgeService.getQuestionnaires();
    }

    /**
     * 获取未填写的问卷列表
     *
     * @return 未填写的问卷列表 rx 对象
     */
    @SignatureTrace
    public Observable<QuestionnaireInfosResp> getUnfilledQuestionnaires() {
        return bridgeService.getUnfilledQuestionnaires();
    }

    /**
     * 上传问卷结果
     *
     * @param questionResults 问卷结果
     * @return 问卷上传结果 rx对象
     */
    @Deprecated
    public Observable<DataUploadResultResp> putQuestionnaireResults(List<QuestionResult> questionResults) {
        // Tags the archive with the metadata name questionnaire_answer; the method below uses
        // QuestionnaireAnswer instead, and otherwise both follow the same path.
        return putQuestionnaireResults("questionnaire_answer", questionResults);
    }

    /**
     * 上传规范化的问卷结果
     *
     * @param questionResults 问卷结果
     * @return 问卷上传结果 rx对象
     */
    public Observable<DataUploadResultResp> putQuestionnaireStandardResults(List<QuestionResult> questionResults) {
        return putQuestionnaireResults("QuestionnaireAnswer", questionResults);
    }

    /**
     * Builds a fresh archive on every call, stamped with the current time. Its project code comes
     * from the manager's BridgeConfig rather than from the projectCode field.
     */
    @SignatureTrace
    private Observable<DataUploadResultResp> putQuestionnaireResults(
            String metadataName, List<QuestionResult> questionResults) {
        BridgeConfig bridgeConfig = bridgeManager.getBridgeConfig();
        // Serializes the list through a Gson instance that registers QuestionResultListAdapter for
        // ArrayList, so that adapter decides the JSON shape of the answers.
        String contentJson = GsonUtils.createGSON(ArrayList.class, new QuestionResultListAdapter()).toJson(questionResults);
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        DateTime currentDate = DateTime.now();
        // The single archive file always gets format version 1, file name questionResults.json and
        // type questionnaire; only the metadata name varies between callers.
        String version = "1";
        JsonArchiveFile jsonArchiveFile = new JsonArchiveFile("questionResults.json", metadataName,
                version, currentDate, contentJson, "questionnaire");
        archive.add(jsonArchiveFile);
        BridgeDataProvider bridgeDataProvider = bridgeManager.getBridgeDataProvider();
        return bridgeDataProvider.compressionAnsewer2Zip(archive)
                .flatMap(resp -> {
                    // When zipping reports failure, its status code, code and message are copied
                    // into an upload response marked false. Subscribers therefore receive the same
                    // result type as a real upload, not an error signal.
                    if (!resp.getSuccess()) {
                        Logger.d(TAG, "putQuestionnaireResults", resp.getMessage());
                        return Observable.just(new DataUploadResultResp(resp.getStatusCode(), resp.getCode(),
                                resp.getMessage(), false)).cache();
                    }
                    // On success, the zipped payload from resp.getData() is handed to the
                    // resumable upload, with null as the second argument.
                    return bridgeDataProvider.resumableUpload(resp.getData(), null);
                })
                .compose(new DefaultTransformer<>());
    }
}
