/*
 * Lazily created singleton that reads the app's serialized message data from assets. At
 * construction it deserializes a map from category name to a two-entry array (asset file name,
 * then message count as text) and keeps the names in sorted order. Message lists are read on
 * demand from each category's own asset file, and previews apply a case-insensitive search to
 * those lists. Read failures are printed and leave the affected field or result null.
 */
package com.zalnozo.love.smscollection;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class CuteSweetHelper {

	private Map<String, String[]> catFileMap = null;
	private Context context = null;
	/**
	 * Sorted once in loadMap; remains null if the map could not be read.
	 */
	private String[] smsCategoryNames = null;

	private static CuteSweetHelper SINGLE_INSTANCE = null;

	private CuteSweetHelper(Context context) {
		this.context = context.getApplicationContext();
		loadMap();
	}

	/**
	 * The application Context of the first call is kept and used for all later asset reads.
	 */
	public static CuteSweetHelper getInstance(Context context) {
		if (SINGLE_INSTANCE == null) {
			SINGLE_INSTANCE = new CuteSweetHelper(context);
		}
		return SINGLE_INSTANCE;
	}

	@SuppressWarnings("unchecked")
	private void loadMap() {
		try {
			ObjectInputStream infoInput = new ObjectInputStream(
					new BufferedInputStream(context.getAssets().open(
							"catInfoMap")));

			catFileMap = (Map<String, String[]>) infoInput.readObject();

			// A TreeSet gives natural String order, so names come out alphabetical with no
			// duplicates.
			TreeSet<String> set = new TreeSet<String>();
			set.addAll(catFileMap.keySet());
			smsCategoryNames = set.toArray(new String[set.size()]);
			infoInput.close();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} catch (ClassNotFoundException e) {
			e.printStackTrace();

		}
	}

	public String[] getSMSCategoryNames() {
		return smsCategoryNames;
	}

	public String getSMSCountForCategory(String category) {
		String[] fileNameAndCount = catFileMap.get(category);
		// Index 1 holds the count as text; index 0 is the asset file name.
		return fileNameAndCount[1];
	}

	@SuppressWarnings("unchecked")
	public List<String> getSMSForCategory(String category) {
		String[] fileNameAndCount = catFileMap.get(category);
		String fileName = fileNameAndCount[0];

		List<String> smsCategory = null;

		try {
			ObjectInputStream catInput = new ObjectInputStream(
					new BufferedInputStream(

					context.getAssets().open(fileName)));

			smsCategory = (List<String>) catInput.readObject();
			catInput.close();

		} catch (StreamCorruptedException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} catch (ClassNotFoundException e) {
			e.printStackTrace();

		}

		return smsCategory;

	}

	public List<SMSPreview> getSMSPreviewForCategory(String category,
			String filter) {

		// Lowercased so the substring test ignores case. Only the emptiness check trims, so
		// callers pass text that is already trimmed.
		filter = filter.toLowerCase();

		List<String> smsCategory = getSMSForCategory(category);

		List<SMSPreview> previews = new ArrayList<SMSPreview>();

		// i counts every message, matched or not, so each preview keeps its position in the full
		// list. For example, with "Hi", "Love you", "hey" and filter "h", the previews hold
		// indexes 0 and 2.
		int i = 0;
		for (String sms : smsCategory) {
			// A blank filter sets index to 0, so every message passes.
			int index = filter.trim().length() > 0 ? sms.toLowerCase().indexOf(
					filter) : 0;
			if (index != -1) {
				SMSPreview f = new SMSPreview();
				f.setSmsText(sms);
				f.setSmsIndex(i);
				previews.add(f);
			}
			i++;
		}

		return previews;

	}
}
