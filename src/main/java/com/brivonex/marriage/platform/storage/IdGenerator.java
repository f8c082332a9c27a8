package com.brivonex.marriage.platform.storage;

import java.util.UUID;

/** A fresh unique id (random UUID text) per call. */
public class IdGenerator {

    public static String generate() {
        return UUID.randomUUID().toString();
    }

    public static String generateId() {
        return generate();
    }

    public static String next() {
        return generate();
    }
}
