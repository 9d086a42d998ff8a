package com.sm.calllog;

/**
 * One row of the device call log, as FromCallLog reads it and CallLogListAdapter shows it.
 */
public class CallLogData {

    String Name;
    String phNum;
    String callDate;
    String callDuration;

    public void setName(String name) {
        Name = name;
    }

    public void setPhNum(String phNum) {
        this.phNum = phNum;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }
}
