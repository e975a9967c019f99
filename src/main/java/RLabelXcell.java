/*
 * Pairs a label name with a list of vectors appended in order through add.
 */
import java.util.Vector;

class RLabelXcell
{

        Vector y;
        String label;
        int i =0;
        RLabelXcell(String name)
        {
                y = new Vector();
                label = name;
        }
        public void add(Vector k)
        {
                y.addElement(k);
        }
}
