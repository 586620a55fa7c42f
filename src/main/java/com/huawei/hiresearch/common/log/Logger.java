package com.huawei.hiresearch.common.log;

import android.os.Build;
import android.util.Log;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * 日志处理类
 */
public class Logger {

    /**
     * TAG
     */
    public static final String TAG = "HiResearchSDK";

    /**
     * Debug Open
     */
    public static boolean isDebugOpen = false;

    /**
     * Log any time
     */
    public static boolean isLogAnyTime = false;

    /**
     * On eng and userdebug builds every level is logged, whatever the flags say.
     */
    public static boolean isDebugMode() {
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }

    /**
     * Args are applied as a MessageFormat pattern. For example, message "load {0} failed" with arg
     * "a", module "M" and method "run" gives "[M]run:load a failed". With no args, the message is
     * used verbatim and braces are not read as placeholders. A malformed pattern turns the whole
     * line into "".
     */
    public static String createLogPrefix(String moduleName, String method, String message, String... args) {
        StringBuffer strPack = new StringBuffer();
        String messageUse = message;
        if (args != null && args.length > 0) {
            try {
                MessageFormat mf = new MessageFormat(messageUse, Locale.US);
                messageUse = mf.format(args);
            } catch (IllegalArgumentException e) {
                return "";
            }
        }
        return strPack.append("[").append(moduleName).append("]").append(method).append(":").append(messageUse).toString();
    }

    /**
     * Writes the exception and its frames as one WARN entry, e.g. "java.io.IOException\nat
     * A.b(A.java:12)\n". It does nothing for null or when WARN is not loggable.
     */
    public static void printExceptionInfo(Exception ex) {
        if (ex == null) {
            return;
        }
        if (!isTagLoggable(TAG, Log.WARN)) {
            return;
        }
        String exceptionString = ex.toString() + "\n";
        final StackTraceElement[] stes = ex.getStackTrace();
        if (stes == null) {
            Log.w(TAG, exceptionString);
        }
        for (final StackTraceElement ste : stes) {
            exceptionString += "at " + ste.getClassName() + "." + ste.getMethodName() + "(" + ste.getFileName() + ":" + ste.getLineNumber() + ")\n";
        }
        Log.w(TAG, exceptionString);
    }

    /**
     * On user builds both conditions must hold: isLogAnyTime and Log.isLoggable. Log.isLoggable
     * checks the level set for the tag in system properties.
     */
    public static boolean isTagLoggable(String tag, int level) {
        return isDebugMode() || (isLogAnyTime && Log.isLoggable(tag, level));
    }

    /**
     * 新增DEBUG日志
     *
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param args       应用记录日志内容
     */
    public static void d(String moduleName, String method, String format, final String... args) {
        // DEBUG also needs isDebugOpen, even on eng or userdebug builds.
        if (isDebugOpen) {
            if (isTagLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, createLogPrefix(moduleName, method, format, args));
            }
        }
    }

    /**
     * 新增INFO日志
     *
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param args       应用记录日志内容
     */
    public static void i(String moduleName, String method, String format, final String... args) {
        if (isTagLoggable(TAG, Log.INFO)) {
            Log.i(TAG, createLogPrefix(moduleName, method, format, args));
        }
    }

    /**
     * 新增WARN日志
     *
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param args       应用记录日志内容
     */
    public static void w(String moduleName, String method, String format, final String... args) {
        if (isTagLoggable(TAG, Log.WARN)) {
            Log.w(TAG, createLogPrefix(moduleName, method, format, args));
        }
    }

    /**
     * 新增ERROR日志
     *
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param args       应用记录日志内容
     */
    public static void e(String moduleName, String method, String format, final String... args) {
        if (isTagLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, createLogPrefix(moduleName, method, format, args));
        }
    }

    /**
     * 新增ERROR日志
     *
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param arg        应用记录日志内容
     */
    public static void e(String moduleName, String method, String format, String arg) {
        if (isTagLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, createLogPrefix(moduleName, method, format, arg));
        }
    }

    /**
     * 新增ERROR日志(无论uat、判断包、release包都打印)
     *
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param args       应用记录日志内容
     */
    public static void alwaysShowE(String moduleName, String method, String format, final String... args) {
        // Ignores both flags and the build type.
        Log.e(TAG, createLogPrefix(moduleName, method, format, args));
    }

    /**
     * 新增DEBUG日志(调试开启时打印)
     *
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param args       应用记录日志内容
     */
    public static void alwaysShowD(String moduleName, String method, String format, final String... args) {
        // Checks only isDebugOpen; the build type and isLoggable are not consulted.
        if (isDebugOpen) {
            Log.d(TAG, createLogPrefix(moduleName, method, format, args));
        }
    }

    /**
     * 新增DEBUG日志
     *
     * @param tag        日志的标签
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param args       应用记录日志内容
     */
    public static void d(String tag, String moduleName, String method, String format, final String... args) {
        if (isDebugOpen) {
            if (isTagLoggable(tag, Log.DEBUG)) {
                Log.d(TAG, createLogPrefix(moduleName, method, format, args));
            }
        }
    }

    /**
     * 新增ERROR日志
     *
     * @param tag        日志的标签
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param args       应用记录日志内容
     */
    public static void e(String tag, String moduleName, String method, String format, final String... args) {
        if (isTagLoggable(tag, Log.ERROR)) {
            Log.e(tag, createLogPrefix(moduleName, method, format, args));
        }
    }

    /**
     * 新增ERROR日志
     *
     * @param tag        日志的标签
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param args       应用记录日志内容
     */
    public static void alwaysShowE(String tag, String moduleName, String method, String format, final String... args) {
        Log.e(tag, createLogPrefix(moduleName, method, format, args));
    }

    /**
     * 新增DEBUG日志
     *
     * @param tag        日志的标签
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param args       应用记录日志内容
     */
    public static void alwaysShowD(String tag, String moduleName, String method, String format, final String... args) {
        if (isDebugOpen) {
            Log.d(tag, createLogPrefix(moduleName, method, format, args));
        }
    }

    /**
     * whether debug open
     *
     * @param debugOpen debugOpen
     */
    public static void setDebugOpen(boolean debugOpen) {
        // One switch sets both flags. On user builds, output still depends on Log.isLoggable.
        isDebugOpen = debugOpen;
        isLogAnyTime = debugOpen;
    }

    /**
     * 新增WARN日志
     *
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param exception  异常
     * @param args       应用记录日志内容
     */
    public static void w(String moduleName, String method, String format, Exception exception, final String... args) {
        // The exception is printed through printExceptionInfo, which logs at WARN.
        if (isTagLoggable(TAG, Log.WARN)) {
            Log.w(TAG, createLogPrefix(moduleName, method, format, args));
            printExceptionInfo(exception);
        }
    }

    /**
     * 新增ERROR日志
     *
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param exception  异常
     * @param args       应用记录日志内容
     */
    public static void e(String moduleName, String method, String format, Exception exception, final String... args) {
        // The message goes out at ERROR, but the stack trace is written at WARN and only if WARN
        // is loggable.
        if (isTagLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, createLogPrefix(moduleName, method, format, args));
            printExceptionInfo(exception);
        }
    }

    /**
     * 新增INFO日志
     *
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param exception  异常
     * @param args       应用记录日志内容
     */
    public static void i(String moduleName, String method, String format, Exception exception, final String... args) {
        if (isTagLoggable(TAG, Log.INFO)) {
            Log.i(TAG, createLogPrefix(moduleName, method, format, args));
            printExceptionInfo(exception);
        }
    }

    /**
     * 新增出错堆栈
     *
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param throwable  异常
     * @param args       应用记录日志内容
     */
    public static void e(String moduleName, String method, String format, Throwable throwable, final String... args) {
        if (isTagLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, createLogPrefix(moduleName, method, format, args));
            // The trace is written at DEBUG under an ERROR gate. A null throwable produces an
            // empty string.
            Log.d(TAG, Log.getStackTraceString(throwable));
        }
    }

    /**
     * 打印堆栈信息
     */
    public static void printStackTraceInfo() {
        // new Throwable() only captures the current call stack; nothing is thrown.
        if (isTagLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * 打印堆栈信息
     */
    public static void printStackTraceInfo(String tag) {
        if (isTagLoggable(tag, Log.DEBUG)) {
            Log.d(tag, Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * 新增WARN日志
     *
     * @param tag        日志的标签
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param args       应用记录日志内容
     */
    public static void w(String tag, String moduleName, String method, String format, final String... args) {
        if (isTagLoggable(tag, Log.WARN)) {
            Log.w(tag, createLogPrefix(moduleName, method, format, args));
        }
    }

    /**
     * 新增INFO日志
     *
     * @param tag        日志的标签
     * @param moduleName 功能模块
     * @param method     方法名
     * @param format     日志内容
     * @param args       应用记录日志内容
     */
    public static void i(String tag, String moduleName, String method, String format, final String... args) {
        if (isTagLoggable(tag, Log.INFO)) {
            Log.i(tag, createLogPrefix(moduleName, method, format, args));
        }
    }

    /**
     * 打印exception错误栈
     *
     * @param tag       日志的标签
     * @param exception exception
     */
    public static void printExceptionInfo(String tag, Exception exception) {
        if (exception == null) {
            return;
        }

        if (!isTagLoggable(TAG, Log.WARN)) {
            return;
        }
        String exceptionString = exception.toString() + "\n";
        final StackTraceElement[] stes = exception.getStackTrace();
        if (stes == null) {
            Log.w(tag, exceptionString);
        }
        for (final StackTraceElement ste : stes) {
            exceptionString += "at " + ste.getClassName() + "." + ste.getMethodName() + "("
                    + ste.getFileName() + ":" + ste.getLineNumber() + ")\n";
        }
        Log.w(tag, exceptionString);
    }

    public Logger() {
    }
}
