package com.brivonex.marriage.platform.event;

// An album photo was deleted.
public class DeleteImageEvent {
}
