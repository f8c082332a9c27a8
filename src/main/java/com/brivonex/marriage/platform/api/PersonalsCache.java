package com.brivonex.marriage.platform.api;

import com.brivonex.marriage.platform.model.Personals;

import java.util.List;

/**
 * The first page of personals notices last loaded, shown at once when PersonalsActivity opens
 * again, before the network answers. Cleared on logout.
 */
public class PersonalsCache {

    public static List<Personals> personals;
}
