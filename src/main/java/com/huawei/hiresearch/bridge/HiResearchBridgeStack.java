/*
 * Keeps one app-supplied HiResearchBridgeStack for the process behind a static accessor.
 */
package com.huawei.hiresearch.bridge;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.manager.ResManager;

/**
 * The app's SDK stack. A subclass sets up its managers (BridgeManager2, ResearchManager2, ...) in
 * its constructor; init keeps that instance for the process and readies the message resources.
 */
public class HiResearchBridgeStack {
    public static final String TAG = "HiResearchBridgeStack";

    public static HiResearchBridgeStack instance = null;

    public HiResearchBridgeStack() {
    }

    public static synchronized void init(Context context, HiResearchBridgeStack stack) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(stack);
        // Message resources are set up before the stack is published, and both steps run under the
        // class lock, so a later getInstance call finds ResManager ready.
        ResManager.init(context.getApplicationContext());
        // Unlike BridgeManager2.init, a repeated call is allowed and replaces the earlier stack.
        instance = stack;
        Logger.d(TAG, "init", "HiResearchBridgeStack initialized");
    }

    /**
     * Returns null before init.
     */
    public static synchronized HiResearchBridgeStack getInstance() {
        return instance;
    }
}
