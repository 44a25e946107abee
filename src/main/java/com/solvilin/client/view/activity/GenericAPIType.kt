/*
 * Pairs each generic API type with the string value it carries.
 */
package com.solvilin.client.view.activity

enum class GenericAPIType(val value: String) {

    Evolt("evolt"),
    Infinity("infinity"),
    AccuroFit("accuroFit")
}
