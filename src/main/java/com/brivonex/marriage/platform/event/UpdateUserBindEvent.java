package com.brivonex.marriage.platform.event;

// The account bindings changed; reload them.
public class UpdateUserBindEvent {
}
