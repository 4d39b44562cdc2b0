package com.chinaums.dysmk.utils.immigration;

/**
 * /gateway/vcard/queryVirtualGroup
 */
public class QueryVirtualGroupAction {

    public static class Request extends BaseRequest {

    }

    public static class Response extends BaseResponse {
    }
}
