/*
 * Keeps one stack of windows shared by all callers in a static Vector whose last element is the
 * top. pop() does nothing on an empty stack, and top() then returns null instead of throwing.
 */
import java.awt.Window;
import java.util.Vector;

class theOracleStack {
     static Vector Stack=new Vector();
     static Vector fullvector=new Vector();

  public static void push(Window newWin) {
    Stack.addElement(newWin);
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
    
  /**
   * Compares with equals on the Vector, so it looks at every stacked window, not just the top.
   */
  public static boolean contains(Window w){
      return Stack.contains(w);
  }
}
