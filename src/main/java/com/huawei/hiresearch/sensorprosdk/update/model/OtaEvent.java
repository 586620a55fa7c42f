/*
 * Event message with an integer id and an untyped payload, plus name(), which maps the eight
 * EVENT_* ids to readable labels for logs. The fields are public and mutable, so the reader of obj
 * must know which payload type goes with each id.
 */
package com.huawei.hiresearch.sensorprosdk.update.model;

public class OtaEvent {
    public final static int EVENT_QUIT = 1;
    public final static int EVENT_SERVICE_FOUND = 2;
    public final static int EVENT_CHANNEL_READY = 3;
    public final static int EVENT_SENT = 4;
    public final static int EVENT_NOTIFY = 5;
    public final static int EVENT_MTU_CHANGED = 6;
    public final static int EVENT_ALLOW_UPGRADE = 7;
    public final static int EVENT_DISCONNECTED = 8;

    public int id;
    public Object obj;

    public OtaEvent(int id, Object obj) {
        this.id = id;
        this.obj = obj;
    }

    public String name() {
        // The default keeps the numeric id visible, so an id outside 1–8, such as 42, gives
        // UNKNOWN(42); the switch replaces it only for known ids.
        String name = "UNKNOWN(" + id + ")";
        switch (id) {
            case EVENT_QUIT:
                name = "QUIT";
                break;
            case EVENT_SERVICE_FOUND:
                name = "SERVICE FOUND";
                break;
            case EVENT_CHANNEL_READY:
                name = "CHANNEL READY";
                break;
            case EVENT_SENT:
                name = "SENT";
                break;
            case EVENT_NOTIFY:
                name = "NOTIFY";
                break;
            case EVENT_MTU_CHANGED:
                name = "MTU CHANGED";
                break;
            case EVENT_ALLOW_UPGRADE:
                name = "ALLOW UPGRADE";
                break;
            case EVENT_DISCONNECTED:
                name = "DISCONNECTED";
                break;
        }
        return name;
    }

}
