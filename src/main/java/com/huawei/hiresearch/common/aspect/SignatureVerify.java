/*
 * Implements Signable by holding the given context and a ContextHolder built from it. Its
 * signatureVerify body is empty, and isVerified stays false unless set from outside.
 */
package com.huawei.hiresearch.common.aspect;

import app.update.context.ContextHolder;

import android.content.Context;

public class SignatureVerify implements Signable {

    public Context applicationContext;

    public final ContextHolder hsfSignValidator;

    public boolean isVerified;

    public SignatureVerify(Context context) {
        this.applicationContext = context;
        this.isVerified = false;
        this.hsfSignValidator = new ContextHolder(context);
    }

    @Override
    public void signatureVerify() {}
}
