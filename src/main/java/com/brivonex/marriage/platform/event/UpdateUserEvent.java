package com.brivonex.marriage.platform.event;

// The session user changed; reload it.
public class UpdateUserEvent {
}
