/*
 * Holds one study's configuration and its questionnaire, article and schedule providers, each
 * created for the study's project code. A process-wide default instance is set either by init,
 * which then registers it with ResearchManager2, or by ResearchManager2 when it adds its first
 * project; getInstance fails until one of these has run.
 */
package com.huawei.hiresearch.research;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.research.provider.ArticleProvider;
import com.huawei.hiresearch.research.provider.QuestionnaireProvider;
import com.huawei.hiresearch.research.provider.ScheduleProvider;

/**
 * Manage the status of a single study ResearchManager2, encapsulate various operations, and encapsulate access to data sources
 *
 */
public class ResearchManager {

    public static final String TAG = "ResearchManager";

    public Context applicationContext;

    public ResearchConfig researchConfig;

    /**
     * Written by init and by ResearchManager2.addStudyProject, which sets it only while it is
     * still null.
     */
    public static ResearchManager instance = null;

    /**
     * Set only by init, so init succeeds once even when ResearchManager2 has already filled
     * instance, and then replaces that instance.
     */
    private static boolean initialized = false;

    public final ScheduleProvider scheduleProvider;

    public final QuestionnaireProvider questionnaireProvider;

    public final ArticleProvider articleProvider;

    /**
     * Throws IllegalStateException until init has run or a project has been added through
     * ResearchManager2 (then the first project added is returned).
     */
    public static synchronized ResearchManager getInstance() {
        Preconditions.checkState(
                instance != null,
                "HiResearch ResearchManager has not been initialized. Call init(Context) in your Application#onCreate()");
        Logger.d(TAG, "getInstance",
                "HiResearch ResearchManager has not been initialized. Call init(Context) in your Application#onCreate()");
        return instance;
    }

    /**
     * researchConfig must be non-null: its project code is read for each provider, so a null
     * config throws NullPointerException.
     */
    public ResearchManager(Context context, ResearchConfig researchConfig) {
        this.researchConfig = researchConfig;
        this.applicationContext = context;

        //初始化子数据管理
        questionnaireProvider = new QuestionnaireProvider(context, researchConfig.getProjectCode());
        articleProvider = new ArticleProvider(context, researchConfig.getProjectCode());
        scheduleProvider = new ScheduleProvider(context, researchConfig.getProjectCode());
    }

    public static void init(Context context, ResearchConfig researchConfig) {
        Preconditions.checkNotNull(context);
        Preconditions.checkState(!initialized, "ResearchManager has already been initialized");
        Logger.d(TAG, "init", "ResearchManager has already been initialized");
        // instance is assigned before initResearchManager2 runs, since that call registers
        // whatever instance holds.
        instance = new ResearchManager(context, researchConfig);
        initialized = true;
        //增加ResearchManager2的代码
        initResearchManager2(context);
    }

    /**
     * Creates ResearchManager2 when absent, then adds the default instance to it; adding skips a
     * project code already in its map.
     */
    public static void initResearchManager2(Context context) {
        if (ResearchManager2.getInstance() == null) {
            ResearchManager2.init(context);
        }
        ResearchManager2.getInstance().addStudyProject(instance);
    }

    public ArticleProvider getArticleProvider() {
        return articleProvider;
    }

    public QuestionnaireProvider getQuestionnaireProvider() {
        return questionnaireProvider;
    }

    public ResearchConfig getResearchConfig() {
        return researchConfig;
    }

    public ScheduleProvider getScheduleProvider() {
        return scheduleProvider;
    }

}
