// Stand-in for Umeng Push's UMessage (com.umeng.message.entity), which no registry serves: a push message with
// its custom text, the url to open and the activity to start.
package com.umeng.message.entity;

public class UMessage {
    public String custom;
    public String url;
    public String activity;
}
