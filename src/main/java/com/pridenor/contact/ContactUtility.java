package com.pridenor.contact;

/**
 * One phone row of the device contacts. Equal name and number make equal entries, so
 * ContactList's HashSet round trip drops a contact's repeated rows.
 */
public class ContactUtility {

    String Name;
    String phNum;
    boolean ischaked;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhNum() {
        return phNum;
    }

    public void setPhNum(String phNum) {
        this.phNum = phNum;
    }

    public void setIschaked(boolean ischaked) {
        this.ischaked = ischaked;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContactUtility)) {
            return false;
        }
        ContactUtility other = (ContactUtility) o;
        return java.util.Objects.equals(Name, other.Name) && java.util.Objects.equals(phNum, other.phNum);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(Name, phNum);
    }
}
