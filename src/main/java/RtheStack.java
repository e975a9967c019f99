/*
 * Keeps windows on a static stack held in a Vector; each push adds one to JavaGUIReplayer.id and
 * each pop that removes a window subtracts one. EmptyStack clears both vectors, then requests
 * finalization and garbage collection.
 */
import java.awt.Window;
import java.util.Vector;

class RtheStack
{
        static Vector Stack=new Vector();
	static Vector fullvector = new Vector();
	
	public static void push(Window Frm)
	{
		Stack.addElement(Frm);
		JavaGUIReplayer.id++;
	}
	public static void pop()
	{


			try{
				if(!Stack.isEmpty()){	
					// Vector.remove(Object) drops the first equal element, which is the top unless
					// the same window was pushed more than once.
					Stack.remove(Stack.lastElement());//pop
					JavaGUIReplayer.id--;
				}

			}catch(Exception e)
			{
				System.out.println("pop():" +e);
			}
	}
	public static void EmptyStack()
		{
			Stack.removeAllElements();
			fullvector.removeAllElements();
			System.runFinalization();
			Runtime.getRuntime().gc();
		}

        public static Object top()
        {
		if    (!Stack.isEmpty())        
			return Stack.lastElement();
		else 
			return null;
        }
        
	public static boolean isEmpty()
	{
		return Stack.isEmpty();
	}
	public static boolean contains(Window Frm)
	{
		return Stack.contains(Frm);
	}
}
