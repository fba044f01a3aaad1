/*
 * Watches the thread that calls start for slow message handling. A MyHandler on that thread
 * rescans its pending MessageQueue every 50 ms through reflected fields and wraps each queued
 * message's target in a HackHandler. When a wrapped message is dispatched, HackHandler posts a
 * delayed watchdog to a background HandlerThread and cancels it once dispatch returns; a watchdog
 * that runs long enough writes the monitored thread's stack to a file named by the time. stop ends
 * the scanning and the background thread.
 */
package com.minofen.appbasemodule.detector;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppPerformanceDetector {

    public static final AppPerformanceDetector instance = new AppPerformanceDetector();


    /**
     * Looks up the queue's head field and the message link field by name on the runtime classes;
     * if either is absent it stays null and start returns without doing anything.
     */
    private AppPerformanceDetector() {
        Field[] fields = Looper.myQueue().getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            if (field.getName().equals("mMessages")) {
                field.setAccessible(true);
                messageField = field;
            }
        }

        fields = Message.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            if (field.getName().equals("next")) {
                field.setAccessible(true);
                nextField = field;
            }
        }
    }

    private Context context;

    private MyHandler mHandler;

    private MessageQueue msgQueue;

    private Field messageField;
    private Field nextField;
    private Thread mainThread;
    private HandlerThread monitorThread;
    private WorkHandler monitorHandler;


    /**
     * Returns null on an access failure as well as on an empty queue.
     */
    private Message getRootMessage(MessageQueue mq) {
        try {
            Message msg = (Message) messageField.get(mq);
            return msg;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Message getNextMessage(Message current) {
        if (current == null) {
            return null;
        }
        Message next = null;
        try {
            next = (Message) nextField.get(current);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return next;
    }

    /**
     * Walks the linked list from the head; the head is counted but only the messages after it are
     * wrapped, so a head plus two more ends with count 3.
     */
    private int hackQueueMessage() {
        Message root = (getRootMessage(msgQueue));
        if (root == null) {
            return 0;
        }
        int count = 1;
        Message next = getNextMessage(root);
        for (; next != null; ) {
            hackMessage(next);
            next = getNextMessage(next);
            count++;
        }
        return count;
    }

    /**
     * Messages without a target are left alone, and already wrapped ones are skipped so the
     * repeated scans never wrap a handler twice.
     */
    private void hackMessage(Message msg) {
        if (msg== null || msg.getTarget() == null) {
            return;
        }
        Handler h = msg.getTarget();
        if (h instanceof HackHandler) {
            return;
        }
        // The no-argument Handler binds to the current thread's Looper, which is the monitored one
        // because scans run in MyHandler there.
        Handler myh = new HackHandler();
        ((HackHandler) myh).rawHandler = msg.getTarget();
        msg.setTarget(myh);
    }

    private static final int MSG_QUEUEITEM_CHECK = 99;

    private static final int MSG_MONITOR_START = 100;
    private static final int MSG_MONITOR_DUMPSTACK = 101;

    /**
     * Milliseconds between queue scans and between watchdog steps.
     */
    private static final int CHECK_DELAY = 50;

    /**
     * Threshold in milliseconds of watchdog steps at which the stack is dumped.
     */
    private static final int PERFORMANCE_DUMP_VALUE  = 100;

    /**
     * Dump file names use this pattern down to the second.
     */
    SimpleDateFormat sdf= new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");

    private File outputFileDir;


    private class WorkHandler extends Handler {

        WorkHandler(Looper looper) {
            super(looper);
        }

        long startTime = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case MSG_MONITOR_START:
                    Message m = obtainMessage(MSG_MONITOR_START);
                    // Trace: the first watchdog arrives 50 ms after dispatch began with arg1 0, so
                    // m.arg1 becomes 50 and is reposted; the next arrives with arg1 50, m.arg1
                    // becomes 100, and the stack is dumped with no further repost.
                    m.arg1 = msg.arg1 + CHECK_DELAY;
                    Log.d("tester", "arg1 = " + m.arg1);
                    if (m.arg1 >= PERFORMANCE_DUMP_VALUE) {
                        long st = SystemClock.elapsedRealtime();
                        StackTraceElement[] array = mainThread.getStackTrace();
                        outputDumpFile(array);
                        long et = SystemClock.elapsedRealtime();
                        long interval = et - st;
                        Log.d("tester", "interval = " + interval);
                    }
                    else {
                        sendMessageDelayed(m, CHECK_DELAY);
                    }
                    break;

            }
        }

    }

    class MyHandler extends Handler {
        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case MSG_QUEUEITEM_CHECK: {
                    hackQueueMessage();
                    // Reposting itself keeps the scan going every 50 ms until stop removes it, so
                    // newly queued messages get wrapped too.
                    sendEmptyMessageDelayed(MSG_QUEUEITEM_CHECK, CHECK_DELAY);
                    break;
                }
            }
        }
    }

    private class HackHandler extends  Handler {
        public Handler rawHandler;

        public HackHandler() {

        }


        @Override
        public void dispatchMessage(Message msg) {
            if (rawHandler != null) {
                long start = SystemClock.elapsedRealtime();
                monitorHandler.startTime = start;
                // The watchdog is posted before the real dispatch and removed right after it, so
                // only a dispatch still running about 100 ms later reaches the dump.
                monitorHandler.sendEmptyMessageDelayed(MSG_MONITOR_START, CHECK_DELAY);

                // Forwarding to dispatchMessage rather than handleMessage keeps the original
                // handler's callback handling.
                rawHandler.dispatchMessage(msg);

                if (monitorHandler.hasMessages(MSG_MONITOR_START)) {
                    monitorHandler.removeMessages(MSG_MONITOR_START);
                }
            }
        }
    }

    private void outputDumpFile(StackTraceElement[] dumpData) {
        int leng = dumpData.length;
        dumpData[leng - 1].toString();
        String time = sdf.format(new Date());

        File file = new File(outputFileDir.getPath()+File.separator+time);
        // A dump in the same second as an earlier one gets the same name, and the earlier file is
        // deleted and replaced.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileWriter fw = null;
        BufferedWriter writer = null;
        try {
            fw = new FileWriter(file);
            writer = new BufferedWriter(fw);
            for (StackTraceElement e: dumpData) {
                writer.write(e.toString());
                writer.newLine();
            }
            writer.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private boolean isStart = false;

    /**
     * Must be called on the thread to monitor, since its Looper, queue and Thread are captured
     * here; the output path must be a directory or be creatable, otherwise nothing starts.
     */
    public void start(Context context, String outputDir) {
        if (messageField == null ||
                nextField == null) {
            return;
        }
        outputFileDir = new File(outputDir);
        if (outputFileDir.exists()) {
            if (!outputFileDir.isDirectory()) {
                return;
            }
        }
        else {
            boolean res = outputFileDir.mkdirs();
            Log.d("tester", "outputfile dir = " + outputFileDir.getPath() + " res = " + res);
            if (!res) {
                return;
            }
        }
        this.context = context.getApplicationContext();
        // The output directory and context are set before this guard, so a second call while
        // running only changes where later dumps go.
        if (isStart) {
            return;
        }
        isStart = true;
        if (mHandler == null) {
            mHandler = new MyHandler(Looper.myLooper());
        }
        if (msgQueue == null) {
            msgQueue = Looper.myQueue();
        }
        mainThread = Thread.currentThread();
        if (monitorThread == null) {
            monitorThread = new HandlerThread("appperformance-monitor-thread");
            monitorThread.start();
            monitorHandler = new WorkHandler(monitorThread.getLooper());
        }
        mHandler.sendEmptyMessage(MSG_QUEUEITEM_CHECK);
    }

    public void stop() {
        if (!isStart) {
            return;
        }

        mHandler.removeMessages(MSG_QUEUEITEM_CHECK);

        if (monitorThread != null) {
            // Quitting the looper and clearing monitorThread lets a later start create a new
            // background thread; mHandler and msgQueue are kept for reuse.
            monitorHandler.getLooper().quit();
            monitorThread.quit();
            monitorThread = null;
        }
        isStart = false;
    }
}
