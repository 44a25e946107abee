/*
 * Names a fixed set of click and allocation actions, each paired with a lowercase snake_case
 * string that callers read through value instead of the constant's name.
 */
package com.solvilin.client.challenges.data.network

/**
 * Constant names and strings map one to one, so EditDailyGoalClick yields edit_daily_goal_click.
 */
enum class Actions(val value: String) {
    DeeplinkClick("deeplink_click"),
    ActivateChallengeClick("activate_challenge_click"),
    ActivateClick("activate_click"),
    PackageClick("package_click"),
    ContinueClick("continue_click"),
    AgreementClick("agreement_click"),
    CheckoutClick("checkout_click"),
    ChallengeClick("challenge_click"),
    AutoAllocate("auto_allocate"),
    EnrollClick("enroll_click"),
    BackClick("back_click"),
    AddGoalClick("add_goal_click"),
    EditGoalClick("edit_goal_click"),
    ViewGoalClick("view_goal_click"),
    AddDailyGoalClick("add_daily_goal_click"),
    EditDailyGoalClick("edit_daily_goal_click"),
    AddBenchmarkClick("add_benchmark_click"),
    EditBenchmarkClick("edit_benchmark_click"),
    HistoryBenchmarkClick("history_benchmark_click")
}
