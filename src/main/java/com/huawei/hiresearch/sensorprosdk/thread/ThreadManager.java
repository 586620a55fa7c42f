/*
 * Singleton that hands out named Android HandlerThreads and keeps at most one live thread per name
 * in a map. getThread is synchronized, so concurrent first calls start only one thread per name.
 * Each thread's uncaught-exception handler removes exactly that thread and then notifies the
 * handlers registered under its name. Registration and notification share no lock; the concurrent
 * map and copy-on-write lists let them run at the same time.
 */
package com.huawei.hiresearch.sensorprosdk.thread;

import android.os.HandlerThread;

import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's shared worker threads, each started on first use. A thread that dies from an uncaught
 * exception is dropped, the next get starts a new one, and the crash handlers registered under its
 * name are told.
 */
public class ThreadManager {
    private static final String TAG = "ThreadManager";

    private static final String COMMON_THREAD = "SensorProCommon";

    private static final String SEND_THREAD = "SensorProSend";

    private static final String REC_DATA_THREAD = "SensorProRecData";

    private static final ThreadManager INSTANCE = new ThreadManager();

    private final Map<String, HandlerThread> threads = new ConcurrentHashMap<>();

    private final Map<String, List<SensorProCrashHandler>> crashHandlers = new ConcurrentHashMap<>();

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public HandlerThread getSensorProCommonThread() {
        return getThread(COMMON_THREAD);
    }

    public HandlerThread getSendHandlerThread() {
        return getThread(SEND_THREAD);
    }

    public HandlerThread getRecDataHandlerThread() {
        return getThread(REC_DATA_THREAD);
    }

    public void regesterException(String threadName, SensorProCrashHandler crashHandler) {
        // computeIfAbsent creates the list atomically, so two first registrations for a name land
        // in the same list. Registering one handler twice makes it run twice per crash.
        crashHandlers.computeIfAbsent(threadName, name -> new CopyOnWriteArrayList<>()).add(crashHandler);
    }

    private synchronized HandlerThread getThread(String name) {
        HandlerThread thread = threads.get(name);
        // isAlive is also false for a thread whose looper quit normally, so that thread is
        // replaced as well.
        if (thread == null || !thread.isAlive()) {
            HandlerThread newThread = new HandlerThread(name);
            newThread.setUncaughtExceptionHandler((dead, e) -> onCrash(name, newThread, e));
            newThread.start();
            threads.put(name, newThread);
            thread = newThread;
        }
        return thread;
    }

    private void onCrash(String name, HandlerThread thread, Throwable e) {
        LogUtils.error(TAG, "thread ", name, " died: ", e);
        // The two-argument remove drops the entry only if it still maps to this dead thread, so a
        // replacement that getThread already started is kept.
        threads.remove(name, thread);
        List<SensorProCrashHandler> handlers = crashHandlers.get(name);
        if (handlers != null) {
            // The handlers run on the dying thread in registration order, and one that throws
            // keeps the rest from running.
            for (SensorProCrashHandler handler : handlers) {
                handler.handlerExcetion();
            }
        }
    }
}
