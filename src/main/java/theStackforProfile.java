/*
 * Static stack of windows shared by all callers, with the last Vector element as the top. Pushing
 * and popping touch no other state, and pop() on an empty stack does nothing.
 */
import java.awt.Window;
import java.util.Vector;

class theStackforProfile {
     static Vector Stack=new Vector();
     static Vector fullvector=new Vector();

  public static void push(Window newWin) {
    Stack.addElement(newWin);
  }

  /**
   * Resets both vectors at once, leaving an empty stack for the next run.
   */
  public static void EmptyStack(){
      Stack.removeAllElements();
      fullvector.removeAllElements();
  }


  public static void pop() {
      try{
          if (!Stack.isEmpty())
          Stack.remove(Stack.lastElement());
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
