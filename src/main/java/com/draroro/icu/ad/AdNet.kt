/*
 * A process-wide flag; tests reset it to false before each case.
 */
package com.draroro.icu.ad

object AdNet {
    var adLimit = false
}
