package com.brivonex.marriage.platform;

/**
 * Menu ids use type 0x0E; 2131623936 is 0x7F0E0000.
 */
public final class R$menu {
    public static final int menu_message_notices = 2131623936;
    public static final int menu_pay = 2131623937;
    public static final int stand_menu = 2131623938;
}
