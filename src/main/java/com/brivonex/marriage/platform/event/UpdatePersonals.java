package com.brivonex.marriage.platform.event;

// The personals list changed.
public class UpdatePersonals {
}
