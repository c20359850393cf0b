/*
 * Stand-in for the Wi-Fi ankle sensor: the motion data it records. One session (one data area) is a 16-byte header
 * and then 6-byte samples at 10 Hz:
 *   [0..2] "ZLX", [3] format 1, [4..5] data id BE, [6..9] start unix seconds BE, [10] sample rate (Hz),
 *   [11..14] sample count BE, [15] 0; each sample: ax, ay, az as signed 16-bit BE in milli-g.
 * The device sends these bytes unchanged as its data pages, so they are the content of the app's region files
 * and of the server's uploaded data sets.
 */
package standin.device;

import java.nio.ByteBuffer;
import java.util.Random;

public final class SampleData {

    public static final int HEADER_LENGTH = 16;
    public static final int SAMPLE_LENGTH = 6;
    public static final int RATE_HZ = 10;

    private SampleData() {
    }

    /**
     * A session of the given length made from a seed: minutes of standing, walking, jogging and
     * sprinting, each step an impact peak on the vertical axis. The same arguments give the same bytes.
     */
    public static byte[] session(int dataId, long startSec, int seconds) {
        int count = seconds * RATE_HZ;
        Random random = new Random(dataId * 7919L + seconds);
        short[] xyz = new short[count * 3];
        // step frequency (Hz) and impact peak (mg) of each activity level
        double[] stepHz = {0, 1.8, 2.7, 3.4};
        int[] peak = {0, 600, 1500, 2600};
        int level = 0;
        double phase = 0;
        for (int i = 0; i < count; i++) {
            if (i % (60 * RATE_HZ) == 0) {
                int r = random.nextInt(100);
                level = r < 20 ? 0 : r < 55 ? 1 : r < 85 ? 2 : 3;
            }
            phase += stepHz[level] / RATE_HZ;
            double impact = level == 0 ? 0 : peak[level] * Math.max(0, Math.cos(2 * Math.PI * phase));
            xyz[i * 3] = (short) (impact * 0.3 + random.nextGaussian() * 40);
            xyz[i * 3 + 1] = (short) (random.nextGaussian() * 40);
            xyz[i * 3 + 2] = (short) (1000 + impact + random.nextGaussian() * 30);
        }
        return encode(dataId, startSec, xyz);
    }

    /** A session from given samples (ax, ay, az in mg, one triple per sample). */
    public static byte[] encode(int dataId, long startSec, short[] xyz) {
        int count = xyz.length / 3;
        ByteBuffer b = ByteBuffer.allocate(HEADER_LENGTH + count * SAMPLE_LENGTH);
        b.put((byte) 'Z').put((byte) 'L').put((byte) 'X').put((byte) 1);
        b.putShort((short) dataId);
        b.putInt((int) startSec);
        b.put((byte) RATE_HZ);
        b.putInt(count);
        b.put((byte) 0);
        for (int i = 0; i < count * 3; i++) {
            b.putShort(xyz[i]);
        }
        return b.array();
    }
}
