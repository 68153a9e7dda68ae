package com.bradeno.transfarmobileoa.im.team.event;

/**
 * A recently handled team-call notification: when it was sent and by whom, to drop it when it
 * arrives a second time.
 */
public class LRUBean {
    private long time;
    private String beanValue;

    public LRUBean(long time, String beanValue) {
        this.time = time;
        this.beanValue = beanValue;
    }

    public long getTime() {
        return time;
    }

    public String getBeanValue() {
        return beanValue;
    }
}
