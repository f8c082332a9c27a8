package com.brivonex.marriage.platform.event;

// Registration finished.
public class FinishRegistEvent {
}
