package com.gardaro.lottery;

import static com.gardaro.lottery.AppHarness.currentTab;
import static com.gardaro.lottery.AppHarness.follow;
import static com.gardaro.lottery.AppHarness.server;
import static com.gardaro.lottery.AppHarness.text;
import static com.gardaro.lottery.AppHarness.waitFor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gardaro.lottery.activity.MainActivity;
import com.gardaro.lottery.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app under Robolectric as Android would: the stand-in server, SplashActivity, then the
 * activities it starts (MainActivity and its tabs). Prints what each screen shows and saves a
 * screenshot of each under target/screens/. Not a test: its name keeps it out of the default run
 * (README: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws IOException {
		server();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		show("0-splash", splash);
		MainActivity main = follow(splash, MainActivity.class);
		for (int i = 0; i < 5; i++) {
			main.findViewById(R.id.main_radio).findViewWithTag("radio_button" + i).performClick();
			Activity tab = i == 1 ? main : currentTab(main);
			if (i == 0) {
				waitFor(() -> text(tab).contains("双色球"));
			}
			waitFor(() -> true);
			show((i + 1) + "-tab" + i, tab);
		}
	}

	private static void show(String name, Activity activity) throws IOException {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
		System.out.println(text(root));
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("(screenshot " + file + ")");
	}
}
