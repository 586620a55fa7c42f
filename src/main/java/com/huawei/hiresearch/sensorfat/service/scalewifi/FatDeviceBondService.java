/*
 * Runs the scale's bonding commands over BLE through one shared instance. Each public method
 * stores the caller's callback in a field, registers one of its own characteristic listeners on a
 * shared command object, sets that object's command data as hex text built from fixed-width byte
 * fields, and sends it through FatDeviceMgr. Replies reach the listeners, which read a result code
 * and value from the leading bytes and pass them to the stored caller callback. A Handler on a
 * shared common thread holds delayed timeout messages for bonding, user-info dispatch and the
 * sub-user queries; a reply removes the pending message, and otherwise OverTimeHandler reports on
 * the caller's behalf. Each operation keeps one caller callback, so a second call before the reply
 * replaces the first.
 */
package com.huawei.hiresearch.sensorfat.service.scalewifi;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.huawei.hiresearch.sensorfat.devicemgr.FatDeviceMgr;
import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceCharacteristicCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEConnectManager;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond.DeviceBondAdministratorInfo;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond.DeviceBondDeleteUserInfo;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond.DeviceBondDispatcherUserInfo;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond.DeviceBondGetAllUsers;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond.DeviceBondLegalityCheck;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond.DeviceBondRequestAuth;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond.DeviceBondReset;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond.DeviceBondSetAdministrator;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond.DeviceBondStartBond;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.deviceinfo.DeviceInfoQueryBattery;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.DataParseUtils;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.HEXUtils;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.PackageParserUtils;
import com.huawei.hiresearch.sensorfat.model.scale.AdministratorInfo;
import com.huawei.hiresearch.sensorfat.model.scale.FatDeviceSubUserInfo;
import com.huawei.hiresearch.sensorfat.model.scale.FatDeviceUserId;
import com.huawei.hiresearch.sensorfat.model.scale.FatDeviceUserInfo;
import com.huawei.hiresearch.sensorfat.service.callbacks.IBaseResponseCallback;
import com.huawei.hiresearch.sensorprosdk.thread.ThreadManager;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lazily created singleton; all callers share the stored callbacks, the sub-user list and the busy
 * flag below.
 */
public class FatDeviceBondService {
  private static final String TAG = "FatDeviceBondService";

  private static FatDeviceBondService mInstance = null;

  /**
   * The "what" codes below are posted to mHandler as delayed timeouts and handled in
   * OverTimeHandler; this one covers both queryHostUserInfo and queryAllSubUserInfo.
   */
  private static final int QUERY_HOST_ACCOUNT = 0;

  /**
   * Armed for 60 seconds by dispatcherUserInfo and removed when any reply reaches
   * mDispatcherUserInfoCallback.
   */
  private static final int DISPATCHER_USER_INFO_TIME_OUT = 1;

  private static final int BOND_USER_TIME_OUT = 2;

  private static final int QUERY_ALL_SUBUSER = 2;

  //下发用户信息指令超时时长
  private static final long DISPATCHER_USER_INFO_TIME_OUT_DELAY = 60 * 1000;

  /**
   * Bonding timeout of 30 seconds, armed in bondUser.
   */
  private static final long BOND_USER_TIME_OUT_DELAY = 30 * 1000;

  /**
   * Wait for each sub-user packet; it is re-armed after every non-final packet, so a long transfer
   * never times out as long as each packet arrives within 2 seconds of the previous request.
   */
  private static final long QUERY_TIME_DELAY = 2000;

  private HandlerThread mHandlerThread = null;

  /**
   * Receives the bonding result code and a weight-like float, either from the device reply or from
   * the bonding timeout.
   */
  private IBaseResponseCallback<Float> mBondCallback;
  /**
   * 绑定服务回调
   */
  private IBTDeviceCharacteristicCallback mBondServiceCallback = new IBTDeviceCharacteristicCallback() {
    @Override public void onDataChanged(byte[] data) {
      // Removed first so that any reply, even an empty one, stops the 30-second timer from
      // reporting a second result.
      mHandler.removeMessages(BOND_USER_TIME_OUT);
      LogUtils.debug(TAG, "bond user response:" + HEXUtils.byteToHex(data));
      if (data != null && data.length > 0 && mBondCallback != null) {
        // The first byte becomes the result code and the value read from offset 1 is divided by
        // 100, so a raw 6543 is reported as 65.43f.
        mBondCallback.onResponse(DataParseUtils.byte2Int(data, 0), DataParseUtils.byte2Int2(data, 1) / 100f);
      } else if (mBondCallback != null) {
        // A null or empty reply gives code 3, the same code the timeout uses, but with a null
        // value where the timeout passes 0f.
        mBondCallback.onResponse(3, null);
      }
    }
  };

  private IBaseResponseCallback<Integer> mBatteryCallback = null;

  /**
   * 电量查询回调
   */
  private IBTDeviceCharacteristicCallback mBatteryReturnCallback = new IBTDeviceCharacteristicCallback() {
    @Override public void onDataChanged(byte[] data) {
      // The first byte is reported as the battery value with code 0; an empty reply produces no
      // callback, and no timeout exists for this query.
      if (data.length > 0 && mBatteryCallback != null) {
        mBatteryCallback.onResponse(0, DataParseUtils.byte2Int(data, 0));
      }
    }
  };

  private IBaseResponseCallback<AdministratorInfo> mAdministratorCallback = null;

  /**
   * 查询管理者信息等回调
   */
  private IBTDeviceCharacteristicCallback mAdministratorServiceCallback = new IBTDeviceCharacteristicCallback() {
    @Override public void onDataChanged(byte[] data) {
      if (data.length > 0 && mAdministratorCallback != null) {
        // The whole payload goes to the parser with code 0; an empty payload yields code 2 with a
        // blank AdministratorInfo.
        mAdministratorCallback.onResponse(0, PackageParserUtils.parseAdministratorInfo(data));
      } else if (mAdministratorCallback != null) {
        mAdministratorCallback.onResponse(2, new AdministratorInfo());
      }
    }
  };

  private IBaseResponseCallback<Integer> mDispatcherRegisterCallback = null;

  /**
   * 下发用户注册信息回调
   */
  private IBTDeviceCharacteristicCallback mDispatcherUserInfoCallback = new IBTDeviceCharacteristicCallback() {
    @Override public void onDataChanged(byte[] data) {
      //超时指令，移除
      mHandler.removeMessages(DISPATCHER_USER_INFO_TIME_OUT);
      if (data.length > 0 && mDispatcherRegisterCallback != null) {
        LogUtils.info(TAG, "dipatcher user info code =" + DataParseUtils.byte2Int(data, 0));
        // The first reply byte is passed both as the result code and as the value.
        mDispatcherRegisterCallback.onResponse(DataParseUtils.byte2Int(data, 0), DataParseUtils.byte2Int(data, 0));
      } else if (mDispatcherRegisterCallback != null) {
        // An empty reply gives code 1 with a null value, the same result the 60-second timeout
        // produces.
        mDispatcherRegisterCallback.onResponse(1, null);
      }
    }
  };

  private IBaseResponseCallback<List<FatDeviceSubUserInfo>> mHostAccountCallback = null;

  /**
   * 分包获取主账号下的所有使用账户信息
   */
  private IBTDeviceCharacteristicCallback mHostAccountServiceCallback = new IBTDeviceCharacteristicCallback() {
    // Receives one packet per call; each packet adds one parsed record, and byte 50 tells whether
    // more packets follow.
    @Override public void onDataChanged(byte[] data) {
      // Parsed before the flag check, so the final packet's record is included in the list.
      mSubUserInfoList.add(PackageParserUtils.parseSubUserInfo(data));
      // The pending 2-second timer is cancelled here and re-armed below only if more packets are
      // expected.
      mHandler.removeMessages(QUERY_HOST_ACCOUNT);

      // Byte 50 equal to zero marks the last packet, so every reply must be at least 51 bytes
      // long.
      if (data[50] == 0x00) {
        // Clearing the busy flag lets the next queryHostUserInfo or queryAllSubUserInfo call
        // proceed.
        isRequestUserInfo = false;
        //请求完成，返回数据，无数据则返回空list
        if (mHostAccountCallback != null) {
          mHostAccountCallback.onResponse(0, mSubUserInfoList);
          // Nulling the callback makes delivery happen once; a later timeout then finds nothing to
          // call. Callers receive the shared list itself, which the next query clears.
          mHostAccountCallback = null;
        }

        if (mSubUserInfoCallback != null) {
          mSubUserInfoCallback.onResponse(0, mSubUserInfoList);
          mSubUserInfoCallback = null;
        }

      } else { //未请求完，开启下一轮循环
        // Follow-up requests use header "DB", no encryption and data intToHex(0), unlike the
        // encrypted "DC" opening request; both query methods set header and encryption again
        // before each new query because this shared object is changed here.
        LogUtils.info(TAG, "not over, send received data");
        //请求指定包序数据
        mAllUserInfoService.setNeedEncrypt(false);
        mAllUserInfoService.setCommandHeader("DB");
        mAllUserInfoService.setCommandData(HEXUtils.intToHex(0));
        mDeviceOperation.sendDeviceCommand(mAllUserInfoService);
        //2S超时请求
        mHandler.sendEmptyMessageDelayed(QUERY_HOST_ACCOUNT, QUERY_TIME_DELAY);
      }
    }
  };

  /**
   * Busy flag shared by both sub-user queries; set when one starts and cleared on the last packet
   * or on timeout, while set any new query returns without calling back.
   */
  private boolean isRequestUserInfo = false;

  /**
   * Collects records across all packets of the current query; cleared at the start of each query.
   */
  private List<FatDeviceSubUserInfo> mSubUserInfoList = new ArrayList<>();

  /**
   * Caller of queryAllSubUserInfo; it receives the same list as mHostAccountCallback, and only the
   * query that set its field is normally non-null.
   */
  private IBaseResponseCallback<List<FatDeviceSubUserInfo>> mSubUserInfoCallback = null;

  private IBaseResponseCallback<Integer> mSetAdministratorCallback = null;

  /**
   * 设置管理者回调
   */
  private IBTDeviceCharacteristicCallback mSetAdministratorServiceCallback = new IBTDeviceCharacteristicCallback() {
    @Override public void onDataChanged(byte[] data) {
      if (data.length > 0 && mSetAdministratorCallback != null) {
        // The first byte is both code and value; an empty reply gives code 1 with null.
        mSetAdministratorCallback.onResponse(DataParseUtils.byte2Int(data, 0), DataParseUtils.byte2Int(data, 0));
      } else if (mSetAdministratorCallback != null) {
        mSetAdministratorCallback.onResponse(1, null);
      }
    }
  };

  private IBaseResponseCallback<Integer> mDeleteUserCallback = null;

  /**
   * 删除用户服务回调
   */
  private IBTDeviceCharacteristicCallback mDeleteUserServiceCallback = new IBTDeviceCharacteristicCallback() {
    @Override public void onDataChanged(byte[] data) {
      // An empty reply produces no callback, and no timeout covers deletion.
      if (data.length > 0 && mDeleteUserCallback != null) {
        mDeleteUserCallback.onResponse(DataParseUtils.byte2Int(data, 0), DataParseUtils.byte2Int(data, 0));
      }
    }
  };

  private IBaseResponseCallback<Integer> mResetCallback = null;

  /**
   * 重置服务回调
   */
  private IBTDeviceCharacteristicCallback mResetServiceCallback = new IBTDeviceCharacteristicCallback() {
    @Override public void onDataChanged(byte[] data) {
      // An empty reply produces no callback, and no timeout covers reset.
      if (data.length > 0 && mResetCallback != null) {
        mResetCallback.onResponse(DataParseUtils.byte2Int(data, 0), DataParseUtils.byte2Int(data, 0));
      }
    }
  };

  /**
   * 超时处理
   */
  private Handler mHandler;

  /**
   * Command objects below are obtained from their own getInstance methods and reused for every
   * call, so command data and header set by one call stay until the next call overwrites them.
   */
  private FatDeviceMgr mDeviceOperation = FatDeviceMgr.getInstance();

  /**
   * Assigned on first use in requestAuth.
   */
  private DeviceBondRequestAuth mRequestAuthService;

  private DeviceBondLegalityCheck mLegalityCheckService;

  private DeviceBondAdministratorInfo mAdministratorQuery = DeviceBondAdministratorInfo.getInstance();

  private DeviceBondDispatcherUserInfo mDispatcherUserInfoService = DeviceBondDispatcherUserInfo.getInstance();

  private DeviceBondSetAdministrator mSetAdministrator = DeviceBondSetAdministrator.getInstance();

  private DeviceBondReset mResetService = DeviceBondReset.getInstance();

  private DeviceBondDeleteUserInfo mDeleteUserInfoService = DeviceBondDeleteUserInfo.getInstance();

  private DeviceBondGetAllUsers mAllUserInfoService = DeviceBondGetAllUsers.getInstance();

  private DeviceInfoQueryBattery mQueryBattery;

  private DeviceBondStartBond mBondService;

  /**
   * constructor
   */
  private FatDeviceBondService() {
    // register callback
    mAllUserInfoService.registerCallback(mHostAccountServiceCallback);
    //初始化获取服务
    mBondService = DeviceBondStartBond.getInstance();
    // The constructor registers the sub-user listener once, unlike the other listeners, which are
    // registered on every call. Timeout messages are handled on the looper of this shared common
    // thread.
    mHandlerThread = ThreadManager.getInstance().getSensorProCommonThread();
    mHandler = new OverTimeHandler(mHandlerThread.getLooper());
  }

  /**
   * get instance
   *
   * @return value
   */
  public static FatDeviceBondService getInstance() {
    // Double-checked creation: the lock is taken only while no instance exists yet.
    if (mInstance == null) {
      synchronized (FatDeviceBondService.class) {
        if (mInstance == null) {
          mInstance = new FatDeviceBondService();
        }
      }
    }
    return mInstance;
  }

  /**
   * 发起认证请求连接服务
   *
   * @param callback 回调
   */
  public void requestAuth(IBTDeviceCharacteristicCallback callback) {
    FatBLEConnectManager manager = FatBLEConnectManager.getInstance();
    // A connection state other than 2 is treated as not connected; the method returns without
    // sending or calling back.
    if (2 != manager.getCurrentConnectState()) {
      LogUtils.error(TAG, "[Scale]: device not connected, return");
      return;
    }
    // The caller's listener is registered directly on the auth command, so its replies skip this
    // class entirely.
    mRequestAuthService = DeviceBondRequestAuth.getInstance();
    mRequestAuthService.registerCallback(callback);
    mDeviceOperation.sendDeviceCommand(mRequestAuthService);

    try {
      // Blocks the calling thread for 2 seconds after sending, so this method must not run on a
      // thread that cannot wait.
      Thread.sleep(2000);
      mLegalityCheckService = DeviceBondLegalityCheck.getInstance();
      mRequestAuthService.registerCallback(callback);
    } catch (InterruptedException e) {
      // An interrupted sleep only prints the trace; the method still returns normally.
      e.printStackTrace();
    }
  }

  /**
   * 设备合法性校验,秤配网的校验
   *
   * @param callback 回调
   */
  public void legalityCheck(IBTDeviceCharacteristicCallback callback) {
    FatBLEConnectManager manager = FatBLEConnectManager.getInstance();
    if (2 != manager.getCurrentConnectState()) {
      LogUtils.error(TAG, "[Scale]: device not connected, return");
      return;
    }
    mLegalityCheckService = DeviceBondLegalityCheck.getInstance();
    // The callback is registered on mLegalityCheckService, which receives the check reply.
    mLegalityCheckService.registerCallback(callback);
    // Sent once with no timeout; a device that never replies leaves the caller waiting.
    mDeviceOperation.sendDeviceCommand(mLegalityCheckService);
  }

  /**
   * 绑定用户到设备
   *
   * @param huid     账号id
   * @param callback 绑定回调
   */
  public void bondUser(String huid, IBaseResponseCallback<Float> callback) {
    // With a null huid or callback nothing is sent and no callback fires.
    if (huid != null && callback != null) {

      mBondCallback = callback;
      // The account id goes into a fixed 30-byte field padded with zeros.
      byte[] nameBytes = new byte[30];
      Arrays.fill(nameBytes, (byte) 0);
      byte[] userName = huid.getBytes(StandardCharsets.UTF_8);
      // An id of at most 30 UTF-8 bytes is copied whole; a longer one is cut to its first 30
      // bytes, which can split a multi-byte character. A 12-byte id gives 12 id bytes followed by
      // 18 zeros.
      if (userName.length <= 30) {
        System.arraycopy(userName, 0, nameBytes, 0, userName.length);
      } else {
        System.arraycopy(userName, 0, nameBytes, 0, 30);
      }

      // The full 30-byte field is sent, padding included.
      mBondService.setCommandData(HEXUtils.byteToHex(nameBytes));
      LogUtils.info(TAG, "bond user huid=" + HEXUtils.byteToHex(nameBytes));
      //服务超时30s移除
      mHandler.sendEmptyMessageDelayed(BOND_USER_TIME_OUT, BOND_USER_TIME_OUT_DELAY);
      //下发绑定服务进行绑定
      mBondService.registerCallback(mBondServiceCallback);
      // The 30-second timer is armed before sending, so even an immediate reply finds it to
      // remove.
      mDeviceOperation.sendDeviceCommand(mBondService);
    }
  }

  /**
   * 查询电量
   *
   * @param callback 查询回调
   */
  public void queryBattery(IBaseResponseCallback<Integer> callback) {

    FatBLEConnectManager manager = FatBLEConnectManager.getInstance();
    if (2 != manager.getCurrentConnectState()) {
      LogUtils.error(TAG, "device not connected, return");
      return;
    }

    // The callback is stored without a null check; the listener skips null callbacks itself.
    mBatteryCallback = callback;
    mQueryBattery = DeviceInfoQueryBattery.getInstance();
    mQueryBattery.registerCallback(mBatteryReturnCallback);
    mDeviceOperation.sendDeviceCommand(mQueryBattery);
  }

  /**
   * 查询管理员。
   *
   * @param callback 回调
   */
  public void queryAdministrator(IBaseResponseCallback<AdministratorInfo> callback) {

    // A null callback clears the stored one and sends nothing.
    mAdministratorCallback = callback;
    if (mAdministratorCallback != null) {
      mAdministratorQuery.registerCallback(mAdministratorServiceCallback);
      mDeviceOperation.sendDeviceCommand(mAdministratorQuery);
    }
  }

  /**
   * 下发用户信息
   */
  public void dispatcherUserInfo(FatDeviceUserInfo info, IBaseResponseCallback<Integer> callback, boolean encrypt) {
    // With null info nothing is sent and the callback is not stored; otherwise the 60-second timer
    // is armed before the command goes out.
    if (info != null) {
      //发送下发用户注册指令
      mHandler.sendEmptyMessageDelayed(DISPATCHER_USER_INFO_TIME_OUT, DISPATCHER_USER_INFO_TIME_OUT_DELAY);
      mDispatcherRegisterCallback = callback;
      mDispatcherUserInfoService.registerCallback(mDispatcherUserInfoCallback);
      mDispatcherUserInfoService.setCommandData(createUserInfoCommand(info));
      mDeviceOperation.sendDeviceCommand(mDispatcherUserInfoService);
    }
  }

  /**
   * 下发用户注册信息
   *
   * @param info 用户注册信息
   */
  private String createUserInfoCommand(FatDeviceUserInfo info) {
    // 69 bytes hold 30 for huid, 32 for uid, one each for gender and age, four for height and
    // weight and one for guest type; the sum fits only if short2Hex16 yields two bytes per value.
    ByteBuffer buffer = ByteBuffer.allocate(69);

    byte[] huid = new byte[30];
    Arrays.fill(huid, (byte) 0);
    byte[] userName = info.getHUID().getBytes();
    // An id of exactly 30 bytes takes the else branch, which copies the same 30 bytes.
    if (userName.length < 30) {
      System.arraycopy(userName, 0, huid, 0, userName.length);
    } else {
      System.arraycopy(userName, 0, huid, 0, 30);
    }
    buffer.put(huid);

    byte[] uid = info.getUID().getBytes();
    // The uid field is 32 bytes but at most 30 are copied, so the last two always stay zero; a
    // 35-byte uid keeps its first 30 bytes.
    byte[] userID = new byte[32];
    if (uid.length > 0) {
      if (uid.length < 30) {
        System.arraycopy(uid, 0, userID, 0, uid.length);
      } else {
        System.arraycopy(uid, 0, userID, 0, 30);
      }
    }
    buffer.put(userID);

    // Only the low 8 bits of gender and age are kept.
    byte gender = (byte) info.getGender();
    buffer.put(gender);

    byte age = (byte) info.getAge();
    buffer.put(age);

    byte[] height = HEXUtils.short2Hex16((short) info.getHeight(), true);
    buffer.put(height);

    // Weight is scaled by 100 and truncated, so 65.437 becomes 6543; it must stay at or below
    // 327.67 to fit the signed 16-bit cast.
    byte[] weight = HEXUtils.short2Hex16((short) (info.getWeight() * 100), true);
    buffer.put(weight);

    byte guestType = (byte) info.getGuestType();
    buffer.put(guestType);
    // array() returns the whole backing array regardless of flip, which is correct here only
    // because all 69 bytes were written.
    buffer.flip();
    return HEXUtils.byteToHex(buffer.array());
  }

  /**
   * 查询主账号收到的所有子账号信息
   *
   * @param callback 回调
   */
  public void queryHostUserInfo(String hostUid, IBaseResponseCallback<List<FatDeviceSubUserInfo>> callback) {
    // Null arguments are ignored without a callback.
    if (hostUid != null && callback != null) {
      // While another sub-user query is running, this call returns at once and its callback is
      // never invoked.
      if (isRequestUserInfo) {
        return;
      }
      isRequestUserInfo = true;

      // Clearing here also empties the list that an earlier query handed to its caller.
      mSubUserInfoList.clear();
      mHostAccountCallback = callback;
      byte[] huidByte = new byte[30];

      byte[] huid = hostUid.getBytes();
      if (huid.length <= 30) {
        System.arraycopy(huid, 0, huidByte, 0, huid.length);
      } else {
        System.arraycopy(huid, 0, huidByte, 0, 30);
      }

      // Data is the 30-byte zero-padded id followed by intToHex(1); queryAllSubUserInfo sends
      // intToHex(0) instead, which is the only difference in the request.
      mAllUserInfoService.setCommandData(HEXUtils.byteToHex(huidByte) + HEXUtils.intToHex(1));
      // The opening request is encrypted with header "DC"; the packet listener switches the shared
      // object to unencrypted "DB", so both are set again here.
      mAllUserInfoService.setNeedEncrypt(true);
      mAllUserInfoService.setCommandHeader("DC");
      mDeviceOperation.sendDeviceCommand(mAllUserInfoService);

      //2S超时
      mHandler.sendEmptyMessageDelayed(QUERY_HOST_ACCOUNT, QUERY_TIME_DELAY);
    }
  }

  /**
   * 查询所有子用户
   *
   * @param callback 回调
   */
  public void queryAllSubUserInfo(String hostUid, IBaseResponseCallback<List<FatDeviceSubUserInfo>> callback) {
    // Same flow as queryHostUserInfo but the result goes to mSubUserInfoCallback.
    if (hostUid != null && callback != null) {
      if (isRequestUserInfo) {
        return;
      }
      isRequestUserInfo = true;

      mSubUserInfoList.clear();
      mSubUserInfoCallback = callback;
      byte[] huid = new byte[30];
      byte[] huidTemp = hostUid.getBytes();
      // There is no truncation here. An id longer than 30 bytes makes arraycopy throw
      // IndexOutOfBoundsException, so hostUid must encode to 30 bytes or fewer.
      System.arraycopy(huidTemp, 0, huid, 0, huidTemp.length);
      // Trailing value 0 where queryHostUserInfo sends 1.
      mAllUserInfoService.setCommandData(HEXUtils.byteToHex(huid) + HEXUtils.intToHex(0));
      mAllUserInfoService.setNeedEncrypt(true);
      mAllUserInfoService.setCommandHeader("DC");
      mDeviceOperation.sendDeviceCommand(mAllUserInfoService);

      //2S超时
      mHandler.sendEmptyMessageDelayed(QUERY_HOST_ACCOUNT, QUERY_TIME_DELAY);
    }
  }

  /**
   * 设置管理者。
   *
   * @param administrator 管理员
   * @param callback 回调
   */
  public void setAdministrator(AdministratorInfo administrator, IBaseResponseCallback<Integer> callback) {
    // Null arguments are ignored without a callback; there is no timeout for this command.
    if (administrator != null && callback != null) {
      mSetAdministratorCallback = callback;
      mSetAdministrator.registerCallback(mSetAdministratorServiceCallback);
      mSetAdministrator.setCommandData(createSetAdministratorCommand(administrator));
      mDeviceOperation.sendDeviceCommand(mSetAdministrator);
    }
  }

  private String createSetAdministratorCommand(AdministratorInfo administrator) {
    byte[] hid = new byte[30];
    Arrays.fill(hid, (byte) 0);
    // The id is copied into a 30-byte field without truncation, so it must encode to at most 30
    // UTF-8 bytes or arraycopy throws.
    byte[] bytes = administrator.getHuId().getBytes(StandardCharsets.UTF_8);
    System.arraycopy(bytes, 0, hid, 0, bytes.length);
    if (administrator.getDeviceId() != null) {
      // A non-null device id is appended unpadded, so the command length varies with it; a null
      // one leaves only the 30-byte id.
      return HEXUtils.byteToHex(hid) + HEXUtils.byteToHex(administrator.getDeviceId().getBytes());
    }
    return HEXUtils.byteToHex(hid);
  }

  /**
   * 删除用户。
   *
   * @param userId 用户id
   * @param callback 回调
   */
  public void deleteUserInfo(FatDeviceUserId userId, IBaseResponseCallback<Integer> callback) {

    // Only the callback is checked; a null userId makes the command builder throw.
    if (callback != null) {
      mDeleteUserCallback = callback;
      mDeleteUserInfoService.registerCallback(mDeleteUserServiceCallback);
      mDeleteUserInfoService.setCommandData(covertUserInfoCommand(userId));
      mDeviceOperation.sendDeviceCommand(mDeleteUserInfoService);
    }
  }

  /**
   * Builds a 30-byte huid field followed by a 32-byte uid field, both zero-padded; a huid over 30
   * bytes or a uid over 32 bytes makes arraycopy throw. Here the uid may fill all 32 bytes.
   */
  private String covertUserInfoCommand(FatDeviceUserId userId) {
    byte[] huid = new byte[30];
    byte[] uid = new byte[32];
    byte[] idTemp = userId.getHuid().getBytes();
    System.arraycopy(idTemp, 0, huid, 0, idTemp.length);
    idTemp = userId.getUid().getBytes();
    System.arraycopy(idTemp, 0, uid, 0, idTemp.length);
    return HEXUtils.byteToHex(huid) + HEXUtils.byteToHex(uid);
  }

  /**
   * 重置处理。
   *
   * @param callback 回调
   */
  public void reset(IBaseResponseCallback<Integer> callback) {

    // Sent without any command data being set in this class.
    if (callback != null) {
      mResetCallback = callback;
      mResetService.registerCallback(mResetServiceCallback);
      mDeviceOperation.sendDeviceCommand(mResetService);
    }
  }

  /***
   * 超时请求处理
   */
  private class OverTimeHandler extends Handler {
    public OverTimeHandler(Looper looper) {
      super(looper);
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // No reply within 60 seconds is reported as code 1 with a null value.
        case DISPATCHER_USER_INFO_TIME_OUT: //下发用户信息指令超时
          //获取服务数据请求超时
          mHandler.removeMessages(DISPATCHER_USER_INFO_TIME_OUT);
          if (mDispatcherRegisterCallback != null) {
            mDispatcherRegisterCallback.onResponse(1, null);
          }
          break;
        // No reply within 30 seconds is reported as code 3 with 0f.
        case BOND_USER_TIME_OUT: //绑定指令超时，对调超时
          mHandler.removeMessages(BOND_USER_TIME_OUT);
          if (mBondCallback != null) {
            mBondCallback.onResponse(3, 0f);
          }
          break;
        // Timeout here is not a failure: code 0 is returned with whatever records arrived,
        // possibly an empty list, and the busy flag is cleared so new queries can start.
        case QUERY_HOST_ACCOUNT: //查询主账号超时
          mHandler.removeMessages(QUERY_HOST_ACCOUNT);
          isRequestUserInfo = false;
          if (mHostAccountCallback != null) {
            mHostAccountCallback.onResponse(0, mSubUserInfoList);
            mHostAccountCallback = null;
          }

          if (mSubUserInfoCallback != null) {
            mSubUserInfoCallback.onResponse(0, mSubUserInfoList);
            mSubUserInfoCallback = null;
          }

          break;
        default:
          break;
      }
    }
  }
}
