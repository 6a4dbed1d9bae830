/*
 * Adds the .jar files found directly inside a directory to the system class loader's search path,
 * so classes in them can be loaded at run time.
 */
package jp.raldenex.util;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * jarファイル動的ロード
 */
public class LoadJarFile {

	private boolean debug = false;

	public void load(String lib) {
		File libFile = new File(lib);
		if (libFile.isDirectory()) {
			if(debug) System.out.println("LIBディレクトリが見つかりました：DIR=" + libFile.getAbsolutePath().toString());
			try {
				File[] jarFiles = libFile.listFiles();
				// listFiles gives no set order and does not recurse, and one failure ends the loop
				// for the remaining files.
				for (int i = 0; i < jarFiles.length; i++) {
					loadJar(jarFiles[i].toURI().toURL());
				}
			} catch (Exception e) {
				System.out.println("クラスの動的追加でException：e=" + e.toString());
			}
		} else {
			System.out.println("LIBディレクトリが見つかりません：DIR=" + libFile.getAbsolutePath().toString());
		}
	}

	private void loadJar(URL url) throws Exception {
		String urlWk = url.toString().toLowerCase();
		if(!urlWk.endsWith(".jar")){
			if(debug) System.out.println("JAR Load:URL=" + url + "[jarファイルでは無いのでロードしません]");
			return;
		}

		System.out.println("JAR Load:URL=" + url);
		// URLClassLoader
		ClassLoader classLoader = ClassLoader.getSystemClassLoader();
		// addURL is protected, so it is made accessible and called by reflection, which needs the
		// system class loader to be a URLClassLoader.
		Method method = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);

		method.setAccessible(true);
		method.invoke(classLoader, url);
	}

	public void setDebug(boolean debug){
		this.debug = debug;

	}
}
