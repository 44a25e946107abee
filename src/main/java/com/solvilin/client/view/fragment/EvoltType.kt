/*
 * Four metric kinds, each carrying its lowercase or camelCase key in value.
 */
package com.solvilin.client.view.fragment

enum class EvoltType(val value: String)
{
    Weight("weight"),
    BodyFat("bodyFat"),
    LBM("lbm"),
    VFL("vfl")
}
