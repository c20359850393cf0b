package zenlabex.football.amateur.event;

/**
 * Progress of uploading a device's data to the server: one event per uploaded slice while it
 * runs, then a success event once all is uploaded.
 */
public class DeviceDataUploadEvent {
    public static final int TYPE_UPLOADING = 1;
    public static final int TYPE_UPLOAD_SUCCESS = 2;

    private int type;
    private String deviceId;
    private int deviceDataId;
    // Fraction done, 0 to 1.
    private float progress;

    private DeviceDataUploadEvent(int type) {
        this.type = type;
    }

    public static DeviceDataUploadEvent newSuccessEvent() {
        return new DeviceDataUploadEvent(TYPE_UPLOAD_SUCCESS);
    }

    public static DeviceDataUploadEvent newUploadingEvent(String deviceId, int deviceDataId, float progress) {
        DeviceDataUploadEvent event = new DeviceDataUploadEvent(TYPE_UPLOADING);
        event.deviceId = deviceId;
        event.deviceDataId = deviceDataId;
        event.progress = progress;
        return event;
    }

    public int getType() {
        return type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceDataId() {
        return deviceDataId;
    }

    public float getProgress() {
        return progress;
    }
}
