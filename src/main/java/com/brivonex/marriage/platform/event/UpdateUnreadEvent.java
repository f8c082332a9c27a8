package com.brivonex.marriage.platform.event;

// The unread count changed.
public class UpdateUnreadEvent {
}
