/*
 * Defines a Binder callback contract through which one process reports scan results, scan and
 * connection states, text tips, page refresh counts, nine typed record lists with matching
 * progress integers, and upload figures to another. A caller holding a remote binder goes through
 * Proxy, which writes the interface token and the arguments into a Parcel, sends them under a
 * numbered transaction code, then reads back an exception marker and, for the list methods, the
 * list contents. On the receiving side Stub.onTransact checks the token, reads the arguments in
 * the same order, calls the method a Stub subclass implements, and writes the reply. Proxy and
 * Stub work only while the TRANSACTION_ codes and argument order match exactly on both ends, and
 * all proxies in a process share one optional fallback that setDefaultImpl installs at most once.
 */
package cn.ac.melvatec.pese.service;

/**
 * Each method may throw RemoteException when the call crosses processes, for example when the
 * receiving process has died. A receiver implements these methods by extending Stub, and a sender
 * reaches them through the object returned by Stub.asInterface.
 */
public interface IWatchServiceCallBack extends android.os.IInterface {
    /**
     * 搜索
     */
    public void scanning(String deviceName, String macAddress) throws android.os.RemoteException;
    /**
     * 搜索状态
     */
    public void scannState(int scannState) throws android.os.RemoteException;
    /**
     * The message string is passed through unchanged, and a null string also survives the trip
     * because writeString and readString both carry null.
     */
    public void tips(String msg) throws android.os.RemoteException;
    /**
     * 链接状态
     */
    public void connectState(int state, String msg) throws android.os.RemoteException;
    /**
     * 刷新页面， 通知页面更新UI
     */
    public void refPage(int count) throws android.os.RemoteException;
    /**
     * 链接成功
     */
    public void connected(String msgOne, String msgTwo) throws android.os.RemoteException;
    /**
     * 心率变异性数据
     */
    public void rriData( java.util.List<cn.ac.melvatec.pese.bean.RriData> rriDataList) throws android.os.RemoteException;
    /**
     * 睡眠数据
     */
    public void sleepData(java.util.List<cn.ac.melvatec.pese.bean.SleepData> sleepDataList) throws android.os.RemoteException;
    /**
     * 心率数据
     */
    public void hrData(java.util.List<cn.ac.melvatec.pese.bean.HrData> hrDataList) throws android.os.RemoteException;
    /**
     * 血压
     */
    public void bloodPreData(java.util.List<cn.ac.melvatec.pese.bean.BloodPreData> bloodPreDataList) throws android.os.RemoteException;
    /**
     * 睡眠数据包
     */
    public void sleepItemData(java.util.List<cn.ac.melvatec.pese.bean.SleepItemData> sleepItemDataList) throws android.os.RemoteException;
    /**
     * 血氧
     */
    public void spo2Data(java.util.List<cn.ac.melvatec.pese.bean.Spo2TData> spo2DataList) throws android.os.RemoteException;
    /**
     * 运动
     */
    public void sportData(java.util.List<cn.ac.melvatec.pese.bean.SportData> sportDataList) throws android.os.RemoteException;
    /**
     * 运动强度
     */
    public void sportIntensityData(java.util.List<cn.ac.melvatec.pese.bean.SportIntensityData> intensityDataList) throws android.os.RemoteException;
    /**
     * 穿戴
     */
    public void wearableData(java.util.List<cn.ac.melvatec.pese.bean.WearableData> wearableDataList) throws android.os.RemoteException;
    /**
     * 心率变异性数据进度
     */
    public void rriDataPro(int proValue) throws android.os.RemoteException;
    /**
     * 睡眠数据进度
     */
    public void sleepDataPro(int proValue) throws android.os.RemoteException;
    /**
     * 心率数据进度
     */
    public void hrDataPro(int proValue) throws android.os.RemoteException;
    /**
     * 血压数据进度
     */
    public void bloodPreDataPro(int proValue) throws android.os.RemoteException;
    /**
     * 睡眠数据包进度
     */
    public void sleepItemDataPro(int proValue) throws android.os.RemoteException;
    /**
     * 血氧
     */
    public void spo2DataPro(int proValue) throws android.os.RemoteException;
    /**
     * 运动
     */
    public void sportDataPro(int proValue) throws android.os.RemoteException;
    /**
     * 运动强度
     */
    public void sportIntensityDataPro(int proValue) throws android.os.RemoteException;
    /**
     * 穿戴
     */
    public void wearableDataPro(int proValue) throws android.os.RemoteException;
    /**
     * Both ints travel in the order runSize then boot, and nothing comes back except the exception
     * marker.
     */
    public void upload(int runSize, int boot) throws android.os.RemoteException;

    /** Default implementation for IWatchServiceCallBack. */
    public static class Default implements cn.ac.melvatec.pese.service.IWatchServiceCallBack {
        /**
         * Every method in Default has an empty body, so a subclass can override only the callbacks
         * it cares about and silently ignore the rest.
         */
        @Override
        public void scanning(String deviceName, String macAddress) throws android.os.RemoteException {
        }
        /**
         * Ignores the scan state code.
         */
        @Override
        public void scannState(int scannState) throws android.os.RemoteException {
        }
        /**
         * Ignores the tip text.
         */
        @Override
        public void tips(String msg) throws android.os.RemoteException {
        }
        /**
         * Ignores both the state code and its message.
         */
        @Override
        public void connectState(int state, String msg) throws android.os.RemoteException {
        }
        /**
         * Ignores the refresh count.
         */
        @Override
        public void refPage(int count) throws android.os.RemoteException {
        }
        /**
         * Ignores both connection strings.
         */
        @Override
        public void connected(String msgOne, String msgTwo) throws android.os.RemoteException {
        }
        /**
         * Leaves the list untouched, so a proxy falling back here returns the caller's list
         * exactly as it was passed in.
         */
        @Override
        public void rriData(java.util.List<cn.ac.melvatec.pese.bean.RriData> rriDataList) throws android.os.RemoteException {
        }
        /**
         * Leaves the list untouched, like every list callback in this class.
         */
        @Override
        public void sleepData(java.util.List<cn.ac.melvatec.pese.bean.SleepData> sleepDataList) throws android.os.RemoteException {
        }
        /**
         * Leaves the list untouched.
         */
        @Override
        public void hrData(java.util.List<cn.ac.melvatec.pese.bean.HrData> hrDataList) throws android.os.RemoteException {
        }
        /**
         * Leaves the list untouched.
         */
        @Override
        public void bloodPreData(java.util.List<cn.ac.melvatec.pese.bean.BloodPreData> bloodPreDataList) throws android.os.RemoteException {
        }
        /**
         * Leaves the list untouched.
         */
        @Override
        public void sleepItemData(java.util.List<cn.ac.melvatec.pese.bean.SleepItemData> sleepItemDataList) throws android.os.RemoteException {
        }
        /**
         * Leaves the list untouched.
         */
        @Override
        public void spo2Data(java.util.List<cn.ac.melvatec.pese.bean.Spo2TData> spo2DataList) throws android.os.RemoteException {
        }
        /**
         * Leaves the list untouched.
         */
        @Override
        public void sportData(java.util.List<cn.ac.melvatec.pese.bean.SportData> sportDataList) throws android.os.RemoteException {
        }
        /**
         * Leaves the list untouched.
         */
        @Override
        public void sportIntensityData(java.util.List<cn.ac.melvatec.pese.bean.SportIntensityData> intensityDataList) throws android.os.RemoteException {
        }
        /**
         * Leaves the list untouched.
         */
        @Override
        public void wearableData(java.util.List<cn.ac.melvatec.pese.bean.WearableData> wearableDataList) throws android.os.RemoteException {
        }
        /**
         * Ignores the progress value, as do the other progress callbacks in this class.
         */
        @Override
        public void rriDataPro(int proValue) throws android.os.RemoteException {
        }
        /**
         * Ignores the progress value.
         */
        @Override
        public void sleepDataPro(int proValue) throws android.os.RemoteException {
        }
        /**
         * Ignores the progress value.
         */
        @Override
        public void hrDataPro(int proValue) throws android.os.RemoteException {
        }
        /**
         * Ignores the progress value.
         */
        @Override
        public void bloodPreDataPro(int proValue) throws android.os.RemoteException {
        }
        /**
         * Ignores the progress value.
         */
        @Override
        public void sleepItemDataPro(int proValue) throws android.os.RemoteException {
        }
        /**
         * Ignores the progress value.
         */
        @Override
        public void spo2DataPro(int proValue) throws android.os.RemoteException {
        }
        /**
         * Ignores the progress value.
         */
        @Override
        public void sportDataPro(int proValue) throws android.os.RemoteException {
        }
        /**
         * Ignores the progress value.
         */
        @Override
        public void sportIntensityDataPro(int proValue) throws android.os.RemoteException {
        }
        /**
         * Ignores the progress value.
         */
        @Override
        public void wearableDataPro(int proValue) throws android.os.RemoteException {
        }
        /**
         * Ignores both upload figures.
         */
        @Override
        public void upload(int runSize, int boot) throws android.os.RemoteException {
        }
        /**
         * A Default instance is not backed by any Binder object.
         */
        @Override
        public android.os.IBinder asBinder() {
            // Returning null means a Default cannot itself be sent to another process; it only
            // works as a local object or as the fallback installed through setDefaultImpl.
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements cn.ac.melvatec.pese.service.IWatchServiceCallBack {
        /**
         * This token is written first in every request and checked by enforceInterface on arrival,
         * so both ends must use the identical string or every call is rejected.
         */
        private static final java.lang.String DESCRIPTOR = "cn.ac.melvatec.pese.service.IWatchServiceCallBack";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registering this object under DESCRIPTOR makes queryLocalInterface return it, which
            // is how asInterface later recognises a same-process binder and skips the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an IWatchServiceCallBack interface,
         * generating a proxy if needed.
         */
        public static cn.ac.melvatec.pese.service.IWatchServiceCallBack asInterface(android.os.IBinder obj) {
            // A null binder, for example from a connection that delivered none, yields null
            // instead of a proxy.
            if ((obj == null)) {
                return null;
            }
            // For a binder living in this process this returns the Stub registered in the
            // constructor; for a remote binder it returns null.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check guards against a local object registered under the same
            // descriptor that does not implement this interface.
            if (((iin != null) && (iin instanceof cn.ac.melvatec.pese.service.IWatchServiceCallBack))) {
                // Same-process case: calls go straight to the implementation with no parceling at
                // all, so list arguments are the caller's own objects rather than copies.
                return ((cn.ac.melvatec.pese.service.IWatchServiceCallBack) iin);
            }
            // Remote case: a new Proxy is created on each call, and each one marshals every method
            // over the binder.
            return new Proxy(obj);
        }
        @Override
        public android.os.IBinder asBinder() {
            // A Stub is its own binder, so handing this object to another process exposes its
            // onTransact.
            return this;
        }
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Used both for the interface query reply and for checking the token at the start of
            // every request.
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // The system's interface-descriptor query is answered with the descriptor and no
                // token check, since that query carries no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            // Each case below mirrors one Proxy method, reading the arguments in exactly the order
            // that method wrote them.
            switch (code) {
                case TRANSACTION_scanning: {
                    // enforceInterface reads the token written by writeInterfaceToken and throws
                    // SecurityException when it does not equal DESCRIPTOR, so no argument is read
                    // from a foreign request.
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // Device name is read first and MAC address second, matching the write order
                    // in Proxy.scanning; swapping either side would swap the two values without
                    // any error.
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.scanning(_arg0, _arg1);
                    // Writing the no-exception marker lets the caller's readException return
                    // normally; an exception thrown by scanning propagates out of onTransact
                    // before this line runs.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_scannState: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // A single int carries the scan state.
                    _arg0 = data.readInt();
                    this.scannState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tips: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // A single string carries the tip text.
                    _arg0 = data.readString();
                    this.tips(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectState: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // The int state comes before the message string on the wire, as in
                    // Proxy.connectState.
                    _arg0 = data.readInt();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.connectState(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refPage: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // A single int carries the refresh count.
                    _arg0 = data.readInt();
                    this.refPage(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connected: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // msgOne is read before msgTwo, matching the proxy's write order.
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.connected(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_rriData: {
                    data.enforceInterface(descriptor);
                    java.util.List<cn.ac.melvatec.pese.bean.RriData> _arg0;
                    // createTypedArrayList builds a fresh ArrayList by calling RriData.CREATOR for
                    // each element; a list sent as null arrives here as null.
                    _arg0 = data.createTypedArrayList(cn.ac.melvatec.pese.bean.RriData.CREATOR);
                    this.rriData(_arg0);
                    reply.writeNoException();
                    // The list is written back after the callback returns, so any changes the
                    // implementation made to it reach the caller, whose Proxy copies them into the
                    // original list with readTypedList.
                    reply.writeTypedList(_arg0);
                    return true;
                }
                case TRANSACTION_sleepData: {
                    data.enforceInterface(descriptor);
                    java.util.List<cn.ac.melvatec.pese.bean.SleepData> _arg0;
                    // Same in-and-out list handling as the RRI case, using SleepData.CREATOR.
                    _arg0 = data.createTypedArrayList(cn.ac.melvatec.pese.bean.SleepData.CREATOR);
                    this.sleepData(_arg0);
                    reply.writeNoException();
                    // Echoes the possibly modified sleep list back to the caller.
                    reply.writeTypedList(_arg0);
                    return true;
                }
                case TRANSACTION_hrData: {
                    data.enforceInterface(descriptor);
                    java.util.List<cn.ac.melvatec.pese.bean.HrData> _arg0;
                    // Rebuilds the list with HrData.CREATOR.
                    _arg0 = data.createTypedArrayList(cn.ac.melvatec.pese.bean.HrData.CREATOR);
                    this.hrData(_arg0);
                    reply.writeNoException();
                    // Echoes the list back so the caller's copy is refreshed.
                    reply.writeTypedList(_arg0);
                    return true;
                }
                case TRANSACTION_bloodPreData: {
                    data.enforceInterface(descriptor);
                    java.util.List<cn.ac.melvatec.pese.bean.BloodPreData> _arg0;
                    // Rebuilds the list with BloodPreData.CREATOR.
                    _arg0 = data.createTypedArrayList(cn.ac.melvatec.pese.bean.BloodPreData.CREATOR);
                    this.bloodPreData(_arg0);
                    reply.writeNoException();
                    // Echoes the list back to the caller.
                    reply.writeTypedList(_arg0);
                    return true;
                }
                case TRANSACTION_sleepItemData: {
                    data.enforceInterface(descriptor);
                    java.util.List<cn.ac.melvatec.pese.bean.SleepItemData> _arg0;
                    // Rebuilds the list with SleepItemData.CREATOR.
                    _arg0 = data.createTypedArrayList(cn.ac.melvatec.pese.bean.SleepItemData.CREATOR);
                    this.sleepItemData(_arg0);
                    reply.writeNoException();
                    // Echoes the list back to the caller.
                    reply.writeTypedList(_arg0);
                    return true;
                }
                case TRANSACTION_spo2Data: {
                    data.enforceInterface(descriptor);
                    java.util.List<cn.ac.melvatec.pese.bean.Spo2TData> _arg0;
                    // The element type here is Spo2TData, so its CREATOR must match what
                    // Proxy.spo2Data writes.
                    _arg0 = data.createTypedArrayList(cn.ac.melvatec.pese.bean.Spo2TData.CREATOR);
                    this.spo2Data(_arg0);
                    reply.writeNoException();
                    // Echoes the list back to the caller.
                    reply.writeTypedList(_arg0);
                    return true;
                }
                case TRANSACTION_sportData: {
                    data.enforceInterface(descriptor);
                    java.util.List<cn.ac.melvatec.pese.bean.SportData> _arg0;
                    // Rebuilds the list with SportData.CREATOR.
                    _arg0 = data.createTypedArrayList(cn.ac.melvatec.pese.bean.SportData.CREATOR);
                    this.sportData(_arg0);
                    reply.writeNoException();
                    // Echoes the list back to the caller.
                    reply.writeTypedList(_arg0);
                    return true;
                }
                case TRANSACTION_sportIntensityData: {
                    data.enforceInterface(descriptor);
                    java.util.List<cn.ac.melvatec.pese.bean.SportIntensityData> _arg0;
                    // Rebuilds the list with SportIntensityData.CREATOR.
                    _arg0 = data.createTypedArrayList(cn.ac.melvatec.pese.bean.SportIntensityData.CREATOR);
                    this.sportIntensityData(_arg0);
                    reply.writeNoException();
                    // Echoes the list back to the caller.
                    reply.writeTypedList(_arg0);
                    return true;
                }
                case TRANSACTION_wearableData: {
                    data.enforceInterface(descriptor);
                    java.util.List<cn.ac.melvatec.pese.bean.WearableData> _arg0;
                    // Rebuilds the list with WearableData.CREATOR.
                    _arg0 = data.createTypedArrayList(cn.ac.melvatec.pese.bean.WearableData.CREATOR);
                    this.wearableData(_arg0);
                    reply.writeNoException();
                    // Echoes the list back to the caller.
                    reply.writeTypedList(_arg0);
                    return true;
                }
                case TRANSACTION_rriDataPro: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // Each progress case reads exactly one int and returns no data, only the
                    // exception marker.
                    _arg0 = data.readInt();
                    this.rriDataPro(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sleepDataPro: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // One int of progress for the sleep list.
                    _arg0 = data.readInt();
                    this.sleepDataPro(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hrDataPro: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // One int of progress for the heart-rate list.
                    _arg0 = data.readInt();
                    this.hrDataPro(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bloodPreDataPro: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // One int of progress for the blood-pressure list.
                    _arg0 = data.readInt();
                    this.bloodPreDataPro(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sleepItemDataPro: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // One int of progress for the sleep-item list.
                    _arg0 = data.readInt();
                    this.sleepItemDataPro(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_spo2DataPro: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // One int of progress for the SpO2 list.
                    _arg0 = data.readInt();
                    this.spo2DataPro(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sportDataPro: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // One int of progress for the sport list.
                    _arg0 = data.readInt();
                    this.sportDataPro(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sportIntensityDataPro: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // One int of progress for the sport-intensity list.
                    _arg0 = data.readInt();
                    this.sportIntensityDataPro(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wearableDataPro: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // One int of progress for the wearable list.
                    _arg0 = data.readInt();
                    this.wearableDataPro(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_upload: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // runSize is read before boot, in the order Proxy.upload writes them.
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    this.upload(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes outside this interface go to Binder.onTransact, which handles the
                    // system's own codes and returns false for the rest; that false is what makes
                    // a Proxy call fall back to getDefaultImpl.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        private static class Proxy implements cn.ac.melvatec.pese.service.IWatchServiceCallBack {
            /**
             * The remote binder that every call is sent through; it is fixed at construction.
             */
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }
            @Override
            public android.os.IBinder asBinder() {
                // Hands back the wrapped remote binder rather than the proxy, so the same remote
                // object can be passed on to other processes.
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor() {
                // Reports the same token that each request writes, letting callers check which
                // interface a proxy speaks.
                return DESCRIPTOR;
            }
            /**
             * 搜索
             */
            @Override
            public void scanning(String deviceName, String macAddress) throws android.os.RemoteException {
                // Request and reply parcels come from the shared pool and must be returned with
                // recycle in the finally block, even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token must be the first thing written because the receiver's
                    // enforceInterface reads it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // deviceName then macAddress; the receiver reads two strings in this same
                    // order.
                    _data.writeString(deviceName);
                    _data.writeString(macAddress);
                    // Flags 0 make this a blocking two-way call: the thread waits until the remote
                    // scanning returns and the reply is filled.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_scanning, _data, _reply, 0);
                    // A false status means the remote side did not recognise the code; in that
                    // case the call is replayed on the local default implementation, if one was
                    // installed, and the reply is never read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().scanning(deviceName, macAddress);
                        return;
                    }
                    // Rethrows any exception the receiver reported in the reply, and returns
                    // quietly after a no-exception marker.
                    _reply.readException();
                }
                finally {
                    // Recycling happens on every path, including the early return used by the
                    // fallback.
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 搜索状态
             */
            @Override
            public void scannState(int scannState) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One int, the scan state, follows the token.
                    _data.writeInt(scannState);
                    // Code FIRST_CALL_TRANSACTION + 1 routes to the scannState case in onTransact.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_scannState, _data, _reply, 0);
                    // Same fallback rule as scanning.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().scannState(scannState);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * Sends one string under code FIRST_CALL_TRANSACTION + 2, falling back to the default
             * implementation on an unrecognised code.
             */
            @Override
            public void tips(String msg) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null msg is written as a null string and read back as null.
                    _data.writeString(msg);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_tips, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().tips(msg);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 链接状态
             */
            @Override
            public void connectState(int state, String msg) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The state int must precede the message string, matching the read order in
                    // the connectState case.
                    _data.writeInt(state);
                    _data.writeString(msg);
                    // Routed by code FIRST_CALL_TRANSACTION + 3.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_connectState, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().connectState(state, msg);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 刷新页面， 通知页面更新UI
             */
            @Override
            public void refPage(int count) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The count is sent as a single int under code FIRST_CALL_TRANSACTION + 4.
                    _data.writeInt(count);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_refPage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().refPage(count);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 链接成功
             */
            @Override
            public void connected(String msgOne, String msgTwo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // msgOne goes first and msgTwo second; the receiver has no other way to tell
                    // them apart.
                    _data.writeString(msgOne);
                    _data.writeString(msgTwo);
                    // Routed by code FIRST_CALL_TRANSACTION + 5.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_connected, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().connected(msgOne, msgTwo);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 心率变异性数据
             */
            @Override
            public void rriData(java.util.List<cn.ac.melvatec.pese.bean.RriData> rriDataList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedList writes the element count and each element through its own
                    // parcel writer; a null list is written as a null marker.
                    _data.writeTypedList(rriDataList);
                    // Blocks until the remote rriData has run and its copy of the list has been
                    // written back.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_rriData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // The fallback receives the caller's own list object, not a copy, so it
                        // may change it directly.
                        getDefaultImpl().rriData(rriDataList);
                        return;
                    }
                    _reply.readException();
                    // readTypedList copies the returned elements into the caller's list in place,
                    // so after the call rriDataList holds whatever the remote handler left in its
                    // copy.
                    _reply.readTypedList(rriDataList, cn.ac.melvatec.pese.bean.RriData.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 睡眠数据
             */
            @Override
            public void sleepData(java.util.List<cn.ac.melvatec.pese.bean.SleepData> sleepDataList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same in-and-out pattern as rriData, under code FIRST_CALL_TRANSACTION + 7.
                    _data.writeTypedList(sleepDataList);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sleepData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().sleepData(sleepDataList);
                        return;
                    }
                    _reply.readException();
                    // Overwrites the caller's sleep list with the returned contents.
                    _reply.readTypedList(sleepDataList, cn.ac.melvatec.pese.bean.SleepData.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 心率数据
             */
            @Override
            public void hrData(java.util.List<cn.ac.melvatec.pese.bean.HrData> hrDataList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent under code FIRST_CALL_TRANSACTION + 8.
                    _data.writeTypedList(hrDataList);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_hrData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().hrData(hrDataList);
                        return;
                    }
                    _reply.readException();
                    // Overwrites the caller's list with the returned heart-rate records.
                    _reply.readTypedList(hrDataList, cn.ac.melvatec.pese.bean.HrData.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 血压
             */
            @Override
            public void bloodPreData(java.util.List<cn.ac.melvatec.pese.bean.BloodPreData> bloodPreDataList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent under code FIRST_CALL_TRANSACTION + 9.
                    _data.writeTypedList(bloodPreDataList);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_bloodPreData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().bloodPreData(bloodPreDataList);
                        return;
                    }
                    _reply.readException();
                    // Overwrites the caller's list with the returned blood-pressure records.
                    _reply.readTypedList(bloodPreDataList, cn.ac.melvatec.pese.bean.BloodPreData.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 睡眠数据包
             */
            @Override
            public void sleepItemData(java.util.List<cn.ac.melvatec.pese.bean.SleepItemData> sleepItemDataList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent under code FIRST_CALL_TRANSACTION + 10.
                    _data.writeTypedList(sleepItemDataList);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sleepItemData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().sleepItemData(sleepItemDataList);
                        return;
                    }
                    _reply.readException();
                    // Overwrites the caller's list with the returned sleep items.
                    _reply.readTypedList(sleepItemDataList, cn.ac.melvatec.pese.bean.SleepItemData.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 血氧
             */
            @Override
            public void spo2Data(java.util.List<cn.ac.melvatec.pese.bean.Spo2TData> spo2DataList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent under code FIRST_CALL_TRANSACTION + 11.
                    _data.writeTypedList(spo2DataList);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_spo2Data, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().spo2Data(spo2DataList);
                        return;
                    }
                    _reply.readException();
                    // Reads back with Spo2TData.CREATOR, the same type the receiver used to write.
                    _reply.readTypedList(spo2DataList, cn.ac.melvatec.pese.bean.Spo2TData.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 运动
             */
            @Override
            public void sportData(java.util.List<cn.ac.melvatec.pese.bean.SportData> sportDataList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent under code FIRST_CALL_TRANSACTION + 12.
                    _data.writeTypedList(sportDataList);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sportData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().sportData(sportDataList);
                        return;
                    }
                    _reply.readException();
                    // Overwrites the caller's list with the returned sport records.
                    _reply.readTypedList(sportDataList, cn.ac.melvatec.pese.bean.SportData.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 运动强度
             */
            @Override
            public void sportIntensityData(java.util.List<cn.ac.melvatec.pese.bean.SportIntensityData> intensityDataList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent under code FIRST_CALL_TRANSACTION + 13.
                    _data.writeTypedList(intensityDataList);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sportIntensityData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().sportIntensityData(intensityDataList);
                        return;
                    }
                    _reply.readException();
                    // Overwrites the caller's list with the returned intensity records.
                    _reply.readTypedList(intensityDataList, cn.ac.melvatec.pese.bean.SportIntensityData.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 穿戴
             */
            @Override
            public void wearableData(java.util.List<cn.ac.melvatec.pese.bean.WearableData> wearableDataList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent under code FIRST_CALL_TRANSACTION + 14, the last of the list methods.
                    _data.writeTypedList(wearableDataList);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_wearableData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().wearableData(wearableDataList);
                        return;
                    }
                    _reply.readException();
                    // Overwrites the caller's list with the returned wearable records.
                    _reply.readTypedList(wearableDataList, cn.ac.melvatec.pese.bean.WearableData.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 心率变异性数据进度
             */
            @Override
            public void rriDataPro(int proValue) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Each progress method sends a single int and reads nothing back except the
                    // exception marker; this one uses code FIRST_CALL_TRANSACTION + 15.
                    _data.writeInt(proValue);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_rriDataPro, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().rriDataPro(proValue);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 睡眠数据进度
             */
            @Override
            public void sleepDataPro(int proValue) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Code FIRST_CALL_TRANSACTION + 16.
                    _data.writeInt(proValue);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sleepDataPro, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().sleepDataPro(proValue);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 心率数据进度
             */
            @Override
            public void hrDataPro(int proValue) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Code FIRST_CALL_TRANSACTION + 17.
                    _data.writeInt(proValue);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_hrDataPro, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().hrDataPro(proValue);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 血压数据进度
             */
            @Override
            public void bloodPreDataPro(int proValue) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Code FIRST_CALL_TRANSACTION + 18.
                    _data.writeInt(proValue);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_bloodPreDataPro, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().bloodPreDataPro(proValue);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 睡眠数据包进度
             */
            @Override
            public void sleepItemDataPro(int proValue) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Code FIRST_CALL_TRANSACTION + 19.
                    _data.writeInt(proValue);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sleepItemDataPro, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().sleepItemDataPro(proValue);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 血氧
             */
            @Override
            public void spo2DataPro(int proValue) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Code FIRST_CALL_TRANSACTION + 20.
                    _data.writeInt(proValue);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_spo2DataPro, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().spo2DataPro(proValue);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 运动
             */
            @Override
            public void sportDataPro(int proValue) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Code FIRST_CALL_TRANSACTION + 21.
                    _data.writeInt(proValue);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sportDataPro, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().sportDataPro(proValue);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 运动强度
             */
            @Override
            public void sportIntensityDataPro(int proValue) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Code FIRST_CALL_TRANSACTION + 22.
                    _data.writeInt(proValue);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sportIntensityDataPro, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().sportIntensityDataPro(proValue);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 穿戴
             */
            @Override
            public void wearableDataPro(int proValue) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Code FIRST_CALL_TRANSACTION + 23.
                    _data.writeInt(proValue);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_wearableDataPro, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().wearableDataPro(proValue);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * Sends runSize and boot as two ints under the highest code, FIRST_CALL_TRANSACTION +
             * 24, with the usual fallback.
             */
            @Override
            public void upload(int runSize, int boot) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // runSize must come before boot to match the receiver's read order.
                    _data.writeInt(runSize);
                    _data.writeInt(boot);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_upload, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().upload(runSize, boot);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * A single static slot shared by every Proxy in the process; it is written only
             * through setDefaultImpl and read through getDefaultImpl.
             */
            public static cn.ac.melvatec.pese.service.IWatchServiceCallBack sDefaultImpl;
        }
        /**
         * Codes are numbered consecutively from FIRST_CALL_TRANSACTION, which is 1, so scanning is
         * 1 and upload is 25; reordering or inserting a code shifts every later method and breaks
         * calls between builds that disagree.
         */
        static final int TRANSACTION_scanning = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_scannState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_tips = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_connectState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_refPage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_connected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_rriData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_sleepData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_hrData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_bloodPreData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_sleepItemData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_spo2Data = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_sportData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_sportIntensityData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_wearableData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_rriDataPro = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_sleepDataPro = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_hrDataPro = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_bloodPreDataPro = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_sleepItemDataPro = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_spo2DataPro = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_sportDataPro = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_sportIntensityDataPro = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_wearableDataPro = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_upload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
        /**
         * Installs the process-wide fallback that proxies use when the remote side does not
         * recognise a transaction code; it returns true only when a non-null implementation was
         * stored.
         */
        public static boolean setDefaultImpl(cn.ac.melvatec.pese.service.IWatchServiceCallBack impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Stub.Proxy.sDefaultImpl != null) {
                // A second install attempt fails even when it passes the same object, because the
                // slot can be filled only once and cannot be cleared through this class.
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            // Passing null leaves the slot empty and returns false, so a later call with a real
            // implementation can still succeed.
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static cn.ac.melvatec.pese.service.IWatchServiceCallBack getDefaultImpl() {
            // Returns null until setDefaultImpl has succeeded, in which case the proxies skip the
            // fallback and go on to read the reply.
            return Stub.Proxy.sDefaultImpl;
        }
    }
}
