/*
 * Downloads a file from a URL on a background thread into ALBUM_PATH on external storage. It
 * writes to the file name plus ".tmp" and renames it to the final name once the byte count reaches
 * the reported content length. getBitmap stores the handler, file name and optional
 * SharedPreferences in fields and then starts MyThread, which reads those fields. The Handler gets
 * what=1 on completion and what=2 when the response yields no stream or when a connection or URL
 * error occurs. On completion the preferences map the file name to its URL.
 */
package com.gardaro.lottery.utils;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.gardaro.android.common.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint("ParserError")
public class DownAndSavePicture {

	/**
	 * The folder sits in the external storage root; the thread creates it with mkdir, which
	 * creates only the last level.
	 */
	public static  final  String ALBUM_PATH
			 = Environment.getExternalStorageDirectory() + "/download_JFK/";
	private static  final String DeName="splash.jpg";

	private String download_url = "";

	private MyThread mMyThread;

	private InputStream is = null;

	private FileOutputStream fos = null;

 	private HttpURLConnection conn = null;

	private File file;
	private int fileSize;
	private String filename;
	 private SharedPreferences sp;
	
	/**
	 * Saves under the default splash.jpg and writes no preferences record.
	 */
	public void getBitmap(final Handler handler,final String download_url) {
		getBitmap(handler, download_url, DeName,null);
	}
	
	public void getBitmap(final Handler handler,final String download_url,final String Imagename,final SharedPreferences sp){
		this.sp = sp;
		this.filename = Imagename;
		this.mHandler = handler;
		this.download_url = download_url;
		getData();
	}
	


	/**
	 * A null or empty URL starts nothing and sends no Handler message.
	 */
	private void getData() {
		if (download_url != null) {
			if (!download_url.equals("")) {

				mMyThread = new MyThread();
				mMyThread.start();
			}
		}
	}

	/**
	 * When false, bytes are still read and counted but not written, so the part file stays empty.
	 */
	boolean writeEnabled = true;

	public class MyThread extends Thread {

		@Override
		public void run() {
					LogUtil.log("LILITH","haaahhha"+filename);
			int bufferSize = 256;
			byte[] buf = new byte[bufferSize];
			int total = 0;
			
			final String fileName=filename;

			File albumDir = new File(ALBUM_PATH);
			if (!albumDir.exists())
				albumDir.mkdir();

			file = new File(ALBUM_PATH + fileName);
			// Writing to a separate .tmp file means the final name appears only after the rename.
			final File partFile = new File(ALBUM_PATH + fileName + ".tmp");

			try {

				URL url = new URL(download_url);
				try {
					conn = (HttpURLConnection) url.openConnection();
					// getContentLength returns -1 when the length is unknown; total then never
					// equals it, the in-loop rename is skipped and no what=1 message is sent.
					fileSize = conn.getContentLength();
					is = conn.getInputStream();
					fos = new FileOutputStream(partFile);

					int numRead;

					conn.connect();
					if (conn.getResponseCode() < 400) {

						LogUtil.log("count <= 100=", "count <= 100" + "count <= 100");
						if (is != null) {

							while ((numRead = is.read(buf)) != -1) {

								if (writeEnabled) {
									fos.write(buf, 0, numRead);
								}

								total += numRead;

								LogUtil.log("fileSize=", fileSize + "   total" + total);

								// Example: with a 1024-byte length and reads that each fill the
								// 256-byte buffer, the fourth read makes total 1024 and triggers
								// the rename, the message and the preferences record.
								if (total == fileSize) {
									partFile.renameTo(file);
									
									if(mHandler!=null){
										Message msg = Message.obtain();
										msg.what = 1;
										mHandler.sendMessage(msg);
									}

									
									if(sp!=null)
									sp.edit() .putString(fileName, download_url).commit();
									}
							}
							// Renames again after the stream ends, which covers a length that
							// never matched total; if the earlier rename already moved the file,
							// this call finds no part file to move.
							partFile.renameTo(file);

						} else {
							if(mHandler!=null){
								Message msg = Message.obtain();
								msg.what = 2;
								mHandler.sendMessage(msg);
							}

						}

					}
					conn.disconnect();
					fos.close();
					is.close();
					mMyThread.interrupt();
					mMyThread = null;

				} catch (IOException e) {
					e.printStackTrace();

					if(mHandler!=null){
						Message msg = Message.obtain();
						msg.what = 2;
						mHandler.sendMessage(msg);
						}


				}

				finally {
					// Runs on every path and closes whatever the try opened; errors from these
					// closes are ignored.
					if (conn != null) {
						conn.disconnect();
					}
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (IOException ignored) {
					}
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException ignored) {
					}
				}
			} catch (MalformedURLException e1) {

				e1.printStackTrace();
				
				if(mHandler!=null){
					Message msg = Message.obtain();
					msg.what = 2;
					mHandler.sendMessage(msg);
					}

			}

		}

}

	/**
	 * Set by getBitmap before the thread starts; when it is null, no messages are sent.
	 */
	private Handler mHandler;


}
