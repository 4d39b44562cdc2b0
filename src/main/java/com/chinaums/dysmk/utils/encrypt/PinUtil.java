/*
 * Packs a numeric PIN into 8 bytes: a length byte, two digits per byte, then 0xFF filler. For
 * "123456" the result is 06 12 34 56 FF FF FF FF.
 */
package com.chinaums.dysmk.utils.encrypt;

public class PinUtil {

	/*
	 * PIN转换
	 */
	public static synchronized byte[] makePinBlock(String pin) {
		byte pinBlock[] = new byte[8];

		// 初始化pinBlock
		pinBlock[0] = (byte) pin.length();

		// 计算pin值
		int pinvalue = Integer.valueOf(pin);
		int divisor = 1000000;
		for (int i = 0; i < pin.length(); i += 2) {
			// The divisor starts at the hundred-thousands digit and moves down two digits per
			// step.
			byte highNibble = (byte) ((pinvalue / (divisor / 10)) << 4 & 0xf0);
			byte lowNibble = (byte) (pinvalue / (divisor / 100) % 10);
			pinBlock[i / 2 + 1] = (byte) (highNibble + lowNibble);

			// 计数器
			pinvalue = pinvalue % (divisor / 100);
			divisor /= 100;
		}

		// 填补空位
		pinBlock[4] = (byte) -1;
		pinBlock[5] = (byte) -1;
		pinBlock[6] = (byte) -1;
		pinBlock[7] = (byte) -1;

		return pinBlock;
	}
}
