// Stands in for com.huawei.hms.support.hwid.result.AuthHuaweiId of the Huawei ID sign-in service (not served by the registry).
package com.huawei.hms.support.hwid.result;

import android.net.Uri;

/**
 * The signed-in account: its ids, profile and, when asked for, the access token.
 */
public class AuthHuaweiId {
    private final String openId;
    private final String unionId;
    private final String accessToken;
    private final String displayName;
    private final String email;
    private final String avatarUriString;

    public AuthHuaweiId(String openId, String unionId, String accessToken, String displayName,
                        String email, String avatarUriString) {
        this.openId = openId;
        this.unionId = unionId;
        this.accessToken = accessToken;
        this.displayName = displayName;
        this.email = email;
        this.avatarUriString = avatarUriString;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatarUriString() {
        return avatarUriString;
    }

    public Uri getAvatarUri() {
        return avatarUriString == null ? null : Uri.parse(avatarUriString);
    }
}
