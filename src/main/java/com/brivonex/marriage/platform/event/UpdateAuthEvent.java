package com.brivonex.marriage.platform.event;

// A certification was submitted.
public class UpdateAuthEvent {
}
