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
		Object obj = super.getValueAt(row, column);
		Class<?> cls =  obj.getClass();
		return cls;
	}
}
