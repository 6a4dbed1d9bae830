/*
 * Table model that reports each column's type from the first row's value in that column.
 */
package jp.raldenex.syncfile.window;

import javax.swing.table.DefaultTableModel;

public class TableModelImpl extends DefaultTableModel {
	private static final long serialVersionUID = 201110311L;

	TableModelImpl() {
	    super();
	    
	  }

	@Override
	public Class<?> getColumnClass(int column) {
		int row = 0;
		// An empty model or a null first-row cell falls back to DefaultTableModel's Object.class.
		Object obj = getRowCount() > row ? super.getValueAt(row, column) : null;
		if (obj == null) {
			// 行が無い、または値がnullの場合はObject
			return super.getColumnClass(column);
		}
		return obj.getClass();
	}
}
