/*
 * Builds, in dependency order, everything one project needs to talk to the server. It creates an
 * ApiClient from the two configs and a UserAccountDao keyed by the project code. A session manager
 * is restored from that DAO and attached to the client, then services are built over the client
 * and providers over the services. All of it is created once in the constructor and exposed both
 * as public final fields and through getters, so every caller shares the same instances and
 * session. ResManager is initialised before any other part is built.
 */
package com.huawei.hiresearch.bridge;

import android.content.Context;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.bridge.provider.CommonProvider;
import com.huawei.hiresearch.bridge.provider.MedicalReportsProvider;
import com.huawei.hiresearch.bridge.provider.PersonalInfomationProvider;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.rest.api.AuthenticationApi;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.bridge.service.MedicalReportsService;
import com.huawei.hiresearch.bridge.storage.file.UserAccountDao;
import com.huawei.hiresearch.common.manager.ResManager;

/**
 * One study project: its ApiClient, services and providers, built once from the configs.
 */
public class BridgeManager {
    /**
     * Stored exactly as passed; the constructor does not switch it to the application context.
     */
    public final Context applicationContext;
    public final HttpClientConfig httpClientConfig;
    public final BridgeConfig bridgeConfig;
    public final ApiClient apiClient;
    public final UserAccountDao userAccountDao;
    public final AuthenticationService authenticationService;
    public final CommonService commonService;
    public final BridgeService bridgeService;
    public final DataUploadService dataUploadService;
    public final MedicalReportsService medicalReportsService;
    public final AuthenticationProvider authenticationProvider;
    public final StudyProjectProvider studyProjectProvider;
    public final CommonProvider commonProvider;
    public final PersonalInfomationProvider personalInfomationProvider;
    public final MedicalReportsProvider medicalReportsProvider;
    public final BridgeDataProvider bridgeDataProvider;

    /**
     * Nothing is deferred: building a manager does all client, storage, service and provider setup
     * at once on the calling thread.
     */
    public BridgeManager(Context context, HttpClientConfig httpClientConfig, BridgeConfig bridgeConfig) {
        this.applicationContext = context;
        this.httpClientConfig = httpClientConfig;
        this.bridgeConfig = bridgeConfig;
        ResManager.init(context);
        this.apiClient = new ApiClient(bridgeConfig, httpClientConfig);
        // Built before the session manager, which loads its stored sign-in and session from it.
        this.userAccountDao = new UserAccountDao(context, bridgeConfig.getProjectCode());

        // The session manager is set before any service builds its client, so every client
        // shares it. The stored session is put back as stored: setSession would move its expiry
        // another 30 minutes earlier.
        UserSessionInfoManager sessionManager = new UserSessionInfoManager(apiClient.getClient(AuthenticationApi.class));
        sessionManager.setUserAccountDao(userAccountDao);
        sessionManager.setSignIn(userAccountDao.getKeySign());
        sessionManager.session = userAccountDao.getUserSessionInfo();
        apiClient.setSessionProviders(sessionManager);

        // Every service is built on the one apiClient, so all of them share its session providers.
        this.authenticationService = new AuthenticationService(apiClient, userAccountDao);
        this.commonService = new CommonService(apiClient);
        this.bridgeService = new BridgeService(apiClient, bridgeConfig, userAccountDao);
        this.dataUploadService = new DataUploadService(apiClient, bridgeConfig);
        this.medicalReportsService = new MedicalReportsService(apiClient, bridgeConfig);

        // Providers come after the services they wrap; each gets the context plus the services it
        // calls, and bridgeDataProvider also takes bridgeConfig.
        this.authenticationProvider = new AuthenticationProvider(context, authenticationService);
        this.studyProjectProvider = new StudyProjectProvider(context, authenticationService, commonService,
            bridgeService);
        this.commonProvider = new CommonProvider(context, commonService, bridgeService);
        this.personalInfomationProvider = new PersonalInfomationProvider(context, bridgeService);
        this.medicalReportsProvider = new MedicalReportsProvider(context, medicalReportsService);
        this.bridgeDataProvider = new BridgeDataProvider(context, authenticationService, commonService,
            bridgeService, dataUploadService, bridgeConfig);
    }

    /**
     * Getters return the instances built in the constructor; userAccountDao and the services other
     * than bridgeService are reachable only through their fields.
     */
    public HttpClientConfig getHttpClientConfig() {
        return httpClientConfig;
    }

    public BridgeConfig getBridgeConfig() {
        return bridgeConfig;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public BridgeService getBridgeService() {
        return bridgeService;
    }

    public AuthenticationProvider getAuthenticationProvider() {
        return authenticationProvider;
    }

    public StudyProjectProvider getStudyProjectProvider() {
        return studyProjectProvider;
    }

    public CommonProvider getCommonProvider() {
        return commonProvider;
    }

    public PersonalInfomationProvider getPersonalInfomationProvider() {
        return personalInfomationProvider;
    }

    public MedicalReportsProvider getMedicalReportsProvider() {
        return medicalReportsProvider;
    }

    public BridgeDataProvider getBridgeDataProvider() {
        return bridgeDataProvider;
    }
}
