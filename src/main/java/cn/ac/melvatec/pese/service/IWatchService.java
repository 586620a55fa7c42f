/*
 * Binder plumbing for the service's four calls. asInterface gives callers either the local Stub or
 * a Proxy. The Proxy packs each call into a Parcel behind the interface token and sends it under a
 * transaction code. onTransact checks the token, unpacks the argument and runs the Stub's
 * implementation. Both sides must agree on DESCRIPTOR, the codes, and the order of written values.
 */
package cn.ac.melvatec.pese.service;

/**
 * Binder interface of WatchService, in the same generated form as IWatchServiceCallBack: scan for
 * bands, connect one by MAC, disconnect, and register the activity's callback.
 */
public interface IWatchService extends android.os.IInterface {
    public void scan() throws android.os.RemoteException;
    public void disconnect() throws android.os.RemoteException;
    public void connect(String mac) throws android.os.RemoteException;
    public void registerCallBack(cn.ac.melvatec.pese.service.IWatchServiceCallBack cb) throws android.os.RemoteException;

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements cn.ac.melvatec.pese.service.IWatchService {
        /**
         * The Proxy writes this as the interface token and enforceInterface checks it. A mismatch
         * makes the transaction fail with SecurityException.
         */
        private static final java.lang.String DESCRIPTOR = "cn.ac.melvatec.pese.service.IWatchService";

        public Stub() {
            // Registers this object as the local interface for DESCRIPTOR, which is what
            // queryLocalInterface finds in asInterface.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the service's own process this returns the Stub itself, so calls skip parceling;
         * otherwise a Proxy that transacts with the remote binder.
         */
        public static cn.ac.melvatec.pese.service.IWatchService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof cn.ac.melvatec.pese.service.IWatchService))) {
                return ((cn.ac.melvatec.pese.service.IWatchService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // This code asks for the interface name, and the reply carries the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_scan: {
                    data.enforceInterface(descriptor);
                    this.scan();
                    // Writes the header that the Proxy's readException expects. It comes after the
                    // call, so it is written only when the call returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnect: {
                    data.enforceInterface(descriptor);
                    this.disconnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connect: {
                    data.enforceInterface(descriptor);
                    // The MAC is the one string the Proxy wrote after the token; a null sent by
                    // the caller arrives as null.
                    this.connect(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallBack: {
                    data.enforceInterface(descriptor);
                    // The callback arrives as a binder and is wrapped by the callback interface's
                    // own asInterface.
                    this.registerCallBack(cn.ac.melvatec.pese.service.IWatchServiceCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed above go to Binder.onTransact, which handles the
                    // framework's own codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements cn.ac.melvatec.pese.service.IWatchService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void scan() throws android.os.RemoteException {
                call(Stub.TRANSACTION_scan, null, null);
            }

            @Override
            public void disconnect() throws android.os.RemoteException {
                call(Stub.TRANSACTION_disconnect, null, null);
            }

            @Override
            public void connect(String mac) throws android.os.RemoteException {
                call(Stub.TRANSACTION_connect, mac, null);
            }

            @Override
            public void registerCallBack(cn.ac.melvatec.pese.service.IWatchServiceCallBack cb) throws android.os.RemoteException {
                call(Stub.TRANSACTION_registerCallBack, null, cb != null ? cb.asBinder() : null);
            }

            /** Writes the token and the one argument a method has, if any, then transacts. */
            private void call(int code, String arg, android.os.IBinder binder) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only connect and registerCallBack carry data, and each writes exactly what
                    // the matching onTransact branch reads.
                    if (code == Stub.TRANSACTION_connect) {
                        _data.writeString(arg);
                    } else if (code == Stub.TRANSACTION_registerCallBack) {
                        _data.writeStrongBinder(binder);
                    }
                    // Flag 0 makes the call synchronous, so this thread blocks until the service
                    // replies.
                    mRemote.transact(code, _data, _reply, 0);
                    // Rethrows on this side any exception the service wrote into the reply;
                    // otherwise it consumes the no-exception header.
                    _reply.readException();
                } finally {
                    // Both parcels return to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION in declaration order. Changing them on
         * one side only sends calls to the wrong method.
         */
        static final int TRANSACTION_scan = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_disconnect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_connect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_registerCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    }
}
