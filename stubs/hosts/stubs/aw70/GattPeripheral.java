// Stand-in for the GATT side of a BLE device on the 5A link (service fe86, write fe01, notify fe02), driven under Robolectric's ShadowBluetoothGatt.
package stubs.aw70;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.UUID;

/**
 * A peripheral found as getRemoteDevice(address): it advertises to running LE scans, accepts GATT
 * connections, reads the 5A frames the phone writes to fe01 and answers with notifications of at
 * most 20 bytes on fe02 (ATT MTU 23).
 */
public abstract class GattPeripheral {
    public static final UUID SERVICE = UUID.fromString("0000fe86-0000-1000-8000-00805f9b34fb");

    public static final UUID WRITE = UUID.fromString("0000fe01-0000-1000-8000-00805f9b34fb");

    public static final UUID NOTIFY = UUID.fromString("0000fe02-0000-1000-8000-00805f9b34fb");

    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final int NOTIFY_SIZE = 20;

    protected final String address;

    private final BluetoothDevice device;

    private final Frame5A.Reader reader = new Frame5A.Reader();

    private volatile BluetoothGatt gatt;

    private volatile BluetoothGattCallback phone;

    private volatile BluetoothGattCharacteristic notifyCharacteristic;

    private volatile boolean subscribed;

    protected GattPeripheral(String address, String name) {
        this.address = address;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Sends one advertisement to each LE scan of the default adapter, waiting up to 60 s for a scan
     * to start; false when none started.
     */
    public boolean advertise(int rssi) throws InterruptedException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        long end = System.currentTimeMillis() + 60_000;
        while (shadowOf(adapter).getLeScanCallbacks().isEmpty()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            // Each call delivers exactly one advertisement per scan, with an empty scan record. A
            // real peripheral advertises over and over, and its onLeScan scan record carries the
            // advertising data.
            callback.onLeScan(device, rssi, new byte[0]);
        }
        return true;
    }

    /**
     * Sends a frame as notifications, nothing before the phone subscribed. A frame's last piece is
     * never shorter than 5 bytes: the SDK's reassembler takes pieces of 4 bytes or fewer for whole
     * frames. Nor does a later piece begin with 0x5A, which the reassembler takes for a new frame.
     */
    protected void notifyFrame(byte[] frame) {
        if (!subscribed) {
            return;
        }
        int i = 0;
        while (i < frame.length) {
            int left = frame.length - i;
            int size = left > NOTIFY_SIZE && left - NOTIFY_SIZE < 5 ? left - 5 : Math.min(left, NOTIFY_SIZE);
            while (i + size < frame.length && frame[i + size] == 0x5A && size > 5) {
                size--;
            }
            notifyCharacteristic.setValue(Arrays.copyOfRange(frame, i, i + size));
            phone.onCharacteristicChanged(gatt, notifyCharacteristic);
            i += size;
        }
    }

    /**
     * A whole frame the phone wrote.
     */
    protected abstract void onFrame(Frame5A.Frame frame);

    private void accept(BluetoothGatt newGatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.addDiscoverableService(service);
        phone = shadow.getGattCallback();
        shadow.setGattCallback(new Link());
        notifyCharacteristic = notify;
        subscribed = false;
        gatt = newGatt;
        shadow.notifyConnection(address);
    }

    /**
     * Sits between the shadow and the phone's callback and sees what the phone writes.
     */
    private class Link extends BluetoothGattCallback {
        /**
         * Only these four callbacks are passed on to the phone. Because Link replaces the phone's
         * callback on the shadow, anything not overridden here, such as characteristic reads, MTU
         * changes or RSSI reads, ends in BluetoothGattCallback's empty defaults. The phone never
         * receives it, whereas on a real link it would.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            subscribed = CCCD.equals(descriptor.getUuid())
                    && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            phone.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            phone.onCharacteristicWrite(g, characteristic, status);
            if (WRITE.equals(characteristic.getUuid()) && value != null) {
                for (Frame5A.Frame frame : reader.feed(value, 0, value.length)) {
                    onFrame(frame);
                }
            }
        }
    }
}
