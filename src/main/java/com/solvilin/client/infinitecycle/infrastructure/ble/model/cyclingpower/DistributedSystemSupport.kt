package com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower

// Ordinal matches the 2-bit field value: 0 = unspecified, 1 = not for use, 2 = can be used
enum class DistributedSystemSupport {
    /**
     * Lookup is by ordinal, so entries must not be reordered.
     */
    UNSPECIFIED,
    NOT_FOR_USE,
    CAN_BE_USED,
}
