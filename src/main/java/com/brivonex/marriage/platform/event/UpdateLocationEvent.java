package com.brivonex.marriage.platform.event;

// The location was updated.
public class UpdateLocationEvent {
}
