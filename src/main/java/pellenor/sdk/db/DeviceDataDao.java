/*
 * Maps DeviceData beans to rows of the device_data table and back, on top of the inherited query,
 * update and delete calls. parseCursorToBean and getContentValues convert in each direction, and
 * the public helpers only build selection strings whose ? placeholders are filled in the same
 * order as their argument arrays. A record is identified by the pair of device id and device data
 * id. One lazily built instance is shared, and it owns its own DBHelper.
 */
package pellenor.sdk.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

import pellenor.sdk.bean.DeviceData;

public class DeviceDataDao extends BaseDao<DeviceData> {

    @Override
    public String getTableName() {
        return DBHelper.TABLE_DEVICE_DATA;
    }

    @Override
    public void unInit() {

    }

    @Override
    public DeviceData parseCursorToBean(Cursor cursor) {
        DeviceData deviceData = new DeviceData();
        // Each lookup relies on the cursor containing that column; getColumnIndex returns -1 when
        // it is absent.
        deviceData.setDeviceId(cursor.getString(cursor.getColumnIndex(DeviceData.DEVICE_ID)));
        deviceData.setDeviceDataId(cursor.getInt(cursor.getColumnIndex(DeviceData.DEVICE_DATA_ID)));
        deviceData.setDataPath(cursor.getString(cursor.getColumnIndex(DeviceData.DATA_PATH)));
        deviceData.setStatus(cursor.getString(cursor.getColumnIndex(DeviceData.STATUS)));
        deviceData.setUserId(cursor.getString(cursor.getColumnIndex(DeviceData.USER_ID)));
        deviceData.setDownloadTime(cursor.getLong(cursor.getColumnIndex(DeviceData.DOWNLOAD_TIME)));
        deviceData.setDeviceTimeStamp(cursor.getLong(cursor.getColumnIndex(DeviceData.DEVICE_TIMESTAMP)));
        deviceData.setFirmware(cursor.getString(cursor.getColumnIndex(DeviceData.FIRMWARE)));

        return deviceData;
    }

    @Override
    public ContentValues getContentValues(DeviceData deviceData) {
        ContentValues values = new ContentValues();
        values.put(DeviceData.DEVICE_ID, deviceData.getDeviceId());
        // DEVICE_DATA_ID is written from the bean, so the id stored in the row is whatever the
        // caller set.
        values.put(DeviceData.DEVICE_DATA_ID, deviceData.getDeviceDataId());
        values.put(DeviceData.USER_ID, deviceData.getUserId());
        values.put(DeviceData.DATA_PATH, deviceData.getDataPath());
        values.put(DeviceData.STATUS, deviceData.getStatus());
        values.put(DeviceData.DOWNLOAD_TIME, deviceData.getDownloadTime());
        values.put(DeviceData.DEVICE_TIMESTAMP, deviceData.getDeviceTimeStamp());
        values.put(DeviceData.FIRMWARE, deviceData.getFirmware());

        return values;
    }

    public DeviceData get(String device_id, int device_data_id) {
        // The int id is turned into text with + "" and comes first in the array because its
        // placeholder comes first in the selection.
        return queryOne(
                DeviceData.DEVICE_DATA_ID + "=? and " +  DeviceData.DEVICE_ID + "=?",
                new String[]{device_data_id + "", device_id});
    }

    public List<DeviceData> getUnUploadData(){
        // Rows whose path is NULL never match, because a comparison with NULL is not true.
        return query(DeviceData.STATUS + "=? and " + DeviceData.DATA_PATH + "<> \"\"",
                new String[]{DeviceData.STATUS_N});
    }

    public void updatePath(String path, String device_id, int device_data_id) {
        ContentValues values = new ContentValues();
        values.put(DeviceData.DATA_PATH, path);

        // Only the path column is changed; the record's other columns keep their stored values.
        update(values, DeviceData.DEVICE_DATA_ID + "= ? and " + DeviceData.DEVICE_ID + "=?",
                new String[]{device_data_id + "", device_id});

    }

    public void markToUploaded(String device_id , int device_data_id) {
        ContentValues values = new ContentValues();
        values.put(DeviceData.STATUS, DeviceData.STATUS_Y);

        update(values, DeviceData.DEVICE_DATA_ID + "= ? and " + DeviceData.DEVICE_ID + "=?",
                new String[]{device_data_id + "", device_id});
    }

    public boolean delete(DeviceData deviceData) {
        // Unlike the other helpers, device id comes first here, and the argument array follows
        // that order.
        return delete(DeviceData.DEVICE_ID + "=? and " + DeviceData.DEVICE_DATA_ID + "=?",
                new String[]{deviceData.getDeviceId() ,deviceData.getDeviceDataId() + ""});
    }

    private DeviceDataDao() {
        super(new DBHelper());
    }

    private static class DeviceDataDaoHolder {
        /**
         * The holder class is initialized on the first getInstance call, so the DAO and its
         * DBHelper are built then, and the SDK context must already be set by that point.
         */
        private static DeviceDataDao INSTANCE = new DeviceDataDao();
    }

    public static DeviceDataDao getInstance() {
        return DeviceDataDaoHolder.INSTANCE;
    }


}
