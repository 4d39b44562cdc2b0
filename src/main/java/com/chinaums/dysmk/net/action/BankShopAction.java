package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/enter/bankShop
 */
public class BankShopAction {

    public static class BankShopRequest extends BaseRequest {
        private int page;
        private int size;

        public void setPage(int page) {
            this.page = page;
        }

        public void setSize(int size) {
            this.size = size;
        }

        @Override
        protected String getActCode() {
            return "/gateway/enter/bankShop";
        }
    }

    public static class Response extends BaseResponse {
    }
}
