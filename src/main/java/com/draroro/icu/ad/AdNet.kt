package com.draroro.icu.ad

object AdNet {
    /** When set, no reward ad or interstitial is requested. */
    var adLimit = false
}
