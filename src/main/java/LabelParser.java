import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Reads a label map XML file with JDOM into a Vector of RLabelXcell entries, one per child of the
 * root element, or one per labelled element of a child that holds several; each entry holds maps
 * of Rmapobject1 built from integer triples.
 */
public class LabelParser{
	Document document;
	Vector vect;
	
	/**
	 * Any build or parse failure is printed, not thrown, so document and vect can be left null.
	 */
	public LabelParser(File file){
		try{
			SAXBuilder builder = new SAXBuilder();
			document = builder.build(file.toURL());
			vect = new Vector();
			GetLabelVector(); 
		}catch(Exception e){
			System.out.println(e);
		}
	}
	
	/**
	 * Returns map number index of the first entry whose label matches, or null when no label
	 * matches; an index outside the entry's maps throws.
	 */
	public Vector getmap(String label, int index){
		for (int i = 0 ; i < vect.size(); i++){
			if (label.equals(((RLabelXcell)vect.elementAt(i)).label)){
				Vector y = ((RLabelXcell)vect.elementAt(i)).y;
				Vector z = (Vector)y.elementAt(index);
				System.out.println("TYPE "+label+"   "+y.size()+"    "+index);
				return (Vector)y.elementAt(index);
			}
		}	
		return null;
	
	}
	
	public Vector GetLabelVector(){
		try{
			List plist = document.getRootElement().getChildren();
			Iterator plistiterator = plist.iterator();
				
			Element pmain1;
			RLabelXcell cell = null;
			while (plistiterator.hasNext()){
				pmain1 = (Element) plistiterator.next();
				List pmain2; 
				pmain2 = pmain1.getChildren();
				Iterator structiterator = pmain2.iterator();
				
					while (structiterator.hasNext()){
						Element astruct = (Element) structiterator.next();
						Vector vect2d = new Vector();
						List alist = astruct.getChildren();
						// A new cell is made only when the element has non-blank text; otherwise
						// the previous cell keeps receiving maps. A cell it replaces within the same
						// child is kept.
						if (astruct.getText().trim().length() > 0) {
							if (cell != null && !vect.contains(cell)) vect.addElement(cell);
							cell = new RLabelXcell(astruct.getText().trim());
						}
						
						int values[] = new int[alist.size()];
						int i = 0;
						
						// Child 0 is skipped and values shift down one slot: with 4 children,
						// children 1 to 3 fill values[0] to values[2].
						for (i = 1 ; i < alist.size();i++){
							Element astructmap = (Element)alist.get(i);
							values[i-1] = Integer.parseInt(astructmap.getText().trim());
						}
						// the values come in guiid, compid, type triples
						i = 0;
						// With 4 children, one triple is read from values[0..2], then i becomes 3
						// and the loop ends.
						while (i < alist.size()-1){
							int guiid = values[i];
							int compid= values[i+1];
							int type= values[i+2];
							Rmapobject1 amap = new Rmapobject1 (guiid,compid,type);
							i = i+3;
							vect2d.addElement(amap);
						}	
						if (alist.size() >0) 
							cell.add(vect2d);
					}
					// The child's last cell is added after all of that child's elements are read.
					vect.addElement(cell);
			}
		}catch(Exception e){
			System.out.println(e);
		}
		return vect;			
	}					
	
	/**
	 * Walks every map of the cell but prints only the map count.
	 */
	public void printlx(RLabelXcell x){
		
		Vector vect = x.y;
		System.out.println("map size"+vect.size());
		for (int i = 0 ; i < vect.size(); i++){
			Vector vect1d = (Vector)vect.elementAt(i);
			for (int j = 0 ; j < vect1d.size(); j++){
				Rmapobject1 map = (Rmapobject1)vect1d.elementAt(j);
			}
		}
	}
	
	public static void main(String []args){
		LabelParser lp = new LabelParser(new File("Label.map"));
	}
}
