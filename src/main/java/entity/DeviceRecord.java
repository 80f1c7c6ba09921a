/*
 * A plain holder with a getter and setter per field. The four-argument constructor stamps
 * connectDate with the current time in epoch milliseconds, so a record built at each connect
 * carries that connect's time.
 */
package entity;

/**
 * A cast device the user has connected to, kept in the `device` table so that a later search can
 * list it among the saved devices. One row per device identifier: connecting again replaces the
 * row and its connect date.
 */
public class DeviceRecord {
    private long id;
    // 设备名称
    private String deviceName;
    // 设备地址（描述文件的 base URL）
    private String serialNumber;
    // 设备唯一标识（UDN）
    private String identifierString;
    // 连接时间
    private long connectDate;

    /**
     * Leaves every field at its default (id and connectDate 0, strings null) for the setters to
     * fill.
     */
    public DeviceRecord() {
    }

    /**
     * A record for a device connected now; an id of 0 lets the database assign one.
     */
    public DeviceRecord(long id, String identifierString, String deviceName, String serialNumber) {
        this.id = id;
        this.identifierString = identifierString;
        this.deviceName = deviceName;
        this.serialNumber = serialNumber;
        // System.currentTimeMillis gives wall-clock milliseconds since the epoch, so the value
        // shifts if the device clock is changed.
        this.connectDate = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getIdentifierString() {
        return identifierString;
    }

    public void setIdentifierString(String identifierString) {
        this.identifierString = identifierString;
    }

    public long getConnectDate() {
        return connectDate;
    }

    public void setConnectDate(long connectDate) {
        this.connectDate = connectDate;
    }
}
