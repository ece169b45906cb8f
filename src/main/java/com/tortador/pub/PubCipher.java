package com.tortador.pub;

/**
 * Encodes the numbers that the game saves, so that they are not stored as plain numbers.
 */
public class PubCipher
{
	static final long KEY = 0x5A3C96E1F0B4D287L;

	public static String of_encode_long(long al_value)
	{
		return Long.toHexString(al_value ^ KEY);
	}

	/**
	 * Text that of_encode_long did not give, such as an empty or non-hex string, decodes to 0.
	 */
	public static long of_decode_long(String as_code)
	{
		try
		{
			return Long.parseUnsignedLong(as_code, 16) ^ KEY;
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}
}
