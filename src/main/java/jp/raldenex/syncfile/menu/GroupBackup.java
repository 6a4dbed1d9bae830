/*
 * Backs up and restores the group information file through two menu actions. save() lets the user
 * pick a target and checks that it can be opened for writing. It then has the main window write
 * its current groups to XML_FILE_NAME and copies that file out. restore() copies a chosen file
 * over XML_FILE_NAME and makes the main window reload its directory list. Both share copy(), which
 * reports failure through the copyErrorMsg field, and both store the chosen path in SaveConfig
 * under one key so the next dialog starts there.
 */
package jp.raldenex.syncfile.menu;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;

import jp.raldenex.syncfile.main.CommonData;
import jp.raldenex.syncfile.window.FileChooser;
import jp.raldenex.syncfile.window.MainWindow;
import jp.raldenex.syncfile.window.MessageBox;
import jp.raldenex.util.DateUtil;
import jp.raldenex.util.FilePut1;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;
import jp.raldenex.util.PathRegulator;
import jp.raldenex.util.SaveConfig;

/**
 * グループバックアップ
 *
 */
public class GroupBackup implements CommonData{
	private static Logger2 log =
		Logger2.getLogger(GetClassName.getClassNameNE());
	private MainWindow mainWindow = null;//親ウィンドウ
	/**
	 * Config key shared by save and restore, so either dialog opens where the last successful save
	 * or restore pointed.
	 */
	private final String FILE_CHOOSER_PATH = "GroupSavePathName";//コンフィグ用変数名
	private final String FILE_SAVE_NAME = "SyncfileSave";//ファイルのセーブ名

	//コピーのエラーメッセージ
	private String copyErrorMsg = null;

	/**
	 * @param mainWindow
	 */
	public GroupBackup(MainWindow mainWindow) {
		this.mainWindow = mainWindow;
	}

	/**
	 * グループ情報をファイルにバックアップ
	 */
	public void save(){
		log.debug("jMenu1Item2実行");
		//デフォルトのカレントディレクトリ
		String path = "";
		SaveConfig config = SaveConfig.getInstance();
		// When no path has been stored yet, the empty default is passed to the chooser.
		String savedPath = config.getConfig(FILE_CHOOSER_PATH);
		if(savedPath != null){
			path = savedPath;
		}
		
		//新しくファイルを開く
		File backupFile = null;

		//現在日時文字列作成
		String date = DateUtil.editTimestamp(DateUtil.nowDateTime());
		log.debug("now date&time:"+date);
		// Runs of '-', '|' and ':' are removed and spaces become '_', so a timestamp of the form
		// yyyy-MM-dd HH:mm:ss yields a suggested name like SyncfileSaveyyyyMMdd_HHmmss.xml.
		String defaultName = FILE_SAVE_NAME + date.replaceAll("[-|:]+", "").replace(" ", "_") + ".xml";
		FileChooser fc = new FileChooser(path, defaultName, null);
		String[] ext = {"xml","txt"};
		String title = "セーブファイルの選択";
		// Any result other than APPROVE_OPTION, such as cancel, ends the method with nothing
		// written.
		int selected = fc.open(mainWindow, ext, title, JFileChooser.FILES_ONLY);
		if(selected == JFileChooser.APPROVE_OPTION){
			backupFile = fc.getFile();
			log.debug("OpenFileName1="+backupFile.getAbsolutePath());
			if(backupFile.isFile()){
				backupFile = new File(backupFile.getAbsolutePath());
			}
			//ディレクトリが選択された時はファイル名を作成する
			if(backupFile.isDirectory()){
				// A selected directory gets a generated name inside it using a ten-digit
				// yyMMddHHmm stamp, giving SyncfileSave plus those ten digits plus .xml.
				SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmm");
				String today = sdf.format(new Date());
				String fileName = FILE_SAVE_NAME + today + ".xml"; 
				backupFile = new File(backupFile.getAbsolutePath(), fileName);
			}
			String fileName = backupFile.getAbsolutePath();
			// The check is case-sensitive: "backup" becomes "backup.xml", "a.txt" is kept, and
			// "A.XML" becomes "A.XML.xml".
			if(!fileName.endsWith(".txt") 
					&& !fileName.endsWith(".xml")){
				fileName += ".xml";
				backupFile = new File(fileName);
			}
			log.info("OpenFileName2="+backupFile.getAbsolutePath());
			//出力先ファイルが開けるか確認する
			FilePut1 outFile = new FilePut1();
			//出力先ファイルを規定する
			String fileAbsName = backupFile.getAbsolutePath();//syncfileSaveファイル
			// Opening the target once before anything else lets an unwritable path be reported
			// before the group file is rewritten; -1 from open means failure.
			int result = outFile.open(fileAbsName, FilePut1.UTF8);
			if(result == -1){//ファイルが開けない場合
				String msg = "出力ファイルのオープンに失敗しました：FileName="+fileAbsName;
				log.error(msg);
				MessageBox.setMessageBoxR(mainWindow.getMessageBox(), msg);
				return;
			}
			// This open is only a probe; the real content is written by copy() below.
			outFile.close();
			
			//一端、グループ情報の保存ファイルを保存する
			mainWindow.saveXML();
			
			//コピーする
			boolean copyResult = copy(XML_FILE_NAME, fileAbsName);
			// The group file was saved just before the copy, so the backup holds the current
			// in-memory groups; on failure copy() has already set copyErrorMsg.
			if(!copyResult){
				MessageBox.setMessageBoxR(mainWindow.getMessageBox(), copyErrorMsg);
				return;
			}

			//コンフィグにカレントディレクトリをセーブする
			fileAbsName = PathRegulator.changeCarrentPath(fileAbsName);
			config.saveConfig(FILE_CHOOSER_PATH, fileAbsName);
			String msg1 = "グループ情報のセーブが完了しました。";
			String msg2 = "　セーブ先ファイル名="+fileAbsName;
			log.info(msg1+msg2);
			MessageBox.setMessageBox(mainWindow.getMessageBox(), msg1+"\n"+msg2);
		}
	}
	
	/**
	 * グループ情報をファイルからリストアする
	 */
	public void restore(){
		log.debug("jMenu1Sub1Item3");
		//デフォルトのカレントディレクトリ
		String path = "";
		SaveConfig config = SaveConfig.getInstance();
		String savedPath = config.getConfig(FILE_CHOOSER_PATH);
		if(savedPath != null){
			path = savedPath;
		}
		
		//開くファイル
		String fileNamePattern = FILE_SAVE_NAME+"*.xml";
		File backupFile = null;

		//バックアップファイル選択処理
		FileChooser fc = new FileChooser(path, fileNamePattern, null);
		String[] ext = {"xml","txt"};
		String title = "リストアファイルの選択";
		int selected = fc.open(mainWindow, ext, title, JFileChooser.FILES_ONLY);
		if(selected == JFileChooser.APPROVE_OPTION){
			backupFile = fc.getFile();
			log.info("OpenFileName1="+backupFile.getAbsolutePath());

			//コピーする（リストア元→リストア先）
			String fileAbsName = backupFile.getAbsolutePath();//リストア元ファイル名
			// The chosen file overwrites XML_FILE_NAME directly; the current state is not saved
			// beforehand.
			boolean copyResult = copy(fileAbsName, XML_FILE_NAME);//リストア先はsyncfile.xml
			if(!copyResult){
				MessageBox.setMessageBoxR(mainWindow.getMessageBox(), copyErrorMsg);
				return;
			}

			//コンフィグにカレントディレクトリをセーブする
			fileAbsName = PathRegulator.changeCarrentPath(fileAbsName);
			config.saveConfig(FILE_CHOOSER_PATH, fileAbsName);
			
			//リストア元ファイル情報をもとにリストア先ファイルを取り込む
			boolean position = false;//絶対表示位置を維持するか
			// Resetting the index to -1 and calling initDirList(false) rebuilds the window from
			// the restored file; this must come after the copy so the reload reads the new
			// content.
			MainWindow.setIndex(-1);
			mainWindow.initDirList(position);
			String msg1 = "グループ情報のリストアが完了しました。";
			String msg2 = "　リストア元ファイル名="+fileAbsName;
			log.info(msg1+msg2);
			MessageBox.setMessageBox(mainWindow.getMessageBox(), msg1+"\n"+msg2);
		}
	}
	
	/**
	 * ファイルのバックアップ
	 * @param inFileName	入力ファイル名
	 * @param outFileName	出力ファイル名
	 * @return	true:コピー成功、　false:コピー失敗
	 */
	private boolean copy(String inFileName,String outFileName){
	//コピー元ファイル
	FileInputStream inputStream = null;
	BufferedInputStream bufferdInputStream = null;
	//コピー先ファイル
	FileOutputStream outputStream = null;
	BufferedOutputStream bufferdOutputStream = null;
	
	// Reset so that a message left from an earlier call cannot turn this call into a failure.
	copyErrorMsg = null;

	try{	
		inputStream = 
			new FileInputStream(inFileName);
		bufferdInputStream = 
			new BufferedInputStream(inputStream);
		outputStream = new FileOutputStream(outFileName);
		bufferdOutputStream =
		new BufferedOutputStream(outputStream);
		// Copies in 8192-byte chunks; read returns -1 at end of input and may fill only part of
		// the buffer, so only dataLingth bytes of each chunk are written.
		byte[] buffer = new byte[8192];
		int dataLingth;
		while((dataLingth = bufferdInputStream.read(buffer))
				!= -1){
			bufferdOutputStream.write(buffer,0,dataLingth);
		}
		//バッファ内に取り込まれたデータの吐き出し
		bufferdOutputStream.flush();
	}catch(Exception e){
		// Any failure while opening, reading or writing returns false, but the finally block still
		// runs first and closes whichever streams were opened.
		copyErrorMsg = "ファイルコピーでエラーが発生しました、e="+e.toString();
		log.error(copyErrorMsg,e);
		return false;
	}finally{
		// Each close is tried on its own so one failure does not skip the others; a failed close
		// sets copyErrorMsg, which makes the method return false below even if the data was
		// already written.
		try{
			if(bufferdInputStream != null){
				log.debug("bufferdInputStream close");
				bufferdInputStream.close();
				bufferdInputStream = null;
			}
		}catch(IOException e){
			copyErrorMsg = "ファイルコピーでエラーが発生しました(bufferdInputStream close)、e="+e.toString();
			log.error(copyErrorMsg,e);
		}
		try{
			if(inputStream != null){
				log.debug("inputStream close");
				inputStream.close();
				inputStream = null;
			}
		}catch(IOException e){
			copyErrorMsg = "ファイルコピーでエラーが発生しました(入力ファイルのクローズ)、e="+e.toString();
			log.error(copyErrorMsg,e);
		}
		try{
			if(bufferdOutputStream != null){
				log.debug("bufferdOutputStream close");
				bufferdOutputStream.close();
				bufferdOutputStream = null;
			}
		}catch(IOException e){
			copyErrorMsg = "ファイルコピーでエラーが発生しました(bufferdOutputStream close)、e="+e.toString();
			log.error(copyErrorMsg,e);
		}
		try{
			if(outputStream != null){
				log.debug("outputStream close");
				outputStream.close();
				outputStream = null;
			}
		}catch(IOException e){
			copyErrorMsg = "ファイルコピーでエラーが発生しました(出力ファイルのクローズ)、e="+e.toString();
			log.error(copyErrorMsg,e);
		}
	}
	//エラーメッセージがあった場合(コピー失敗)
	if(copyErrorMsg != null){
		return false;
	}
	
	//コピーするファイルのタイムスタンプ更新
	File fileOut = null;
	File fileIn = null;
	try{
		fileOut = new File(outFileName);
		fileIn = new File(inFileName);
		// The target takes the source's last-modified time; a missing target or a refused
		// setLastModified also counts as a failed copy.
		if(fileOut.exists()){
			boolean result = fileOut.setLastModified(fileIn.lastModified());
			if(!result){
				copyErrorMsg = "コピーしたファイルのタイムスタンプ更新が失敗しました。(コピーは正常終了した)";
				log.error(copyErrorMsg);
				return false;
			}
		}else{
			copyErrorMsg = "コピーしたファイルのタイムスタンプ更新が失敗しました。(コピーファイル無し)";
			log.error(copyErrorMsg);
			return false;
		}
	}finally{
		if(fileOut != null){
			fileOut = null;
		}
		if(fileIn != null){
			fileIn = null;
		}
	}
	
	//正常終了
	return true;
	}
}
