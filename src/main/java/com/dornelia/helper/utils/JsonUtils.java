/*
 * Reads JSON assets with Gson. Question lists are streamed one array element at a time, while
 * category lists are parsed whole with the app's shared Gson. Both public readers log an
 * IOException and return an empty list, so callers get an empty list rather than an exception when
 * a file cannot be opened or read.
 */
package com.dornelia.helper.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.dornelia.helper.App;
import com.dornelia.helper.model.CesCategory;
import com.dornelia.helper.model.RealmQuestion;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class JsonUtils {
	public static final String FILE_FULL_QUESTIONS = "full.json";
	public static final String FILE_TRIAL_QUESTIONS = "trial.json";

	public static final String CES_CATEGORIES_FILE = "ces_categories.json";

	/**
	 * Expects the stream to hold one top-level JSON array, decoded as UTF-8, and turns each
	 * element into cls in order.
	 */
	private static <T> List<T> readJsonStream(InputStream in, Class<T> cls) throws IOException {
		JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
		Gson gson = new Gson();
		List<T> res = new ArrayList<>();

		reader.beginArray();

		while (reader.hasNext()) {
			T dto = gson.fromJson(reader, cls);
			res.add(dto);
		}

		reader.endArray();
		reader.close();
		return res;
	}

	public static List<CesCategory> getCesCategories(Context context) {
		List<CesCategory> objects;
		try {
			InputStream in = context.getAssets().open(CES_CATEGORIES_FILE);
			Reader reader = new InputStreamReader(in);
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// CesCategory objects rather than untyped maps.
			Type collectionType = new TypeToken<List<CesCategory>>() {
			}.getType();

			objects = App.getGson().fromJson(reader, collectionType);
			reader.close();
		} catch (IOException e) {
			Timber.e(e, "Failed to parse ces categories");
			// A missing or unreadable file yields an empty list instead of an error.
			objects = new ArrayList<>();
		}
		return objects;
	}

	/**
	 * Reads the questions of an assets file; an unreadable file gives an empty list.
	 */
	public static List<RealmQuestion> getQuestions(Context context, String fileName) {
		try {
			return readJsonStream(context.getAssets().open(fileName), RealmQuestion.class);
		} catch (IOException e) {
			Timber.e(e, "Failed to read questions from " + fileName);
			return new ArrayList<>();
		}
	}

}
