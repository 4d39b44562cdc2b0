package com.chinaums.dysmk.net.volley;

import java.util.Map;

public interface Cache {
    /**
     * The caching facts of an answer.
     */
    class Entry {
        public String etag;
        public long serverDate;
        public Map<String, String> responseHeaders;
    }
}
