/*
 * Holds the settings the SDK shares for one app: the application context, service base URL,
 * project code and name, and chunked-upload client settings. It also derives Accept-Language and
 * User-Agent values from the device's locale and build data. The base URL follows env: the
 * constructor starts on the production URL from string resources, and setEnv switches to the beta
 * URL only for 1. String setters ignore null or empty input, so once set those values cannot be
 * cleared, while getStudyName and getUploadClientConfiguration fill in defaults on first read.
 */
package com.huawei.hiresearch.bridge.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.common.base.Strings;

import huawei.com.bridge.R;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Objects;

public class BridgeConfig {

    public static final String DEFAULTACCEPTLANGUAGE = "zh-cn";
    public final Context applicationContext;
    public String projectCode;
    public String bridgeServiceBaseUrl;
    public String projectName;
    public UploadClientConfiguration uploadClientConfiguration;

    /**
     * Any value but 1 selects the production URL, so this default of 2 matches the URL the
     * constructor loads.
     */
    public int env = 2;

    public BridgeConfig(Context context) {
        // A null context throws NullPointerException; only the application context is kept.
        this.applicationContext = Objects.requireNonNull(context).getApplicationContext();
        setBaseUrl(context.getString(R.string.url_production));
    }

    /**
     * Returns "" for null or empty input; otherwise it upper-cases only the first character, e.g.
     * "acme" gives "Acme", and a string already starting upper case is returned unchanged.
     */
    private String capitalize(String res) {
        if (res == null || res.length() == 0) {
            return "";
        }

        char firstCharacter = res.charAt(0);

        if (Character.isUpperCase(firstCharacter)) {
            return res;
        } else {
            char upCase = Character.toUpperCase(firstCharacter);
            int capSize = res.length();

            StringBuilder sb = new StringBuilder(capSize).append(upCase).append(res.substring(1));

            return sb.toString();
        }
    }

    /**
     * 获取语言类型.
     *
     * @return 获取语言类型接口
     */
    public String getAcceptLanguage() {
        // API 24 and later return every configured locale as comma-separated tags such as
        // "zh-CN,en-US"; 21 to 23 return only the primary locale's tag; older versions join
        // language and country by hand, such as "zh-CN".
        if (Build.VERSION.SDK_INT >= 24) {
            return this.applicationContext.getResources().getConfiguration().getLocales().toLanguageTags();
        }

        Locale locale = this.applicationContext.getResources().getConfiguration().locale;
        if (Build.VERSION.SDK_INT >= 21) {
            return locale.toLanguageTag();
        } else {
            return MessageFormat.format("{0}-{1}",
                    new Object[]{locale.getLanguage(), locale.getCountry()});
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public int getAppVersion() {
        return 1;
    }

    public String getBaseUrl() {
        return bridgeServiceBaseUrl;
    }

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "Unknown";
        }
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = "Android";
        }

        // The case-sensitive prefix test avoids repeating the maker: manufacturer "acme" with
        // model "acme X1" gives "Acme X1", while model "X1" gives "Acme X1" by joining the
        // capitalized maker and the model.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * 获取当前使用环境.
     *
     * @return 当前环境正式或测试
     */
    public int getEnv() {
        return this.env;
    }

    /**
     * 获取项目CODE.
     */
    public String getProjectCode() {
        return projectCode;
    }

    public String getStudyName() {
        // An unset or empty name is replaced by "Test Study" and stored in the field, so it also
        // appears in the User-Agent.
        if (Strings.isNullOrEmpty(this.projectName)) {
            this.projectName = "Test Study";
        }
        return this.projectName;
    }

    /**
     * 获取上传的客户端配置信息.
     *
     * @return 客户端配置信息
     */
    public UploadClientConfiguration getUploadClientConfiguration() {
        if (uploadClientConfiguration == null) {
            // Lazily creates 30000 ms timeouts, 5 concurrent requests, 2 retries and HTTP DNS on;
            // these differ from the no-argument UploadClientConfiguration defaults of 60000 ms and
            // 3 retries.
            uploadClientConfiguration = new UploadClientConfiguration(30000, 30000, 5, 2, true);
        }
        return uploadClientConfiguration;
    }

    public int getSdkVersion() {
        return 2;
    }

    public final String getUserAgent() {
        // For example "Test Study/1 (Acme X1; Android 10) BridgeSDK/2" when no project name was
        // set.
        return this.getStudyName() + "/" + this.getAppVersion() + " (" + this.getDeviceName() + "; Android " + Build.VERSION.RELEASE + ") BridgeSDK/" + this.getSdkVersion();
    }

    /**
     * 设置应用服务地址.
     *
     * @param baseUrl 服务地址
     */
    public void setBaseUrl(String baseUrl) {
        // Null or empty input is ignored, so the current URL stays.
        if (!Strings.isNullOrEmpty(baseUrl)) {
            this.bridgeServiceBaseUrl = baseUrl;
        }
    }

    /**
     * 设置当前环境.
     *
     * @param env 当前环境
     */
    public void setEnv(int env) {
        // The raw value is stored before the URL is chosen, so getEnv returns e.g. 3 even though
        // production was selected.
        this.env = env;
        // 1 为测试环境，其余为正式环境
        if (this.env == 1) {
            setBaseUrl(this.applicationContext.getString(R.string.url_beta));
        } else {
            setBaseUrl(this.applicationContext.getString(R.string.url_production));
        }
    }

    public void setProjectCode(String projectCode) {
        if (!Strings.isNullOrEmpty(projectCode)) {
            this.projectCode = projectCode;
        }
    }

    public void setProjectName(String projectName) {
        if (!Strings.isNullOrEmpty(projectName)) {
            this.projectName = projectName;
        }
    }

    public void setUploadClientConfiguration(UploadClientConfiguration uploadClientConfiguration) {
        // Accepts null, in which case the next getUploadClientConfiguration call recreates the
        // defaults.
        this.uploadClientConfiguration = uploadClientConfiguration;
    }
}
