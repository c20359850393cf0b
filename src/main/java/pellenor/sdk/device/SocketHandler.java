/*
 * Handles the MINA socket session events for the device connection. The session is kept in a
 * static volatile field that isConnected reads. Each handler owns a DeviceCommandProcessor that is
 * created when a session opens and dropped when it closes or fails. Opening a session requests
 * device info and notifies listeners. Incoming buffers go to the processor, and the sent and
 * received events toggle DeviceConnector.isSend.
 */
package pellenor.sdk.device;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

import pellenor.sdk.SDKLog;
import pellenor.sdk.listener.DeviceStatesListener;

class SocketHandler extends IoHandlerAdapter {

    private static final String TAG = "SocketHandler";

    /**
     * Null before a session opens and after close or error. While it is null, messageReceived
     * drops data and PelleNorDeviceTool returns no device info.
     */
    private DeviceCommandProcessor mProcessor;

    volatile static IoSession sIoSession;

    @Override
    public void sessionCreated(IoSession ioSession) throws Exception {
        super.sessionCreated(ioSession);
        SDKLog.w(TAG, "sessionCreated");
        // Stored already at creation, so isConnected reports true before the session is open.
        sIoSession = ioSession;

    }

    @Override
    public void sessionOpened(IoSession ioSession) throws Exception {
        super.sessionOpened(ioSession);
        SDKLog.w(TAG, "sessionOpened");
        sIoSession = ioSession;
        if (sIoSession != null && sIoSession.isActive()) {
            // The processor is created before the device-info request, so the reply that reaches
            // messageReceived is handed to it rather than dropped.
            mProcessor = new DeviceCommandProcessor();
            DeviceCommandProcessor.sendCommand(Command.getDeviceInfoCommand());
        }
        if (DeviceListenerManager.sDeviceStatesListeners != null) {
            for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                listener.onConnected();
            }
        }
    }

    @Override
    public void sessionClosed(IoSession ioSession) throws Exception {
        super.sessionClosed(ioSession);
        SDKLog.w(TAG, "sessionClosed");
        sIoSession = null;
        mProcessor = null;
        if (DeviceListenerManager.sDeviceStatesListeners != null) {
            for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                listener.onDisConnected();
            }
        }
    }

    @Override
    public void sessionIdle(IoSession ioSession, IdleStatus idleStatus) throws Exception {
        super.sessionIdle(ioSession, idleStatus);
        SDKLog.i(TAG, "sessionIdle");
    }

    @Override
    public void exceptionCaught(IoSession ioSession, Throwable throwable) throws Exception {
        super.exceptionCaught(ioSession, throwable);
        SDKLog.e(TAG, "exceptionCaught:" + throwable);
        // The processor is dropped and the session is closed, so sessionClosed clears the session
        // and notifies listeners instead of leaving isConnected true while data is discarded.
        mProcessor = null;
        ioSession.closeNow();
    }

    @Override
    public void messageSent(IoSession ioSession, Object o) throws Exception {
        super.messageSent(ioSession, o);
        // Marks a request as outstanding and restarts the response timeout; messageReceived clears
        // the flag.
        DeviceConnector.isSend = true;
        DeviceConnector.initTimeOut();
        SDKLog.e(TAG, "messageSent:" + ioSession.toString());
    }

    @Override
    public void messageReceived(IoSession ioSession, Object object) throws Exception {
        super.messageReceived(ioSession, object);
        SDKLog.e(TAG, "messageReceived:" + ioSession.toString());
        SDKLog.i(TAG, "messageReceived:" + object, false);
        DeviceConnector.isSend = false;
        if (mProcessor != null) {
            // The cast assumes messages arrive as raw IoBuffer objects, with no decoder turning
            // them into another type.
            mProcessor.dealData((IoBuffer) object);
        }
    }

    DeviceCommandProcessor getProcessor() {
        return mProcessor;
    }

    /**
     * Checks only that a session reference is held, not that the session is active.
     */
    synchronized static boolean isConnected() {
        return sIoSession != null;
    }

}
