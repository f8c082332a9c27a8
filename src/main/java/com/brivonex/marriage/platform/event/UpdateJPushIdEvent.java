package com.brivonex.marriage.platform.event;

// The push id changed; send it to the server.
public class UpdateJPushIdEvent {
}
