/*
 * Carries a quick-pay result Bundle back across a Binder in one direction. A caller holding a
 * Proxy packs the Bundle into a Parcel and sends it as a one-way transaction. The receiving Stub
 * unpacks it in onTransact and calls its own umsServiceResult. asInterface decides which side a
 * caller gets: the object itself when the Binder is in the same process, and a Proxy otherwise.
 */
package com.chinaums.pppay.quickpay.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ClassName IUmsQuickPayResultListener
 * 快捷支付结果回调接口
 */
public interface IUmsQuickPayResultListener extends IInterface {

    /**
     * 方法描述: umsServiceResult
     *
     * @param result 业务结果
     */
    void umsServiceResult(Bundle result) throws RemoteException;

    abstract class Stub extends Binder implements IUmsQuickPayResultListener {
        /**
         * Written as the interface token by the Proxy and checked by enforceInterface in the Stub,
         * so both ends must use this exact string.
         */
        private static final String DESCRIPTOR = "com.chinaums.pppay.quickpay.service.IUmsQuickPayResultListener";
        static final int TRANSACTION_umsServiceResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUmsQuickPayResultListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            // A local hit means the Stub lives in this process, so calls go straight to it without
            // any Parcel marshalling.
            if (((iin != null) && (iin instanceof IUmsQuickPayResultListener))) {
                return ((IUmsQuickPayResultListener) iin);
            }

            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_umsServiceResult: {
                    data.enforceInterface(DESCRIPTOR);

                    Bundle _arg0;
                    // A leading int of 0 marks a null Bundle and any other value means a Bundle
                    // follows; this mirrors the 1 or 0 written by the Proxy, so the two layouts
                    // must change together.
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    umsServiceResult(_arg0);

                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IUmsQuickPayResultListener {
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
             * 方法描述: umsServiceResult
             *
             * @param result 业务结果
             */
            public void umsServiceResult(Bundle result) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    if ((result != null)) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // FLAG_ONEWAY returns without waiting for the receiver, so no reply Parcel is
                    // passed and the Stub writes nothing back for this code.
                    mRemote.transact(TRANSACTION_umsServiceResult, _data, null, FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

        }

    }
}
