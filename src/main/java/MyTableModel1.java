/*
 * Pages a longer list into a fixed grid of LIMIT (1000) rows, with a row-number column and a
 * length column. Clearing with clearCells before filling keeps rows of an earlier, longer page
 * from staying visible. setValueAtCol1 writes 1-based numbers and setValueAtCol2 writes element
 * lengths for the same page window.
 */
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class MyTableModel1 extends AbstractTableModel {
    final String[] columns = { "No.", "Length" };
    int LIMIT = 1000;
    final String[][] content = new String[LIMIT][2];

    public int getColumnCount() {
        return columns.length;
    }

    /**
     * Reports all 1000 grid rows, filled or not; empty cells return null.
     */
    public int getRowCount() {
        return content.length;
    }

    public String getColumnName(int column) {
        return columns[column];
    }

    public Object getValueAt(int row, int col) {
        return content[row][col];
    }

    /**
     * Fills rows 0 onward from global index pageno*LIMIT until endpos or the page end; e.g. pageno
     * 0, endpos 3 gives "1", "2", "3".
     */
    public void setValueAtCol1(int pageno, int endpos) {
        try {
            int counter = 0;
            for (int j = (pageno * LIMIT); (j < ((pageno * LIMIT) + LIMIT)) && (j < endpos); j++) {
                content[counter++][0] = (new Integer(j + 1)).toString();
            }
        } catch (Exception e) {
            System.out.println("setValueAtCol1 : " + e);
        }
    }

    public void clearCells() {
        
        for (int i = 0; i < 2; i++) { //col
            for (int j = 0; j < LIMIT; j++) { //row
                content[j][i] = null;
            }
        }
    }

    /**
     * Reads the length field of each list element in the page window; any error, such as a short
     * list, is printed and ends the fill early.
     */
    public void setValueAtCol2(int pageno, int endpos, Vector v) {
        try {
            int counter = 0;
            for (int j = (pageno * LIMIT); (j < ((pageno * LIMIT) + LIMIT)) && (j < endpos); j++) {
                int len = ((EventObject) v.elementAt(j)).length;
                content[counter++][1] = (new Integer(len)).toString();
            }

        } catch (Exception e) {
            System.out.println("setValueAtCol2 : " + e);
        }

    }

    /**
     * With two columns, this returns false for every cell.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex < 2) {
            return false;
        } else {
            return true;
        }
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        return;
    }

}
