/* Part of the CloudWatch Logs stand-in (see AmazonCloudWatchLogsClient). */
package com.amazonaws.services.logs.model;

public class DescribeLogStreamsRequest {
    private final String logGroupName;
    /**
     * Unset, the prefix reads as empty here; the AWS SDK gives null.
     */
    private String logStreamNamePrefix = "";

    public DescribeLogStreamsRequest(String logGroupName) {
        this.logGroupName = logGroupName;
    }

    public DescribeLogStreamsRequest withLogStreamNamePrefix(String prefix) {
        this.logStreamNamePrefix = prefix;
        return this;
    }

    public String getLogGroupName() {
        return logGroupName;
    }

    public String getLogStreamNamePrefix() {
        return logStreamNamePrefix;
    }
}
