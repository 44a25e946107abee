/*
 * A stand-in for the CloudWatch Logs client of aws-android-sdk-logs, which isn't served: the door
 * SDK uploads its log lines to a log stream through it. It keeps the log groups' streams and
 * their events in memory, with the sequence tokens the service would check.
 */
package com.amazonaws.services.logs;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.services.logs.model.CreateLogStreamRequest;
import com.amazonaws.services.logs.model.DescribeLogStreamsRequest;
import com.amazonaws.services.logs.model.DescribeLogStreamsResult;
import com.amazonaws.services.logs.model.InputLogEvent;
import com.amazonaws.services.logs.model.InvalidSequenceTokenException;
import com.amazonaws.services.logs.model.LogStream;
import com.amazonaws.services.logs.model.PutLogEventsRequest;
import com.amazonaws.services.logs.model.PutLogEventsResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AmazonCloudWatchLogsClient {
    private static final Map<String, List<InputLogEvent>> streams = new LinkedHashMap<>();
    private final AWSCredentialsProvider credentials;
    private Region region;

    public AmazonCloudWatchLogsClient(AWSCredentialsProvider credentials) {
        this.credentials = credentials;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public DescribeLogStreamsResult describeLogStreams(DescribeLogStreamsRequest request) {
        List<LogStream> found = new ArrayList<>();
        String token = null;
        synchronized (streams) {
            for (Map.Entry<String, List<InputLogEvent>> stream : streams.entrySet()) {
                String name = stream.getKey().substring(request.getLogGroupName().length() + 1);
                if (stream.getKey().startsWith(request.getLogGroupName() + ":") && name.startsWith(request.getLogStreamNamePrefix())) {
                    found.add(new LogStream(name));
                    // nextToken here carries the event count of the last matching stream, used as
                    // its sequence token; in the SDK, nextToken is only a paging token and each
                    // LogStream carries its own upload sequence token.
                    token = String.valueOf(stream.getValue().size());
                }
            }
        }
        return new DescribeLogStreamsResult(found, token);
    }

    public void createLogStream(CreateLogStreamRequest request) {
        synchronized (streams) {
            // Creating a stream that exists empties it here; the service refuses it with
            // ResourceAlreadyExistsException.
            streams.put(request.getLogGroupName() + ":" + request.getLogStreamName(), new ArrayList<>());
        }
    }

    /**
     * The sequence token is the number of events the stream holds; any other token is refused.
     */
    public PutLogEventsResult putLogEvents(PutLogEventsRequest request) {
        synchronized (streams) {
            List<InputLogEvent> events = streams.get(request.getLogGroupName() + ":" + request.getLogStreamName());
            if (events == null) {
                throw new IllegalArgumentException("no log stream " + request.getLogStreamName());
            }
            String expected = String.valueOf(events.size());
            if (request.getSequenceToken() != null && !request.getSequenceToken().equals(expected)) {
                throw new InvalidSequenceTokenException(expected);
            }
            events.addAll(request.getLogEvents());
            return new PutLogEventsResult(String.valueOf(events.size()));
        }
    }
}
