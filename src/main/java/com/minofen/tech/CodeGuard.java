/*
 * Singleton that loads a native library, gets a Class from its init call, instantiates it with the
 * application Context, and reflectively binds two of its methods by name. getZAString and
 * sendZACommand invoke those methods synchronously on the caller's thread, while postZACommand
 * queues a command to a dedicated HandlerThread and hands the result to a callback there. start
 * must run first: until it succeeds the object and method fields are null, and the invoking
 * methods throw NullPointerException, which their catch clauses do not handle. readData is
 * independent of that state and copies an asset file to disk.
 */
package com.minofen.tech;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CodeGuard {
    static final String TAG = "codeguard";
    private Object zaclassloader;
    private Method stringMapMethod;
    private Method requestCommandMethod;
    private Context appContext;
    private HandlerThread workerThread;
    private WorkHandler workHandler;
    /**
     * The only message code WorkHandler acts on; other codes are ignored.
     */
    static final int MSG_SEND_COMMAND = 99;
    public static final CodeGuard instance = new CodeGuard();

    /**
     * Bundles one queued command so it can travel as a Message's obj field.
     */
    static class MyCommand {
        public String id;
        public IEncryptCmdCallback callback;
        public Object[] args;
    }

    /**
     * Runs on the worker thread's Looper and calls the bound requestCommand method for each queued
     * command.
     */
    private static class WorkHandler extends Handler {
        private Method method;
        private Object targetObj;

        public WorkHandler(Looper lp, Object targetObj, Method targetMethod) {
            super(lp);
            this.method = targetMethod;
            this.targetObj = targetObj;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEND_COMMAND: {
                    MyCommand cmd = (MyCommand) msg.obj;
                    String resultJson = "";
                    try {
                        if (!method.isAccessible()) {
                            method.setAccessible(true);
                        }
                        // invoke receives id and the whole args array as two arguments, so the
                        // target must take a String and an Object[]; for example, args {1, "x"}
                        // arrive as one array, not as two separate parameters.
                        resultJson = (String) method.invoke(targetObj, cmd.id, cmd.args);

                        // The callback runs on the worker thread, not the main thread, and is
                        // skipped entirely if invoke throws.
                        if (cmd.callback != null) {
                            cmd.callback.encryptCmdCallback(cmd.id, resultJson);
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    private CodeGuard() {
    }

    private static native Object codeguard_init(Context ctx);

    public void start(Context context) {
        try {
            System.loadLibrary("zamoduleencrypt");
            // Only the application Context is kept, so this singleton does not hold an Activity
            // alive.
            appContext = context.getApplicationContext();
            // The native init hands back a class whose instance exposes the entry points looked up below by name.
            Object cl = codeguard_init(context.getApplicationContext());

            // The native call's result is cast to Class; the class needs a public constructor
            // taking a Context.
            Class c = (Class) cl;
            Constructor construct = c.getConstructor(Context.class);
            Object object = construct.newInstance(context.getApplicationContext());
            zaclassloader = object;

            Method[] methods = zaclassloader.getClass().getDeclaredMethods();

            int length = methods.length;

            // Methods are matched by name only; if several share a name, the last one in the array
            // wins, and getDeclaredMethods gives no fixed order.
            for (int i = 0; i < length; i++) {

                Method method = methods[i];

                if (method.getName().equals("getString")) {
                    stringMapMethod = method;
                } else if (method.getName().equals("requestCommand")) {
                    requestCommandMethod = method;
                }
            }

            // A second start keeps the running thread and its existing handler and creates a new
            // one only if none is alive.
            if (workerThread == null || !workerThread.isAlive()) {
                workerThread = new HandlerThread("code gurad work thread");
                workerThread.start();
                workHandler = new WorkHandler(workerThread.getLooper(), zaclassloader, requestCommandMethod);
            }

        } catch (Exception e) {
            // Any failure is only printed, leaving whatever fields were set before the failure in
            // place.
            e.printStackTrace();
        }
    }

    public String getZAString(Integer integer) {
        String resultString = "";
        try {
            if (!stringMapMethod.isAccessible()) {
                stringMapMethod.setAccessible(true);
            }

            // On a reflection failure the method returns "" rather than throwing.
            resultString = (String) stringMapMethod.invoke(zaclassloader, integer);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return resultString;
    }

    /**
     * Fire-and-forget: returns at once, and the result arrives later through callback on the
     * worker thread.
     */
    private void postZACommand(String id, IEncryptCmdCallback callback, Object... args) {
        Message msg = workHandler.obtainMessage(MSG_SEND_COMMAND);
        MyCommand command = new MyCommand();
        command.id = id;
        command.callback = callback;
        command.args = args;
        msg.obj = command;
        msg.sendToTarget();
    }

    /**
     * Blocks the calling thread until the reflected call returns; a failed call yields "".
     */
    public String sendZACommand(String id, Object... args) {
        if (!requestCommandMethod.isAccessible()) {
            requestCommandMethod.setAccessible(true);
        }

        String resultJson = "";
        try {
            resultJson = (String) requestCommandMethod.invoke(zaclassloader, id, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return resultJson;
    }

    /**
     * Copies the asset at path dir to baseDir/dir, creating baseDir if needed.
     */
    public static void readData(Context context, String baseDir, String dir) {
        try {
            File pushFile = new File(baseDir);

            if (!pushFile.exists()) {
                pushFile.mkdirs();
            }

            InputStream inputStream = context.getAssets().open(dir);

            if (inputStream == null) {
                return;
            }

            String dstPath = baseDir + File.separator + dir;

            File file = new File(dstPath);

            if (file.exists()) {
                // The stream's available() count is used as the asset size: an existing 4096-byte
                // file with 4096 available is kept and nothing is copied, while any other length
                // deletes it and copies again.
                if (file.length() == inputStream.available()) {
                    return;
                } else {
                    file.delete();
                }
            }

            // Writing to a .tmp file and renaming it means a partial copy never sits at the final
            // path.
            File tmpFile = new File(dstPath + ".tmp");

            if (tmpFile.exists()) {
                tmpFile.delete();
            }

            tmpFile.createNewFile();

            FileOutputStream outputStream = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            outputStream.write(buffer);
            outputStream.close();

            tmpFile.renameTo(file);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
