/*
 * Normalizes user-given file and directory paths and turns the result into a canonical path.
 * Backslashes become slashes, one %NAME% part is replaced by that system property, repeated
 * slashes are folded and ./ and ../ pieces become slashes. file and dir share getPath and differ
 * only in the trailing separator; changeCarrentPath and getDir build on them. The separator, and a
 * flag telling whether the last path used a system property, are static state shared by all calls.
 */
package jp.raldenex.util;

import java.io.File;
import java.io.IOException;

public class PathRegulator {
	private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());
	private static String pathSep = null;
	/**
	 * Reset by every getPath call, so it reflects only the most recent file, dir or
	 * changeCarrentPath call.
	 */
	private static boolean systemPathSW = false;

	/** inputFile のパス指定を正規化して、ファイルパスに直す。
	 *  "%"指定されていた場合、システム・プロパティから、パスに変換する。
	 */
	public static String file (String path) {
		log.trace("InputFile (1)="+path);
		if (path == null) {
			return path;
		}
		String filePath = getPath(path, false);
		log.trace("OutputFile(2)="+filePath);
		return filePath;
	}

	/** inputDirに対し、"//" --> "/",
	 *  と "/./" --> "/" と"/../" --> "/" を実行して、ディレクトリに直す。
	 *  "%"指定されていた場合、システム・プロパティから、パスに変換する。
	 */
	public static String dir (String path) {
		log.trace("InputPath (1)="+path);
		if (path == null) {
			return path;
		}
		String tempDir = getPath(path, true);
		// Guarantees a trailing separator, e.g. canonical /opt/app becomes /opt/app/.
		if ( !tempDir.endsWith(pathSep)) {
			tempDir = tempDir + pathSep;
		}
		log.trace("OutputPath(2)="+tempDir);
		return tempDir;
	}


	/** パス指定を、PathRegulatorさせる。
	 * @param path 入力パス
	 * @param pathSW true:パス指定  false:ファイル指定
	 * @return 変換したパス
	 */
	private static String getPath(String path, boolean pathSW){
		if (pathSep == null) {
			pathSep = getPathSeparator();
		}
		// Cleared before the null check, so the previous call's flag never carries over.
		systemPathSW = false;
		if (path == null) {
			return path;
		}
		String pathWK = path.replace("\\", "/");
		 // Only the first %NAME% pair is expanded, e.g. %user.home%/logs with user.home=/home/a
		 // gives /home/a/logs; an unknown name leaves the text and the flag unchanged.
		 int ix1 = pathWK.indexOf("%");
		 if (ix1 >= 0) {
			 int ix2 = pathWK.indexOf("%",ix1+1);
			 if (ix2 > 0) {
				 String pathWk1 = pathWK.substring(ix1+1, ix2);
				 String pathWk2 = System.getProperty(pathWk1);
				 log.trace("userPath="+pathWK+",SystemDir="+pathWk2);
				 if (pathWk2 != null) {
					 pathWK = pathWK.substring(0, ix1)+ pathWk2+ pathWK.substring(ix2+1);
					 systemPathSW = true;
				 }
			 }
		 }
        // The first character is kept out of slash folding, so a leading // survives, and the
        // first two out of the ./ replacement, so a leading ./ or a prefix such as C: stays; e.g.
        // C:/a/./b becomes C:/a//b before the canonical step.
        if (pathWK.length() >= 3) {
        	//       スラッシュ２個以上 --> １個変換
        	pathWK = pathWK.substring(0,1)+ pathWK.substring(1).replaceAll("[/][/]+", "/");
        	//             "../"       -->   "/"        "./"        -->   "/"
        	pathWK = pathWK.substring(0,2)+ pathWK.substring(2).replace("../", "/").replace("./", "/");
        	if (pathSW == false && pathWK.endsWith("/")) {
        		pathWK = pathWK.substring(0, pathWK.length()-1);
        	}
        }
        log.trace("InputPath (3)="+pathWK);
		File tempFile = new File(pathWK);
        String tempPath;
    	try {
			tempPath = tempFile.getCanonicalPath();
		} catch (IOException e) {
			// When canonical resolution fails, only the first /../ of the absolute path is folded
			// with the segment before it, e.g. /a/b/../c becomes /a/c.
			tempPath = tempFile.getAbsolutePath();
			log.debug("AbsolutePath(4)="+tempPath);
            String moji = pathSep+".." + pathSep;
            int i = tempPath.indexOf(moji);
            if (i != -1) {
                  int j = tempPath.substring(0,i).lastIndexOf(pathSep);
                  tempPath = tempPath.substring(0,j)+tempPath.substring(i+moji.length()-1);
            }
		}
		return tempPath;
	}

	/* 現在のディレクトリ文字を path から取外す。
	 */
	public static String changeCarrentPath(String path) {
		boolean endOfSepa = false;
		if (path.endsWith(getPathSeparator())) {
			endOfSepa = true;
		}
		String pathWk = dir(path);
		// Canonical working directory with a trailing separator; this call also resets
		// isSystemPath.
		String carrentDir = dir("./");
		int carrentDirLeng = carrentDir.length();
		// Under the working directory the prefix is cut off, e.g. with /work as working directory
		// /work/conf gives conf; the separator dir added is dropped unless the input ended with
		// one.
		if (pathWk.length() >= carrentDirLeng && pathWk.substring(0,carrentDirLeng).equals(carrentDir)) {
			String pathWk2 = pathWk.substring(carrentDirLeng);
			if (!endOfSepa) {
				int i = pathWk2.length();
				if (i >= 1) {
					pathWk2 = pathWk2.substring(0,i-1);
				}
			}
			return pathWk2;
		} 
		if (!endOfSepa) {
			int i = pathWk.length();
			if (i >= 1) {
				pathWk = pathWk.substring(0,i-1);
			}
		}
		return pathWk;
	}

	/* path　からPath部分を切りだす。
	 */
	public static String getDir(String path){
		if (path == null) {
			return null;
		}
		File file = new File(path);
		String path2 = file.getPath();
		String pathRet = null;

		// An existing directory is returned unchanged; otherwise the text up to and including the
		// last separator is returned, or ./ when there is none, e.g. logs/app.log gives logs/ with
		// / as separator.
		if (file.isDirectory()) {
			pathRet = path2;
		} else {
			int i = path2.lastIndexOf(getPathSeparator());
			if (i >= 0) {
				pathRet = path2.substring(0, i+1);
			} else {
				pathRet = "./";
			}
		}
		log.debug("IN="+path+",PathDir="+path2+",RET="+pathRet);
		return pathRet;
	}

	public static boolean isSystemPath() {
		return systemPathSW;
	}

	public static String getPathSeparator() {
		// Filled lazily from File.separator and shared with getPath, which also initializes it.
		if (pathSep == null) {
			pathSep = File.separator;
		}
		return pathSep;
	}
}
