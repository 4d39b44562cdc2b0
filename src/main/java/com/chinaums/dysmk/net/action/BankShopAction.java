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
        public static class DataBean {
            public static class DataBean2 {
                private java.util.List<CountBean> count;

                public java.util.List<CountBean> getCount() {
                    return count;
                }

                public static class CountBean {
                    private String id;
                    private String dkcpmc;
                    private String lvqj;
                    private String kdqx;
                    private String lxdh;
                    private String kded;

                    public String getId() {
                        return id;
                    }

                    public String getDkcpmc() {
                        return dkcpmc;
                    }

                    public String getLvqj() {
                        return lvqj;
                    }

                    public String getKdqx() {
                        return kdqx;
                    }

                    public String getLxdh() {
                        return lxdh;
                    }

                    public String getKded() {
                        return kded;
                    }
                }
            }
        }
    }
}
