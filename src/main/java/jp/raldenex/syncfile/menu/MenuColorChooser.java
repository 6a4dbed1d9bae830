/*
 * Shows one shared color chooser window whose choice becomes the main window's background. The
 * starting color and window position come from SaveConfig under COLOR_NAME. Every change in the
 * chooser is applied to the main window and saved at once, and the position is saved when the
 * window is closed. Menu code gets the instance through getInstance() and shows it with init().
 */
package jp.raldenex.syncfile.menu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.raldenex.syncfile.main.CommonData;
import jp.raldenex.syncfile.window.DefineFont;
import jp.raldenex.syncfile.window.MainWindow;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;
import jp.raldenex.util.SaveConfig;
import jp.raldenex.util.ToolTipUISetup;

/**
 * Optionウィンドウ
 */
public class MenuColorChooser extends JFrame implements ChangeListener, CommonData {
	final Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());
	private static final long serialVersionUID = 2855724984734431300L;
	//JColorChooserの生成
	private JColorChooser colorChooser;
	/**
	 * Created on the first getInstance() call and kept for the rest of the process.
	 */
	private static MenuColorChooser optionColorWindow = null;
	private SaveConfig saveConfig = null;	//コンフィグの保管庫
	private Color color = null;
	
	public static final String COLOR_NAME = "OptionColorWindow";//コンフィグニ設定用の項目名
	//ウィンドウの広さ
	private static int dimX = 450;
	private static int dimY = 400;
	
	//フォントとフォントサイズの指定
	private Font font = null;
	
	/**
	 * コンストラクタ
	 */
	public MenuColorChooser() {
		font = DefineFont.font_npL;
		log.debug("init実行");
		saveConfig = SaveConfig.getInstance();
		initialize();
		Point point = saveConfig.getWindowLocation(COLOR_NAME);
		// Runs after initialize(), so the stored location replaces the 10,10 position that
		// setBounds set.
		setLocation(point);
	}
	
	/**
	 * singleton生成
	 * @return
	 */
	public static MenuColorChooser getInstance(){
		// Creates the frame on the first call; later calls return the same frame.
		if(optionColorWindow == null){
			optionColorWindow = new MenuColorChooser();
		}
		return optionColorWindow;
	}

	/**
	 * 初期設定処理
	 */
	private void initialize(){
		try{
			//閉じる処理設定
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			//ウィンドウ初期設定
			setSize(new Dimension(327, 228));
			setPreferredSize(new Dimension(dimX, dimY));//ウィンドウ初期生成時のサイズ
			// setBounds overrides the size given by setSize above, leaving the window at dimX by
			// dimY, 450 by 400.
			setBounds(10, 10, dimX, dimY);
			setTitle("カラー設定ウインドウ");
			setVisible(false);//表示・非表示
			setIconImage(
					Toolkit.getDefaultToolkit().getImage(
							this.getClass().getResource(IMAGE_ICON)
					)
			);
			setResizable(false);//ウィンドウ可変の指定(初期設定用のため固定)
			//背景色を指定する
			SaveConfig config = SaveConfig.getInstance();
			// Must be read before the chooser is built, because getColorChooser() uses this field
			// as its initial color.
			color = config.getColor(COLOR_NAME);
			add(getColorChooser(), null);
			add(getColorChooser(), BorderLayout.CENTER);
			getContentPane().add(getColorChooser(),BorderLayout.CENTER);
			
			//Windowイベント追加
			this.addWindowListener(
					new WindowAdapter(){
						// Only the location is saved here; the color was already saved on each
						// change.
						public void windowClosing(WindowEvent e) {
							//ウィンドウのオフセット座標をコンフィグに保管
							Point point = getLocation();
							saveConfig.saveWindowLocation(point, COLOR_NAME);
						}
					}//Windowadapter閉じ
			);//addWindowListener閉じ

			ToolTipUISetup.setup();
		}catch(Throwable e){
			log.error("initialize()でException:" + e,e);
		}
	}
	
	/**
	 * ColorChooser設定
	 * @return
	 */
	private JColorChooser getColorChooser(){
		colorChooser = new JColorChooser(color);
		colorChooser.setBackground(color);
		// The window itself listens, so stateChanged runs for each color the user selects.
		colorChooser.getSelectionModel().addChangeListener(this);
		TitledBorder titledBorder = 
			BorderFactory.createTitledBorder("背景の色を選択してください");
		titledBorder.setTitleFont(font);
		colorChooser.setBorder(titledBorder);
		return colorChooser;
	}
	
	/**
	 * StateChanged(イベント)
	 */
	public void stateChanged(ChangeEvent e) {
		// This local shadows the field, so the field keeps the color read at startup while the
		// config holds the latest one.
		Color color = colorChooser.getColor();
		colorChooser.setBackground(color);
		MainWindow.getMainWindow().setColor(color);
		saveConfig.saveColor(color, COLOR_NAME);
	}
	
	/**
	 * 初期処理(OptionWindow表示)
	 */
	public void init(){
			// Only makes the frame visible; all building happened in the constructor.
			setVisible(true);
	}
}
