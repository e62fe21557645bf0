/*
 * Mutable holder for three strings: an event id, an event label and a 类型 value, each null until
 * its setter runs; getter and setter names mirror the field names.
 */
package com.dalrador.wanzi.ui.webview;

public class JsRecordLiveData {
    private String EventID;
    private String EventLabel;
    private String 类型;

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String eventID) {
        EventID = eventID;
    }

    public String getEventLabel() {
        return EventLabel;
    }

    public void setEventLabel(String eventLabel) {
        EventLabel = eventLabel;
    }

    public String get类型() {
        return 类型;
    }

    public void set类型(String 类型) {
        this.类型 = 类型;
    }
}
