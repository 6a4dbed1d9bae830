/*
 * Behaves exactly as Swing's default renderer; its constructor is package-private.
 */
package jp.raldenex.syncfile.window;

import javax.swing.table.DefaultTableCellRenderer;

public class DefaultTableCellRendererImpl extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 201110312L;

	DefaultTableCellRendererImpl() {
		super();
	}
}
