/*
 * Holds a task's name, compare text, hex flag and list of sub-items as public fields, with no
 * logic.
 */
package com.valdelio.controls;

import java.util.ArrayList;

public final class TaskItem 
{
	public ArrayList subItems = new ArrayList();
	public String name;
	public String compare;
	public boolean hex;
}
