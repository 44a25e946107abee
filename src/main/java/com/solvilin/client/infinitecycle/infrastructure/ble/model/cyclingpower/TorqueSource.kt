package com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower

/** Whether torque is measured at the wheel or at the crank. */
enum class TorqueSource { WHEEL_BASED, CRANK_BASED }
