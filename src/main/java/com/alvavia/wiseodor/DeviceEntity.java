/*
 * Holds one device's id, name and nickname, plus its sensors stored as three index-aligned lists
 * of ids, names and units. addSensor keeps the lists parallel: it either appends to all three, or
 * for an id already present it updates the name and unit in place. As a result, an index valid for
 * getSensorId is also valid for getSensorName and getSensorUnit. The lookups by sensor id scan the
 * id list and return null when nothing matches.
 */
package com.alvavia.wiseodor;

import java.util.ArrayList;

/**
 *
 * 노드 정보 엔티티 모델
 */
public class DeviceEntity {

    /**
     * Position i in all three lists describes the same sensor.
     */
    private ArrayList<String> sensorIdList = new ArrayList<String>(); //센서 아이디 리스트
    private ArrayList<String> sensorNameList = new ArrayList<String>(); //센서 이름 리스트
    private ArrayList<String> sensorUnitList = new ArrayList<String>(); //센서 단위 리스트

    private String deviceId = "";
    private String deviceNm = "";
    private String deviceNick = "";

    DeviceEntity() {
        sensorIdList = new ArrayList<String>();
        sensorNameList = new ArrayList<String>();
        sensorUnitList =new ArrayList<String>();
    }

    //아이디 또는 닉네임이 일치하면 자신을 반환
    public  DeviceEntity isEqualDeviceId(String id){
        // id must not be null. A match on either the id or the nickname returns this entity, so
        // callers can find a device by either value.
        if(id.equals(this.deviceId)){
            return this;
        }else if(id.equals(this.deviceNick)){
            return this;
        }else{
            return null;
        }
    }

    public void setDeviceId(String _deviceId) {
        this.deviceId = _deviceId;
    }

    public String getDeviceId(){
        return deviceId;
    }

    public void setDeviceNm(String deviceNm) {
        this.deviceNm = deviceNm;
    }

    public String getDeviceNm(){
        return deviceNm;
    }

    public void setDeviceNick(String deviceNick) {
        this.deviceNick = deviceNick;
    }

    public String getDeviceNick(){
        return deviceNick;
    }

    //센서 추가
    public void addSensor(String sensorId, String sensorName, String sensorUnit){

        // Linear scan of the ids: a repeated id overwrites the stored name and unit instead of
        // adding a second row.
        for(int i = 0; i < sensorIdList.size(); i++ ){
            if(sensorId.equals(sensorIdList.get(i))){
                sensorNameList.set(i, sensorName);
                sensorUnitList.set(i, sensorUnit);
                return;
            }
        }

        this.sensorIdList.add(sensorId);
        this.sensorNameList.add(sensorName);
        this.sensorUnitList.add(sensorUnit);
    }

    /**
     * Returns the live list, so a caller's changes alter this entity and can put it out of step
     * with the other two lists.
     */
    public ArrayList<String> getSensorIdList(){
        return sensorIdList;
    }

    public ArrayList<String> getSensorNameList(){
        return sensorNameList;
    }

    public ArrayList<String> getSensorUnitList(){
        return sensorUnitList;
    }

    //디바이스의 센서 개수
    public int getSensorCount(){
        return this.sensorIdList.size();
    }

    public String getSensorId(int index){
        // Throws IndexOutOfBoundsException for an index outside 0 to getSensorCount() - 1.
        return sensorIdList.get(index);
    }

    public String getSensorName(String sensorId){
        // Returns null for a device with no sensors or for an unknown id. sensorId must not be
        // null when sensors exist.
        int count = getSensorCount();
        if(count <= 0){
            return null;
        }
        for(int i = 0; i < count; i++){
            if(sensorId.equals(this.sensorIdList.get(i))){
                return getSensorName(i);
            }
        }
        return null;
    }

    public String getSensorName(int index){
        return sensorNameList.get(index);
    }

    public String getSensorUnit(String sensorId) {
        // Same lookup as getSensorName(String), but it returns the unit at the matching index.
        int count = getSensorCount();
        if (count <= 0) {
            return null;
        }
        for (int i = 0; i < count; i++) {
            if (sensorId.equals(this.sensorIdList.get(i))) {
                return getSensorUnit(i);
            }
        }
        return null;
    }

    public String getSensorUnit(int index){
        return sensorUnitList.get(index);
    }

}
