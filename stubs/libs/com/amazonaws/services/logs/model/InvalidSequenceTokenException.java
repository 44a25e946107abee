/* Part of the CloudWatch Logs stand-in (see AmazonCloudWatchLogsClient). */
package com.amazonaws.services.logs.model;

import com.amazonaws.AmazonServiceException;

public class InvalidSequenceTokenException extends AmazonServiceException {
    private final String expectedSequenceToken;

    /**
     * Takes the expected token, unlike the SDK, whose constructor takes the message.
     */
    public InvalidSequenceTokenException(String expectedSequenceToken) {
        super("The given sequence token is not the expected one: " + expectedSequenceToken);
        this.expectedSequenceToken = expectedSequenceToken;
    }

    public String getExpectedSequenceToken() {
        return expectedSequenceToken;
    }
}
