/*
 * Opens a mail app with a multi-send intent carrying the recipient, subject, body and FileProvider
 * links to comma-separated attachment files, and grants each matching app access to every
 * attachment. Any failure is logged, shown as a toast and reported as an analytics event instead
 * of being thrown.
 */
package com.lanmevel.system;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.lanmevel.MainActivityBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EmailManager {
	
	// system/Email functions
	public static void invokeEmailClient(String subject,String body, String to, String attachments ) {
		// The body goes in a one-item list because EXTRA_TEXT is sent as a string list with
		// ACTION_SEND_MULTIPLE.
		ArrayList<String> stream = new ArrayList<String>();
		stream.add(body);
		try {
			Intent mailer = new Intent(Intent.ACTION_SEND_MULTIPLE);
			mailer.setType("plain/text");
			mailer.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
			mailer.putExtra(Intent.EXTRA_SUBJECT, subject);
			mailer.putStringArrayListExtra(Intent.EXTRA_TEXT, stream);
			
			mailer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			
			
			// Apps able to take the intent are found before the loop, so each attachment Uri can
			// be granted to all of them.
			List<ResolveInfo> resInfoList = MainActivityBase.getActivity()
					.getPackageManager()
					.queryIntentActivities(mailer, PackageManager.MATCH_DEFAULT_ONLY);

			 
			ArrayList<Uri> uris = new ArrayList<Uri>();
			// For example "a.txt,,b.txt" gives a.txt, an empty entry that is skipped, and b.txt; a
			// null attachments string throws and lands in the catch.
			String files[] =  attachments.split(",");
			for(String file : files )
			{
				if (file.isEmpty())
					continue;
				File fileIn = new File(file);
			
				fileIn.setReadable(true, false);
				// The authority must match a provider declared by the app, and files outside its
				// configured paths make getUriForFile throw.
				Uri fileUri = FileProvider.getUriForFile(MainActivityBase
						.getActivity(), "com.lanmevel.mediablast.fileprovider",
						fileIn);
				uris.add(fileUri);
				Logger.d("fileUri ::  " + fileUri.toString());
				// let every mail app that may handle the intent read and write the attachment
				for (ResolveInfo resolveInfo : resInfoList) {
					String packageName = resolveInfo.activityInfo.packageName;
					MainActivityBase
							.getActivity()
							.grantUriPermission(
									packageName,
									fileUri,
									Intent.FLAG_GRANT_READ_URI_PERMISSION
											| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			
				}
			}

			mailer.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			
			MainActivityBase.getActivity().startActivity(mailer);
			
		} catch (Throwable e) {
			Logger.c("Could not launch email intent : " + e.toString());
			
			Activity mainActivity = MainActivityBase.getActivity();
			// The toast is posted to the UI thread so it shows even if this runs on another
			// thread.
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(
							MainActivityBase.getActivity(), "Unable to email",
							Toast.LENGTH_SHORT).show();
				}
			});
			
			String keys[]= new String[1];
			keys[0] = "Error";
			
			String values[] = new String[1];
			values[0] = e.toString();
			
			AnalyticsManager.logEvent("Unable to Email", false, keys, values);
		}
	}


}
