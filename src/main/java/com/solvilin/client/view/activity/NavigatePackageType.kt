/*
 * Plain constants naming package navigation types, with no string values attached.
 */
package com.solvilin.client.view.activity

enum class NavigatePackageType {
    More,
    Home,
    Session,
    Private,
    PushNotification,
    Digital,
    TrainingDay,
    RecoveryDay,
    GameDay,
    Technique
}
