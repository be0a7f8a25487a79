/*
 * Helpers for task lists: one generates a task name not yet used in a list, the other opens
 * DatStoreActivity for a result.
 */
package com.valdelio.compare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valdelio.controls.TaskItem;
import com.valdelio.data.DatStoreActivity;

import java.util.List;

public final class TaskHelper {
	
	/**
	 * Shared by every call and never reset, so suffixes keep rising across calls and lists.
	 */
	private static int nameSuffix = 0;
	
	public static String generateUniqueName(final String prefix, final List tasks) {
		StringBuilder builder = new StringBuilder();
		String name;
		builder.append(prefix).append(nameSuffix++);
		name = builder.toString();
		// Example: with prefix Task, counter 3 and Task3 already in the list, Task3 is rejected
		// and Task4 returned, leaving the counter at 5.
		while(containsName(tasks, name)) {
			builder = new StringBuilder();
			builder.append(prefix).append(nameSuffix++);
			name = builder.toString();
		}
		return name;
	} 
	
	public static void openDatStore(final Context context) {
		final Intent intent = new Intent(context, DatStoreActivity.class);
		try {
			((Activity)context).startActivityForResult(intent, 1);
		} catch(final Exception err) {
			err.printStackTrace();
		};
	}
	
	private static boolean containsName(final List list, final String name) {
		for (Object object : list) {
			TaskItem item = (TaskItem)object;
			if(item.name.equals(name)) {
				return true;
			}
		}
		return false;
	}

}
