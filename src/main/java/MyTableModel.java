/*
 * Table model that shows one page of a longer list in a fixed grid of LIMIT (1000) rows, with a
 * row-number column and a length column. clearCells empties the grid, so a short last page leaves
 * no rows from the page shown before it. setValueAtCol1 and setValueAtCol2 then fill the two
 * columns for the same page.
 */
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class MyTableModel extends AbstractTableModel {
    final String[] columns = { "No.", "Length" };
    int LIMIT = 1000;
    final String[][] content = new String[LIMIT][2];

    public int getColumnCount() {
        return columns.length;
    }

    /**
     * Always 1000, because the grid is sized when the model is built; rows beyond the page show
     * null.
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
     * Global indices run from pageno*LIMIT up to endpos, into rows from 0; e.g. pageno 2, endpos
     * 2350 writes "2001".."2350" into rows 0..349.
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

        for (int i = 0; i < 2; i++) { // col
            for (int j = 0; j < LIMIT; j++) { // row
                content[j][i] = null;
            }
        }
    }

    /**
     * Same page window as column 1, but each cell holds the length field of the element at that
     * global index; an error stops the loop, is printed, and rows filled before it remain.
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
     * Only columns 0 and 1 exist, so no cell is editable.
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
