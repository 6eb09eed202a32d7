// Stand-in for the Courier MQTT library's QoS (renamed package, not served): MQTT's delivery levels.
package com.obvaria.courier

enum class QoS(val value: Int) {
    ZERO(0),
    ONE(1),
    TWO(2),
}
