/*
 * Turns the active and offline collection choices into one-byte signal masks and sends both to the
 * band in one unite-collect command over the current band link.
 */
package com.huawei.hiresearch.sensorprosdk.provider;

import com.huawei.hiresearch.sensorprosdk.SensorProManager;
import com.huawei.hiresearch.sensorprosdk.datatype.custom.SensorProUniteCollectTypeConfigure;
import com.huawei.hiresearch.sensorprosdk.datatype.custom.SensorProUnitePPGConfigure;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;

/**
 * Custom collection settings of the band.
 */
public class CustomProvider {

    /**
     * Sets the signals the band collects while active and while offline. The callback gets the
     * two masks the band now uses (DeviceProvider.COLLECT_*).
     */
    public void startActiveAndOfflineCustomData(SensorProUniteCollectTypeConfigure active,
            SensorProUniteCollectTypeConfigure offline, SensorProUnitePPGConfigure ppg, final SensorProCallback<byte[]> callback) {
        // Tag 1 carries the active mask and tag 2 the offline mask. On a nonzero code (no auth, no
        // connection, or the band's own error) the callback gets null instead of the two bytes.
        SensorProManager.getInstance().getDeviceProvider().command(DeviceProvider.CID_UNITE_COLLECT,
            (code, reply) -> callback.onResponse(code, code == 0 ? new byte[] {reply.get(1)[0], reply.get(2)[0]} : null),
            DeviceProvider.tlv(1, mask(active), 1), DeviceProvider.tlv(2, mask(offline), 1));
    }

    /**
     * Sets one bit per selected signal. For example, RRI plus heart rate gives 0x01 | 0x04 = 0x05,
     * and nothing selected gives 0.
     */
    private static int mask(SensorProUniteCollectTypeConfigure configure) {
        return (configure.isCollectRRI() ? DeviceProvider.COLLECT_RRI : 0)
            | (configure.isCollectSpo2() ? DeviceProvider.COLLECT_SPO2 : 0)
            | (configure.isCollectHr() ? DeviceProvider.COLLECT_HR : 0)
            | (configure.isCollectWear() ? DeviceProvider.COLLECT_WEAR : 0);
    }
}
