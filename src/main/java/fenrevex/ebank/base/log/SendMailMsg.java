/*
 * Static entry points for sending a titled mail and for turning a Throwable into a string. Both go
 * through native library calls.
 */
package fenrevex.ebank.base.log;

import com.misarel.andJni.JniLib1555402563;

public class SendMailMsg
	{
		public static void send(String mailTitle)
			{
				JniLib1555402563.cV(mailTitle, 40);
			}

		public static String throwableToString(Throwable throwable)
			{
				return (String)JniLib1555402563.cL(throwable, 41);
			}

	}
