/*
 * Wraps android.util.Log behind two static switches: the enabled flag and a minimum priority,
 * level. level starts at VERBOSE, so every priority passes. Each priority has a family of methods:
 * a plain message under the class TAG, a caller tag, a Throwable variant and a string-resource
 * variant. The outer methods check the level and then call a leaf method that checks both enabled
 * and the level. The public methods are info, infoTag, error and setEnabled.
 */
package com.billing.sdkplusdemo.util;

import android.content.Context;
import android.util.Log;

/**
 * <b> 类名称：LogUtil</b>
 * <b> 所属包：com.billing.sdkplusdemo.util </b>
 * <b> 类描述：Log工具类</b>
 */
public final class LogUtil {

    /**
     * LOG标记
     */
    private static final String TAG = "logUtil";

    /**
     * 是否输出日志
     */
    private static boolean enabled = true;

    /**
     * 呈现日志的级别
     */
    private static int level = android.util.Log.VERBOSE;

    private static int getLevel() {
        return level;
    }

    /**
     * level can be changed only here. Android priorities run VERBOSE 2, DEBUG 3, INFO 4, WARN 5,
     * ERROR 6; with level set to WARN, an info call stops because 4 < 5.
     */
    private static void setLevel(int level) {
        LogUtil.level = level;
    }

    /**
     * Checks enabled but not level, so any priority is printed under the class TAG.
     */
    private static void printLog(int priority, String msg) {
        if (!enabled)
            return;
        Log.println(priority, LogUtil.TAG, msg);
    }

    private static void printLogTagged(int priority, String tag, String msg) {
        if (!enabled)
            return;
        Log.println(priority, tag, msg);
    }

    /**
     * The level is checked before the resource lookup, so a filtered message never loads its
     * string; an unknown id makes getString throw Resources.NotFoundException.
     */
    private static void verboseRes(Context context, int resId) {
        if (Log.VERBOSE < level) {
            return;
        }

        String msg = context.getString(resId);
        verbose(msg);
    }

    /**
     * The level is checked here and again in infoTag, which also checks enabled.
     */
    public static void info(String msg) {
        if (Log.INFO < level) {
            return;
        }
        infoTag(LogUtil.TAG, msg);
    }

    private static void checkLoggable(String tag, int level) {
        if (!enabled)
            return;
        android.util.Log.isLoggable(tag, level);
    }

    /**
     * A null exception gives "title: null"; otherwise the text is exception.toString(). The result
     * is logged at error priority under the class TAG.
     */
    private static void errorException(String title, Exception exception) {
        if (!enabled)
            return;
        if (android.util.Log.ERROR >= level) {
            String msg;
            if (exception == null) {
                msg = title + ": " + "null";
            } else {
                msg = title + ": " + exception.toString();
            }
            errorMessage(msg);
        }
    }

    /**
     * A leaf method: it prints only when logging is enabled and INFO is at or above level.
     */
    public static void infoTag(String tag, String msg) {
        if (!enabled)
            return;
        if (Log.INFO >= level) {
            Log.i(tag, msg);
        }
    }

    /**
     * Gated on ERROR, not DEBUG, and the message is printed at error priority under the caller's
     * tag through error().
     */
    private static void debugException(String tag, String title, Exception exception) {
        if (!enabled)
            return;
        if (android.util.Log.ERROR >= level) {
            String msg;
            if (exception == null) {
                msg = title + ": " + "null";
            } else {
                msg = title + ": " + exception.toString();
            }
            error(tag, msg);
        }
    }

    /**
     * The three-argument Log.v adds the throwable's stack trace to the message.
     */
    private static void verboseThrowable(String tag, String msg, Throwable throwable) {
        if (!enabled)
            return;
        if (Log.VERBOSE >= level) {
            Log.v(tag, msg, throwable);
        }
    }

    private static void verboseWithThrowable(String msg, Throwable throwable) {
        if (Log.VERBOSE < level) {
            return;
        }
        verboseThrowable(LogUtil.TAG, msg, throwable);
    }

    private static void stackTrace(Throwable exception) {
        if (!enabled)
            return;
        Log.getStackTraceString(exception);
    }

    /**
     * Every leaf method checks enabled on each call, so passing false silences all output at once.
     */
    public static void setEnabled(boolean enableLogging) {
        enabled = enableLogging;
    }

    private static void checkLoggableDefault(int level) {
        if (!enabled)
            return;
        android.util.Log.isLoggable(LogUtil.TAG, level);
    }

    private static void debugRes(Context context, int resId) {
        if (Log.DEBUG < level) {
            return;
        }

        String msg = context.getString(resId);
        debug(msg);
    }

    /**
     * Goes through verboseTag with the class TAG, so enabled is checked there.
     */
    private static void verbose(String msg) {
        if (Log.VERBOSE < level) {
            return;
        }
        verboseTag(LogUtil.TAG, msg);
    }

    /**
     * A public leaf method: it prints only when logging is enabled and ERROR is at or above level.
     */
    public static void error(String tag, String msg) {
        if (!enabled)
            return;
        if (Log.ERROR >= level) {
            Log.e(tag, msg);
        }
    }

    private static void debugThrowable(String tag, String msg, Throwable throwable) {
        if (!enabled)
            return;
        if (Log.DEBUG >= level) {
            Log.d(tag, msg, throwable);
        }
    }

    private static void debugWithThrowable(String msg, Throwable throwable) {
        if (Log.DEBUG < level) {
            return;
        }
        debugThrowable(LogUtil.TAG, msg, throwable);
    }

    private static boolean isEnabled() {
        return enabled;
    }

    /**
     * The resource text goes through info and then infoTag, so it is checked against the level
     * twice.
     */
    private static void infoRes(Context context, int resId) {
        if (Log.INFO < level) {
            return;
        }

        String msg = context.getString(resId);
        info(msg);
    }

    private static void debug(String msg) {
        if (Log.DEBUG < level) {
            return;
        }
        debugTag(LogUtil.TAG, msg);
    }

    private static void verboseTag(String tag, String msg) {
        if (!enabled)
            return;
        if (Log.VERBOSE >= level) {
            Log.v(tag, msg);
        }
    }

    private static void infoThrowable(String tag, String msg, Throwable throwable) {
        if (!enabled)
            return;
        if (Log.INFO >= level) {
            Log.i(tag, msg, throwable);
        }
    }

    private static void infoWithThrowable(String msg, Throwable throwable) {
        if (Log.INFO < level) {
            return;
        }
        infoThrowable(LogUtil.TAG, msg, throwable);
    }

    private static void warnRes(Context context, int resId) {
        if (Log.WARN < level) {
            return;
        }

        String msg = context.getString(resId);
        warn(msg);
    }

    /**
     * Goes through warnTag with the class TAG, which adds the enabled check.
     */
    private static void warn(String msg) {
        if (Log.WARN < level) {
            return;
        }
        warnTag(LogUtil.TAG, msg);
    }

    private static void debugTag(String tag, String msg) {
        if (!enabled)
            return;
        if (Log.DEBUG >= level) {
            Log.d(tag, msg);
        }
    }

    private static void warnThrowable(String tag, String msg, Throwable throwable) {
        if (!enabled)
            return;
        if (Log.WARN >= level) {
            Log.w(tag, msg, throwable);
        }
    }

    private static void warnWithThrowable(String msg, Throwable throwable) {
        if (Log.WARN < level) {
            return;
        }
        warnThrowable(LogUtil.TAG, msg, throwable);
    }

    /**
     * The resource is read only when ERROR passes the level, and the text goes to errorMessage
     * under the class TAG.
     */
    private static void errorRes(Context context, int resId) {
        if (Log.ERROR < level) {
            return;
        }

        String msg = context.getString(resId);
        errorMessage(msg);
    }

    /**
     * Also called from errorException and errorRes; it delegates to error() under the class TAG.
     */
    private static void errorMessage(String msg) {
        if (Log.ERROR < level) {
            return;
        }
        error(LogUtil.TAG, msg);
    }

    private static void warnTag(String tag, String msg) {
        if (!enabled)
            return;
        if (Log.WARN >= level) {
            Log.w(tag, msg);
        }
    }

    private static void errorThrowable(String tag, String msg, Throwable throwable) {
        if (!enabled)
            return;
        if (Log.ERROR >= level) {
            Log.e(tag, msg, throwable);
        }
    }

    /**
     * Checks the level, then errorThrowable checks enabled and prints the message with the stack
     * trace at error priority.
     */
    private static void errorWithThrowable(String msg, Throwable throwable) {
        if (Log.ERROR < level) {
            return;
        }
        errorThrowable(LogUtil.TAG, msg, throwable);
    }

}
