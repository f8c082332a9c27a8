package com.brivonex.marriage.qjw;

/**
 * Menu IDs, written in hex: package 0x7F, type 0x0E, entries 0 to 2.
 */
public final class R$menu {
	public static final int menu_message_notices = 0x7f0e0000;
	public static final int menu_pay = 0x7f0e0001;
	public static final int stand_menu = 0x7f0e0002;
}
