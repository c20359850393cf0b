/*
 * Keeps a TCP connection to the device using a MINA NioSocketConnector, driven by one background
 * thread started by start(). initConfig must run first, since it creates the connector and the
 * SocketHandler that connectDevice and the packet processors use. On each loop pass the thread
 * reconnects when SocketHandler reports no connection and otherwise sleeps one second. While
 * isSend is true it also counts mTimeout down and, at zero, closes the session, which leads to a
 * reconnect on a later pass. stop() ends the loop and releases the session and connector.
 */
package pellenor.sdk.device;

import android.util.Log;

import java.net.InetSocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import pellenor.sdk.PelleNor;
import pellenor.sdk.SDKConstant;
import pellenor.sdk.SDKLog;
import pellenor.sdk.util.SpUtils;

// 设备连接器
public class DeviceConnector {
    private static final String TAG = "DeviceConnector";
    /**
     * Checked by the loop on every pass. Once stop() sets it, nothing in this class clears it, so
     * a start() after stop() exits at once.
     */
    private static volatile boolean isStop = false;
    private static NioSocketConnector connector;
    static SocketHandler sSocketHandler;

    /**
     * Number of loop passes allowed while isSend is true; with 2, the session is closed on the
     * third pass. initTimeOut resets it to 2, and a successful connect sets it to 3.
     */
    private static volatile int mTimeout = 2;

    public static void initTimeOut() {
        mTimeout = 2;
    }

    public static volatile boolean isSend = false;

    //通讯
    public static void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isStop) {
                    if (isSend) {
                        if (mTimeout > 0) {
                            mTimeout--;
                        } else {
                            if (SocketHandler.sIoSession != null) {
                                SocketHandler.sIoSession.closeNow();
                                Log.i("tag", "closeNow");
                            }
                        }
                    }
                    if (!SocketHandler.isConnected()) {
                        // Re-checked under the class lock, which stop() also takes, so the
                        // connector is not disposed while a connect is starting.
                        synchronized (DeviceConnector.class) {
                            if (!isStop && !SocketHandler.isConnected()) {
                                connectDevice(prot);
                                Log.i("tag", "connectDevice");
                            }
                        }
                    } else {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }).start();
    }

    private static int prot = 8085;

    //重连
    private synchronized static void connectDevice(final int prot) {
        SDKLog.w(TAG, "准备连接设备/端口" + prot, false);
        // The host comes from shared preferences, defaulting to 192.168.4.1. awaitUninterruptibly
        // blocks for up to the 3000 ms connect timeout.
        ConnectFuture future = connector.connect(new InetSocketAddress(
                SpUtils.getString(PelleNor.getsContext(), SDKConstant.DEVICE_HOST, "192.168.4.1"), prot));
        future.awaitUninterruptibly();
        if (future.isConnected()) {
            isSend = false;
            mTimeout = 3;
            SDKLog.w(TAG, "设备连接成功");
        } else {
            // On failure the shared port toggles between 8085 and 8200 so the next attempt tries
            // the other one, and the loop then waits three seconds.
            if (DeviceConnector.prot == 8085) {
                DeviceConnector.prot = 8200;
            } else {
                DeviceConnector.prot = 8085;
            }
            SDKLog.w(TAG, "设备连接失败", false);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }


    public static void stop() {
        Log.e("SocketHandler", "停止连接");
        isStop = true;
        synchronized (DeviceConnector.class) {
            if (SocketHandler.sIoSession != null) {
                SocketHandler.sIoSession.closeNow();
            }
            if (connector != null) {
                connector.dispose();
            }
        }
    }

    public static void initConfig() {
        Log.w("initConfig", "initConfig");
        sSocketHandler = new SocketHandler();
        connector = new NioSocketConnector();
        connector.setConnectTimeoutMillis(3000);
        connector.setHandler(sSocketHandler);
    }

}
