package com.brivonex.marriage.platform.event;

// All messages were cleared.
public class ClearMessageEvent {
}
