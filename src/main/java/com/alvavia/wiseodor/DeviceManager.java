/*
 * Keeps an in-memory list of devices and their sensors for the currently selected project, filled
 * by the web page through MainActivity and read back by index or by device id. setProjectNo
 * discards the list when the project number changes, so devices added afterwards belong to the new
 * project. addSensor and the sensor lookups only act on devices already added with addDevice. Host
 * URL and server token are stored alongside and only set and returned here.
 */
package com.alvavia.wiseodor;

import java.util.ArrayList;

public class DeviceManager {
	public MainActivity mainActivity= null;
	private ArrayList<DeviceEntity> deviceList = new ArrayList<DeviceEntity>();
	private int projectNo = 0;
	private String projectName = "";
	private String hostUrl = "";
	private String serverToken = "";
	public void setProjectNo(int a_projectNo, String a_projectName) {
		// Only a change of project number starts a fresh list; a repeated call with the same
		// number keeps the existing devices and their sensors.
		if (projectNo!=a_projectNo) deviceList = new ArrayList<DeviceEntity>();
		projectNo = a_projectNo;
		projectName = a_projectName;
	}
	public int getDeviceCount() {
		return deviceList.size();
	}
	public DeviceEntity getDeviceEntity(int index) {
		return deviceList.get(index);
	}
	public int getProjectNo() {
		return projectNo;
    }
	public String getProjectName() {
		return projectName;
    }
	/**
	 * Device ids stay unique: an id already in the list only has its name and nickname
	 * overwritten, and its sensors are left in place.
	 */
	public void addDevice(String a_deviceId, String a_deviceName, String a_deviceNick) {
		DeviceEntity de = findDeviceEntity(a_deviceId);
		if (de!=null) {
			de.setDeviceNm(a_deviceName);
			de.setDeviceNick(a_deviceNick);
			return;
		}
		DeviceEntity deviceEntity = new DeviceEntity();
		deviceEntity.setDeviceId(a_deviceId);
		deviceEntity.setDeviceNm(a_deviceName);
		deviceEntity.setDeviceNick(a_deviceNick);
		deviceList.add(deviceEntity);
	}
	/**
	 * Linear scan in insertion order; the first entry whose isEqualDeviceId returns non-null wins,
	 * and null is returned when nothing matches.
	 */
	public DeviceEntity findDeviceEntity(String a_deviceId) {
		for(int k=0; k<deviceList.size(); k++) {
			DeviceEntity deviceEntity = deviceList.get(k);
			if (deviceEntity.isEqualDeviceId(a_deviceId) != null) return deviceEntity;
		}
		return null;
	}
	public void addSensor(String a_deviceId, String a_sensorId, String a_sensorName, String a_sensorUnit) {
		DeviceEntity deviceEntity = findDeviceEntity(a_deviceId);
		// Sensors for an unknown device id are dropped without notice, so addDevice must come
		// before addSensor for the same id.
		if (deviceEntity==null) return;
		deviceEntity.addSensor(a_sensorId, a_sensorName, a_sensorUnit);
	}
	public String getSensorName(String a_deviceId, String a_sensorId) {
		DeviceEntity deviceEntity = findDeviceEntity(a_deviceId);
		if (deviceEntity==null) return null;
		return deviceEntity.getSensorName(a_sensorId);
	}
	public String getSensorUnit(String a_deviceId, String a_sensorId) {
		DeviceEntity deviceEntity = findDeviceEntity(a_deviceId);
		if (deviceEntity==null) return null;
		return deviceEntity.getSensorUnit(a_sensorId);
	}
	public void setHostUrl(String a_hostUrl) {
		this.hostUrl = a_hostUrl;
	}
	public String getHostUrl() {
		return this.hostUrl;
	}
	public void setServerToken(String a_serverToken) {
		this.serverToken = a_serverToken;
	}
	public String getServerToken() {
		return this.serverToken;
	}
}
