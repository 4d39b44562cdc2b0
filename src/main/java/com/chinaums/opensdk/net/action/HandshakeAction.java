/*
 * Builds the session handshake call. A HandshakeRequest carries client info and a key seed on a
 * fixed route at version v1. The HandshakeResponse returns a session number on top of the base
 * response fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.action.model.ClientInfoBean;
import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;

/**
 * 握手接口
 */
public final class HandshakeAction {

    public static class HandshakeRequest extends NormalActVerRequest {
        /**
         * 客户端信息
         */
        public ClientInfoBean clientInfo;

        public String keySeed;




        /**
         * Creates an empty ClientInfoBean up front, so callers can fill clientInfo directly
         * without a null check; keySeed stays null until set.
         */
        public HandshakeRequest() {
            super();

            this.clientInfo = new ClientInfoBean();
        }


        @Override
        public String getActionUri() {
            return "session/handshake";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }

    }

    public static class HandshakeResponse extends NormalBaseResponse {
        /**
         * 一个会话号码
         */
        public String sessionId;
    }

}
