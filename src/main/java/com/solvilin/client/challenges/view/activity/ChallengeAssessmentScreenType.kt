package com.solvilin.client.challenges.view.activity

/** So we know how assessment will behaviour
 *  if it is days as opposed to grace period or edit
 */
enum class ChallengeAssessmentScreenType {
    Assessment,
    /**
     * Selected by passing this value in the "gracePeriod" extra. On success it returns the
     * challenge info along with the reload flag.
     */
    GracePeriod,
    EditAssessment,
}
