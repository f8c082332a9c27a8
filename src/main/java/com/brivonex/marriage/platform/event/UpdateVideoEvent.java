package com.brivonex.marriage.platform.event;

// The user's video changed.
public class UpdateVideoEvent {
}
