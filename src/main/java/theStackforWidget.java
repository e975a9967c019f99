/*
 * Static stack of windows shared by all callers, the last Vector element being the top. top()
 * returns null and pop() does nothing when the stack is empty.
 */
import java.awt.Window;
import java.util.Vector;

class theStackforWidget {
     static Vector Stack=new Vector();
     static Vector fullvector=new Vector();

  public static void push(Window newWin) {
    Stack.addElement(newWin);
  }

  /**
   * Clears the stack and fullvector together, so both start empty afterwards.
   */
  public static void EmptyStack(){
      Stack.removeAllElements();
      fullvector.removeAllElements();
  }


  public static void pop() {
      try{

          if (!Stack.isEmpty())
              Stack.remove(Stack.lastElement());
      }catch(Exception e){
          System.out.println("pop():"+e);
      }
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
