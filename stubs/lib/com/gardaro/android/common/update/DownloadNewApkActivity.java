/*
 * Builds its progress screen in code, then copies the URL from the "download_url" extra to a file
 * on a new thread. onDestroy raises the volatile flag that stops the copy loop, and show posts
 * each progress step or final message to the UI thread.
 */
package com.gardaro.android.common.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the outside update library: downloads the new version named by the extra
 * "download_url" into the app's storage, showing the progress. Installing it is the host's job,
 * so it stops once the file is saved.
 */
public class DownloadNewApkActivity extends Activity {

	private TextView mTitle;
	private ProgressBar mProgress;
	private TextView mPercent;
	private Button mButton;
	private volatile boolean mCancelled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		mTitle = new TextView(this);
		mTitle.setText("正在下载新版本");
		mProgress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		mProgress.setMax(100);
		mPercent = new TextView(this);
		mPercent.setText("0%");
		mButton = new Button(this);
		mButton.setText("取消");
		mButton.setOnClickListener(v -> finish());
		layout.addView(mTitle);
		layout.addView(mProgress);
		layout.addView(mPercent);
		layout.addView(mButton);
		setContentView(layout);

		Bundle extras = getIntent().getExtras();
		String url = extras == null ? null : extras.getString("download_url");
		new Thread(() -> download(url)).start();
	}

	@Override
	protected void onDestroy() {
		mCancelled = true;
		super.onDestroy();
	}

	/**
	 * Runs on the background thread: saves the URL under its last path segment.
	 */
	private void download(String url) {
		File file = null;
		HttpURLConnection connection = null;
		try {
			URL source = new URL(url);
			String name = source.getPath().substring(source.getPath().lastIndexOf('/') + 1);
			File dir = getExternalFilesDir(null);
			file = new File(dir != null ? dir : getFilesDir(), name.isEmpty() ? "update.apk" : name);
			connection = (HttpURLConnection) source.openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			long total = connection.getContentLengthLong();
			long done = 0;
			int shown = 0;
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					if (mCancelled) {
						throw new IOException("cancelled");
					}
					out.write(buffer, 0, n);
					done += n;
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					if (percent != shown) {
						shown = percent;
						show(null, percent);
					}
				}
			}
			show("下载完成，已保存到 " + file.getPath(), 100);
		} catch (IOException | RuntimeException e) {
			if (file != null) {
				file.delete();
			}
			show("下载失败，请稍后重试", -1);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Shows the percent on the main thread; a title ends the download (percent -1 on failure).
	 */
	private void show(String title, int percent) {
		runOnUiThread(() -> {
			if (percent >= 0) {
				mProgress.setProgress(percent);
				mPercent.setText(percent + "%");
			}
			if (title != null) {
				mTitle.setText(title);
				mButton.setText("关闭");
			}
		});
	}
}
