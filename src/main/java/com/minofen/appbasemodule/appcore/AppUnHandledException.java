/*
 * Replaces the process-wide uncaught exception handler, but only when init finds an existing
 * external storage directory; it creates the dump folder and remembers the previous handler first.
 * In final-release mode each crash is forwarded to that previous handler. Otherwise the stack
 * trace is logged, written to a file named by the current formatted date inside the dump folder,
 * and the process exits with status 1.
 */
package com.minofen.appbasemodule.appcore;

import android.content.Context;

import com.minofen.appbasemodule.utils.Utils;
import com.minofen.appbasemodule.utils.ZALog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class AppUnHandledException implements Thread.UncaughtExceptionHandler {
  public static final AppUnHandledException instance = new AppUnHandledException();
  Thread.UncaughtExceptionHandler mDefaultHandler;
  Context mContext;
  String logDumpDir;
  /*** Debug模式下应该为false. ***/
  boolean isFinalRelease =true;

  private AppUnHandledException() {
  }

  /**
   * 初始化. 一般在初始化时写入
   * AppUnHandledException.instance.init(this, true);
   * 即可
   **/
  public void init(Context context, boolean isfinal) {
    isFinalRelease = isfinal;
    mContext = context.getApplicationContext();
    File path = AppEnv.instance.getExternalStorageDirectory();
    // Without an existing external directory the handler is never installed and logDumpDir stays
    // null.
    if (null != path && path.exists()) {
      logDumpDir = path.getPath() + File.separator + "0-minofen/exception/";
      File f = new File(logDumpDir);
      if (!f.exists()) {
        f.mkdirs();
      }
      // Saved before replacing it, so final-release crashes can still reach the platform's
      // handling.
      mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(this);
    }
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    if(isFinalRelease){
      // With no earlier handler, the exception is not reported any further.
      if (null != mDefaultHandler){
        mDefaultHandler.uncaughtException(thread, throwable);
      }
    }else{
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      throwable.printStackTrace(pw);
      // dump出来...
      ZALog.d("ZAAPP FATAL EXCEPTION:" + sw.toString());
      // to file
      String filename = Utils.dateformat.format(new Date());
      // Two crashes whose formatted dates match produce the same path, and the later write
      // replaces the earlier contents.
      filename = logDumpDir + filename;
      File f = new File(filename);
      try {
        f.createNewFile();
        FileOutputStream output = new FileOutputStream(f);
        output.write(sw.toString().getBytes());
        output.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      // 退出系统..
      System.exit(1);
    }

  }
}
