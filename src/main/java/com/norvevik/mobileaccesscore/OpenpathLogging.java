/*
 * Writes log lines to standard output, to rotating text files in the app's files directory, and
 * optionally to a CloudWatch Logs stream. The static level helpers format each message with a
 * timestamp, the level, the thread and the caller's frame, and print it. Once an instance exists,
 * they also post the line to a background HandlerThread, which adds it to an in-memory file queue
 * and an upload queue. A separate polling thread drains the file queue to disk and rotates the
 * file once it passes a size cap. The handler batches upload entries and sends them through
 * LogSendTask, carrying the stream's sequence token from one request to the next. Lines are
 * persisted only after the constructor has run, and shutdown stops both threads and detaches the
 * static instance.
 */
package com.norvevik.mobileaccesscore;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Base64OutputStream;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.services.logs.AmazonCloudWatchLogsClient;
import com.amazonaws.services.logs.model.CreateLogStreamRequest;
import com.amazonaws.services.logs.model.DescribeLogStreamsRequest;
import com.amazonaws.services.logs.model.DescribeLogStreamsResult;
import com.amazonaws.services.logs.model.InputLogEvent;
import com.amazonaws.services.logs.model.InvalidSequenceTokenException;
import com.amazonaws.services.logs.model.LogStream;
import com.amazonaws.services.logs.model.PutLogEventsRequest;
import com.amazonaws.services.logs.model.PutLogEventsResult;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class OpenpathLogging {
    /**
     * At most this many queued entries go into one upload, and reaching this many also triggers an
     * upload without waiting for the idle delay.
     */
    private static int maxBatchSize = 20;
    /**
     * Idle time in ms after the newest line before a smaller batch may be sent; it is also the
     * delay used when flushTask is rescheduled.
     */
    private static int flushDelayMs = 30000;
    /**
     * Sleep between file-queue drains on the log file thread.
     */
    private static int pollIntervalMs = 1000;
    private static String logGroupName = "/op/titanium";
    /**
     * formatMessage compares frames against this name to skip the logger's own frames when it
     * looks for the caller.
     */
    private static String loggerClassName = OpenpathLogging.class.getName();

    /**
     * Minimum LogLevel.mLevel that LogSendTask uploads; files and standard output receive every
     * level regardless of this value.
     */
    private static int logLevel = LogLevel.INFO.mLevel;
    /**
     * Set by the constructor and cleared by shutdown; while it is null, the static helpers only
     * print to standard output.
     */
    private static OpenpathLogging instance = null;

    /**
     * With colons replaced by slashes this forms the stream name prefix; while it is null,
     * LogSendTask sends nothing.
     */
    private String logPrefix;
    /**
     * Gates both the queuing of upload entries and dispatching. setupCloudWatch sets it;
     * resetCloudWatch, a failed stream setup, or a service error while sending clears it.
     */
    private boolean cloudEnabled;

    /**
     * Keeps the log file thread looping; shutdown clears it before interrupting that thread.
     */
    private boolean running;
    /**
     * True while a log file is open; while it is false, enqueue keeps lines out of the file queue
     * and openLogFile does its work.
     */
    private boolean fileReady;

    private OpenpathForegroundService service;
    /**
     * Size of the current file, in bytes, at which rotateLogFile starts a new file (256,000).
     */
    private final int maxFileSize = 256 * 1000;
    private long bytesWritten = 0;
    private FileWriter logWriter;
    /**
     * Newline-terminated lines waiting to be written, drained by flush; a fresh list replaces it
     * whenever a file is opened.
     */
    private ArrayList<String> pendingWrites;
    private Thread logFileThread;
    private final String feedbackDir = "/op_feedback/";

    /**
     * True from the moment a batch is handed to LogSendTask until onSendComplete, so only one
     * upload is in flight at a time.
     */
    private boolean sending;

    /**
     * Set once the stream has been found or created; until then LogSendTask reports failure
     * without sending.
     */
    private boolean streamReady;
    private AmazonCloudWatchLogsClient cloudWatchClient;
    /**
     * Passed with the next PutLogEvents; it is taken from the last result or from a rejection that
     * names the expected token.
     */
    private String sequenceToken;
    private int mobileId;
    private DataUsageTracker usageTracker;

    private HandlerThread loggingThread;
    private Handler loggingHandler;

    /**
     * Upload queue, appended to only on the logging thread; a successful send removes entries from
     * its front.
     */
    private ArrayList<LogEntry> pendingEntries;
    /**
     * Number of front entries taken for the batch in flight; onSendComplete removes exactly that
     * many on success.
     */
    private int batchCount = 0;
    /**
     * Time of the newest queued line; dispatchPending measures the idle delay from it.
     */
    private long lastLogTime = 0;

    /**
     * Posted by scheduleFlush so that queued entries are looked at again after the idle delay,
     * even if no new line arrives.
     */
    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            dispatchPending();
        }
    };

    private Runnable logFileRunnable = new Runnable() {
        @Override
        public void run() {
            v("log file thread started");

            // Thread.interrupted clears the flag it reads, so one interrupt is consumed by one
            // check.
            while (running && !Thread.interrupted()) {
                try {
                    Thread.sleep(pollIntervalMs);
                    flush();
                } catch (InterruptedException e) {
                    // During shutdown, running is already false, so the interrupt ends the loop
                    // quietly; otherwise the error is logged and a replacement thread is started
                    // from the handler.
                    if (running) {
                        e("log file thread interrupted", e);
                        // restart the writer thread from the logging handler
                        loggingHandler.post(() -> {
                            logFileThread = new Thread(logFileRunnable);
                            logFileThread.start();
                        });
                    }
                }
            }
            v("log file thread stopped");
        }
    };

    /**
     * Publishes itself as the static instance first. Lines logged before the handler exists are
     * only printed, because enqueue needs loggingHandler. deleteExternalLogs runs while fileReady
     * is still false, which is the only state in which it acts.
     */
    OpenpathLogging(OpenpathForegroundService service) {
        OpenpathLogging.instance = this;
        this.service = service;
        this.usageTracker = DataUsageTracker.getInstance();
        this.pendingEntries = new ArrayList<>();
        this.loggingThread = new HandlerThread("logging", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        this.loggingThread.start();
        this.loggingHandler = new Handler(loggingThread.getLooper());
        this.deleteExternalLogs();
        this.openLogFile();
    }

    /**
     * Returns the names that start with "log-", sorted in descending order. With epoch-ms names of
     * equal length this puts the newest first, for example "log-20.txt" before "log-10.txt". The
     * list is empty when the directory is missing or empty.
     */
    private ArrayList<String> listLogFiles(String dirPath) {
        ArrayList<String> files = new ArrayList<>();
        File dir = new File(dirPath);
        if (dir.exists() && dir.list() != null && dir.list().length > 0) {
            for (String f : dir.list()) {
                if (f.startsWith("log-")) {
                    files.add(f);
                }
            }
            Collections.sort(files);
            Collections.reverse(files);
        }
        return files;
    }

    private void deleteExternalLogs() {
        // This is a one-time cleanup. The preference flag is set only after every matching file
        // has been deleted, so a failed delete or an exception leaves the flag unset and a later
        // construction tries again.
        if (!this.fileReady && !PreferencesStore.isExternalLogsDeleted(this.service.getApplicationContext(), PreferencesStore.preferencesFileName)) {
            try {
                String externalDirPath = this.service.getExternalFilesDir(null).getPath() + "/";
                File externalDir = new File(externalDirPath);
                if (externalDir.exists() && externalDir.list() != null) {
                    for (String f : externalDir.list()) {
                        if (f.startsWith("log-")) {
                            File fileToDelete = new File(externalDirPath + f);
                            if (fileToDelete.delete()) {
                                continue;
                            }
                            e("error deleting external log file " + fileToDelete);
                            return;
                        }
                    }
                    PreferencesStore.setExternalLogsDeleted(this.service.getApplicationContext(), PreferencesStore.preferencesFileName, true);
                }
            } catch (Exception e) {
                e("error deleting external log files", e);
            }
        }
    }

    /**
     * Called by the log file thread on each poll and by both export methods. It joins all queued
     * lines and writes and flushes them in one call. It then adds their byte length, in the
     * default charset, to bytesWritten and checks for rotation. The lock keeps enqueue's appends
     * from interleaving with the drain.
     */
    private synchronized void flush() {
        if (this.pendingWrites.size() > 0) {
            usageTracker.onLogFileWrite();
            String text = "";
            try {
                while (this.pendingWrites.size() > 0) {
                    String logItem = this.pendingWrites.remove(0);
                    text += logItem;
                }
                this.logWriter.write(text);
                this.logWriter.flush();
                this.bytesWritten += text.getBytes().length;
                this.rotateLogFile();
            } catch (IOException e) {
                e("error flushing logs", e);
            }
        }
    }

    private synchronized void scheduleFlush() {
        // Removing the callback first keeps at most one flushTask pending, so each call pushes the
        // next idle dispatch a full flushDelayMs into the future.
        this.loggingHandler.removeCallbacks(flushTask);
        this.loggingHandler.postDelayed(flushTask, flushDelayMs);
    }

    /**
     * Creates a file named "log-<epoch ms>.txt" and starts a writer thread if none is alive. This runs only
     * while fileReady is false. Rotation clears fileReady before calling it again.
     */
    private void openLogFile() {
        if (!this.fileReady) {
            String logDir = this.service.getFilesDir() + feedbackDir;
            // The epoch ms in the name is what both the oldest-file search below and the ordering
            // in listLogFiles depend on.
            String fileName = "log-" + (new Date()).getTime() + ".txt";
            try {
                File logDirFile = new File(logDir);
                if (!logDirFile.exists()) {
                    logDirFile.mkdirs();
                }
                // keep fewer than five log files by deleting the oldest ones
                while (true) {
                    // Every directory entry counts toward the limit, but only "log-" names can be
                    // deleted. For example, with five files present the oldest is deleted, four
                    // remain, the loop exits, and the new file brings the total back to five.
                    if (logDirFile.listFiles() != null && logDirFile.listFiles().length >= 5) {
                        Date oldest = null;
                        String oldestFile = "";
                        for (String f : logDirFile.list()) {
                            d("file = " + f);
                            if (f.startsWith("log-")) {
                                // For example, "log-1234.txt" becomes "log-1234", then "1234",
                                // which is parsed as epoch ms.
                                String fileTimeString = f.replace(".txt", "").split("-")[1];
                                Date fileTime = new Date(Long.parseLong(fileTimeString));
                                if (oldestFile.isEmpty()) {
                                    oldest = fileTime;
                                    oldestFile = f;
                                } else if (fileTime.before(oldest)) {
                                    oldest = fileTime;
                                    oldestFile = f;
                                }
                            }
                        }

                        v("deleting old log file " + logDir + oldestFile);
                        File f = new File(logDir + oldestFile);
                        // An empty name means no "log-" file was found; breaking here, and after a
                        // failed delete, keeps the loop from repeating forever on the same count.
                        if (!oldestFile.isEmpty()) {
                            if (!f.delete()) {
                                e("error deleting old log file " + oldestFile);
                                break;
                            }
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                v("opening new log file " + logDir + fileName);
                this.logWriter = new FileWriter(logDir + fileName, true);
            } catch (IOException e) {
                e("error setting up log file", e);
            }
            // Rotation calls this from inside flush, after the old queue has been drained under
            // the lock, so no queued line is discarded by the swap.
            this.pendingWrites = new ArrayList<>();
            this.fileReady = true;
            this.running = true;
            // Rotation reuses the running thread; a new thread is started only on the first open
            // or after the previous thread has ended.
            if (this.logFileThread == null || !this.logFileThread.isAlive()) {
                this.logFileThread = new Thread(this.logFileRunnable);
                this.logFileThread.start();
            }
        }
    }

    /**
     * Each level helper formats the line using the caller's frame and passes it to print; the
     * two-argument forms append the throwable's stack trace.
     */
    public static void s(String message) {
        OpenpathLogging.print(OpenpathLogging.formatMessage(LogLevel.SEVERE, message, null), LogLevel.SEVERE);
    }

    public static void v(String message) {
        OpenpathLogging.print(OpenpathLogging.formatMessage(LogLevel.VERBOSE, message, null), LogLevel.VERBOSE);
    }

    public static void w(String message) {
        OpenpathLogging.print(OpenpathLogging.formatMessage(LogLevel.WARNING, message, null), LogLevel.WARNING);
    }

    /**
     * This changes only which queued entries LogSendTask uploads. Unrecognised names, including
     * "Warning", "Error" and "Severe", leave the level unchanged.
     */
    void setLogLevel(String level) {
        v("set log level to " + level);
        switch (level) {
            case "Off":
                OpenpathLogging.logLevel = LogLevel.OFF.mLevel;
                break;
            case "Verbose":
                OpenpathLogging.logLevel = LogLevel.VERBOSE.mLevel;
                break;
            case "Debug":
                OpenpathLogging.logLevel = LogLevel.DEBUG.mLevel;
                break;
            case "Info":
                OpenpathLogging.logLevel = LogLevel.INFO.mLevel;
                break;
        }
    }

    /**
     * Stops new entries from being queued and sends from starting; entries already queued and
     * streamReady are left as they are.
     */
    void resetCloudWatch() {
        this.cloudEnabled = false;
        this.logPrefix = null;
        this.cloudWatchClient = null;
    }

    /**
     * Clearing running first makes the file thread's interrupt handler exit instead of starting a
     * replacement. Handler work still pending is discarded before the looper quits, and this
     * method does not flush the file queue.
     */
    void shutdown() {
        this.running = false;
        this.logFileThread.interrupt();
        this.loggingHandler.removeCallbacksAndMessages(null);
        this.loggingThread.quit();
        OpenpathLogging.instance = null;
    }

    /**
     * Flushes first so the files contain every line queued so far. The result maps each file name
     * to its lines, newest line and newest file first. A character budget of 15*100*512 = 768,000
     * is shared across files, counting each line's length plus one. A line is added while the
     * total is still under the budget, so the last line can overshoot it; after that, later lines
     * are skipped, and files that contribute nothing are left out.
     */
    HashMap<String, String> getLogFiles() throws IOException {
        this.flush();

        String logDir = this.service.getFilesDir() + feedbackDir;
        HashMap<String, String> logFiles = new HashMap<>();
        ArrayList<String> logFileNames = listLogFiles(logDir);
        ArrayList<ArrayList<String>> logs = new ArrayList<>();
        for (String filePath : logFileNames) {
            ArrayList<String> lines = new ArrayList<>();
            BufferedReader br = new BufferedReader(new FileReader(logDir + filePath));
            String line;
            while ((line = br.readLine()) != null) {
                lines.add(line);
            }
            // Lines are appended in time order, so reversing the list puts the newest first.
            Collections.reverse(lines);
            logs.add(lines);
        }

        int maxFileSize = 15 * 100 * 512;
        int fileWritten = 0;
        for (int i = 0; i < logFileNames.size(); i++) {
            String nameHeader = logFileNames.get(i);
            ArrayList<String> lines = logs.get(i);
            String fileString = "";
            for (String line : lines) {
                if (fileWritten < maxFileSize) {
                    fileString += line + "\n";
                    fileWritten += line.length() + 1;
                }
            }

            if (fileString.length() > 0) {
                logFiles.put(nameHeader, fileString);
            }
        }
        return logFiles;
    }

    /**
     * Flushes first, then packs each non-empty file, newest file first with its lines in file
     * order, into a one-entry zip encoded as Base64 text. The shared budget here is 15*1000*512 =
     * 7,680,000 characters, counted without newlines.
     */
    HashMap<String, String> getCompressedLogs() throws IOException {
        this.flush();

        HashMap<String, String> compressedLogs = new HashMap<>();
        String logDir = this.service.getFilesDir() + feedbackDir;
        int maxFileSize = 15 * 1000 * 512;
        int fileWritten = 0;
        int logNum = 1;
        for (String filePath : listLogFiles(logDir)) {
            BufferedReader br = new BufferedReader(new FileReader(logDir + filePath));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                if (fileWritten < maxFileSize) {
                    sb.append(line).append("\n");
                    fileWritten += line.length();
                }
            }
            br.close();
            if (sb.length() > 0) {
                String[] headerParts = filePath.split("-");
                // For example, "log-1234.txt" as the second non-empty file becomes
                // "log-2-1234.txt", so logNum numbers the files from newest to oldest.
                String name = headerParts[0] + "-" + logNum + "-" + filePath.split("-")[1];
                // each log file becomes a Base64-encoded zip archive
                ByteArrayOutputStream enc = new ByteArrayOutputStream();
                Base64OutputStream encoder = new Base64OutputStream(enc, Base64.DEFAULT);
                ZipOutputStream zip = new ZipOutputStream(encoder);
                zip.putNextEntry(new ZipEntry(name));
                zip.write(sb.toString().getBytes("UTF-8"));
                // Closing the zip finishes the archive, and the Base64 stream must also be closed
                // so that its final block is written before enc is read.
                zip.close();
                encoder.close();

                // Base64 output is ASCII, so decoding it as UTF-8 keeps it unchanged; the DEFAULT
                // flag includes line breaks in the text.
                String encodedFile = new String(enc.toByteArray(), "UTF-8");
                v(filePath + " " + sb.length() + " -> " + encodedFile.length());
                compressedLogs.put(name, encodedFile);
                logNum += 1;
            }
        }
        return compressedLogs;
    }

    public static void s(String message, Throwable err) {
        OpenpathLogging.print(OpenpathLogging.formatMessage(LogLevel.SEVERE, message, err), LogLevel.SEVERE);
    }


    public static void v(String message, Throwable err) {
        OpenpathLogging.print(OpenpathLogging.formatMessage(LogLevel.VERBOSE, message, err), LogLevel.VERBOSE);
    }

    /**
     * Does all work on the logging thread, so the file queue and the upload queue change in
     * posting order. Lines are dropped from the file while it rotates, but they are still queued
     * for upload while uploads are on; while they are off, lines go to the file only.
     */
    private synchronized void enqueue(final String message, final LogLevel level) {
        if (this.loggingHandler != null) {
            this.loggingHandler.post(() -> {
                // The file queue is changed under the instance lock because the log file thread
                // drains it in flush.
                synchronized (this) {
                    if (this.fileReady) {
                        this.pendingWrites.add(message + "\n");
                    }
                }

                if (this.cloudEnabled) {
                    this.pendingEntries.add(new LogEntry(message, level));
                }
                // Because this is set just before dispatchPending runs, its idle check always
                // fails here. While lines keep arriving less than flushDelayMs apart, a batch goes
                // out only once maxBatchSize entries are queued.
                this.lastLogTime = System.currentTimeMillis();
                this.dispatchPending();
            });
        }
    }

    public static void d(String message) {
        OpenpathLogging.print(OpenpathLogging.formatMessage(LogLevel.DEBUG, message, null), LogLevel.DEBUG);
    }

    public static void d(String message, Throwable err) {
        OpenpathLogging.print(OpenpathLogging.formatMessage(LogLevel.DEBUG, message, err), LogLevel.DEBUG);
    }

    /**
     * Sets the fields on the caller's thread, then resolves the stream on the logging thread. The
     * stream name is the prefix with ':' turned into '/', plus "/mobile/" and mobileId; for
     * example, prefix "a:b" and id 7 give "a/b/mobile/7".
     */
    void setupCloudWatch(String logPrefix, int mobileId, StaticCredentialsProvider creds) {
        this.logPrefix = logPrefix;
        this.mobileId = mobileId;
        this.cloudWatchClient = new AmazonCloudWatchLogsClient(creds);
        this.cloudWatchClient.setRegion(Region.getRegion("us-west-2"));
        this.cloudEnabled = true;

        this.loggingHandler.post(() -> {
            try {
                String streamName = this.logPrefix.replace(":", "/") + "/mobile/" + this.mobileId;
                DescribeLogStreamsRequest req = new DescribeLogStreamsRequest(OpenpathLogging.logGroupName).withLogStreamNamePrefix(streamName);
                DescribeLogStreamsResult resp = this.cloudWatchClient.describeLogStreams(req);
                boolean logExists = false;
                // The describe call matches by name prefix, so an exact comparison is needed to
                // tell this stream apart from longer names such as "a/b/mobile/70".
                for (LogStream stream : resp.getLogStreams()) {
                    if (stream.getLogStreamName().equals(streamName)) {
                        logExists = true;
                    }
                }

                if (logExists) {
                    this.sequenceToken = resp.getNextToken();
                    OpenpathLogging.v("log stream " + streamName + " exists");
                    this.streamReady = true;
                } else {
                    OpenpathLogging.v("log stream " + streamName + " doesn't exist");
                    CreateLogStreamRequest createRequest = new CreateLogStreamRequest(OpenpathLogging.logGroupName, streamName);
                    this.cloudWatchClient.createLogStream(createRequest);
                    OpenpathLogging.v("log stream " + streamName + " created");
                    this.streamReady = true;
                }
            } catch (AmazonClientException err) {
                OpenpathLogging.e("error updating cloudwatch credentials", err);
                // without a stream nothing can be sent until setupCloudWatch is called again
                if (!this.streamReady) {
                    this.cloudEnabled = false;
                }
            }
        });
    }

    /**
     * Runs on the logging thread, from enqueue and flushTask. It sends when at least maxBatchSize
     * entries are waiting or the newest line is older than flushDelayMs, and only if no send is in
     * flight, uploads are on and the network is connected. In every other case it reschedules the
     * idle flush.
     */
    private synchronized void dispatchPending() {
        if (this.pendingEntries.size() > 0) {
            if (this.pendingEntries.size() >= OpenpathLogging.maxBatchSize || (System.currentTimeMillis() - this.lastLogTime > OpenpathLogging.flushDelayMs)) {
                if (!this.sending && this.cloudEnabled && this.service.isNetworkConnected()) {
                    this.sending = true;

                    int batchSize = this.pendingEntries.size();
                    ArrayList<LogEntry> batch = new ArrayList<>();
                    // batchCount is the loop variable so that it ends equal to the number of
                    // entries taken. For example, with 27 queued, 20 are taken and 7 remain. Null
                    // entries are skipped but still counted.
                    for (this.batchCount = 0; this.batchCount < batchSize && this.batchCount < OpenpathLogging.maxBatchSize; this.batchCount++) {
                        LogEntry entry = this.pendingEntries.get(this.batchCount);
                        if (entry != null) {
                            batch.add(entry);
                        }
                    }

                    // The sort works on a copy, so the order of pendingEntries is unchanged for
                    // the later front removal.
                    Collections.sort(batch, (entry1, entry2) -> Long.compare(entry1.timestamp, entry2.timestamp));
                    this.sendBatch(batch);
                    return;
                }
            }
        }

        this.scheduleFlush();
    }

    private void sendBatch(final ArrayList<LogEntry> logs) {
        this.loggingHandler.post(new LogSendTask(logs));
    }

    /**
     * On success, it removes batchCount entries from the front; these are the ones sent, because
     * enqueue only appends at the end. On failure, they stay queued and are sent again later. In
     * both cases the idle flush is rescheduled.
     */
    private void onSendComplete(boolean batchSent) {
        this.sending = false;
        if (batchSent) {
            for (int i = 0; i < this.batchCount; ++i) {
                if (this.pendingEntries.size() > 0) {
                    this.pendingEntries.remove(0);
                }
            }
            this.batchCount = 0;
        }
        this.scheduleFlush();
    }

    public static void e(String message) {
        OpenpathLogging.print(OpenpathLogging.formatMessage(LogLevel.ERROR, message, null), LogLevel.ERROR);
    }

    public static void e(String message, Throwable err) {
        OpenpathLogging.print(OpenpathLogging.formatMessage(LogLevel.ERROR, message, err), LogLevel.ERROR);
    }

    public static void i(String message) {
        OpenpathLogging.print(OpenpathLogging.formatMessage(LogLevel.INFO, message, null), LogLevel.INFO);
    }

    /**
     * Prints to standard output at every level; queuing for the file and upload needs a live
     * instance.
     */
    private static void print(final String message, final LogLevel level) {
        System.out.println(message);
        OpenpathLogging logging = OpenpathLogging.instance;
        if (logging == null) {
            return;
        }
        logging.enqueue(message, level);
    }

    private synchronized void rotateLogFile() {
        // Runs inside flush while it holds the lock. For example, a write that takes bytesWritten
        // from 255,900 to 256,100 closes the file, resets the count and opens a new file.
        if (this.bytesWritten >= this.maxFileSize) {
            d("file size = " + this.bytesWritten);
            this.fileReady = false;
            this.bytesWritten = 0;
            try {
                this.logWriter.close();
            } catch (IOException e) {
                e("error closing log file", e);
            }
            this.openLogFile();
        }
    }

    /**
     * Produces "date [Level] [thread] [class:line] method > message", and yields only the message
     * when no caller frame is found. A null message with an error becomes the stack trace alone,
     * and a null message without an error becomes an empty string.
     */
    private static String formatMessage(final LogLevel level, String message, Throwable err) {
        String logLine = "";

        if (message == null) {
            if (err == null) {
                message = "";
            } else {
                message = android.util.Log.getStackTraceString(err);
            }
        } else if (err != null) {
            message += "\n" + android.util.Log.getStackTraceString(err);
        }

        // the first frame after the logger's own frames is the caller
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        boolean foundLogger = false;
        // Frames before the first logger frame, such as the stack-trace call itself, are ignored.
        // Nested classes like LogSendTask have their own class name, so calls from them are
        // attributed to the nested class.
        for (StackTraceElement method : stackTrace) {
            if (!foundLogger) {
                if (method.getClassName().equals(loggerClassName)) {
                    foundLogger = true;
                }
            } else {
                if (!method.getClassName().equals(loggerClassName)) {
                    logLine =
                        (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)).format(new Date()) + " [" +
                        level.toString() + "] [" +
                        Thread.currentThread().getName() + "] [" +
                        method.getClassName() + ":" +
                        method.getLineNumber() + "] " +
                        method.getMethodName() + " >";
                    break;
                }
            }
        }

        // The space is added only after a non-empty prefix, so a line with no caller frame starts
        // directly with the message.
        if (logLine.length() > 0 && !Character.isWhitespace(logLine.charAt(0))) {
            logLine += " ";
        }

        logLine += message;

        return logLine;
    }

    /**
     * mLevel orders the levels for the upload threshold. OFF at 6 is above every real level, so
     * selecting it stops all uploads. toString supplies the name shown in brackets in each line.
     */
    private enum LogLevel {
        VERBOSE("Verbose", 0),
        DEBUG("Debug", 1),
        INFO("Info", 2),
        WARNING("Warning", 3),
        ERROR("Error", 4),
        SEVERE("Severe", 5),
        OFF("", 6);

        private String mStringLevel;
        private int mLevel;

        LogLevel(String stringLevel, int level) {
            this.mStringLevel = stringLevel;
            this.mLevel = level;
        }

        @Override
        public String toString() {
            return this.mStringLevel;
        }
    }

    /**
     * Runs on the logging thread, posted by sendBatch. Without a client, prefix, ready stream or
     * network it reports failure, so the batch stays queued. Entries below logLevel are dropped,
     * and a batch with none left counts as sent so that it is removed from the queue.
     */
    private class LogSendTask implements Runnable {
        ArrayList<LogEntry> entries;

        LogSendTask(final ArrayList<LogEntry> entries) {
            this.entries = entries;
        }

        @Override
        public void run() {
            if (OpenpathLogging.this.cloudWatchClient == null ||
                    OpenpathLogging.this.logPrefix == null ||
                    !OpenpathLogging.this.streamReady ||
                    !OpenpathLogging.this.service.isNetworkConnected()) {
                OpenpathLogging.this.onSendComplete(false);
                return;
            }

            try {
                ArrayList<InputLogEvent> logEvents = new ArrayList<>();
                for (LogEntry entry : this.entries) {
                    if (entry.level.mLevel >= logLevel) {
                        logEvents.add((new InputLogEvent()).withMessage(entry.message).withTimestamp(entry.timestamp));
                    }
                }

                if (logEvents.size() == 0) {
                    OpenpathLogging.this.onSendComplete(true);
                    return;
                }

                OpenpathLogging.this.usageTracker.onLogUpload();

                String streamName = OpenpathLogging.this.logPrefix.replace(":", "/") + "/mobile/" + OpenpathLogging.this.mobileId;
                PutLogEventsRequest putRequest = new PutLogEventsRequest(OpenpathLogging.logGroupName, streamName, logEvents).withSequenceToken(OpenpathLogging.this.sequenceToken);
                PutLogEventsResult result = OpenpathLogging.this.cloudWatchClient.putLogEvents(putRequest);
                // The returned token must accompany the next PutLogEvents on this stream.
                OpenpathLogging.this.sequenceToken = result.getNextSequenceToken();
                OpenpathLogging.this.onSendComplete(true);
            } catch (final InvalidSequenceTokenException err) {
                // The rejection names the token the stream expects; storing it lets the batch,
                // which is still queued, be sent again with that token.
                OpenpathLogging.this.sequenceToken = err.getExpectedSequenceToken();
                OpenpathLogging.v("invalid sequence token, next sequence token is: " + OpenpathLogging.this.sequenceToken);
            } catch (final AmazonServiceException err) {
                OpenpathLogging.e("error sending logs", err);
                // A service-side error turns uploads off until setupCloudWatch runs again, while
                // client-side errors leave them on so they can be retried.
                OpenpathLogging.this.cloudEnabled = false;
            } catch (final AmazonClientException err) {
                OpenpathLogging.e("error sending logs", err);
            } catch (Exception err) {
                OpenpathLogging.e("general error sending logs", err);
            }
            OpenpathLogging.this.onSendComplete(false);
        }
    }

    class LogEntry {
        String message;
        long timestamp;
        LogLevel level;

        LogEntry(String message, LogLevel level) {
            this.message = message;
            // The timestamp is taken when the entry is created on the logging thread, slightly
            // after formatMessage stamped the text. It is what the batch is sorted by and what the
            // upload sends.
            this.timestamp = System.currentTimeMillis();
            this.level = level;
        }
    }
}
