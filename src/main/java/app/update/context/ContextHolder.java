/*
 * Wraps an Android Context and rejects null at construction, so every holder exposes a usable
 * context.
 */
package app.update.context;

import android.content.Context;

import com.huawei.hiresearch.common.utli.Checker;

/**
 * Context管理器
 **/
public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        Checker.checkNonNull(context, "context must not be null.");
        this.context = context;
    }
}
