/*
 * Builds and sends one crash-report email on whichever thread runs it. The constructor stores a
 * title and body, run() passes them to sendMail, and sendMail sets up an authenticated SMTP
 * session that requires STARTTLS, addresses a single recipient and sends. Failures surface as an
 * unchecked exception from run().
 */
package fenrevex.ebank.base.log;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

class SendMailTask implements Runnable
	{
		String mailTitle;
		String mailContent;

		public SendMailTask(String mailTitle, String mailContent)
			{
				this.mailTitle = mailTitle;
				this.mailContent = mailContent;
			}

		@Override
		public void run()
			{
				sendMail(this.mailTitle, this.mailContent);
			}

		private static void sendMail(String mailTitle, String mailContent)
			{
				try
					{
						Properties props = new Properties();
						props.put("mail.smtp.protocol", "smtp");
						props.put("mail.smtp.auth", "true");
						props.put("mail.smtp.host", "smtp.163.com");
						props.put("mail.smtp.port", "25");
						props.put("mail.smtp.starttls.enable", "true");
						props.put("mail.smtp.starttls.required", "true");
						props.put("mail.smtp.ssl.checkserveridentity", "true");

						// PassAuthenticator supplies the credentials, which the session asks for
						// because mail.smtp.auth is true.
						Session mailSession = Session.getInstance(props,
								new PassAuthenticator());

						InternetAddress from = new InternetAddress(
								new String(new char[] { 's', 'e', 'n', 'd',
										'e', 'r', '@', 'm', 'a', 'i', 'l', '.',
										'e', 'x', 'a', 'm', 'p', 'l', 'e' }));

						InternetAddress to = new InternetAddress(
								new String(new char[] { 'r', 'e', 'p', 'o',
										'r', 't', 's', '@', 'm', 'a', 'i', 'l',
										'.', 'e', 'x', 'a', 'm', 'p', 'l', 'e' }));

						MimeMessage msg = new MimeMessage(mailSession);

						// The body is sent as plain text encoded in GBK rather than the platform
						// default charset.
						msg.setText(mailContent, "GBK");

						// The title is wrapped in angle brackets, so the title "main" gives the
						// subject "DBank Crash Report From <main>".
						msg.setSubject("DBank Crash Report From <" + mailTitle
								+ ">");

						msg.setFrom(from);

						msg.addRecipient(Message.RecipientType.TO, to);

						// saveChanges updates headers such as the content type before the message
						// is sent.
						msg.saveChanges();

						// 4、根据Session获取邮件传输对象
						Transport transport = mailSession.getTransport("smtp");

						// 5、使用邮箱的用户名和授权码连上邮件服务器
						transport.connect(
								"smtp.163.com",
								new String(new char[] { 's', 'e', 'n', 'd',
										'e', 'r', '@', 'm', 'a', 'i', 'l', '.',
										'e', 'x', 'a', 'm', 'p', 'l', 'e' }),
								"<MAIL_PASSWORD>");

						try
							{
								// 6、发送邮件
								Transport.send(msg);
							}
						finally
							{
								// The connected transport is closed whether or not sending succeeds.
								transport.close();
							}
					}
				catch (Exception ex)
					{
						ex.printStackTrace();
						// The new exception has no message or cause, so the detail exists only in
						// the trace printed above; thrown from run(), it ends the thread
						// abnormally.
						throw new RuntimeException();
					}
			}
	}
