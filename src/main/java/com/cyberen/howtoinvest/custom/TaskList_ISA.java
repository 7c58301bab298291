/*
 * Plain data holder for one challenge: a task number, two impression values, click flags, a click
 * count and a status code, each exposed through a getter and setter that store values with no
 * checks or limits. Of these, TaskAdapter_ISA reads only the task number; the click and status it
 * displays come from shared preferences rather than from these fields.
 */
package com.cyberen.howtoinvest.custom;

public class TaskList_ISA {
    private int task;
    private int impression;
    private int impression_count;
    private boolean isclick;
    private boolean isvalidclick;
    private int click_count;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isIsvalidclick() {
        return isvalidclick;
    }

    public void setIsvalidclick(boolean isvalidclick) {
        this.isvalidclick = isvalidclick;
    }

    public boolean isIsclick() {
        return isclick;
    }

    public void setIsclick(boolean isclick) {
        this.isclick = isclick;
    }

    public int getClick_count() {
        return click_count;
    }

    public void setClick_count(int click_count) {
        this.click_count = click_count;
    }

    public int getTask() {
        return task;
    }

    public void setTask(int task) {
        this.task = task;
    }

    public int getImpression() {
        return impression;
    }

    public void setImpression(int impression) {
        this.impression = impression;
    }

    public int getImpression_count() {
        return impression_count;
    }

    public void setImpression_count(int impression_count) {
        this.impression_count = impression_count;
    }
}
