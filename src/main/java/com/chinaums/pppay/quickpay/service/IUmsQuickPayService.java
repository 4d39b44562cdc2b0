/*
 * Defines a Binder call interface with two one-way calls, payOrder and scanCodePay, each carrying
 * an optional Bundle request and a result listener binder. Stub.asInterface returns the local
 * object when the binder lives in the same process; otherwise it wraps the binder in Proxy. Proxy
 * packs the arguments into a Parcel and sends them without waiting. On the receiving side,
 * onTransact reads the same fields in the same order and passes them to the abstract methods.
 * Proxy writing and Stub reading must stay in step: interface token, presence int, Bundle,
 * listener binder.
 */
package com.chinaums.pppay.quickpay.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ClassName IUmsQuickPayService
 * 本地服务接口
 */
public interface IUmsQuickPayService extends IInterface {

    /**
     * 方法描述: payOrder
     *
     * @param requset 请求
     * @param listener 结果回调
     */
    void payOrder(Bundle requset, IUmsQuickPayResultListener listener) throws RemoteException;

    /**
     * 方法描述: scanCodePay
     *
     * @param requset 请求
     * @param listener 结果回调
     */
    void scanCodePay(Bundle requset, IUmsQuickPayResultListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IUmsQuickPayService {
        /**
         * Proxy writes this string as the interface token, and enforceInterface checks it on
         * receipt, so both peers must use the identical string.
         */
        private static final String DESCRIPTOR = "com.chinaums.pppay.quickpay.service.IUmsQuickPayService";
        /**
         * The transaction codes select the method on the far side, so renumbering them breaks
         * peers built with the old numbering.
         */
        static final int TRANSACTION_payOrder = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_scanCodePay = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object when the
            // caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IUmsQuickPayService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }

            // This call returns non-null only for an in-process binder, which is then used
            // directly with no parceling; a remote binder yields null.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (((iin != null) && (iin instanceof IUmsQuickPayService))) {
                return ((IUmsQuickPayService) iin);
            }

            // Cross-process case: each call made through the Proxy is marshalled and sent over
            // mRemote.
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a peer asking which interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_payOrder: {
                    // Reads and checks the token written by Proxy, and throws if the descriptor
                    // differs.
                    data.enforceInterface(DESCRIPTOR);

                    Bundle _arg0;
                    // A leading 1 means a Bundle follows and a 0 means the caller passed null,
                    // matching the flag Proxy writes.
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // If the caller sent a null binder, asInterface returns null and the
                    // implementation receives a null listener.
                    IUmsQuickPayResultListener _arg1 = IUmsQuickPayResultListener.Stub.asInterface(data
                            .readStrongBinder());
                    // Nothing is written to reply because the call is one-way, so results can only
                    // go back through the listener.
                    payOrder(_arg0, _arg1);

                    return true;
                }
                case TRANSACTION_scanCodePay: {
                    data.enforceInterface(DESCRIPTOR);

                    Bundle _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    IUmsQuickPayResultListener _arg1 = IUmsQuickPayResultListener.Stub.asInterface(data
                            .readStrongBinder());
                    scanCodePay(_arg0, _arg1);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IUmsQuickPayService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * 方法描述: payOrder
             *
             * @param requset 请求
             * @param listener 结果回调
             */
            public void payOrder(Bundle requset, IUmsQuickPayResultListener listener) throws RemoteException {
                // The pooled Parcel is recycled in finally, so it is returned even when writing or
                // transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((requset != null)) {
                        _data.writeInt(1);
                        requset.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The listener travels as a binder so the service side can call back into this
                    // process.
                    _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    // With FLAG_ONEWAY, transact returns without waiting, no reply Parcel is used,
                    // and exceptions thrown by the remote implementation do not reach this caller.
                    mRemote.transact(TRANSACTION_payOrder, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * 方法描述: scanCodePay
             *
             * @param requset  请求
             * @param listener 结果回调
             */
            @Override
            public void scanCodePay(Bundle requset, IUmsQuickPayResultListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    if ((requset != null)) {
                        _data.writeInt(1);
                        requset.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);

                    // Same layout and one-way send as payOrder, differing only in the transaction
                    // code.
                    mRemote.transact(TRANSACTION_scanCodePay, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

    }

}
