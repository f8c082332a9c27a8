package com.brivonex.marriage.platform.event;

// The user's voice intro changed.
public class UpdateAudioEvent {
}
