/*
 * Describes one slice cut from a device data record, linking back to the source through
 * deviceDataId and carrying the file hash, the slice hash, both storage paths, the slice count and
 * a counter. status moves through the int constants STATUS_N, STATUS_P and STATUS_Y (0, 1, 2),
 * matching the states named in the field comment. Like DeviceData, it offers string constants
 * whose values equal its field names, so code can refer to fields by these names.
 */
package pellenor.sdk.bean;

/**
 * 数据分片
 */
public class DeviceDataSlice {

    /**
     * 未认证（或者未分片）
     */
    public static final int STATUS_N = 0;

    /**
     * 分片处理中
     */
    public static final int STATUS_P = 1;

    /**
     * 已认证（已分片）
     */
    public static final int STATUS_Y = 2;

    /**
     * Each key string equals the name of its field; DEVICE_DATA_ID and DEVICE_ID hold the same
     * strings as the matching keys in DeviceData, so both beans use the same names for the shared
     * fields.
     */
    public static String SLICES_DATA_ID = "slicesDataId";
    public static String DEVICE_DATA_ID = "deviceDataId";
    public static String DEVICE_ID = "deviceId";
    public static String FILE_HASH = "fileHash";
    public static String BLOCK_HASH = "blockHash";
    public static String DATA_PATH = "dataPath";
    public static String BLOCK_NUMBER = "blockNumber";
    public static String COUNTS = "counts";
    public static String BLOCK_DATA_PATH = "blockDataPath";
    public static String START_TIME = "startTime";
    public static String STATUS = "status";
    public static String FIRMWARE = "firmware";

    /**
     * 分片表id
     */
    private int slicesDataId;
    /**
     * 原始表id
     */
    private int deviceDataId;
    /**
     * Plain device identifier, stored alongside deviceDataId, which points to the source record by
     * its numeric id.
     */
    private String deviceId;
    /**
     * 文件hash
     */
    private String fileHash;
    /**
     * 分片hash
     */
    private String blockHash;
    /**
     * 原始数据路径
     */
    private String dataPath;
    /**
     * 分片数（原始文件已分片的总数）
     */
    private int blockNumber;

    /**
     * 固件版本
     */
    private String firmware;

    /**
     * 计数器
     */
    private int counts;
    /**
     * 分片数据保存路径
     */
    private String blockDataPath;
    /**
     * 分片处理时间
     */
    private long startTime;
    /**
     * 分片处理状态（0：刚生成数据，1：分片中，2：已分片）
     */
    private int status;

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public int getSlicesDataId() {
        return slicesDataId;
    }

    public void setSlicesDataId(int slicesDataId) {
        this.slicesDataId = slicesDataId;
    }

    public int getDeviceDataId() {
        return deviceDataId;
    }

    /**
     * Holds the deviceDataId of the DeviceData record this slice came from; 0 until set, since it
     * is a primitive int.
     */
    public void setDeviceDataId(int deviceDataId) {
        this.deviceDataId = deviceDataId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getBlockHash() {
        return blockHash;
    }

    public void setBlockHash(String blockHash) {
        this.blockHash = blockHash;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public int getBlockNumber() {
        return blockNumber;
    }

    /**
     * blockNumber is the total number of slices made from the source file, while counts is a
     * separate counter that the setter changes without any check against that total.
     */
    public void setBlockNumber(int blockNumber) {
        this.blockNumber = blockNumber;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getBlockDataPath() {
        return blockDataPath;
    }

    public void setBlockDataPath(String blockDataPath) {
        this.blockDataPath = blockDataPath;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted; only 0, 1 and 2 have names in STATUS_N, STATUS_P and STATUS_Y.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
