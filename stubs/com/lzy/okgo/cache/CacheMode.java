package com.lzy.okgo.cache;

/** Stand-in of OkGo's cache modes (no cache is kept). */
public enum CacheMode {
    NO_CACHE, DEFAULT, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, FIRST_CACHE_THEN_REQUEST
}
