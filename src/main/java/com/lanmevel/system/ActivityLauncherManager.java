package com.lanmevel.system;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.lanmevel.MainActivityBase;

import java.io.File;
import java.util.List;

public class ActivityLauncherManager {

	public static void invokeAudioPlayer(String invoker, String path) {
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = Uri.parse(path);
		if (!uri.isAbsolute()) {
			uri = Uri.fromFile(new File(path));
		}
		intent.setDataAndType(uri, "audio/*");
		MainActivityBase.getActivity().startActivity(intent);
	}

	public static String getPreferredVideoPlayerName() {
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = Uri
				.parse("http://movie.avi");
		if (!uri.isAbsolute()) {
			uri = Uri.fromFile(new File("http://movie.avi"));
		}
		intent.setDataAndType(uri, "video/*");
		List<ResolveInfo> list = MainActivityBase.getContext()
				.getPackageManager()
				.queryIntentActivities(intent, 0);
		// resolveActivity returns the default handler, or a system chooser entry when no default
		// is set, which is why its package is checked against the real matches below.
		ResolveInfo result = MainActivityBase.getContext()
				.getPackageManager().resolveActivity(intent, 0);
		if (result != null) {
			boolean inList = false;
			ResolveInfo resolve = null;
			for (int i = 0; i < list.size(); i++) {
				resolve = list.get(i);
				if (resolve != null && resolve.activityInfo != null
						&& resolve.activityInfo.packageName
								.equals(result.activityInfo.packageName)) {
					inList = true;
					break;
				}
			}
			if (inList) {
				// the preferred activity is one of the video players found
				String appName = result.loadLabel(MainActivityBase.getContext()
						.getPackageManager()).toString();
				return appName;
			}
		}

		// Empty string when nothing resolves or when the resolved entry is not one of the listed
		// players.
		return "";
	}

	public static void invokeMainVideoPlayerDetailsScreen() {
		// find the preferred video player
		// show its application details screen
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = Uri
				.parse("http://movie.avi");
		if (!uri.isAbsolute()) {
			uri = Uri.fromFile(new File("http://movie.avi"));
		}
		intent.setDataAndType(uri, "video/*");
		ResolveInfo result = MainActivityBase.getContext()
				.getPackageManager().resolveActivity(intent, 0);
		// Unlike the name lookup, the resolved package is not checked against the matching players
		// before its details screen is opened.
		if (result != null && result.activityInfo != null) {
			Intent detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// The details settings screen expects a package: Uri naming the app.
			detailsIntent.setData(Uri.parse("package:" + result.activityInfo.packageName));
			MainActivityBase.getActivity().startActivity(detailsIntent);
		}
	}
	
	public static void invokeVideoPlayer(String invoker, String path, String title, boolean showChooser) {
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = Uri.parse(path);
		if (!uri.isAbsolute()) {
			uri = Uri.fromFile(new File(path));
		}
		intent.setDataAndType(uri, "video/*");
		
		// createChooser makes the system show the picker titled with title even when a default
		// player is set.
		if(showChooser) {
			Intent chooser = Intent.createChooser(intent, title);
			MainActivityBase.getActivity().startActivity(chooser);
		} else {
			MainActivityBase.getActivity().startActivity(intent);
		}
	}
	
	public static void invokeReviews()
	{
		Logger.d("invokeReviews");
		String app_package = MainActivityBase.getContext().getPackageName();
		Uri uri = Uri.parse("market://details?id=" + app_package);
		
		Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
		
		// Launches the store in a new task that is kept out of recents, apart from this app's own
		// task.
		goMarket.setFlags(	Intent.FLAG_ACTIVITY_NEW_TASK |
							Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
							Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		
		try {
			MainActivityBase.getActivity().startActivity(goMarket);
		}catch (ActivityNotFoundException e){
			Logger.c("Unable to find market app.");
			Toast.makeText(MainActivityBase.getContext(), "Unable to find market app", Toast.LENGTH_LONG).show();
		}

	}
}
