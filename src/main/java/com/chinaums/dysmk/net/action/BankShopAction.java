/*
 * Describes one paged call to the bankShop gateway path. BankShopRequest carries the page and
 * size, and Response keeps the answer's payload as the inherited JSON text. The nested beans give
 * the row shape that this text can be parsed into, each row being a CountBean of String fields.
 */
package com.chinaums.dysmk.net.action;



import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/enter/bankShop
 */
public class BankShopAction {

    public static class BankShopRequest extends BaseRequest {
        /**
         * page and size have setters only and nothing in this file reads them, so any use happens
         * in the base class or in whatever serializes the request. As ints they are 0 when left
         * unset.
         */
        private int page;
        private int size;

        public void setPage(int page) {
            this.page = page;
        }

        public void setSize(int size) {
            this.size = size;
        }

        /**
         * Returns the action code, which matches the path in the class comment.
         */
        @Override
        protected String getActCode() {
            return "/gateway/enter/bankShop";
        }
    }

    /**
     * Declares no fields of its own and does not refer to the nested types, so the inherited data
     * text must be parsed into them explicitly.
     */
    public static class Response extends BaseResponse {
        public static class DataBean {
            public static class DataBean2 {
                /**
                 * Despite its name, count holds the list of rows, not a number.
                 */
                private java.util.List<CountBean> count;

                public java.util.List<CountBean> getCount() {
                    return count;
                }

                public void setCount(java.util.List<CountBean> count) {
                    this.count = count;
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

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getDkcpmc() {
                        return dkcpmc;
                    }

                    public void setDkcpmc(String dkcpmc) {
                        this.dkcpmc = dkcpmc;
                    }

                    public String getLvqj() {
                        return lvqj;
                    }

                    public void setLvqj(String lvqj) {
                        this.lvqj = lvqj;
                    }

                    public String getKdqx() {
                        return kdqx;
                    }

                    public void setKdqx(String kdqx) {
                        this.kdqx = kdqx;
                    }

                    public String getLxdh() {
                        return lxdh;
                    }

                    public void setLxdh(String lxdh) {
                        this.lxdh = lxdh;
                    }

                    public String getKded() {
                        return kded;
                    }

                    public void setKded(String kded) {
                        this.kded = kded;
                    }
                }
            }
        }
    }
}
