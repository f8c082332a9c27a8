package com.brivonex.marriage.platform.event;

// The user logged out.
public class LogoutEvent {
}
