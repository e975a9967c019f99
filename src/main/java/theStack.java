/*
 * Shared static stack of windows whose last Vector element is the top; top() returns null when it
 * is empty.
 */
import java.awt.Window;
import java.util.Vector;

/** theStack keeps a stack of windows; pushing and popping a window
 *  also increments and decrements JavaGUIRipper.id.
 */

class theStack {
     static Vector Stack=new Vector();
     static Vector fullvector=new Vector();

  public static void push(Window newWin) {
    Stack.addElement(newWin);
    JavaGUIRipper.id++;
  }

  /**
   * Clears both vectors but leaves JavaGUIRipper.id alone, so the id does not drop back when the
   * stack is reset this way.
   */
  public static void EmptyStack(){
      Stack.removeAllElements();
      fullvector.removeAllElements();
  }

  public static void pop() {
    try{
    if (!Stack.isEmpty()){
        Stack.remove(Stack.lastElement());
        // The id goes down only when a window was actually removed, so popping an empty stack
        // leaves it unchanged.
        JavaGUIRipper.id--;
    }
    }catch(Exception e){System.out.println("pop():"+e);}
  }

  public static Object top() {
      if (!Stack.isEmpty())
          return Stack.lastElement();
      else
          return null;
  }

  public static boolean isEmpty() {
     return Stack.isEmpty();
  }

  public static boolean contains(Window w){
      return Stack.contains(w);
  }
}
