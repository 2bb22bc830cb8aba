/*
 * A data-less EventBus signal; the profile test expects one after clearing the cache.
 */
package com.draroro.icu.act

class RefreshEvent
