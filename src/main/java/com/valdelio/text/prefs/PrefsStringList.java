/*
 * Ordered string list stored in a named private SharedPreferences file, one entry per index key
 * "0", "1" and so on. The constructor reads entries back by index up to the number of stored
 * values. add moves an existing string to the end, and save rewrites the whole file from the
 * current list.
 */
package com.valdelio.text.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class PrefsStringList {
	private String prefsName;
	private int maxSize;
	private int count = 0;
	private ArrayList items;
	
	public PrefsStringList(final Context ctx, final String prefsName) {
		this.prefsName = prefsName;
		final ArrayList tempList = new ArrayList();
		final SharedPreferences prefs = ctx.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		final Map all = prefs.getAll();
		if (all != null) {
			final Collection values = all.values();
			if (values != null) {
				// The Map from getAll promises no order, so items are read by their saved index keys.
				for (int i = 0; i < values.size(); i++) {
					tempList.add(all.get(String.valueOf(i)));
				}
			}
		}
		this.items = tempList;
	}
	
	public final ArrayList getItems() {
		return this.items;
	}
	
	@SuppressWarnings("unchecked")
	public final boolean save(final Context ctx) {
		boolean result = false;
		if (this.items != null) {
			final SharedPreferences prefs = ctx.getSharedPreferences(
					this.prefsName, Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = prefs.edit();
			// Clearing first removes keys beyond the new size, so a shorter list leaves no stale
			// entries. The result of commit is ignored, and true is returned whenever items is
			// non-null.
			editor.clear();
			for (int i=0; i < this.items.size(); i++) {
				editor.putString(String.valueOf(i), (String) this.items.get(i));
			}
			editor.commit();
			result = true;
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public final boolean add(final String text) {
		// A string already present is moved to the end rather than repeated, and the return value
		// says whether it was present. When maxSize is above 0, the oldest entry at index 0 is
		// dropped to make room.
		boolean existing = false;
		for (int i = 0; i < this.items.size(); i++) {
			if (((String) this.items.get(i)).equals(text)) {
				existing = true;
				this.items.remove(i);
				break;
			}
		}
		if (this.maxSize > 0) {
			if (this.items.size() >= this.maxSize) {
				this.items.remove(0);
			}
		}
		this.items.add(text);
		return existing;
	}
	
	@SuppressWarnings("unchecked")
	public final void clear() {
		this.items.clear();
	}
	
	@SuppressWarnings("unchecked")
	public final boolean remove(final String text) {
		// Removes only the first equal entry and reports whether one was found.
		for (int i = 0; i < this.items.size(); i++) {
			if (((String) this.items.get(i)).equals(text)) {
				this.items.remove(i);
				return true;
			}
		}
		return false;
	}
}
