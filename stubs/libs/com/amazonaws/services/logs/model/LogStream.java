/* Part of the CloudWatch Logs stand-in (see AmazonCloudWatchLogsClient). */
package com.amazonaws.services.logs.model;

public class LogStream {
    private final String logStreamName;

    public LogStream(String logStreamName) {
        this.logStreamName = logStreamName;
    }

    public String getLogStreamName() {
        return logStreamName;
    }
}
