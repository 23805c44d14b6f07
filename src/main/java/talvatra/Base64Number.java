/*
 * Immutable wrapper around a BigInteger, written and read as text in a 64-character digit
 * alphabet. toString encodes the value most significant digit first, in groups of five separated
 * by '-'. parse ignores every '-', so toString output parses back to an equal value. Equality and
 * hashing use only the wrapped number.
 */
package talvatra;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Base64Number
{
	public static Base64Number parse(String s)
		throws SettingsException
	{
		return new Base64Number(decode(s, digits));
	}

	public static Base64Number of(BigInteger biginteger)
	{
		return new Base64Number(biginteger);
	}

	private Base64Number(BigInteger x)
	{
		value = x;
	}

	public final boolean equals(Object obj)
	{
		if (!(obj instanceof Base64Number))
			return false;
		return value.equals(((Base64Number)obj).value);
	}

	public final int hashCode()
	{
		return value.hashCode();
	}

	public final String toString()
	{
		// Groups of 5 with no minimum length; zero still prints one digit because the encode loop
		// runs at least once.
		return encode(value, digits, 5, 0);
	}

	public final byte[] toBytes()
	{
		return value.toByteArray();
	}

	private static String encode(BigInteger biginteger, List list, int customChunkSize, int i)
	{
		// '-' is the group separator, so it must not also be a digit.
		Assertions2.isTrue(!list.contains(new Character('-')));
		BigInteger basedecimal = new BigInteger(String.valueOf(list.size()));
		StringBuffer stringbuffer = new StringBuffer();
		int len = 0;
		// Digits come out least significant first and are prepended, so the result reads most
		// significant first. With 64 digits, 64 gives remainder 0 and then quotient 1, so the
		// output is "10".
		do
		{
			BigInteger c = biginteger.mod(basedecimal);
			biginteger = biginteger.divide(basedecimal);
			char c2 = ((Character)list.get(c.intValue())).charValue();
			// A separator is prepended before the sixth, eleventh, and later digits. A 7-digit
			// value therefore prints as "ab-cdefg", with the short group on the left.
			if (len == customChunkSize)
			{
				stringbuffer.insert(0, '-');
				len = 0;
			}
			len++;
			i--;
			stringbuffer.insert(0, c2);
		}
		while (!biginteger.equals(BigInteger.ZERO) || i > 0);
		return stringbuffer.toString();
	}

	private static BigInteger decode(String s, List list)
		throws SettingsException
	{
		Assertions2.isTrue(!list.contains(new Character('-')));
		BigInteger base = new BigInteger(String.valueOf(list.size()));
		BigInteger result = BigInteger.ZERO;
		for (int i = 0; i < s.length(); i++)
		{
			char c;
			int k;
			// Separators are skipped anywhere in the input, so grouping does not affect the value;
			// an empty string parses to zero.
			if ((c = s.charAt(i)) == '-')
				continue;
			if ((k = list.indexOf(new Character(c))) == -1)
			{
				throw new SettingsException(s);
			}
			else
			{
				// Horner's scheme: each valid character shifts the result one base-64 place and
				// adds that character's index.
				result = result.multiply(base);
				result = result.add(BigInteger.valueOf(k));
			}
		}

		return result;
	}

	private static final List createDigits()
	{
		ArrayList list = new ArrayList();
		// The index order is the ASCII digits, then upper-case letters, then lower-case letters,
		// then '<' and '>'. This order is what fixes each character's value.
		for (int i = 0; i < 64; i++)
		{
			char c;
			if (i < 10)
				c = (char)(i + 48);
			else
			if (i < 36)
				c = (char)((i - 10) + 65);
			else
			if (i < 62)
				c = (char)((i - 36) + 97);
			else
			if (i < 63)
				c = '<';
			else
				c = '>';
			list.add(new Character(c));
		}

		return Collections.unmodifiableList(list);
	}

	private static final List createDigits32()
	{
		ArrayList list = new ArrayList();
		for (int i = 0; i < 32; i++)
		{
			int j;
			int k;
			if (i < 10)
			{
				j = i;
				k = 48;
			}
			else
			if (i < 24)
			{
				j = i - 10;
				k = 65;
			}
			else
			{
				j = i - 24;
				k = 80;
			}
			list.add(new Character((char)(j + k)));
		}

		return Collections.unmodifiableList(list);
	}

	private static final List digits = createDigits();
	public final BigInteger value;

	static
	{
		createDigits32();
	}
}
