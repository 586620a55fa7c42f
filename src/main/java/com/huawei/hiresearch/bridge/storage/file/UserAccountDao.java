/*
 * Stores one account's sign-in credential and session info through the inherited
 * getValue/setValue, in a store named "accounts_" plus the account. The credential is polymorphic,
 * so each setter first writes a DAOType marker holding the runtime class name under
 * KEY_SIGN_IN_TYPE, then the object under KEY_SIGN_IN. getKeySign reads the marker back to choose
 * the class to deserialize into. The clear methods overwrite keys with empty strings rather than
 * removing them.
 */
package com.huawei.hiresearch.bridge.storage.file;

import android.content.Context;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.common.storage.file.DAOType;
import com.huawei.hiresearch.common.storage.file.SharedPreferencesJsonDAO;

public class UserAccountDao extends SharedPreferencesJsonDAO {

    public static final String PREFERENCES_FILE = "accounts";

    public static final String KEY_SIGN_IN = "signIn";

    public static final String KEY_SIGN_IN_TYPE = "signInType";

    public static final String KEY_SESSION_INFO = "session";

    /**
     * Each account gets its own store: account "abc" uses the name "accounts_abc".
     */
    public UserAccountDao(Context context, String account) {
        super(context, PREFERENCES_FILE + "_" + account);
    }

    public void clearKeySignIn() {
        setValue(KEY_SIGN_IN_TYPE, "");
        setValue(KEY_SIGN_IN, "");
    }

    public void clearUserSessionInfo() {
        setValue(KEY_SESSION_INFO, "");
    }

    /**
     * Returns null when there is no marker or its name is empty. It also returns null when the
     * name matches none of the three handled classes, for example a subclass instance saved by a
     * setter.
     */
    public SignIn getKeySign() {
        DAOType keyType = getValue(KEY_SIGN_IN_TYPE, DAOType.class);
        if (keyType == null || Strings.isNullOrEmpty(keyType.getTypName())) {
            return null;
        }
        if (keyType.getTypName().equals(HWSignIn.class.getName())) {
            return getValue(KEY_SIGN_IN, HWSignIn.class);
        }
        if (keyType.getTypName().equals(MobileSignIn.class.getName())) {
            return getValue(KEY_SIGN_IN, MobileSignIn.class);
        }
        if (keyType.getTypName().equals(HWMobileSignIn.class.getName())) {
            return getValue(KEY_SIGN_IN, HWMobileSignIn.class);
        }
        return null;
    }

    public UserSessionInfo getUserSessionInfo() {
        return getValue(KEY_SESSION_INFO, UserSessionInfo.class);
    }

    /**
     * A null argument writes nothing, so the previous credential and marker stay in place.
     */
    public void setKeyHWSignIn(HWSignIn hwSignIn) {
        if (hwSignIn != null) {
            setValue(KEY_SIGN_IN_TYPE, new DAOType(hwSignIn.getClass().getName()), DAOType.class);
            setValue(KEY_SIGN_IN, hwSignIn, HWSignIn.class);
        }
    }

    public void setKeyMobileSignIn(MobileSignIn mobileSignIn) {
        if (mobileSignIn != null) {
            setValue(KEY_SIGN_IN_TYPE, new DAOType(mobileSignIn.getClass().getName()), DAOType.class);
            setValue(KEY_SIGN_IN, mobileSignIn, MobileSignIn.class);
        }
    }

    /**
     * A null argument clears both keys. Any SignIn type other than the three checked writes
     * nothing.
     */
    public void setKeySignIn(SignIn keySignIn) {
        if (keySignIn == null) {
            setValue(KEY_SIGN_IN_TYPE, "");
            setValue(KEY_SIGN_IN, "");
        } else if (keySignIn instanceof HWSignIn) {
            setKeyHWSignIn((HWSignIn) keySignIn);
        } else if (keySignIn instanceof MobileSignIn) {
            setKeyMobileSignIn((MobileSignIn) keySignIn);
        } else if (keySignIn instanceof HWMobileSignIn) {
            // The cast makes overload resolution pick the HWMobileSignIn overload below, so the
            // value is written with HWMobileSignIn.class.
            setKeyMobileSignIn((HWMobileSignIn) keySignIn);
        }
    }

    public void setUserSessionInfo(UserSessionInfo userSessionInfo) {
        setValue(KEY_SESSION_INFO, userSessionInfo, UserSessionInfo.class);
    }

    /**
     * Chosen over the MobileSignIn overload whenever the argument's static type is HWMobileSignIn.
     */
    public void setKeyMobileSignIn(HWMobileSignIn mobileSignIn) {
        if (mobileSignIn != null) {
            setValue(KEY_SIGN_IN_TYPE, new DAOType(mobileSignIn.getClass().getName()), DAOType.class);
            setValue(KEY_SIGN_IN, mobileSignIn, HWMobileSignIn.class);
        }
    }
}
