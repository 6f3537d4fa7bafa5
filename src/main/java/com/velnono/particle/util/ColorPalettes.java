/*
 * Eleven fixed color lists, palette0 to palette10, each holding five ARGB color ints. Every alpha
 * byte is ff, so all entries are fully opaque.
 */
package com.velnono.particle.util;

public class ColorPalettes {
	/**
	 * Hex literals above 0x7fffffff are still valid int values in Java; with the top bit set, each
	 * of these is negative as an int.
	 */
	public static final int palette0[] = new int[] { 0xffffffff, 0xff3afaef,
			0xff03e3fe, 0xfffe6ce4, 0xfffe6c7d };
	public static final int palette1[] = new int[] { 0xfffafafa, 0xffaaaaaa,
			0xff909090, 0xff707070, 0xff404040 };
	public static final int palette2[] = new int[] { 0xffffffff, 0xffff00ff,
			0xff9090ff, 0xff7070ff, 0xffff99ff };
	public static final int palette3[] = new int[] { 0xffffffff, 0xffffff00,
			0xff00ff00, 0xff70ff70, 0xff99ff00 };
	public static final int palette4[] = new int[] { 0xffffffff, 0xffff0066,
			0xffff3399, 0xffd598fc, 0xffff9999 };
	public static final int palette5[] = new int[] { 0xffffffff, 0xffffcdad,
			0xffffff00, 0xffffffcc, 0xffff8534 };
	public static final int palette6[] = new int[] { 0xffffffff, 0xffffaaaa,
			0xffff0066, 0xffff6666, 0xffff4040 };
	public static final int palette7[] = new int[] { 0xffffecff, 0xffffc9ff,
			0xffffaaff, 0xffff80ff, 0xffff40ff };
	public static final int palette8[] = new int[] { 0xffffffd2, 0xffffffb0,
			0xffffff90, 0xffffff70, 0xffffff40 };
	public static final int palette9[] = new int[] { 0xffdefff3, 0xffbaffe7,
			0xff90ffda, 0xff80ffd4, 0xff66ffcf };
	public static final int palette10[] = new int[] { 0xfff8f0f0, 0xffddacac,
			0xffcf8a8a, 0xffd39393, 0xffbd5a5a };
}
