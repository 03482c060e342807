/*
 * Installs a process-wide uncaught exception handler that writes the crash time, user agent with
 * SDK version, stack trace and room info to a text file in the external cache directory, then
 * passes the exception on to the handler installed before it. One shared instance exists;
 * initCrashHandler must run before a crash so the context is set, and destroy puts the previous
 * handler back.
 */
package com.baijiayun.livecore.utils;

import android.content.Context;

import com.baijiayun.livebase.network.alilog.AliYunLogHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

  private Context context;
  /**
   * Handler found at install time, called after the log is written so normal crash handling still
   * happens.
   */
  private Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;
  private static final CrashHandler mInstance = new CrashHandler();

  public static CrashHandler getInstance() {
    return mInstance;
  }

  private String obtainExceptionInfo(Throwable throwable) {
    StringWriter mStringWriter = new StringWriter();
    PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
    throwable.printStackTrace(mPrintWriter);
    mPrintWriter.close();
    return mStringWriter.toString();
  }

  public void destroy() {
    context = null;
    Thread.setDefaultUncaughtExceptionHandler(mDefaultUncaughtExceptionHandler);
  }

  public void initCrashHandler(Context context) {
    this.context = context.getApplicationContext();
    // Skips saving when this is already the default, so a second init does not make the handler
    // forward to itself.
    if (Thread.getDefaultUncaughtExceptionHandler() != this) {
      mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    String extraInfo = obtainExceptionInfo(ex);
    //收集APP所属Userage和sdk版本号
    String UserAgent = System.getProperty("http.agent") + "|" + LPSdkVersionUtils.getSdkVersion();
    //格式化时间
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    String date = simpleDateFormat.format(new Date());
    //日志内容
    String logText = "Crash at " + date + "\n" + "UserAgent: " + UserAgent + "\n" + "Crash stack: " + extraInfo + "\n" + "RoomInfo: " + AliYunLogHelper.getInstance().getRoomInfo();
    //写入txt文件
    File mLogFile = new File(context.getExternalCacheDir(), "bjy_crash.txt");
    // FileWriter without append truncates the file, so only the latest crash is kept.
    try (Writer mWriter = new FileWriter(mLogFile)) {
      if (!mLogFile.exists()) {
        mLogFile.createNewFile();
      }
      mWriter.write(logText);
    } catch (IOException e) {
      e.printStackTrace();
    }
    //交给原来的默认处理器继续处理
    if (mDefaultUncaughtExceptionHandler != null) {
      mDefaultUncaughtExceptionHandler.uncaughtException(thread, ex);
    }
  }

  private CrashHandler() {
  }

}
