package com.brivonex.marriage.platform.event;

// System state changed; refresh the me tab.
public class UpdateSysEvent {
}
