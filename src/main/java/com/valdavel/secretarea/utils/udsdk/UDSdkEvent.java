/*
 * Carries one step's outcome over the event bus: the raw JSON result, an optional name and ID
 * number, the step tag and an acceptance flag.
 */
package com.valdavel.secretarea.utils.udsdk;

public class UDSdkEvent {

    public String result;
    public String name;
    public String number;
    public String bizTypes;
    public boolean isAccept;

    public UDSdkEvent(String result, String name, String number,String bizTypes, boolean isAccept) {
        this.result = result;
        this.name = name;
        this.number = number;
        this.bizTypes = bizTypes;
        this.isAccept = isAccept;
    }
}
