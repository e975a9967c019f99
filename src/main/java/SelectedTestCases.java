/*
 * Shows the chosen test cases as a paged table in an internal frame and saves them as a test suite
 * file. Callers add entries with setSelectedOne or setSelectedAll; each entry is an EventObject
 * whose reader and pointer locate its test case text, and FinalVect keeps the entries in order.
 * setTableData redraws the page given by location, LIMIT rows per page. Save writes each test
 * case's lines between <Testsuite> tags; after Using Log loads a log, the next save writes only
 * the test cases the log lists, in log order.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class SelectedTestCases extends JInternalFrame implements ActionListener,MouseListener
{
	private JTable table2;
	private Vector LocationVect;
	/**
	 * LIMIT is the page size; with 2500 entries the pages are location 0, 1 and 2, since
	 * (2500-1)/1000 is 2.
	 */
	int LIMIT=1000;
	int location=0;
	private Vector FinalVect;
	private JButton save,sort,next,prev,Gen_Using_Log,clear,del;
	/**
	 * Set by the Using Log button and cleared after one save that uses it.
	 */
	private boolean usinglog=false;
	/**
	 * indexArray holds 1-based test case numbers read from a log, and totalNum says how many of
	 * its slots are filled.
	 */
	private int indexArray[];
 private int totalNum=0;

        public SelectedTestCases()
        {
		super("Final Test Suite View");

		try{

			FinalVect  = new Vector();
			MyTableModel1 tableModel = new MyTableModel1();
		        table2 = new JTable(tableModel);
			table2.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
			table2.addMouseListener(this);
			JScrollPane js=new JScrollPane(table2);
			JPanel mainpanel2=new JPanel();
			mainpanel2.setLayout(new FlowLayout());
			mainpanel2.add(js);
			mainpanel2.add(getOtherButton());

			TableColumn column = null;
			// Sets the first two columns to 220 pixels each, so the model must have at least two
			// columns.
			for (int i = 0; i < 2; i++)
			{
				column = table2.getColumnModel().getColumn(i);
				column.setPreferredWidth(220);
			}

	
	
			JPanel mainpanel=new JPanel();
			Gen_Using_Log=new JButton("Using Log");
			save=new JButton("Save");
			sort=new JButton("Sort");
			next=new JButton("Next");
			prev=new JButton("Previous");
	
			//listeners	
			Gen_Using_Log.addActionListener(this);
			save.addActionListener(this);
			sort.addActionListener(this);
			next.addActionListener(this);
			prev.addActionListener(this);
	


		mainpanel.add(Gen_Using_Log);
                mainpanel.add(save);
                mainpanel.add(sort);
                mainpanel.add(next);
		mainpanel.add(prev);
		this.getContentPane().add(mainpanel2,BorderLayout.NORTH);
		this.getContentPane().add(mainpanel, BorderLayout.SOUTH);	
		this.show();
		}catch(Exception e) {System.out.println("SelectedTestCases : "  + e); }


        }

	private JPanel getOtherButton()
	{
			del=new JButton("Delete");
		      clear= new JButton("Clear All");
         	     		
		del.addActionListener(this);
		clear.addActionListener(this);

		JPanel jp=new JPanel();
		jp.setLayout(new GridLayout(2,1));
		jp.add(del);
		jp.add(clear);
		return jp;
	}

	public void actionPerformed(ActionEvent ae)
	{
		if(ae.getSource()==save) writeToFile();
		if(ae.getSource()==Gen_Using_Log) usinglog=writeUsingLog();
		if(ae.getSource()==sort) sortVector();
		if(ae.getSource()==del) deleteCell();
		if(ae.getSource()==clear) clearAll();		
		if(ae.getSource()==next) next();
		if(ae.getSource()==prev) prev();
	}
	private void next()
	{
		// The last page index is (size-1)/LIMIT, so with exactly 1000 entries it is 0 and Next
		// does nothing.
		if(location<(FinalVect.size()-1)/LIMIT)
		{
			System.out.println("Size of final : " +FinalVect.size());
			location++;
			setTableData(FinalVect);
		}
	}
	private void prev()
	{
		if(location>0)
		{
			location--;
			setTableData(FinalVect);
		}
	}

	private void clearAll()
	{

		System.out.println("HERE:");

		if(FinalVect!=null)
		{
			FinalVect.removeAllElements();
			// The vector is now empty, so the view returns to the first page.
			location=0;
			setTableData(FinalVect);
		}

	}
	private void deleteCell()
	{
		if(FinalVect!=null)
		{
			// The selected row is mapped to its index in the whole vector, so the row on the
			// current page is removed and later entries move up by one.
			int index=getselected();
			if(index>=0)
			{
				FinalVect.removeElementAt(index);
				setTableData(FinalVect);
			}
		}
	}
	private int getselected()
	{
		try{

			int sr=table2.getSelectedRow();
			if(sr<0) return -1;

			// E.g. row 5 on page 2 maps to index 2*1000+5 = 2005.
			int s=location*LIMIT + sr;

			return s;

		}catch(Exception e)
		{
			System.out.println("getselected : "  + e);
			return -1;
		}
	}

        private void writeToFile()
        {
                try{

                        BufferedWriter bw;
                        JFileChooser jc=new JFileChooser();
                        jc.setDialogType(JFileChooser.SAVE_DIALOG);
                        jc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                        int returnval=jc.showDialog(SelectedTestCases.this,"Save As");
                        // Nothing is written when the dialog is cancelled or fails; an exception
                        // from opening or closing the file is shown in an error dialog, while
                        // write prints its own errors and carries on.
                        if((jc.getSelectedFile()!=null)&&(returnval!=JFileChooser.CANCEL_OPTION)&&(returnval!=JFileChooser.ERROR_OPTION))
                        {
                                String filename=jc.getSelectedFile().getPath();
                                bw=new BufferedWriter(new FileWriter(new File(filename)));
                        }else
                                return;
       				
			write(bw,"<Testsuite>");
			if(!FinalVect.isEmpty())
			{
				System.out.println("Size "  + FinalVect.size() );						
				if(!usinglog)
				{
					for(int i=0;i<FinalVect.size();i++)
					{
						Vector tc=getTestCase(i);	
						// getTestCase returns null when reading fails, and that entry is skipped
						// instead of ending the save.
						if(tc!=null)
						{
							write(bw,"\t<Testcase>");
							for(int k=0;k<tc.size();k++)
							{
								write(bw,(String)tc.elementAt(k));
							}
							write(bw,"\t</Testcase>");
						}
					}
				}
				else
				{
					for(int i=0;i<totalNum;i++)
					{
							if(i<FinalVect.size()) // it will not be always more than that
							{
								System.out.println(indexArray[i]-1);
								// Log numbers are 1-based, so test case 3 in the log reads
								// FinalVect element 2.
								Vector tc=getTestCase(indexArray[i]-1);	
								if(tc!=null)
								{
									write(bw,"\t<Testcase>");
									for(int k=0;k<tc.size();k++)
											write(bw,(String)tc.elementAt(k));
									write(bw,"\t</Testcase>");
								}
						
							}
					}
					// The log order holds for one save only; the next save writes every entry
					// unless Using Log is chosen again.
					usinglog=false;
				}
			}
			write(bw,"</Testsuite>");

                        bw.close();

                }catch(Exception e)
                {
			JOptionPane.showMessageDialog(SelectedTestCases.this,"Could not save the test suite: "+e,"GUITAR",JOptionPane.ERROR_MESSAGE);
                }
        }

        /**
         * Returns true only when a file ending in .log is picked and parsed; a cancelled dialog,
         * another extension or any exception returns false, which also clears usinglog through
         * actionPerformed.
         */
        private boolean writeUsingLog()
        {
                try{
                        BufferedReader r;
                        JFileChooser jc=new JFileChooser();
                        jc.setDialogType(JFileChooser.OPEN_DIALOG);
                        jc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                        int returnval=jc.showDialog(SelectedTestCases.this,"Log File");
                        if((jc.getSelectedFile()!=null)&&(returnval!=JFileChooser.CANCEL_OPTION)&&(returnval!=JFileChooser.ERROR_OPTION))
                        {
                                String filename=jc.getSelectedFile().getPath();
				if(!filename.trim().endsWith(".log")) return false;
                                r=new BufferedReader(new FileReader(new File(filename)));
                        }else
                                return false;

			indexArray=getIndexArray(r);
			r.close();
			if(indexArray!=null)
				return true;
                }catch(Exception e){ }

		return false;
	}

	/**
	 * Collects numbers from the section opened by a line starting with eight asterisks: after a
	 * line starting with "Test case", each line that parses to 1 or more is stored. The next line
	 * starting with seven asterisks ends the scan. The array has as many slots as FinalVect has
	 * entries, and any exception returns null.
	 */
	private int[] getIndexArray(BufferedReader r)
	{
		try{
			String  text=r.readLine();
			boolean fsec=false;
			boolean tag=false;
			int[] indexArray=new int[FinalVect.size()];
			int count=0;
			while(text!=null)
			{
				text=text.trim();
				if(fsec && tag)
				{
					int num=getNumber(text);
					System.out.println(num);
					if(num>=1)
					{
						indexArray[count++]=num;
					}	
				}
				if(text.startsWith("*******") && fsec)
					 break;
				if(text.startsWith("********") && !fsec)
					fsec=true;
				if(fsec && text.trim().startsWith("Test case"))
					tag=true;
				
				text=r.readLine();
			}
			totalNum=count;
			return indexArray;
		}catch(Exception e)  { return null;}
}

	/**
	 * Any text that is not an integer gives -1, which the num>=1 check in getIndexArray discards.
	 */
	private int  getNumber(String text )
	{
		try{
			return  Integer.parseInt(text.trim());
		}
		catch(Exception e) { return  -1;}
	}
        private void write(BufferedWriter  bw, String text )
        {
                try{

                        bw.write(text,0,text.length());
                        bw.newLine();
                }catch(Exception e)
		{
			System.out.println("Write: " +e);
		}
        }

        /**
         * Bubble sort by each entry's length, shortest first; entries swap only when the later one
         * is strictly shorter, so equal lengths keep their order.
         */
        private void sortVector()
        {
        	int length=FinalVect.size();
                for( int j = 0; j < length-1; j++ )
                 {
            		for( int k = 0; k < length-1-j; k++ )
			        {
                    			if(((EventObject)FinalVect.elementAt(k+1)).length< ((EventObject)FinalVect.elementAt(k)).length)
                   			   {
					               	EventObject shorter = (EventObject)FinalVect.elementAt(k+1);
        		                       	EventObject longer = (EventObject)FinalVect.elementAt(k) ;
		                               	FinalVect.set(k, shorter);
                		               	FinalVect.set(k+1,longer) ;
                   		           }
                  		}
		    }
        	setTableData(FinalVect);
        }

	private boolean getTag(String text,String TAG)
	{


		// The tag can appear anywhere in the line, not only at its start.
		if(text.trim().indexOf(TAG)>=0) 
			return true;
		return false;
	}
	/**
	 * Seeks the entry's reader to its pointer and collects lines up to, not including, the first
	 * line that contains </Testcase>. If the file ends first, readLine returns null, getTag throws
	 * and null is returned.
	 */
	private Vector getTestCase(int index)
        {
                try{

			long p=((EventObject)FinalVect.elementAt(index)).pointer;

			RandomAccessFile reader=((EventObject)FinalVect.elementAt(index)).reader;


			reader.seek(p);

			Vector tcase=new Vector();

			String text=reader.readLine();

			while(!getTag(text,"</Testcase>"))
			{
				tcase.addElement(text);
				text=reader.readLine();
			}

			return tcase;
                }catch(Exception e)
		{
			System.out.println("getTestCase :"  + e);
		}
		return null;
        }



/**
 * Appends every element of v after the entries already held, with no check for duplicates.
 */
public 	void setSelectedAll(Vector v)
	{
			System.out.println(v.size());
			if(!v.isEmpty())
			{
				for(int i =0 ;  i < v.size(); i++)
					{
							FinalVect.addElement((EventObject)v.elementAt(i));
					}
			}
			setTableData(FinalVect);
	}




/**
 * Appends one entry with no duplicate check and redraws the current page.
 */
public	void setSelectedOne(EventObject e)
	{			
			System.out.println(e);
			FinalVect.addElement(e);	
			setTableData(FinalVect);
	}



	public void mousePressed(MouseEvent mouseEvent){
	}


	public void mouseClicked(MouseEvent mouseEvent){
		System.out.println(table2.getSelectedRow());
	}
	public void mouseEntered(MouseEvent mouseEvent){
	}
	public void mouseExited(MouseEvent mouseEvent){
	}
	public void mouseReleased(MouseEvent mouseEvent){
        }

	public void clearCells(){
                ((MyTableModel1)table2.getModel()).clearCells();
                table2.repaint();
	}

/**
 * Closing the window it is attached to ends the whole JVM through System.exit(0).
 */
static class WindowEventHandler extends WindowAdapter {
        private final SelectedTestCases owner;
        WindowEventHandler(SelectedTestCases owner) {
                this.owner = owner;
        }
        public void windowClosing(WindowEvent evt) {
                System.exit(0);
        }
}

/**
 * Clears every cell, then passes the current page and the total size to the model to fill the
 * rows; a null vector leaves the table as it is.
 */
private void setTableData(Vector v)
{
	try
	{
		if(v!=null)
		{
			clearCells();
			System.out.println("Location : "  +location );
			((MyTableModel1)table2.getModel()).setValueAtCol1(location,v.size());
			((MyTableModel1)table2.getModel()).setValueAtCol2(location,v.size(),v);
			table2.repaint();
		}
	}catch(Exception e){ System.out.println("setTableData : "  + e);}
}


}
