/*
 * Gives each app installation a lasting random id. On the first request a random UUID string is
 * written to a file named INSTALLATION in the app's private files directory, then read back and
 * cached in a static field. Later calls, from any instance, return the cached value.
 */
package com.chinaums.pppay.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class Installation {
	private static String sID = null;
	private static final String INSTALLATION = "INSTALLATION";

	public synchronized String id(Context context) {
		synchronized (Installation.class) {
		if (sID == null) {
			File installation = new File(context.getFilesDir(),
					INSTALLATION);
			try {
				if (!installation.exists())
					writeInstallationFile(installation);
				sID = readInstallationFile(installation);
			} catch (Exception e) {
				// I/O errors are rethrown unchecked; sID stays null, so the next call tries the
				// file again.
				throw new RuntimeException(e);
			}
		}
		return sID;
		}

	}

	private String readInstallationFile(File installation) throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	private void writeInstallationFile(File installation) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		String id = UUID.randomUUID().toString();
		try {
			out.write(id.getBytes());
		} finally {
			out.close();
		}
	}
}
