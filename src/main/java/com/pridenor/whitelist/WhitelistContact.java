/*
 * Plain data holder for one whitelist row: id, name, number, time text and a call-time count.
 * DBWhitelist fills it from cursor columns and reads its package-private fields directly when
 * writing.
 */
package com.pridenor.whitelist;

public class WhitelistContact {

    /**
     * Row id; 0 until set by setId, updateContact or the full constructor.
     */
    int id;
    String name;
    String number;
    String Time;
    /**
     * Stored in the table's calltime column.
     */
    int calltimecounter;


    public WhitelistContact(){}

    /**
     * Used for new entries; the id is left at 0 because the database assigns it on insert.
     */
    public WhitelistContact( String name, String number, String time, int calltimecounter) {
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

    /**
     * Builds an object that already has its row id.
     */
    public WhitelistContact(int id ,String name, String number, String time, int calltimecounter) {
        this.id=id;
        this.name = name;
        this.number = number;
        Time = time;
        this.calltimecounter = calltimecounter;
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
