/*
 * Decides which entries the file chooser lists by looking up the text after a name's last dot in a
 * set of registered extensions, and builds a description of that set on demand.
 */
package jp.raldenex.syncfile.window;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.filechooser.FileFilter;

import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;

public class FileFilterImpl extends FileFilter
{
	final Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());

	private final Map<String, String> extensionMap = new HashMap<String, String>();
	private String description = null;
	private boolean dirFilter = false;

	public boolean accept(File file) {
		String filename = file.getName();
		
		if(file.isDirectory()) {
			if(!dirFilter) {
				return true;
			}
			// With directory filtering on, a directory passes only if its whole name is a
			// registered key.
			if(extensionMap.containsKey(filename)) {
				return true;
			} else {
				return false;
			}
		} else {
			String[] check = filename.split("\\.");
			// The last dot-separated piece is lowercased before lookup, so "Note.TXT" checks
			// "txt"; a name with no dot is compared whole.
			if(extensionMap.containsKey(check[check.length-1].toLowerCase())) {
				return true;
			} else {
				return false;
			}
		}
	}
	public String getDescription() {
		if(description != null) {
			return description;
		}
		
		// Joins the keys as "*.a,*.b" in HashMap iteration order and caches the result, so
		// extensions added later do not change it.
		Set<String> hmSet = extensionMap.keySet();
		Iterator<String> itSet = hmSet.iterator();
		description = "";
		int i=0;
		
		while (itSet.hasNext()) {
			String mapKey = itSet.next();
			if(i > 0) {
				description += ",";
			}
			description += "*." + mapKey;
		    i++;
		}
		
		return description;
	}
	public void setDescription(String s) {
		description = s;
	}
	public void addExtension(String s) {
		log.trace("DBG:ExampleFileFilter.addExtension " + s);
		extensionMap.put(s, s);
	}
	public void setDirFilter(boolean b) {
		dirFilter = b;
	}
}
