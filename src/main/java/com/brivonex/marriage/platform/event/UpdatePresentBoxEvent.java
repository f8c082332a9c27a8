package com.brivonex.marriage.platform.event;

// A present was received; refresh the gift box.
public class UpdatePresentBoxEvent {
}
