/*
 * Models the hospital-list query: a request with no fields beyond its gateway path, and a response
 * whose single payload field holds a nested ResponseData tree. Unlike the responses that implement
 * DataConvertInterface, this one exposes the tree directly through getMexTest and setMexTest.
 * ResponseData splits into a result block, a group header with a sender sub-block, trade
 * information whose loop holds the hospital entries, and a remark block. A caller reaches the
 * hospitals by walking getMexTest, getTradeInfo, getLoop and getLoopItem. Each step needs a null
 * check, because nothing here fills in defaults.
 */
package com.chinaums.dysmk.net.dyaction.other;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

import java.util.List;

public class GetHospitalListAction {
    /**
     * Declares no fields, so the request carries nothing beyond what BaseRequest itself supplies.
     */
    public static class Request extends BaseRequest {
        @Override
        protected String getActCode() {
            return "/gateway/orderplatform/weijiwei/queryHospitalInfo";
        }
    }
    /**
     * Does not implement DataConvertInterface, so there is no getDataObj here; the typed tree sits
     * in the mexTest field instead.
     */
    public static class Response extends BaseResponse{
        /**
         * Whole reply tree; it is null until set, so callers must check it before descending.
         */
        private ResponseData mexTest;

        /**
         * Returns the stored reference itself, so changes made through it are seen by anyone else
         * holding this response.
         */
        public ResponseData getMexTest() {
            return mexTest;
        }

        public void setMexTest(ResponseData mexTest) {
            this.mexTest = mexTest;
        }
    }
    /**
     * Declared beside Request and Response rather than inside Response, so it is referenced as
     * GetHospitalListAction.ResponseData.
     */
    public static class ResponseData {
        /**
         * The four fields use capitalized names. Each setter assigns without this because its
         * lowercase parameter is a different identifier. Renaming one to match the other would
         * turn the assignment into a self-assignment that leaves the field null.
         */
        private RstBean Rst;
        private GrpHdrBean GrpHdr;
        private TradeInfoBean TradeInfo;
        private RemarkInfoBean RemarkInfo;

        public RstBean getRst() {
            return Rst;
        }

        public void setRst(RstBean rst) {
            Rst = rst;
        }

        public GrpHdrBean getGrpHdr() {
            return GrpHdr;
        }

        public void setGrpHdr(GrpHdrBean grpHdr) {
            GrpHdr = grpHdr;
        }

        public TradeInfoBean getTradeInfo() {
            return TradeInfo;
        }

        public void setTradeInfo(TradeInfoBean tradeInfo) {
            TradeInfo = tradeInfo;
        }

        public RemarkInfoBean getRemarkInfo() {
            return RemarkInfo;
        }

        public void setRemarkInfo(RemarkInfoBean remarkInfo) {
            RemarkInfo = remarkInfo;
        }


        /**
         * Header block of the reply. Every value, including Time and Date, is a plain string with
         * no parsing, and the sender details nest one level further down.
         */
        public static class GrpHdrBean {
            private String Version;
            private String BusCd;
            private String Resend;
            private String TradSrc;
            private String Time;
            private String AreaNo;
            private String Date;
            /**
             * The only header member that is not a string; it holds the sender details declared
             * below.
             */
            private SenderBean Sender;

            public SenderBean getSender() {
                return Sender;
            }

            public void setSender(SenderBean sender) {
                Sender = sender;
            }

            public String getVersion() {
                return Version;
            }

            public void setVersion(String version) {
                Version = version;
            }

            public String getBusCd() {
                return BusCd;
            }

            public void setBusCd(String busCd) {
                BusCd = busCd;
            }

            public String getResend() {
                return Resend;
            }

            public void setResend(String resend) {
                Resend = resend;
            }

            public String getTradSrc() {
                return TradSrc;
            }

            public void setTradSrc(String tradSrc) {
                TradSrc = tradSrc;
            }

            public String getTime() {
                return Time;
            }

            public void setTime(String time) {
                Time = time;
            }

            public String getAreaNo() {
                return AreaNo;
            }

            public void setAreaNo(String areaNo) {
                AreaNo = areaNo;
            }

            public String getDate() {
                return Date;
            }

            public void setDate(String date) {
                Date = date;
            }

            /**
             * Sender identifiers, all kept as strings, so leading zeros or non-numeric codes
             * survive untouched.
             */
            public static class SenderBean {
                private String Seqno;
                private String OperNo;
                private String BankCode;
                private String AccountUnit;
                private String MerchantID;
                private String TermId;

                public String getSeqno() {
                    return Seqno;
                }

                public void setSeqno(String seqno) {
                    Seqno = seqno;
                }

                public String getOperNo() {
                    return OperNo;
                }

                public void setOperNo(String operNo) {
                    OperNo = operNo;
                }

                public String getBankCode() {
                    return BankCode;
                }

                public void setBankCode(String bankCode) {
                    BankCode = bankCode;
                }

                public String getAccountUnit() {
                    return AccountUnit;
                }

                public void setAccountUnit(String accountUnit) {
                    AccountUnit = accountUnit;
                }

                public String getMerchantID() {
                    return MerchantID;
                }

                public void setMerchantID(String merchantID) {
                    MerchantID = merchantID;
                }

                public String getTermId() {
                    return TermId;
                }

                public void setTermId(String termId) {
                    TermId = termId;
                }
            }
        }
        /**
         * Result block of the reply. Code, Info and TransFlag are strings that nothing here
         * interprets, so any success check belongs to the caller.
         */
        public static class RstBean {
            private String Info;
            private String TransFlag;
            private String Code;

            public String getTransFlag() {
                return TransFlag;
            }

            public void setTransFlag(String transFlag) {
                TransFlag = transFlag;
            }

            public String getInfo() {
                return Info;
            }

            public void setInfo(String info) {
                Info = info;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String code) {
                Code = code;
            }
        }
        /**
         * Wraps the loop wrapper, so the entries sit two levels below TradeInfo, at
         * getLoop().getLoopItem().
         */
        public static class TradeInfoBean {
            private LoopBean Loop;

            /**
             * Null until setLoop is called.
             */
            public LoopBean getLoop() {
                return Loop;
            }

            public void setLoop(LoopBean loop) {
                Loop = loop;
            }

            public static class LoopBean {
                /**
                 * List of hospital entries; it is null until set, so an absent list must be
                 * checked before iterating.
                 */
                private List<LoopItemBean> LoopItem;

                public List<LoopItemBean> getLoopItem() {
                    return LoopItem;
                }

                public void setLoopItem(List<LoopItemBean> loopItem) {
                    LoopItem = loopItem;
                }

                /**
                 * One hospital entry. Code, level, type and name are strings, while the remaining
                 * four fields are typed Object.
                 */
                public static class LoopItemBean {
                    private String HospitalCode;
                    private String HospitalLevel;
                    private String HospitalType;
                    private String HospitalName;
                    /**
                     * Typed as Object rather than String, so whatever value is set is kept as is.
                     * A caller must check its runtime type, for example with instanceof String,
                     * before using it as text.
                     */
                    private Object HospitalAddress;
                    private Object HospitalPhone;
                    private Object HospitalDesc;
                    private Object HospitalWeb;

                    public String getHospitalCode() {
                        return HospitalCode;
                    }

                    public void setHospitalCode(String hospitalCode) {
                        HospitalCode = hospitalCode;
                    }

                    public String getHospitalLevel() {
                        return HospitalLevel;
                    }

                    public void setHospitalLevel(String hospitalLevel) {
                        HospitalLevel = hospitalLevel;
                    }

                    public String getHospitalType() {
                        return HospitalType;
                    }

                    public void setHospitalType(String hospitalType) {
                        HospitalType = hospitalType;
                    }

                    public String getHospitalName() {
                        return HospitalName;
                    }

                    public void setHospitalName(String hospitalName) {
                        HospitalName = hospitalName;
                    }

                    /**
                     * Returns the raw Object; calling toString on a null value here would throw,
                     * so test for null first.
                     */
                    public Object getHospitalAddress() {
                        return HospitalAddress;
                    }

                    public void setHospitalAddress(Object hospitalAddress) {
                        HospitalAddress = hospitalAddress;
                    }

                    public Object getHospitalPhone() {
                        return HospitalPhone;
                    }

                    public void setHospitalPhone(Object hospitalPhone) {
                        HospitalPhone = hospitalPhone;
                    }

                    public Object getHospitalDesc() {
                        return HospitalDesc;
                    }

                    public void setHospitalDesc(Object hospitalDesc) {
                        HospitalDesc = hospitalDesc;
                    }

                    public Object getHospitalWeb() {
                        return HospitalWeb;
                    }

                    public void setHospitalWeb(Object hospitalWeb) {
                        HospitalWeb = hospitalWeb;
                    }
                }
            }
        }

        /**
         * Remark block holding a single Dgst string, stored and returned unchanged.
         */
        public static class RemarkInfoBean {
            private String Dgst;

            public String getDgst() {
                return Dgst;
            }

            public void setDgst(String dgst) {
                Dgst = dgst;
            }
        }
    }
}
