package com.cyberen.howtoinvest.custom;

/**
 * Plain data holder for one referred user of the group list.
 */
public class GroupList_ISA {
    private int id;
    private String uname;
    private String mob;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }
}
