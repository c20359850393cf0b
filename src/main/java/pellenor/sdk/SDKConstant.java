package pellenor.sdk;

/**
 * SDK使用的常量
 */
public class SDKConstant {
    /**
     * 升级STM32固件
     */
    public static final String FIRMWARE_UPDATA_STM = "STM";
    /**
     * 升级ESP32固件
     */
    public static final String FIRMWARE_UPDATA_ESP = "ES";

    /**
     * 数据解码的Key
     */
    public static String DECODE_KEY = "YOUR_DECODE_KEY_";

    /**
     * Key of the device host setting in the SDK's preferences (SpUtils); unset means 192.168.4.1
     */
    public static final String DEVICE_HOST = "device_host";
}
