package com.draroro.icu.act

/** Posted on EventBus after the cache has been cleared. */
class RefreshEvent
