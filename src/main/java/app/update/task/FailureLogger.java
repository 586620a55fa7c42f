/*
 * Failure listener that logs each update exception's text at error level, under a one-letter tag.
 */
package app.update.task;

import android.content.Context;

import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;

/**
 * 版本更新失败处理器
 **/
public class FailureLogger implements IUpdateVersionFailureListener {
    public static final String TAG = "e";

    /**
     * The context argument is accepted but not kept or used.
     */
    public FailureLogger(Context context) {
    }

    @Override
    public void onFailure(UpdateException e) {
        Logger.e(TAG, "onFailuer", e.toString());
    }
}
