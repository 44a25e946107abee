package com.norvevik.mobileaccesscore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Mobile access api interface defining methods for communicating with helium and other related servers.
 */
interface MobileAccessApi
{

    /**
     * Report the given location data to the server.
     *
     * @param stage target stage for reporting.
     * @param siteId site id for user.
     * @param locationList location data.
     * @param authorization authorization header.
     */
    void reportLocation(String stage, int siteId, ArrayList<Double> locationList, String authorization);

    /**
     * Request the status of the given acu and return its response.
     *
     * @param stage target stage.
     * @param siteId site id for user.
     * @param userId user being queried
     * @param acuId id of acu being queried
     * @param authorization authorization header
     * @return http response object of the acu status call.
     */
    HttpResponse requestAcuStatus(String stage, int siteId, String userId, int acuId, String authorization);

    /**
     * Get the given user credential's status from the server.
     *
     * @param stage target stage.
     * @param siteId site id for user.
     * @param userId user being queried
     * @param acuId acu being queried
     * @param cardId card being queried
     * @param authorization authorization header
     * @return response for the credential status of the requested user.
     */
    HttpResponse requestCredentialStatus(String stage, int siteId, int userId, int acuId, int cardId, String authorization);

    /**
     * POST the given request values for a given credential on a specific user.
     *
     * @param stage target stage.
     * @param siteId site id for user.
     * @param userId user being queried
     * @param acuId acu being queried
     * @param headers request values
     * @param credentialId credential being updated
     * @param authorization authorization header
     * @return results of post request.
     */
    ApiResult sendPostRequest(String stage, int siteId, int userId, int acuId, HashMap<String, String> headers, String credentialId, String authorization);

    /**
     * PUT the given request values for a given credential on a specific user.
     *
     * @param stage target stage.
     * @param siteId site id for user.
     * @param userId user being queried
     * @param acuId acu being queried
     * @param headers request values
     * @param cardId card being updated
     * @param authorization authorization header
     * @return results of put request.
     */
    ApiResult sendPutRequest(String stage, int siteId, int userId, int acuId, HashMap<String, String> headers, String cardId, String authorization);

    /**
     * Prepares the api for work.
     */
    void start();

    /**
     * closes/stops internals.
     */
    void close();
}
