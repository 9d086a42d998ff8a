/*
 * Carries one row between the call log database helper and its callers. CallReceiver builds new
 * and updated rows with the four-value constructor, which leaves id at 0.
 */
package com.sm.callblockdatabase;

/**
 * Holder for one call log row. DB_Call_LogHelper reads the package-private fields directly.
 */
public class Contact {

    int id;
    String name;
    String number;
    /**
     * The time text as CallReceiver writes it, such as "2026-01-01,10:00".
     */
    String Time;
    /**
     * CallReceiver stores 1 for a first blocked call, and for a repeat it stores the stored count
     * plus one.
     */
    int calltimecounter;

    public Contact() {
    }

    public Contact(String name, String number, String time, int calltimecounter) {
        this.name = name;
        this.number = number;
        Time = time;
        this.calltimecounter = calltimecounter;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public int getCalltimecounter() {
        return calltimecounter;
    }

    public void setCalltimecounter(int calltimecounter) {
        this.calltimecounter = calltimecounter;
    }
}
