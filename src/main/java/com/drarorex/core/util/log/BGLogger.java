/*
 * Writes Android log lines under a "DRAROREX-" tag prefix, filtered against one static minimum
 * level that setLogLevel changes. Each level method checks printLog, then passes its text through
 * logContent, which logs over-long text in 2048-character chunks itself and returns only the tail.
 * The error and json paths append a file:line location found on the current thread's stack,
 * dropped when it repeats the previous one.
 */
package com.drarorex.core.util.log;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * Tags are prefixed "DRAROREX-". Messages below the current level are dropped, except json(), which
 * always logs.
 */
public class BGLogger {
  private static final int LOG_MAXLENGTH = 2048;
  private static String gstag = "DRAROREX";
  private static String jumpKeyWord = " 当前日志所在位置----. ";
  private static String lastLogMethod = "";
  /**
   * These values equal android.util.Log's priority constants; a higher value means more severe.
   */
  public static final int VERBOSE = 2;
  public static final int DEBUG = 3;
  public static final int INFO = 4;
  public static final int WARN = 5;
  public static final int ERROR = 6;
  /**
   * With DEBUG as the start value, v() is dropped until setLogLevel is called with VERBOSE or
   * lower.
   */
  private static int logLevel = DEBUG;

  public static void v(String tag, String strMsg) {
    if (printLog(VERBOSE))
      Log.v(gstag + "-" + tag, logContent(VERBOSE, gstag + "-" + tag, strMsg));
  }

  public static void d(String tag, String strMsg) {
    if (printLog(DEBUG))
      Log.d(gstag + "-" + tag, logContent(DEBUG, gstag + "-" + tag, strMsg));
  }

  public static void i(String tag, String strMsg) {
    if (printLog(INFO))
      Log.i(gstag + "-" + tag, logContent(INFO, gstag + "-" + tag, strMsg));
  }

  public static void w(String tag, String strMsg) {
    if (printLog(WARN))
      Log.w(gstag + "-" + tag, logContent(WARN, gstag + "-" + tag, strMsg));
  }

  public static void e(String tag, String strMsg) {
    if (printLog(ERROR))
      Log.e(gstag + "-" + tag, logContent(ERROR, gstag + "-" + tag, strMsg) + logLocation(0));
  }

  public static void e(String tag, String strMsg, Exception ex) {
    // This overload logs strMsg as is, without logContent's chunking, and hands the exception to
    // Log.e for its stack trace.
    if (printLog(ERROR))
      Log.e(gstag + "-" + tag, strMsg + logLocation(0), ex);
  }

  public static void json(String tag, String strMsg) {
    json("", tag, strMsg);
  }

  public static void json(String remark, String tag, String strMsg) {
    String str = remark + formatJson(strMsg);
    Log.i(gstag + "-" + tag, logContent(INFO, gstag + "-" + tag, str) + logLocation(0));
  }

  /**
   * Input that starts with neither "{" nor "[" after trimming, or that does not parse, is logged
   * with an error prefix instead.
   */
  private static String formatJson(String jsonStr) {
    jsonStr = jsonStr.trim();
    try {
      if (jsonStr.startsWith("{")) {
        return JSON.parseObject(jsonStr).toString();
      } else if (jsonStr.startsWith("[")) {
        return JSON.parseArray(jsonStr).toString();
      } else {
        return "Json格式有误: " + jsonStr;
      }
    } catch (JSONException e) {
      return "Json格式有误: " + jsonStr;
    }
  }

  public static void setLogLevel(int debugLevel) {
    logLevel = debugLevel;
  }

  /**
   * A message passes when its level is at or above logLevel: with logLevel WARN (5), i() at INFO
   * (4) is dropped and e() at ERROR (6) is kept.
   */
  public static boolean printLog(int level) {
    return logLevel <= level;
  }

  public static void inSideLog(int level, String tag, String strMsg) {
    switch (level) {
      // An unknown level falls through the default label into the INFO case and is logged with
      // Log.i.
      default:
      case INFO:
        Log.i(tag, strMsg);
        break;
      case DEBUG:
        Log.d(tag, strMsg);
        break;
      case ERROR:
        Log.e(tag, strMsg);
        break;
      case VERBOSE:
        Log.v(tag, strMsg);
        break;
      case WARN:
        Log.w(tag, strMsg);
        break;
    }
  }

  private static String logContent(int level, String tag, String message) {
    int maxLength = LOG_MAXLENGTH;
    String logTap = "打印分", logTail = "条显示 :", nextLine = "接上条↑";
    // Example with 5000 characters: len is 2, so chars 0-2047 go out with the count prefix, chars
    // 2048-4095 with the continuation prefix, and the 904-character tail is returned with the
    // continuation prefix; text of 2048 or fewer characters is returned unchanged.
    if (message.length() > maxLength) {
      int len = message.length() / maxLength;
      for (int i = 0; i < len; i++) {
        String s = message.substring(i * maxLength, (i + 1) * maxLength);
        inSideLog(level, tag, i == 0 ? logTap + len + logTail + s : nextLine + s); // 打印出来，用于调试
      }
      message = nextLine + message.substring(len * maxLength); // 这才是我要的数据
    }
    return message;
  }

  private static StackTraceElement getLogStackTrace(int target) {
    StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
    StackTraceElement stackElement = null;
    for (int i = 0; i < stacks.length; i++) {
      StackTraceElement e = stacks[i];
      // The first BGLogger frame is this method; i+1 is logLocation, i+2 the method that called
      // logLocation, and i+3 that method's caller, which target shifts further up the stack.
      if (e.getClassName().equals(BGLogger.class.getName())) {
        stackElement = stacks[i + 3 + target];
        break;
      }
    }
    return stackElement;
  }

  private static StringBuilder logLocation(int target) {
    StackTraceElement stackElement = getLogStackTrace(target);
    StringBuilder sb = new StringBuilder();
    sb.append(jumpKeyWord)
        .append(" (")
        .append(stackElement.getFileName())
        .append(":")
        .append(stackElement.getLineNumber() + ")");
    // A location equal to the previous one is replaced by an empty builder, so consecutive logs
    // from the same line show it only once.
    if (sb.toString().equals(lastLogMethod)) {
      sb = new StringBuilder("");
    } else {
      lastLogMethod = sb.toString();
    }
    return sb;
  }
}
