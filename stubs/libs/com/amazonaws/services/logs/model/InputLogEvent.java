/* Part of the CloudWatch Logs stand-in (see AmazonCloudWatchLogsClient). */
package com.amazonaws.services.logs.model;

public class InputLogEvent {
    private String message;
    /**
     * Unset, this stub's timestamp reads 0; the AWS SDK's Long gives null.
     */
    private long timestamp;

    public InputLogEvent withMessage(String message) {
        this.message = message;
        return this;
    }

    public InputLogEvent withTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
