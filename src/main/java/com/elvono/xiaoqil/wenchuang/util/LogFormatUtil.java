package com.elvono.xiaoqil.wenchuang.util;

public class LogFormatUtil
{
	/**
	 * 格式化Json
	 */
	public static String formatJson(String msg)
	{
		// Null or empty input returns "" rather than throwing.
		if (null == msg || "".equals(msg))
		{
			return "";
		}
		char SEPARATOR = '\n';
		StringBuilder result = new StringBuilder();
		char lastChar = 0;
		int number = 0;
		for (int index = 0; index < msg.length(); index++)
		{
			char c = msg.charAt(index);
			switch (c)
			{
				case '{':
				case '[':
					result.append(c).append(SEPARATOR);
					// Depth goes up after the opener is written, so its contents are indented one
					// tab deeper. For {"a":[1,2]} the depth is 1 after { and 2 after [.
					number++;
					addIndentBlank(result, number);
					break;

				case '}':
				case ']':
					result.append(SEPARATOR);
					// The depth drops before the indent is written, so a closing bracket lines up
					// with the line that opened it. If the depth goes negative, addIndentBlank
					// adds no tabs because its loop never runs.
					number--;
					addIndentBlank(result, number);
					result.append(c);
					break;

				case ',':
					result.append(c);
					// A comma right after a backslash stays on the same line with no break.
					if (lastChar == '\\')
					{
						break;
					}
					result.append(SEPARATOR);
					addIndentBlank(result, number);
					break;

				default:
					result.append(c);
					break;
			}
			// lastChar is the previous input character, not the previous output character.
			lastChar = c;
		}
		return result.toString();
	}

	/**
	 * 添加缩进
	 */
	private static void addIndentBlank(StringBuilder sb, int number)
	{
		for (int i = 0; i < number; i++)
		{
			sb.append('\t');
		}
	}

	/**
	 * 格式化Unicode
	 */
	public static String decodeUnicode(String theString)
	{
		char aChar;
		int len = theString.length();
		StringBuffer outBuffer = new StringBuffer(len);
		for (int x = 0; x < len; )
		{
			aChar = theString.charAt(x++);
			if (aChar == '\\')
			{
				aChar = theString.charAt(x++);
				if (aChar == 'u')
				{
					// Read the xxxx
					int value = 0;
					for (int i = 0; i < 4; i++)
					{
						aChar = theString.charAt(x++);
						switch (aChar)
						{
							case '0':
							case '1':
							case '2':
							case '3':
							case '4':
							case '5':
							case '6':
							case '7':
							case '8':
							case '9':
								value = (value << 4) + aChar - '0';
								break;
							case 'a':
							case 'b':
							case 'c':
							case 'd':
							case 'e':
							case 'f':
								value = (value << 4) + 10 + aChar - 'a';
								break;
							case 'A':
							case 'B':
							case 'C':
							case 'D':
							case 'E':
							case 'F':
								value = (value << 4) + 10 + aChar - 'A';
								break;
							default:
								throw new IllegalArgumentException(
										"Malformed   \\uxxxx   encoding.");
						}
					}
					outBuffer.append((char) value);
				}
				else
				{
					// Escapes other than t, r, n and f, such as \\ or \", append the escaped
					// character itself.
					if (aChar == 't')
					{
						aChar = '\t';
					}
					else if (aChar == 'r')
					{
						aChar = '\r';
					}
					else if (aChar == 'n')
					{
						aChar = '\n';
					}
					else if (aChar == 'f')
					{
						aChar = '\f';
					}
					outBuffer.append(aChar);
				}
			}
			else
			{
				outBuffer.append(aChar);
			}
		}
		return outBuffer.toString();
	}
}
