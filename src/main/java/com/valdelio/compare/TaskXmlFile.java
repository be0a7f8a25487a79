/*
 * Converts task lists to and from an XML file and turns each task's compare text into bytes.
 * saveTasks writes a TaskList element of task elements, each holding name, compare and isHex plus
 * a commands element whose command children carry delay, data and isHex. loadTasks reads that same
 * layout back and fills missing values with defaults. Both add a .xml extension when the path
 * lacks one, so one base name always reaches the same file. Save failures show a toast through
 * ToastHelper, which must be initialised first.
 */
package com.valdelio.compare;

import android.util.Log;
import android.util.Xml;

import com.valdelio.controls.ChunkItem;
import com.valdelio.controls.TaskItem;
import com.valdelio.text.HexParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

public final class TaskXmlFile {
	
    /**
     * Rebuilds compareValues with one entry per task, in task order, so indexes match taskList; a
     * task with a null compare text gets a null entry.
     */
    public static void encodeCompareValues(final List taskList, final List compareValues) {
    	// Cleared first so entries from an earlier task list can't shift the indexes.
    	compareValues.clear();
    	for(final Object obj : taskList) {
    		final TaskItem task = (TaskItem)obj;
    		if(task.compare == null) {
    			compareValues.add(null);
    		} else if(task.hex) {
    			// Hex compare text is turned into bytes by HexParser.decodeHex.
    			compareValues.add(HexParser.decodeHex(task.compare));
    		} else {
    			try {
    				// Plain text becomes GB2312 bytes; if the platform lacks that charset, the
    				// default charset is used instead.
    				compareValues.add(task.compare.getBytes("GB2312"));
    			} catch(final UnsupportedEncodingException err) {
    				compareValues.add(task.compare.getBytes());
    			}
    		}
    	}
    }
    
    /**
     * Writes every task and overwrites any existing file; returns true only when the whole
     * document was written and the stream closed, and false after showing a toast on any failure.
     */
    public static boolean saveTasks(final List tasklist, final String path) {
    	String filepath = path.trim();
    	// The check is case-insensitive after trimming, so tasks.XML stays as it is while tasks
    	// becomes tasks.xml.
    	if(!filepath.toLowerCase().endsWith(".xml"))
    		filepath += ".xml";
    	final File file = new File(filepath);
    	if(!file.exists()) {
	    	try {
				file.createNewFile();
			} catch(final IOException err) {
				ToastHelper.showText("exception in createNewFile() method");
				return false;
			}
    	}
    	final FileOutputStream fos;
		try {
			// Opening the stream truncates any existing content of the file.
			fos = new FileOutputStream(file);
		} catch(final FileNotFoundException err) {
			ToastHelper.showText("can't create FileOutputStream");
			return false;
		}
		final XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(fos, "UTF-8");
			// A null encoding makes the declaration use the output's UTF-8; the document is marked
			// standalone.
			serializer.startDocument(null, true);
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
	        serializer.startTag(null, "TaskList");
	        
	        for (Object obj : tasklist) {
	        	TaskItem task = (TaskItem)obj; 
	        	serializer.startTag(null, "task");
				
				serializer.startTag(null, "name");
				serializer.text(task.name);
				serializer.endTag(null, "name");
				
				serializer.startTag(null, "compare");
				serializer.text(task.compare);
				serializer.endTag(null, "compare");
				
				serializer.startTag(null, "isHex");
				// Booleans are written as true or false, the exact text loadTasks compares
				// against.
				serializer.text(String.valueOf(task.hex));
				serializer.endTag(null, "isHex");
				
				serializer.startTag(null, "commands");

				final ArrayList items = task.subItems;
				for (Object obj2 : items) {
					final ChunkItem chunk = (ChunkItem)obj2;
					serializer.startTag(null, "command");
					
					serializer.startTag(null, "delay");
					serializer.text(String.valueOf(chunk.delay));
					serializer.endTag(null, "delay");
					
					serializer.startTag(null, "data");
					// String.valueOf writes a null data field as the text null, which loads back
					// as that literal string.
					serializer.text(String.valueOf(chunk.data));
					serializer.endTag(null, "data");
					
					serializer.startTag(null, "isHex");
					serializer.text(String.valueOf(chunk.hex));
					serializer.endTag(null, "isHex");
					
					serializer.endTag(null, "command");
				}
				
	        	serializer.endTag(null, "commands");
	        	serializer.endTag(null, "task");
	        }
	        
	        serializer.endTag(null, "TaskList");
	        serializer.endDocument();
			// Flushed before the stream is closed so buffered output reaches the file.
			serializer.flush();
			fos.close();
		} catch (Exception err) {
			// The stream is closed on the error path too; a failure while closing is ignored,
			// because the toast and false result follow anyway.
			try {
				fos.close();
			} catch (final IOException closeErr) {
			}
			ToastHelper.showText("error occurred while creating xml file");
			return false;
		}

		return true;
    }
    
    /**
     * Appends tasks read from the file to the given list, or to a new one when it is null, and
     * returns that list; tasks already in it are kept, so loading twice duplicates them.
     */
    public static List loadTasks(List tasks, final String path) {
    	if(tasks == null)
    		tasks = new ArrayList();
    	String filepath = path.trim();
    	if(!filepath.toLowerCase().endsWith(".xml"))
    		filepath += ".xml";
    	
    	Document doc;
		int i;
		Element datalist = null;
    	try {
    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();  
            DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(new FileInputStream(filepath));
		} catch (Exception err) {
			// Any read or parse failure, including a missing file, logs the message and adds two
			// sample tasks instead of leaving the list unchanged.
			Log.v("tcp",err.getMessage());
			
            // fall back to two sample tasks when the file can't be read
            TaskItem item = new TaskItem();
            item.name = "Test1";
            item.hex = false;
            item.compare = "test1";
            item.subItems.add(new ChunkItem(1000, "111", false));
            item.subItems.add(new ChunkItem(1000, "222", false));
            item.subItems.add(new ChunkItem(1000, "333", false));
        	tasks.add(item);
        	item = new TaskItem();
            item.name = "Test2";
            item.hex = false;
            item.compare = "test2";
            item.subItems.add(new ChunkItem(2000, "aaa", false));
            item.subItems.add(new ChunkItem(2000, "bbb", false));
            item.subItems.add(new ChunkItem(2000, "ccc", false));
            tasks.add(item);
 			
			return tasks;
		}
		final Element root = doc.getDocumentElement();
		// The TaskList element may be the document root or a direct child of it; if several
		// children match, the last one wins.
		if(root.getNodeName().equals("TaskList"))
			datalist = root;
		else {
	    	final NodeList nodelist = root.getChildNodes();
	    	Node node;
	    	for(i = 0; i < nodelist.getLength(); i++) {
	    		node = nodelist.item(i);
	    		if(node instanceof Element) {
	    			Log.v("ggg", ((Element)node).getNodeName());
	    			if(((Element)node).getNodeName().equals("TaskList")) {
	    				datalist = (Element)node;
	    			}
	    		}
	    	}
		}
		// Without a TaskList element, the list is returned with nothing added.
		if(datalist == null)
			return tasks;
		
		Element item, cmd;
		Node node, node2;
		NodeList nodelist, nodelist2, nodelist3, nodelist4;
		String tagname;
		TaskItem task;
		ChunkItem chunk;
		
		// getElementsByTagName searches all descendants, so task elements nested at any depth
		// under TaskList are read.
		nodelist = datalist.getElementsByTagName("task");
		for(i = 0; i < nodelist.getLength(); i++) {
			Node tasknode = nodelist.item(i);
			int type = tasknode.getNodeType();
			if (type == Node.ELEMENT_NODE) {
				task = new TaskItem();
				// Ensures each new task starts with no commands before the file's commands are
				// added.
				task.subItems.clear();
				nodelist2 = tasknode.getChildNodes();
				for (int j = 0; j < nodelist2.getLength(); j++) {
					node = nodelist2.item(j);
					if(node.getNodeType() == Node.ELEMENT_NODE) {
						item = (Element)node;
						tagname = item.getNodeName();
						// Only the first child node's value is read for each field; an empty
						// element has no child, which triggers the defaults below.
						node2 = item.getFirstChild();
						if(tagname.equals("name")) {
							task.name = node2 == null ? "" : node2.getNodeValue(); 
						} else if(tagname.equals("compare")) {
							task.compare = node2 == null ? "" : node2.getNodeValue();
						} else if(tagname.equals("isHex")) {
							// Only the exact text true counts as hex; True or 1 read as false.
							task.hex = node2 == null ? false : node2.getNodeValue().equals("true"); 
						} else if(tagname.equals("commands")) {
							// Each command found under commands becomes one ChunkItem, in document
							// order.
							nodelist3 = item.getElementsByTagName("command");
							for(int k = 0; k < nodelist3.getLength(); k++) {
								nodelist4 = nodelist3.item(k).getChildNodes();
								
								chunk = new ChunkItem();
								for(int l = 0; l < nodelist4.getLength(); l++) {
									node2 = nodelist4.item(l);
									if(node2.getNodeType() == Node.ELEMENT_NODE) {
										cmd = (Element)node2;
										tagname = cmd.getNodeName();
										node2 = cmd.getFirstChild();
										if(tagname.equals("delay")) {
											try {
												// A missing or non-numeric delay becomes 100; e.g.
												// <delay>abc</delay> gives 100, while
												// <delay>250</delay> gives 250.
												chunk.delay = node2 == null ? 100 : Integer.parseInt(node2.getNodeValue());
											} catch (Exception err) {
												chunk.delay = 100;
											} 
										} else if(tagname.equals("data")) {
											chunk.data = node2 == null ? "" : node2.getNodeValue();
										} else if(tagname.equals("isHex")) {
											chunk.hex = node2 == null ? false : node2.getNodeValue().equals("true");
										}
									}
								}
								
								// The chunk is added even when none of its children were
								// recognised, keeping whatever values ChunkItem starts with.
								task.subItems.add(chunk);
							}
						}
					}
				}
				// Fields absent from the file keep the values the new TaskItem started with.
				tasks.add(task);
			}
		}
    	
    	return tasks;
    }
    
}
