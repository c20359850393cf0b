/*
 * Maps DeviceDataSlice beans to rows of the device_data_slice table and back, on top of the
 * inherited query and update calls. Slices are tied to a device data record through its device
 * data id, and their integer status is set to 2 by markToUploaded, which getUnUpload then uses to
 * leave those slices out. The public helpers build selection strings with argument arrays in
 * placeholder order. One lazily built shared instance owns its own DBHelper, so the SDK context
 * must be set before the first getInstance call.
 */
package pellenor.sdk.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

import pellenor.sdk.bean.DeviceDataSlice;

public class DeviceDataSliceDao extends BaseDao<DeviceDataSlice> {

    @Override
    public String getTableName() {
        return DBHelper.TABLE_DEVICE_DATA_SLICE;
    }

    @Override
    public void unInit() {

    }

    @Override
    public DeviceDataSlice parseCursorToBean(Cursor cursor) {
        DeviceDataSlice sliceData = new DeviceDataSlice();
        // Each lookup relies on the cursor containing that column, since getColumnIndex returns -1
        // for an absent one; here the slice id is read back from the row.
        sliceData.setSlicesDataId(cursor.getInt(cursor.getColumnIndex(DeviceDataSlice.SLICES_DATA_ID)));
        sliceData.setDeviceDataId(cursor.getInt(cursor.getColumnIndex(DeviceDataSlice.DEVICE_DATA_ID)));
        sliceData.setDeviceId(cursor.getString(cursor.getColumnIndex(DeviceDataSlice.DEVICE_ID)));
        sliceData.setFileHash(cursor.getString(cursor.getColumnIndex(DeviceDataSlice.FILE_HASH)));
        sliceData.setBlockHash(cursor.getString(cursor.getColumnIndex(DeviceDataSlice.BLOCK_HASH)));
        sliceData.setDataPath(cursor.getString(cursor.getColumnIndex(DeviceDataSlice.DATA_PATH)));
        sliceData.setBlockNumber(cursor.getInt(cursor.getColumnIndex(DeviceDataSlice.BLOCK_NUMBER)));
        sliceData.setCounts(cursor.getInt(cursor.getColumnIndex(DeviceDataSlice.COUNTS)));
        sliceData.setBlockDataPath(cursor.getString(cursor.getColumnIndex(DeviceDataSlice.BLOCK_DATA_PATH)));
        sliceData.setStartTime(cursor.getLong(cursor.getColumnIndex(DeviceDataSlice.START_TIME)));
        sliceData.setStatus(cursor.getInt(cursor.getColumnIndex(DeviceDataSlice.STATUS)));
        sliceData.setFirmware(cursor.getString(cursor.getColumnIndex(DeviceDataSlice.FIRMWARE)));

        return sliceData;
    }

    @Override
    public ContentValues getContentValues(DeviceDataSlice slicesData) {
        ContentValues values = new ContentValues();
        // SLICES_DATA_ID is not put, so the caller's slicesDataId never reaches the row; the
        // stored id only comes back through parseCursorToBean.
        values.put(DeviceDataSlice.DEVICE_DATA_ID, slicesData.getDeviceDataId());
        values.put(DeviceDataSlice.DEVICE_ID, slicesData.getDeviceId());
        values.put(DeviceDataSlice.FILE_HASH, slicesData.getFileHash());
        values.put(DeviceDataSlice.BLOCK_HASH, slicesData.getBlockHash());
        values.put(DeviceDataSlice.DATA_PATH, slicesData.getDataPath());
        values.put(DeviceDataSlice.BLOCK_NUMBER, slicesData.getBlockNumber());
        values.put(DeviceDataSlice.COUNTS, slicesData.getCounts());
        values.put(DeviceDataSlice.BLOCK_DATA_PATH, slicesData.getBlockDataPath());
        values.put(DeviceDataSlice.START_TIME, slicesData.getStartTime());
        values.put(DeviceDataSlice.STATUS, slicesData.getStatus());
        values.put(DeviceDataSlice.FIRMWARE, slicesData.getFirmware());

        return values;
    }

    public List<DeviceDataSlice> getUnUpload(int device_data_id){
        // The bound text "2" still matches the integer 2 stored by markToUploaded, since SQLite
        // applies the INTEGER column's affinity to the bound value; rows with a NULL status are
        // excluded as well.
        return query(DeviceDataSlice.DEVICE_DATA_ID + "=? and " + DeviceDataSlice.STATUS +" <> ?", new String[]{device_data_id + "", "2"});
    }

    public List<DeviceDataSlice> getList(int device_data_id) {
        // Filters on device data id alone: if devices A and B both have id 5, getList(5) returns
        // both devices' slices, while getLists("A", 5) returns only A's.
        return query(DeviceDataSlice.DEVICE_DATA_ID + "=?", new String[]{device_data_id + ""});
    }

    public List<DeviceDataSlice> getLists(String device_id , int device_data_id) {
        return query(DeviceDataSlice.DEVICE_DATA_ID + "=? and " + DeviceDataSlice.DEVICE_ID +"=?", new String[]{device_data_id + "",device_id});
    }

    public void markToUploaded(int sliceDataId) {
        ContentValues values = new ContentValues();
        values.put(DeviceDataSlice.STATUS, 2);

        // Targets one slice by its own id, leaving the record's other slices as they were.
        update(values, DeviceDataSlice.SLICES_DATA_ID + "= ?" , new String[]{sliceDataId + ""});
    }

    private DeviceDataSliceDao() {
        super(new DBHelper());
    }

    private static class SliceDataDaoHolder {
        /**
         * The holder class is initialized on the first getInstance call, which is when this DAO
         * and its own DBHelper are built.
         */
        private static DeviceDataSliceDao INSTANCE = new DeviceDataSliceDao();
    }

    public static DeviceDataSliceDao getInstance() {
        return SliceDataDaoHolder.INSTANCE;
    }
}
