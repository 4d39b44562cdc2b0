/*
 * Request and answer types for creating a virtual group: the request carries a group name and
 * address set through its setters, and the answer adds nothing to BaseResponse.
 */
package com.chinaums.dysmk.utils.immigration;

/**
 * /gateway/vcard/createVirtualGroup
 */
public class CreateVirtualGroupAction {

    public static class Request extends BaseRequest {
        private String groupName;
        private String groupAddress;

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setGroupAddress(String groupAddress) {
            this.groupAddress = groupAddress;
        }

    }

    public static class Response extends BaseResponse {
    }
}
