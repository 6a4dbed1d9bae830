/*
 * Flashes a Swing button's foreground, or a text area's or text pane's background, between two
 * colors on a worker that ThreadControl starts, and then leaves the first color in place. The
 * three start overloads pass a type code to startInner. That method skips the call while the
 * component's previous blink still runs, fills in default colors, builds a Blink and, on the event
 * dispatch thread, hands it to ThreadControl and stores the returned key in keyHash. intervalTime
 * and count are static, so every blink uses whatever values are current when its loop reads them.
 */
package jp.raldenex.util;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

public class BlinkButton {
	private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());

    private static int intervalTime = 100; // 休止時間(ms数)
    private static int count = 8;          // 色替え回数
    /**
     * Maps a component to the ThreadControl key of the last blink started for it; a later start
     * for the same component replaces the entry.
     */
    private static HashMap<Object, Long> keyHash = new HashMap<Object, Long>();

    /**
     * Type codes chosen by the start overloads; startInner uses them to cast the target, and
     * Blink.setColor uses the same code to pick which field to paint.
     */
    private static final int BUTTON = 1;
    private static final int TEXTAREA = 2;
    private static final int TEXTPANE = 3;

    /**
     * 点滅動作
     * @param jButton
     * @param colorIn1
     * @param colorIn2
     */
    public static void start(JButton jButton,
    		Color colorIn1, Color colorIn2) {
    	startInner(jButton, BUTTON, colorIn1, colorIn2);
    }
    public static void start(JTextArea jButton,
    		Color colorIn1, Color colorIn2) {
    	startInner(jButton, TEXTAREA, colorIn1, colorIn2);
    }
    public static void start(JTextPane jButton,
    		Color colorIn1, Color colorIn2) {
    	startInner(jButton, TEXTPANE, colorIn1, colorIn2);
    }

    private static void startInner(Object button, int type,
    			Color colorIn1, Color colorIn2) {
    	JButton jButton = null;                // ボタン
    	JTextArea jTxtArea = null;             // テキストエリア
    	JTextPane jTxtPane = null;             // テキストペイン

        // オブジェクト毎に二重起動の防止
        if (keyHash.containsKey(button) == true) {
            long threadKey = keyHash.get(button);
            boolean status = ThreadControl.getStatus(threadKey);
            if (status == true) {
            	log.debug("点滅を未だ実行中:ThreadKey=" + threadKey);

                return; // 点滅を未だ実行中
            }
        }

        // Exactly one of the three locals gets the target; the other two stay null and are never
        // touched, because setColor switches on the same type.
        switch(type) {
        case BUTTON :
        	jButton = (JButton)button;
        	break;
        case TEXTAREA :
        	jTxtArea = (JTextArea)button;
        	break;
        case TEXTPANE :
        	jTxtPane = (JTextPane)button;
        	break;
        default :
    		log.error("点滅対象のオブジェクトが識別出来ません");

        	return;
        }

        // ボタンの前景色を保持し、後に戻す
        Color color1;
        // color1 is the resting color shown between flashes and restored at the end. It comes from
        // the argument or a default (black for a button's text, white for a text component's
        // background), not from the component's current color.
        if (colorIn1 != null) {
        	color1 = colorIn1;
        } else if (button instanceof JButton) {
            color1 = Color.black;
        } else {
        	color1 = Color.white;
        }
        Color color2;
        if (colorIn2 != null) {
        	color2 = colorIn2;
        } else {
            color2 = Color.red;
        }

        // 点滅スレッド作成
        BlinkButton bb = new BlinkButton();
        // Blink is an inner class, so an enclosing BlinkButton instance is needed to create it.
        final Blink blink = bb.new Blink(jButton, jTxtArea, jTxtPane,
        		type, color1, color2);
        // The key is stored only after ThreadControl has accepted the Blink; if getInstance
        // returns null, nothing runs and nothing is recorded.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ThreadControl tc = ThreadControl.getInstance();
                if (tc != null) {
                    long threadKey = tc.start(blink);

                    keyHash.put(button, threadKey); // キー保持(二重起動の防止用)
                }
            }
        });
    }

    /**
     * 休止時間の設定
     * @param intervalTime
     */
    public static void setInterbal(int intervalTime) {
        BlinkButton.intervalTime = intervalTime;
    }

    /**
     * 色替え回数：点灯→消灯 / 消灯→点灯 が、１回行われると１カウント
     * @param count
     */
    public static void setCount(int count) {
        BlinkButton.count = count;
    }

    private class Blink implements Runnable {
        // ボタン
        private JButton jButton = null;
        // テキストエリア
        private JTextArea jTxtArea = null;
        // テキストペイン
        private JTextPane jTxtPane = null;
        // 種別
        private final int type;
        // ボタン前景色１
        private Color color1 = null;
        // ボタン前景色２
        private Color color2 = null;

        // コンストラクタ
        private Blink(JButton jButton, JTextArea jTxtArea, JTextPane jTxtPane,
        			int type, Color color1, Color color2) {
            this.jButton = jButton;
            this.jTxtArea = jTxtArea;
            this.jTxtPane = jTxtPane;
            this.type = type;

            this.color1 = color1;
            this.color2 = color2;
        }

        public void run() {
            // With the default count of 8, steps 0, 2, 4 and 6 show color2 and steps 1, 3, 5 and 7
            // show color1, each held for intervalTime ms (about 800 ms in all).
            for (int i=0;i<count;i++) {
                if (i%2 == 0) {
                    setColor(color2); // 色を変更(点灯)
                } else {
                    setColor(color1); // 色を変更(消灯)
                }
                try {
                    Thread.sleep(intervalTime);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop early but still falls through to the final
                    // restore of color1.
                    break;
                }
            }
            // 終了時には前景色を合わせる
            setColor(color1);
        }

        private void setColor(Color color) {
        	switch(this.type) {
        	case BUTTON :
        		jButton.setForeground(color);
        		break;
        	case TEXTAREA :
        		jTxtArea.setBackground(color);
        		break;
        	case TEXTPANE :
        		jTxtPane.setBackground(color);
        		break;
        	}
        }
    }
}
