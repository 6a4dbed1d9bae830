/*
 * Extends the Swing file chooser so that, when a base directory is given, navigation to any
 * directory outside it is pushed back to the base, and so that the file name field keeps a
 * sensible name as properties change. The constructor installs one property listener that does
 * both jobs; open sets the filter, title and selection mode and shows the dialog, and getFile
 * reads the selection afterwards.
 */
package jp.raldenex.syncfile.window;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.plaf.basic.BasicFileChooserUI;

import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;
import jp.raldenex.util.PathRegulator;

@SuppressWarnings("serial")
public class FileChooser extends JFileChooser
{
	// ベースDIRが指定された場合は、その外へのディレクトリ移動をベースDIRに戻す
	
	private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());
	private static final long serialVersionUID = 201010041L;

	private String fileName = null;
	private String baseDir = null;
	/**
	 * Last plain file name the user selected; once set, it replaces fileName in the field whenever
	 * the selection becomes null.
	 */
	private String saveFileName = null;
	
	public FileChooser(String path, String fileName, String baseDirIn)
	{
		super(new File(PathRegulator.getDir(path)));
		initialize();
		this.fileName = fileName;
		if(this.fileName == null) {
			this.fileName = "";
		}
		
		baseDir = baseDirIn;
		if(baseDir != null) {
			baseDir = PathRegulator.dir(baseDir);
			log.debug("ベースディレクトリが指定されました：" + baseDir);
		} else {
			log.debug("ベースディレクトリは指定されていません：" + baseDir);
		}
		
		final BasicFileChooserUI chooserUI = (BasicFileChooserUI)getUI();
		// プロパティ変更のたびに「ファイル名」欄の表示を設定し直す
		addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				log.trace("PropertyChange:name=" + e.getPropertyName() 
						+ ",filename=" + getSelectedFile()
						+ ",UI-Filename=" + chooserUI.getFileName());	

				if (e.getPropertyName().equals(JFileChooser.DIRECTORY_CHANGED_PROPERTY)) {
					log.debug("directoryChanged:filename=" + getSelectedFile());	
					String newDir = e.getNewValue().toString();
					newDir = PathRegulator.dir(newDir);
					String oldDir = e.getOldValue().toString();
					oldDir = PathRegulator.dir(oldDir);
					
					log.debug("ディレクトリが変更されました：新DIR=" + newDir + 
							",旧DIR=" + oldDir);
					if(baseDir != null) {
						// Prefix test on the normalized paths: a shorter path cannot lie inside
						// the base, and otherwise its first base-length characters must equal the
						// base. setCurrentDirectory fires another directory change, which then
						// passes this test.
						if(newDir.length() < baseDir.length() ||
								!baseDir.equals(newDir.substring(0, baseDir.length()))) {
							log.debug("ディレクトリをベースDIRに強制設定しました:baseDir=" + baseDir);
							setCurrentDirectory(new File(baseDir));
						} else {
							log.debug("ディレクトリはベースDIRの中なのでOKです:baseDir=" + baseDir);
						}
					}
					return;
				}

				// Every other property change rewrites the name field from the selection, so it is
				// not left blank or showing a directory name.
				File file = getSelectedFile();
				if (file == null) {
					log.trace("setFileName1:getName=" + e.getPropertyName() + ",filename=" + fileName);	
					if(saveFileName == null) {
						chooserUI.setFileName(fileName);
					} else {
						chooserUI.setFileName(saveFileName);
					}
				} else {
					if(file.isDirectory()) {
						// checkfileがディレクトリの時は
						log.trace("setFileName2:getName=" + e.getPropertyName() + ",filename=" + fileName);				
						chooserUI.setFileName(fileName);
					} else {
						log.trace("setFileName3:getName=" + e.getPropertyName() + ",filename=" + file.getName());				
						chooserUI.setFileName(file.getName());
						saveFileName = file.getName();
					}
				}
			}
		});
	}
	
	private void initialize() {
	}

	public int open(JFrame jFrame, String[] extension, String title, int sectionMode)
	{
		// 指定されたオプションでファイルチューザーを表示する
		
		this.setFileSelectionMode(sectionMode);		// 選択モードを設定する
		FileFilterImpl filter = new FileFilterImpl();
		
		// Directory filtering is off, so every directory stays visible for navigation; with no
		// extensions given, only txt files are listed.
		filter.setDirFilter(false);
		if (extension != null) {
			for(int i=0; i<extension.length; i++) {
				filter.addExtension(extension[i]);
			}
		} else {
			filter.addExtension("txt");
		}
		// Builds the joined pattern list once and stores it as the fixed description.
		filter.setDescription(filter.getDescription());

		// ファイルチェーザーのフィルター関係設定
		setFileFilter(filter);
		setDialogTitle(title);		// ポップアップウインドのタイトルを設定する

		// Blocks until the dialog closes and returns the JFileChooser result code, such as
		// APPROVE_OPTION when the approve button is pressed.
		return showDialog(jFrame, "決定");
	}

	public File getFile()
	{
		// 選択されたファイル名を取得する
		return getSelectedFile();
	}

}
