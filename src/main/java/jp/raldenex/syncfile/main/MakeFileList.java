/*
 * Scans each enabled directory tree for files whose directory, name and extension pass the given
 * filters, removes repeated paths, and, unless only searching, groups files that share a bare file
 * name into sync candidates and reports them to the message box. make drives the run: it calls
 * makeList once per enabled root, and makeList recurses into subdirectories, appending matching
 * paths to one shared list. selectDuplicateFile then turns that list into sorted candidate groups.
 * Both make and makeList poll and clear MainWindow.forceStop, so a user stop ends the run with a
 * null result.
 */
package jp.raldenex.syncfile.main;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import jp.raldenex.syncfile.bean.FileInfoBean;
import jp.raldenex.syncfile.bean.PathTableBean;
import jp.raldenex.syncfile.window.MainWindow;
import jp.raldenex.syncfile.window.MessageBox;
import jp.raldenex.util.DumpData;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;
import jp.raldenex.util.PathRegulator;

/**
 * ファイルリスト作成
 */
public class MakeFileList {

	private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());

    /* セパレータ */
    private String sepa = null;

    /**
     * Progress count of directory entries visited. Because it is an instance field, all recursive
     * makeList calls share one total, and it keeps counting across make calls on the same
     * instance.
     */
    private int readCount = 0;

    /**
     * Colour for a candidate's name line when every copy has the same timestamp.
     */
    public static final Color color1 = new Color(0,180,0);

    /* 件数編集 */
    private final DecimalFormat numberFormat = new DecimalFormat("###,###,##0");

    /*
     * コンストラクタ
     */
    public MakeFileList(){}

    /**
     * ファイルリスト作成
     *
     * @param pathTableBean
     * @param filter
     * @param fileNamefilter
     * @param pathNamefilter
     * @param allList
     * @param searchMode
     * @param sortName
     * @param messageBox
     * @return
     */
    public ArrayList<ArrayList<FileInfoBean>> make(
    		ArrayList<PathTableBean> pathTableBean,
    		String[] filter,
    		String fileNamefilter,
    		String pathNamefilter,
    		boolean allList , boolean searchMode, boolean sortName,
    		MessageBox messageBox){

        /* 日付編集 */
        SimpleDateFormat dateForm = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        /* データ */
    	String msg = null;

        /* ファイルリスト */
    	ArrayList<String> fileList = new ArrayList<String>();

        /* セパレータ */
        sepa = PathRegulator.getPathSeparator();

        /* エラーメッセージ */
        String result = null;

        /* 対象パス */
        for(int i = 0; i < pathTableBean.size(); i++){
        	// Status is held as a string, and only rows whose status equals exactly "true" are
        	// listed and scanned.
        	if(pathTableBean.get(i).getStatus().equals("true")){
        		// Paths are numbered by table position, so disabled rows leave gaps: with rows 1
        		// and 3 enabled, パス1 and パス3 are printed.
        		String text = "  【パス" + (i+1) + "】：" + PathRegulator.dir(pathTableBean.get(i).getPath());
        		MessageBox.setMessageBox(messageBox,text);
        	}
        }

        /* ファイルリスト作成：対象パス */
        for(int i = 0; i < pathTableBean.size(); i++){
        	if(pathTableBean.get(i).getStatus().equals("true")){
                /* パス指定 */
                String pathName = PathRegulator.dir(pathTableBean.get(i).getPath());
                log.debug("検索対象パス：PathName=" + pathName);
                // Every root appends into the same fileList. A non-empty return is an error or
                // stop message, and it ends the loop before later roots are scanned.
                result = makeList(pathName,fileList,filter,fileNamefilter,pathNamefilter,sortName,messageBox);
                if(result.length() > 0){
                	break;
                }
        	}
        }
        // result stays null only when no row was enabled, because each scanned root sets it to a
        // string.
        if(result == null){
            //処理対象となるパスが有りません。
        	result = "処理対象となるパスが有りません。";
        	MessageBox.setMessageBoxR(messageBox,result);
        	/* ログ出力：I */
        	log.info(result);
        	return null;
        }else if(result.length() > 0){
        	// Error or stop text from makeList is shown and logged, and the whole run yields null.
        	MessageBox.setMessageBoxR(messageBox,result);
        	/* ログ出力：I */
        	log.info(result);
        	return null;
        }

        /* ファイル抽出件数 */
        int fileNumberTotal = fileList.size();

        /* 重複ファイル削除 */
        if(fileList.size() >= 2){
            /* ソート */
            Collections.sort(fileList);
            /* 重複ファイル削除 */
            for(int i= 0; i < fileList.size()-1; i++){
                // After sorting, equal paths sit next to each other. Removing the later copy and
                // stepping i back rechecks the same position, so a run of three equal entries
                // collapses to one. Overlapping roots, such as a folder and its own subfolder,
                // produce such repeats.
                if(fileList.get(i).equals(fileList.get(i+1))){
                	fileList.remove(i+1);
                    i--;
                }
            }
        }

        /* ファイル表示 */
        msg = "ファイルを抽出しました：ファイル数="
          + numberFormat.format(fileNumberTotal) + " (重複除外後="
          + numberFormat.format(fileList.size()) + ")";
        // The first count is taken before repeats are removed: 10 found with 2 repeated prints 10
        // and (重複除外後=8).
        MessageBox.setMessageBox(messageBox,msg);

        // Search mode only displays the deduplicated list and returns null, skipping candidate
        // grouping.
        if(searchMode){
            /* ファイル表示 */
        	new DisplayFileList().display(fileList,sortName,messageBox);
            /* 終了 */
            return null;
        }

        /* 同期候補のファイルを取得 */
        ArrayList<ArrayList<FileInfoBean>> fileList2 = selectDuplicateFile(fileList);

        /* ファイル表示 */
        msg = "同期候補を抽出しました：同期候補ファイル名数=" + numberFormat.format(fileList2.size());
        MessageBox.setMessageBox(messageBox,msg,Color.blue,false);

        // Path-line colours: black for copies matching the newest, green for the newest when
        // copies differ, and magenta-red for copies older than it.
        Color colorPath1 = Color.black;
        Color colorPath2 = new Color(0,140,0);
        Color colorPath3 = new Color(200,0,128);

        /* ファイル表示 */
        for(int i = 0; i < fileList2.size(); i++){
        	/* 同一ファイル名の同期候補ファイルがArrayListとなっている */
        	ArrayList<FileInfoBean> nameList = fileList2.get(i);
            /* 同一ファイル名の同期候補名表示 */
        	log.info("同期候補("+(i+1)+")="+"["+nameList.size()+"]-"+nameList);
        	// first marks the header line, updateSW records that timestamps differ, and fibFirst
        	// keeps the newest copy for later comparison.
        	boolean first = true;
        	boolean updateSW = false;
        	FileInfoBean fibFirst = null;
        	for(int j = 0; j < nameList.size(); j++){
        		/* 強制停止 */
        	    if(MainWindow.forceStop){
        	    	MainWindow.forceStop = false;
        	    	MessageBox.setMessageBox(messageBox, MainWindow.forceStopMsg,Color.red,false);
        	        log.info(MainWindow.forceStopMsg);
        	        return null;
        	    }
        	    /* 同一ファイル名の同期候補の各種情報 */
            	FileInfoBean fib = nameList.get(j);
                String flag = "＝";
            	// The header is printed once per group. Groups are sorted newest first, so
            	// comparing entry 0 with each later entry shows whether any copy differs. For
            	// example, times 200, 200, 100 break at k=2, giving ≠ in magenta.
            	if(first){
            		fibFirst = fib;
            		/* ファイル名 */
            		msg = "[" + (i+1) + "]" + fib.getFileName();
            		Color colorName = color1;
            		for(int k = 1; k < nameList.size(); k++){
            			if(fib.getTimeStamp() != nameList.get(k).getTimeStamp()){
            				colorName = Color.magenta;
            				updateSW = true;
            				flag = "≠";
            				break;
            			}
            		}
            		MessageBox.setMessageBox(messageBox,flag + msg,colorName,false);
            		first = false;
            	}
            	// With allList every copy is listed. When the group has a difference, the newest
            	// gets ↓ and each differing copy gets →; otherwise every copy gets a blank flag.
            	if(allList){
            		Color colorPath = colorPath1;
            		flag = "　";
            		if(updateSW){
            			if(j == 0){
    	            		colorPath = colorPath2;
    	            		flag = "↓";
            			}else if(fib.getTimeStamp() !=  fibFirst.getTimeStamp()){
    	            		colorPath = colorPath3;
    	            		flag = "→";
            			}
            		}
                	/* 全て同期候補を表示する */
            		/* ファイル名 */
            		msg = "  " + flag + "[" + (j+1) + "]" + fib.getPathFileName();
                    /* 更新日時 */
            		msg += "[" + dateForm.format(fib.getTimeStamp()) + "]";
            		MessageBox.setMessageBox(messageBox,msg,colorPath,false);
            	}
        	}
        }
        // Only a complete candidate run returns groups; error, stop and search paths return null.
        return fileList2;
    }

    /**
     * ファイルリスト作成
     *
     * @param path
     * @param pathName
     * @param filter
     * @param fileNamefilter
     * @param pathNamefilter
     * @param sortName
     * @param messageBox
     * @return
     */
    private String makeList(
    		String path, 
    		ArrayList<String> pathName,
    		String[] filter,
    		String fileNamefilter,
    		String pathNamefilter,
    		boolean sortName,
    		MessageBox messageBox){

		/*
		 * ファイル取り出し
		 */

        /* リターンデータ */
        String result = "";

        /* フィルター */
        String[] filterWk = new String[filter.length];

        /* 選択SW */
        boolean rejectSw = false;

        /* フィルター */
        if(filter.length > 0){
    		// Filters are trimmed into a copy, leaving the caller's array unchanged. A leading !
    		// on the first entry switches every entry to exclude mode, so {"!tmp","bak"} keeps all
    		// files except .tmp and .bak.
    		for(int i = 0; i < filter.length; i++){
    			filterWk[i] = filter[i].trim();
    		}
        	/* 除外 */
        	if(filterWk[0].startsWith("!")){
        		rejectSw = true;
        		/* キャラクタ読み飛ばし */
        		filterWk[0] = filterWk[0].substring(1);
        	}
        }

        /* 現在のパス */
        File file1 = new File(path);

        /* ディレクトリの場合 */
        if(file1.isDirectory()){
        	log.trace("対象はディレクトリ：FileName=" + path);
            /* ファイル一覧を取得 */
            final String[] fileList = file1.list();
            /* ファイル数チェック */
            if(fileList != null && fileList.length >= 1){
                /* ファイル数分ループ */
                for(int j = 0; j < fileList.length; j++){
                	/* 強制停止 */
                    if(MainWindow.forceStop){
                    	// Returning the stop message makes each enclosing recursion return it too,
                    	// as long as it is non-empty.
                    	MainWindow.forceStop = false;
                    	return(MainWindow.forceStopMsg);
                    }
                	/* 読み込み件数表示 */
            		readCount = readCount + 1;
            		MessageBox.displayCounter(messageBox, readCount, 1);
                    /* ファイル名 */
                    String fileName = PathRegulator.file(path + sepa + fileList[j]);
                    /* 対象生成 */
                    File file2 = new File(fileName);
                    /* ディレクトリの場合 */
                    if(file2.isDirectory()) {
                        //再帰処理
                    	result = makeList(fileName,pathName,filter,fileNamefilter,pathNamefilter,sortName,messageBox);
                        // A non-empty result from a subdirectory is passed straight up, which
                        // abandons the rest of this directory.
                        if(result.length() > 0){
                        	return result;
                        }
                    }else if(file2.isFile()) {
                    	/* ファイル */
                    	/* パス名フィルタ */
                    	if(pathNamefilter.length() > 0){
                			try{
                				// The path filter is tested against the lowercased directory
                				// holding the file, not the file name, and String.matches needs
                				// the whole string to match. For example, ".*photo.*" passes
                				// /home/u/Photos/2020, while "photo" does not.
                				if(!path.toLowerCase().matches(pathNamefilter)){
                    				log.trace("パスフィルターNO:path="+path+",pattern="+pathNamefilter);
                    				continue;
                				}else{
                    				log.trace("パスフィルターOK:path="+path+",pattern="+pathNamefilter);
                				}
                        	}catch(Exception er){
                        		// An invalid regular expression throws here; the returned text
                        		// ends the scan at every level.
                        		result = "パス名フィルタの正規表現エラーです。：" + er.toString();
                        		return result;
                        	}
                    	}
                    	/* ファイル名フィルタ */
                    	if(fileNamefilter.length() > 0){
                			try{
                				// The whole lowercased file name must match, so ".*\.jpg" passes
                				// IMG.JPG.
                				if(!fileList[j].toLowerCase().matches(fileNamefilter)){
                    				log.trace("ファイル名フィルタNO:file="+fileList[j]+",pattern="+fileNamefilter);
                    				continue;
                				}else{
                    				log.trace("ファイル名フィルタOK:file="+fileList[j]+",pattern="+fileNamefilter);
                				}
                        	}catch(Exception er){
                        		result = "ファイル名フィルタの正規表現エラーです。：" + er.toString();
                        		return result;
                        	}
                    	}
                    	/* 拡張子 */
        				if(filter == null || filter[0].length() == 0){
        					pathName.add(fileName);
        					log.trace("ファイル追加1a：FileName="+fileName);
        					continue;
        				}
                    	/* 拡張子 */
            			try{
            				// index > 0 treats a name whose only dot is its first character, such
            				// as .profile, as having no extension. Otherwise the extension is the
            				// text after the last dot, trimmed and lowercased, so Data.Tar.GZ
            				// gives gz.
            				int index = fileList[j].lastIndexOf(".");
            				if(index > 0){
            					String safix = fileList[j].substring(index+1).trim().toLowerCase();
            					log.trace("拡張子CK:safix="+safix+",filter="+DumpData.out(new Object[]{filterWk}));
            					/* 除外 */
            					if(rejectSw){
            						// Exclude mode keeps the file unless its extension fully
            						// matches one of the filters.
            						boolean selectSw = true;
            		                for(int k = 0; k < filterWk.length; k++){
            		            		if(safix.matches(filterWk[k])){
            		            			selectSw = false;
                    						break;
            		            		}
            		                }
            		                if(selectSw){
            		                	pathName.add(fileName);
                    					log.trace("ファイル追加1c：FileName="+fileName);
            		                }
            		                continue;
            					}
            	                // Include mode adds the file once, on the first matching filter;
            	                // if nothing matches, the file is dropped.
            	                for(int k = 0; k < filterWk.length; k++){
            	            		if(safix.matches(filterWk[k])){
            	            			pathName.add(fileName);
                    					log.trace("ファイル追加1b：FileName="+fileName);
                						break;
            	            		}
            	                }
            				}else if(rejectSw){
            					/* 拡張子の無いファイルは除外対象外 */
            					pathName.add(fileName);
            				}
                    	}catch(Exception er){
                    		// Filter entries are regular expressions, so an entry such as *.txt
                    		// throws and ends the scan with this message.
                    		result = "拡張子フィルタの正規表現エラーです。：" + er.toString();
                    		return result;
                    	}
                    }
                }
            }
        }
        // An empty string means this subtree finished normally. A path that is not a directory, or
        // whose listing returns null, also returns empty with nothing added.
        return "";
    }

    /**
     * ファイル名の重複選択
     *
     * @param fileList
     * @return selectList
     */
    private ArrayList<ArrayList<FileInfoBean>> selectDuplicateFile(ArrayList<String> fileList){

        /* 同期候補のファイルリスト(ファイル名毎に格納) */
    	ArrayList<ArrayList<FileInfoBean>> selectList = new ArrayList<ArrayList<FileInfoBean>>();

        /* 同期候補のファイルを取得 */
        HashMap<String,ArrayList> hm = new HashMap<String, ArrayList>();

        // Files are grouped by bare name using a case-sensitive key, so a.txt and A.TXT fall into
        // different groups.
        for(int i = 0; i < fileList.size(); i++){
        	/* ファイルリスト情報 */
        	String filePathName = fileList.get(i);
            /* ファイル名 */
            File file = new File(filePathName);
            String fileName = file.getName();
            /* ファイル格納 */
            if(hm.containsKey(fileName)){
            	/* 同一ファイル存在の場合：ArrayListを取出し、ファイルを追加 */
            	ArrayList<String> arl = hm.get(fileName);
            	arl.add(filePathName);
            }else{
            	/* 同一ファイル未存在の場合：ArrayListを生成し、ファイルを追加 */
            	ArrayList<String> arl = new ArrayList<String>();
            	arl.add(filePathName);
            	hm.put(fileName, arl);
            }
        }

        /* 同期候補(ファイル名重複)のリストを生成 */
        Set<String> hmSet = hm.keySet();
        Iterator<String> itSet = hmSet.iterator();
        while (itSet.hasNext()) {
        	String mapKey = itSet.next();
        	// HashMap iteration order is unspecified, which is why selectList is sorted at the
        	// end. Only names found two or more times become candidates.
        	ArrayList<String> mapObj = hm.get(mapKey);
        	/* ファイル重複チェック */
            if(mapObj.size() >= 2){
            	/* 同一ファイル名の同期候補のArrayListを取得 */
            	log.debug("ファイル重複：[" + mapObj.size() + "]"
            			+ "FileName=" + DumpData.out(mapObj));
            	/* 新ArrayList生成 */
            	ArrayList<FileInfoBean> fibList = new ArrayList<FileInfoBean>();
            	/* 同一ファイルループ */
            	for(int i = 0; i < mapObj.size(); i++){
            		/* FULLファイル名 */
            		String fileFullName = mapObj.get(i);
            		/* ファイル情報 */
            		FileInfoBean fib = new FileInfoBean();
        			File file = new File(fileFullName);
        			String wk1 = "";
        			try{
        				// The canonical path resolves . and .. and symbolic links. If it fails
        				// with an I/O error, the absolute path is used instead.
        				wk1 = file.getCanonicalPath();
        			}catch(IOException e){
        				wk1 = file.getAbsolutePath();
        			}
        			/* パスチェック */
        			int ix = wk1.lastIndexOf(PathRegulator.getPathSeparator());
        			if(ix >= 0){
        				wk1 = wk1.substring(0,ix);
        			}
        			/* パス名 */
        			fib.setPathName(wk1);
        			/* ファイル名 */
        			fib.setFileName(file.getName());
        			/* 更新日時 */
        			fib.setTimeStamp(file.lastModified());
        			// File.lastModified yields 0 when the file cannot be read, which sorts that
        			// copy last.
        			fibList.add(fib);
            	}
            	/* ソート */
            	Collections.sort(fibList,new Comparator() {
            	    // Orders copies newest first, so entry 0 is the one make compares against.
            	    // Equal times fall back to path ignoring case, then to reversed case-sensitive
            	    // order, which puts /a/b before /A/b.
            	    public int compare(Object obj1, Object obj2) {
            	        FileInfoBean fib1 = (FileInfoBean)obj1;
            	        FileInfoBean fib2 = (FileInfoBean)obj2;
            	        long timeStamp1 = fib1.getTimeStamp();
            	        long timeStamp2 = fib2.getTimeStamp();
            	        /* 日付比較：降順 */
            	        if(timeStamp1 > timeStamp2){
                	        return -1;
            	        }else if(timeStamp1 < timeStamp2){
                	        return 1;
            	        }

            	        /* パス名の名前順 */
        				String pathName1 = fib1.getPathName();
        				String pathName2 = fib2.getPathName();
        				int result = pathName1.toLowerCase().compareTo(pathName2.toLowerCase());
        				if(result != 0){
        					return result;
        				}
        				/* 小文字 → 大文字 */
        				result = pathName1.compareTo(pathName2) * -1;
            	        return result;
            	    }
            	});

            	/* 同期候補ファイルArrayListを追加 */
            	selectList.add(fibList);
            }
        }

        // Groups are ordered by their first entry's name, with lowercase first on a case-only tie,
        // then by that entry's path. get(0) always exists because each group holds at least two
        // entries.
        Collections.sort(selectList,new Comparator() {
    	    public int compare(Object obj1, Object obj2) {
        		ArrayList<FileInfoBean> bean1 = (ArrayList<FileInfoBean>)obj1;
        		ArrayList<FileInfoBean> bean2 = (ArrayList<FileInfoBean>)obj2;
    	        /* ファイル名の比較 */
    			String fileName1 = bean1.get(0).getFileName();
    			String fileName2 = bean2.get(0).getFileName();
    			int result = fileName1.toLowerCase().compareTo(fileName2.toLowerCase());
    			if(result != 0){
    				return result;
    			}
    			/* 小文字 → 大文字 */
    			result = fileName1.compareTo(fileName2) * -1;
    			if(result != 0){
    				return result;
    			}
    	        /* パス名の比較 */
    			String pathName1 = bean1.get(0).getPathName();
    			String pathName2 = bean2.get(0).getPathName();
    			result = pathName1.toLowerCase().compareTo(pathName2.toLowerCase());
    			if(result != 0){
    				return result;
    			}
    			/* 小文字 → 大文字 */
    			result = pathName1.compareTo(pathName2) * -1;
                return result;
    	    }
    	});

    	return selectList;
    }
}
