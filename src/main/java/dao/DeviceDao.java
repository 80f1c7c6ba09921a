/*
 * Room DAO for remembered devices: save one, then look it up by identifier and address.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import entity.DeviceRecord;

/**
 * Room generates DeviceDao_Impl from these annotations.
 */
@Dao
public interface DeviceDao {

    /**
     * REPLACE: a device already stored under the same identifier is deleted and written anew, with
     * its new name, address and connect date.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(DeviceRecord device);

    /**
     * The stored device with this identifier at this address, or null; the same device at another
     * address does not match.
     */
    @Query("SELECT * FROM device WHERE identifierString = :identifier AND serialNumber = :address LIMIT 1")
    DeviceRecord findDevice(String identifier, String address);
}
