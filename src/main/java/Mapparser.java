/*
 * Reads a line-oriented label map file into a Vector of RLabelXcell entries, one per <Label> block
 * with a usable <Name> line. Each <Map> block inside adds one Vector of Rmapobject1, one entry per
 * line up to </Map>. getmap then finds a label and returns one of its map vectors by position. The
 * parser expects each tag on its own line, with all three ids of an entry on one line.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class Mapparser{
	Vector label_vect;
	
	Mapparser(File f){
		label_vect = new Vector();
		label_vect = this.generateXMLVect(f);
	}

	/**
	 * Returns map number index of the first cell with this label, or null when no label matches;
	 * an index outside the cell's maps throws from elementAt.
	 */
	public Vector getmap(String label, int index){
		int i = 0;
		Vector vect = null;
		
		for (i = 0; i < label_vect.size(); i++){
			if (label.equals(((RLabelXcell)label_vect.elementAt(i)).label)){
				vect = ((RLabelXcell)label_vect.elementAt(i)).y;
				return (Vector)vect.elementAt(index);
			}
		}	
		
		return null;
		
	}	

	public static void main(String args[]){
		
	}

	public Vector generateXMLVect(File file){

		RLabelXcell xcell = null;
		Vector gvect = new Vector(); 
		String strread = new String();
		BufferedReader bufread = null; 
		
		try{
			bufread = new BufferedReader(new FileReader(file));
		
			strread = this.readfromfile(bufread);
	
			while (strread != null){
				strread = readfromfile(bufread);
			
				if (strread != null && strread.trim().startsWith("<Label>")){
					
					// A block with no usable <Name> line gets no cell, not the previous label's.
					xcell = null;
					while ( !this.endofLabel(strread)){
						if (strread == null )
							break;

						strread = readfromfile(bufread);
						if (strread.trim().startsWith("<Name>")){
							int spindex = strread.indexOf("<Name>");

							// Since the trimmed line starts with <Name>, indexOf is above zero
							// only when the tag is indented; an unindented name line leaves xcell
							// null, and its maps are read but dropped.
							if (spindex > 0){
								xcell = new RLabelXcell((strread.substring(spindex+6,strread.indexOf("</Name>"))).trim());
							}

							if (strread != null)
								strread = readfromfile(bufread);

							while(strread.trim().startsWith("<Map>")){

								if (strread == null)
									break;

								Vector vect =new Vector();
								strread = readfromfile(bufread);
								
								while ( !this.endofmap(strread)){

									if (strread == null)
										break;

									// Every line inside a map becomes an entry, including lines
									// that getmapobject cannot read, which yield -1, -1, -1.
									vect.addElement(getmapobject(strread));
									strread = readfromfile(bufread);
								}
				

								if (xcell != null)
									xcell.add(vect);
								if (strread !=null)
									strread = readfromfile(bufread);
							}//end while(<Map>
						}// endif(<Name
					}// endwhile !endofLabel...

					if (xcell != null)
						gvect.addElement(xcell);

				}//endif(<Label
			}
		
			// Skipped when an exception is thrown above; the catch closes the reader then.
			bufread.close();
		}catch(Exception e){
			System.out.println("generateXMLVect : "+e);
			try{ if (bufread != null) bufread.close(); }catch(IOException ce){}
		}	

		return gvect;
	}

	/**
	 * null comes back both at end of file and on a read error, and either one stops the scan.
	 */
	public String readfromfile(BufferedReader f){
		String str = new String();
				
		try{
			str = f.readLine();
		}catch(IOException e){
			return null;
		}
		return str;
	}
	
	public boolean endofLabel(String str){
	
		if(str.trim().startsWith("</Label>")){
			
				return true;
		}
		return false;		
	}
	
	public boolean endofmap(String str){
	
		if(str.trim().startsWith("</Map>")){
			
				return true;
		}
		return false;		
	}


	/**
	 * Parses a line such as "  <Guiid>3</Guiid><Compid>7</Compid><Type>1</Type>" into 3, 7, 1; the
	 * offsets 7, 8 and 6 are the tag lengths. As with names, the <Guiid> tag must be indented. A
	 * field that fails to parse stays at -1 along with the fields after it, while fields parsed
	 * before it are kept.
	 */
	public Rmapobject1 getmapobject(String str){

		int guiid = -1;
		int compid = -1;
		int type = -1;
		int spindex = -1;

		try{

			if (str.trim().startsWith("<Guiid>")){

				spindex = str.indexOf("<Guiid>");

				if (spindex > 0){

					guiid = Integer.parseInt(str.substring(spindex+7,str.indexOf("</Guiid>")).trim());
					compid = Integer.parseInt(str.substring(str.indexOf("<Compid>")+8,str.indexOf("</Compid>")).trim());
					type = Integer.parseInt(str.substring(str.indexOf("<Type>")+6,str.indexOf("</Type>")).trim());				
				}
			}
		}catch(Exception e){
			System.out.println("getmapobject : "+e);
		}

		return new Rmapobject1(guiid,compid,type);
	}

	
}
