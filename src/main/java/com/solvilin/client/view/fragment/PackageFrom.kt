/*
 * Four origins a package flow can start from: tab, more, CMS, challenges.
 */
package com.solvilin.client.view.fragment

enum class PackageFrom
{
    fromTab,
    fromMore,
    fromCMS,
    fromChallenges
}
