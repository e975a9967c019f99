/*
 * Pairs a label string with a Vector that collects each vector passed to add.
 */
import java.util.Vector;

class LabelXcell{
	Vector y;
	String label;
	int i = 0;
	
	LabelXcell(String str){
		y = new Vector();
		label = str;
	}
	
	public void add(Vector vect){
		y.addElement(vect);	
	}
}
