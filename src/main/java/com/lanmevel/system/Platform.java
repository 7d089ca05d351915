/*
 * Serializes device build information to JSON. Gson hands Build to MyBuildAdapter, which writes a
 * BUILD entry with Build's fields and a BUILD.VERSION entry with five version values.
 */
package com.lanmevel.system;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Platform {
	public static String buildInfo() {
		Logger.d ("buildInfo()");
		// Calling excludeFieldsWithModifiers with no modifiers lifts Gson's default skip of static
		// fields, and Build holds its data in static fields.
		Gson gson = new GsonBuilder()
				.excludeFieldsWithModifiers()
				.registerTypeAdapter(Build.class, new MyBuildAdapter().nullSafe())
				.create();
		return gson.toJson (new Build());
	}
	
	public static class MyBuildAdapter extends TypeAdapter<Build>
	{
		 @Override public Build read(JsonReader in) throws IOException
		 {
			 return null;
		 }

		 @Override public void write(JsonWriter out, Build build) throws IOException
		 {
			 JSONObject buildVersionObj = new JSONObject();
			 
			 // This Gson has no Build adapter, so it serializes Build reflectively instead of
			 // calling back into this adapter.
			 Gson gson = new GsonBuilder()
			.excludeFieldsWithModifiers()
			.create();
			 
			 try{
				 buildVersionObj.put("CODENAME", Build.VERSION.CODENAME);
				 buildVersionObj.put("INCREMENTAL", Build.VERSION.INCREMENTAL);
				 buildVersionObj.put("RELEASE", Build.VERSION.RELEASE);
				 buildVersionObj.put("SDK", Build.VERSION.SDK);
				 buildVersionObj.put("SDK_INT", Build.VERSION.SDK_INT);
			 } catch (JSONException ex) {
				 Logger.c("Error encoding json object...", ex);
				 return;
			 }
			 
			 
			 out.beginObject();
			 // jsonValue writes the string as raw JSON, so the nested object is embedded rather
			 // than quoted.
			 out.name("BUILD").jsonValue(gson.toJson (new Build()));
			 out.name("BUILD.VERSION").jsonValue(buildVersionObj.toString());
			 out.endObject();
		 }
	}
}
