/*
 * Public fields set directly by whoever posts it, with no constructor or checks.
 */
package com.sydevia.data.eventbusbean;

/** Posted when a door lock's presence on a device changes. */
public class DoorlockUpdate {
    public String devId;
    public boolean noDoorlock;
}
